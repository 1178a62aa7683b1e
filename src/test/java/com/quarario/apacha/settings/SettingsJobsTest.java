/*
 * Drives the app's shop and account settings screens end to end under Robolectric, logged in
 * against a local BackendServer, and checks both what the screens show and what the server stores
 * afterwards. Each test registers a fresh account, seeds a shop through the server, then starts
 * MainActivity and walks into the screens through clicks. Every screen reached through follow is
 * recorded in opened so tearDown can destroy it. Requests run asynchronously, so results are read
 * with AppTestSupport.await polls, while the personal, shop and smsCode helpers read the server's
 * side directly.
 */
package com.quarario.apacha.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.SPUtils;
import com.quadelia.safesoftboard.SafeEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Shop and account settings run from the app's start (the Me tab), logged in, against the
 * backend stand-in: shop management, user info, phone change and ID data, passwords typed on the
 * safe keyboard, and the settings screen (cache, version, share).
 */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {

    /**
     * Registration login, the shop's contact mobile and the phone whose sent SMS codes are looked
     * up. The expected shop name "hj_" + PHONE and the mask "139****5678" are both derived from
     * it.
     */
    private static final String PHONE = "13912345678";

    private BackendServer server;
    private Context app;
    private User user;
    /**
     * Controllers of every activity entered through follow, in opening order, kept so tearDown can
     * destroy them.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // A new server and a newly registered user for every test, so no stored shop, password or
        // SMS code carries over between tests.
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        user = TestAccounts.register(server, PHONE, "secret123");
    }

    @After
    public void tearDown() {
        // Walks backwards so screens opened later are destroyed before the screens that launched
        // them. Activities that already reached destroy are skipped, since the controller cannot
        // pause them again.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        // Stopped only after the screens are gone, so no screen is still alive while the server
        // shuts down.
        AppTestSupport.stopServer(server);
    }

    /**
     * The shop manager shows the shop; the open switch and the order-voice switch are kept
     * (server / preferences); the shop picture is changed from the Me tab's head (upload); the
     * shop data are edited on the shop-info row and the server keeps them.
     */
    @Test
    public void manageShop() {
        // Seeded before the app starts, so MainActivity's first load already finds the shop.
        seedShop();
        MainActivity main = startLoggedIn();
        Activity manage = openManager(main);
        // The expected name is built from PHONE, not from the seeded floristname, and the uid line
        // only has to end with the account id.
        assertEquals("hj_" + PHONE, text(manage, R.id.shop_name));
        assertTrue(text(manage, R.id.shop_uid).endsWith(String.valueOf(user.getUser().getId())));

        // Rows alternate with separator lines, so row() maps row 0 to child 0 and row 1 to child
        // 2.
        ViewGroup switches = (ViewGroup) manage.findViewById(R.id.shop_open);
        AppTestSupport.click(row(switches, 0));
        // The first tap on the open switch is confirmed only once the server reports open_status
        // 1, because the request is asynchronous.
        AppTestSupport.await(() -> shop().get("open_status").getAsInt() == 1);
        AppTestSupport.click(row(switches, 1));
        // The voice switch is a local preference keyed "sp_news" plus the account id, with true as
        // the default. One tap has to leave false.
        assertEquals(false, SPUtils.getSharedPreferences(app, "sp_news" + user.getUser().getId(), true));
        // open again: "马上去接单" leaves for the orders
        AppTestSupport.click(row(switches, 0));
        // Tapping the open switch again takes open_status back to 0 and raises a dialog, and both
        // must be seen before its confirm button is pressed.
        AppTestSupport.await(() -> shop().get("open_status").getAsInt() == 0 && ShadowDialog.getLatestDialog() != null);
        // Confirming in that dialog finishes the manager, so it has to be opened again further
        // down.
        AppTestSupport.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(manage.isFinishing());

        // the shop picture: Me tab head → gallery → upload → sellers/edit1/ florist_pic
        AppTestSupport.click(((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(3));
        AppTestSupport.click(main.findViewById(R.id.my_head));
        AppTestSupport.pickPicture(main, "shop.png");
        // Success is judged by the server's florist_pic pointing under /media/, then by the toast
        // shown once the answer arrives.
        AppTestSupport.await(() -> shop().get("florist_pic").getAsString().contains("/media/"));
        AppTestSupport.await(() -> "头像修改成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        // shop info row → the shop's data, edited and submitted; the row opens them once the
        // shop's pending application (MainActivity's own answer) is known
        AppTestSupport.await(() -> !ContextUtils.getIntace().getApplyShopBeen().isEmpty());
        // The previous manager finished after the dialog, so a new one is opened from the Me tab's
        // shop card.
        manage = openManager(main);
        AppTestSupport.click(row((ViewGroup) manage.findViewById(R.id.shop_info), 2));
        Activity info = follow(manage);
        // Waits until the info page has inflated its form, which happens only after its data
        // arrive.
        AppTestSupport.await(() -> info.findViewById(R.id.detail_place) != null);
        assertEquals("花语小店", text(info, R.id.stroe_name));
        assertEquals("建国路1号", text(info, R.id.detail_place));
        ((TextView) info.findViewById(R.id.detail_place)).setText("解放路88号");
        AppTestSupport.click(info.findViewById(R.id.sumbit));
        AppTestSupport.await(() -> "修改商铺成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("解放路88号", shop().get("address").getAsString());
    }

    /** My info: avatar (upload), gender and birthday are kept by the server and shown. */
    @Test
    public void editUserInfo() {
        seedShop();
        MainActivity main = startLoggedIn();
        Activity manage = openManager(main);
        AppTestSupport.click(manage.findViewById(R.id.shop_head_layout));
        Activity info = follow(manage);
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.user_info);
        assertTrue(texts(row(rows, 0)).contains("hj_" + PHONE));

        // a picture without a file path (a cloud provider's) is not taken
        AppTestSupport.click(info.findViewById(R.id.store_head));
        AppTestSupport.pickPictureWithoutPath(info);
        AppTestSupport.click(info.findViewById(R.id.store_head));
        AppTestSupport.pickPicture(info, "me.png");
        // the upload's progress stays up until its answer has come (the gender's progress would
        // otherwise not show again)
        Dialog upload = ShadowDialog.getLatestDialog();
        // All three conditions together: the server holds the uploaded portrait, the success toast
        // was shown, and the upload's progress dialog is closed.
        AppTestSupport.await(() -> personal().get("portrait").getAsString().contains("/media/")
                && app.getString(R.string.to_sucess).equals(ShadowToast.getTextOfLatestToast()) && !upload.isShowing());

        AppTestSupport.click(row(rows, 2));
        Dialog gender = ShadowDialog.getLatestDialog();
        // Wheel value 1 is the second gender option. It must show in row 2 as "女" and reach the
        // server as gender 1.
        wheels(gender).get(0).setValue(1);
        AppTestSupport.click(withText(gender.getWindow().getDecorView(), "完成"));
        assertTrue(texts(row(rows, 2)).contains("女"));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog opened after the picker is a separate object, so its closing can be
        // watched on its own.
        assertTrue(progress != gender);
        // any answer ends the one progress dialog, so the server is asked until it has the gender
        AppTestSupport.await(() -> !progress.isShowing());
        AppTestSupport.await(() -> personal().get("gender").getAsInt() == 1);
        assertEquals(1, personal().get("gender").getAsInt());

        // birthday: the progress shows while the request runs, then the row shows the new date
        AppTestSupport.click(row(rows, 3));
        Dialog birthday = ShadowDialog.getLatestDialog();
        List<NumberPicker> ymd = wheels(birthday);
        // Year, month and day wheels in view-tree order. The values 1990, 5 and 20 must come back
        // zero-padded as "1990-05-20".
        ymd.get(0).setValue(1990);
        ymd.get(1).setValue(5);
        ymd.get(2).setValue(20);
        // performClick acts at once without waiting, so the next line sees the progress dialog
        // that this click opened while the request is still running.
        withText(birthday.getWindow().getDecorView(), "完成").performClick();
        assertTrue(ShadowDialog.getLatestDialog() != birthday && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.await(() -> "1990-05-20".equals(personal().get("birthday").getAsString()));
        AppTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the row changes in the birthday's own answer, which may end after another one closed the progress
        AppTestSupport.await(() -> texts(row(rows, 3)).contains("1990-05-20"));
        assertTrue(texts(row(rows, 3)).contains("1990-05-20"));
    }

    /**
     * Change the verified phone: with the old phone's SMS code (a wrong code is refused) the new
     * phone step opens at once; without it, the pay password is asked (a wrong one is refused).
     * The new phone is checked by its own SMS code and kept by the server, still verified.
     */
    @Test
    public void changePhone() {
        seedShop();
        // Sets imobileflag 1 and the pay password 246810 on the server, so the old phone counts as
        // verified and the pay-password path has a password to compare against.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", user.getToken(), TestAccounts.form("imobileflag", "1", "password", "246810"));
        MainActivity main = startLoggedIn();
        Activity manage = openManager(main);
        AppTestSupport.click(row((ViewGroup) manage.findViewById(R.id.shop_info), 0));
        Activity card = follow(manage);

        AppTestSupport.click(row((ViewGroup) card.findViewById(R.id.user_card_updata), 0));
        Dialog sms = ShadowDialog.getLatestDialog();
        // The prompt masks all but the first three and last four digits of PHONE.
        assertEquals("请输入认证手机139****5678收到的短信验证码", text(sms.findViewById(R.id.phone)));
        // Waits until the app has sent a code to PHONE and the "ok" toast shows its answer.
        AppTestSupport.await(() -> smsCode(PHONE, "sms.php") != null && "ok".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) sms.findViewById(R.id.code_edit)).setText("1" + smsCode(PHONE, "sms.php"));
        AppTestSupport.click(sms.findViewById(R.id.confir));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.code_edit)).setText(smsCode(PHONE, "sms.php"));
        AppTestSupport.click(sms.findViewById(R.id.confir));
        Activity bind = follow(card);
        assertEquals("新的认证手机", text(bind, R.id.title));
        assertEquals(View.GONE, bind.findViewById(R.id.pay_pwd_layout).getVisibility());
        // Closed by hand so the second path starts again from the card screen.
        bind.finish();

        // the old phone cannot receive codes: the pay password, typed on the safe keyboard
        AppTestSupport.click(row((ViewGroup) card.findViewById(R.id.user_card_updata), 1));
        bind = follow(card);
        typeSafe((SafeEdit) bind.findViewById(R.id.pay_pwd), "135790");
        AppTestSupport.click(bind.findViewById(R.id.login_ok));
        AppTestSupport.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typeSafe((SafeEdit) bind.findViewById(R.id.pay_pwd), "246810");
        AppTestSupport.click(bind.findViewById(R.id.login_ok));
        // Effectively final copy of bind for use inside the lambda below.
        Activity step = bind;
        // The new-phone step is shown inside the same activity once the pay password is accepted,
        // which is why the same screen is polled.
        AppTestSupport.await(() -> step.findViewById(R.id.framlayout).getVisibility() == View.VISIBLE
                && step.findViewById(R.id.login_account) != null);

        String newPhone = "13812340000";
        ((TextView) bind.findViewById(R.id.login_account)).setText(newPhone);
        AppTestSupport.click(bind.findViewById(R.id.reg_send));
        AppTestSupport.await(() -> smsCode(newPhone, "sms.php") != null && "ok".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) bind.findViewById(R.id.login_password)).setText("000000".equals(smsCode(newPhone, "sms.php")) ? "111111" : "000000");
        AppTestSupport.click(bind.findViewById(R.id.next_step));
        assertEquals(app.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        ((TextView) bind.findViewById(R.id.login_password)).setText(smsCode(newPhone, "sms.php"));
        AppTestSupport.click(bind.findViewById(R.id.next_step));
        // On success both the bind step and the card screen behind it finish.
        AppTestSupport.await(() -> step.isFinishing() && card.isFinishing());
        JsonObject me = personal();
        assertEquals(newPhone, me.get("mobile_phone").getAsString());
        // The number is replaced on the server and the verified flag stays 1.
        assertEquals(1, me.getAsJsonObject("extend").get("imobileflag").getAsInt());
    }

    /**
     * Update the ID data: the manager shows the verified name masked; the real-name row shows the
     * stored data; "修改" needs the SMS code, then new data (and photos) go to the verification page.
     */
    @Test
    public void updateIdCard() {
        seedShop();
        // Marks the phone as verified without giving a pay password.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", user.getToken(), TestAccounts.form("imobileflag", "1"));
        // Verification is done server-side before the app starts, so the manager already shows a
        // verified name.
        verifyRealName("张小张", "330102199001011234");
        MainActivity main = startLoggedIn();
        Activity manage = openManager(main);
        ViewGroup rows = (ViewGroup) manage.findViewById(R.id.shop_info);
        // The masked name replaces the first character with "*", so "张小张" shows as "*小张".
        AppTestSupport.await(() -> texts(row(rows, 1)).contains("*小张"));

        AppTestSupport.click(row(rows, 1));
        Activity auth = follow(manage);
        assertEquals("张小张", text(auth, R.id.username));
        assertEquals("330102199001011234", text(auth, R.id.userId));
        // Submit stays hidden until the SMS code has been passed, after which the fields are
        // cleared for new data.
        assertEquals(View.GONE, auth.findViewById(R.id.submit).getVisibility());
        AppTestSupport.click(auth.findViewById(R.id.modify_id));
        Dialog sms = ShadowDialog.getLatestDialog();
        AppTestSupport.await(() -> smsCode(PHONE, "sms.php") != null);
        ((TextView) sms.findViewById(R.id.code_edit)).setText(smsCode(PHONE, "sms.php"));
        AppTestSupport.click(sms.findViewById(R.id.confir));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.submit).getVisibility());
        assertEquals("", text(auth, R.id.username));

        // a picture without a file path (a cloud or documents provider) is not taken
        AppTestSupport.click(auth.findViewById(R.id.positive));
        AppTestSupport.pickPictureWithoutPath(auth);
        AppTestSupport.click(auth.findViewById(R.id.positive));
        AppTestSupport.pickPicture(auth, "front.png");
        AppTestSupport.click(auth.findViewById(R.id.opposite));
        AppTestSupport.pickPicture(auth, "back.png");
        ((TextView) auth.findViewById(R.id.username)).setText("李四");
        ((TextView) auth.findViewById(R.id.userId)).setText("330102199202021235");
        AppTestSupport.click(auth.findViewById(R.id.submit));
        // One-element array so the lambda can hand the matching intent out to the assertion below.
        Intent[] verify = new Intent[1];
        // Drains started intents until one is an ACTION_VIEW, since other intents, such as the
        // picture pickers, may come first.
        AppTestSupport.await(() -> (verify[0] = Shadows.shadowOf(auth).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(verify[0].getAction()));
        assertTrue(verify[0].getDataString().contains("/zmxy/verify/"));
    }

    /**
     * Passwords, typed on the safe keyboard: set the first pay password (mismatch and a non-6-digit
     * one refused), change it (wrong old one and mismatch refused), reset it by SMS code, and reset
     * the login password with the server's SMS code (a wrong code refused).
     */
    @Test
    public void passwords() {
        seedShop();
        MainActivity main = startLoggedIn();
        Activity manage = openManager(main);
        Activity security = openSecurity(manage);
        // With no pay password stored, the second row offers to set one.
        assertEquals("[登录密码, 设置支付密码]", titles(security).toString());

        AppTestSupport.click(row((ViewGroup) security.findViewById(R.id.qq_style_setting_view_01), 1));
        Activity set = follow(security);
        assertEquals("设置支付密码", text(set, R.id.title));
        // Mismatched entries are refused on the device at once, so a plain assert follows. The
        // non-digit pair needs the server's answer, hence the await.
        setPassword(set, "135790", "135791");
        assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        setPassword(set, "abc123", "abc123");
        AppTestSupport.await(() -> "支付密码须为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        setPassword(set, "135790", "135790");
        AppTestSupport.await(set::isFinishing);
        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        // The next screen is built from the app's cached personal data, so it must hold the new
        // pay password before security is reopened.
        AppTestSupport.await(() -> !ContextUtils.getIntace().getPersonal().getExtend().getSpaypassword().isEmpty());
        security.finish();

        security = openSecurity(manage);
        ViewGroup list = (ViewGroup) security.findViewById(R.id.qq_style_setting_view_01);
        // Tapping the pay-password row swaps the list's titles. Row 0 then changes the password
        // and row 1 resets it.
        AppTestSupport.click(row(list, 1));
        assertEquals("[修改支付密码, 忘记支付密码]", titles(security).toString());
        AppTestSupport.click(row(list, 0));
        Activity change = follow(security);
        changePayPassword(change, "111111", "222222", "222222");
        AppTestSupport.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Mismatch between new and confirm is caught on the device, so no await is needed.
        changePayPassword(change, "135790", "222222", "333333");
        assertEquals("新密码和确认密码输入不一样", ShadowToast.getTextOfLatestToast());
        changePayPassword(change, "135790", "222222", "222222");
        AppTestSupport.await(change::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        // Only the change screen finishes, and the security screen stays under it for the reset
        // step.
        assertFalse(security.isFinishing());
        // Asks the server to check the new pay password through its verify endpoint.
        verifyPayPassword("222222");

        // Row 1 is now the forgotten-password entry, which first asks for an SMS code.
        AppTestSupport.click(row(list, 1));
        Dialog sms = ShadowDialog.getLatestDialog();
        AppTestSupport.await(() -> smsCode(PHONE, "sms.php") != null);
        ((TextView) sms.findViewById(R.id.code_edit)).setText(smsCode(PHONE, "sms.php"));
        AppTestSupport.click(sms.findViewById(R.id.confir));
        Activity reset = follow(security);
        setPassword(reset, "444444", "444444");
        AppTestSupport.await(reset::isFinishing);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
        verifyPayPassword("444444");
        security.finish();

        // the login password: the code comes from the server (auth/code/) and is checked there
        security = openSecurity(manage);
        Activity first = security;
        String wrong = null;
        for (int attempt = 0; attempt < 2; attempt++) {
            AppTestSupport.click(row((ViewGroup) first.findViewById(R.id.qq_style_setting_view_01), 0));
            sms = ShadowDialog.getLatestDialog();
            // Each tap asks the server for a new code, and the toast marks that it was sent, so
            // the lookup that follows reads the current one.
            AppTestSupport.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            String code = smsCode(PHONE, "auth/code");
            wrong = "000000".equals(code) ? "111111" : "000000";
            ((TextView) sms.findViewById(R.id.code_edit)).setText(attempt == 0 ? wrong : code);
            AppTestSupport.click(sms.findViewById(R.id.confir));
            Activity login = follow(first);
            assertEquals(app.getString(R.string.findloginpwd), text(login, R.id.title));
            setPassword(login, "newpass9", "newpass9");
            if (attempt == 0) {
                AppTestSupport.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
                // Closes the failed screen so the next round opens it again from the same security
                // screen.
                login.finish();
            } else {
                AppTestSupport.await(login::isFinishing);
                assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            }
        }
        // Logs in with the new password through the token endpoint.
        TestAccounts.call(server, "POST", "/api-token-auth/", null, TestAccounts.form("username", PHONE, "password", "newpass9"));
    }

    /**
     * Settings: clear the cache, the system settings rows, share the app (the share service is out
     * of reach: "分享失败"), the about page with its version and the check for a new version.
     */
    @Test
    public void settings() throws Exception {
        // Puts 3 KiB into the cache directory, so the cache row shows a size ending in "K" before
        // it is cleared and "0B" after.
        try (OutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[3 * 1024]);
        }
        MainActivity main = startLoggedIn();
        AppTestSupport.click(main.findViewById(R.id.my_setting));
        Activity setting = follow(main);
        ViewGroup first = (ViewGroup) setting.findViewById(R.id.qq_style_setting_view_01);
        // The second text in the cache row is the size; the first is its title.
        assertTrue(texts(row(first, 2)).get(1).endsWith("K"));
        AppTestSupport.click(row(first, 2));
        assertTrue(texts(row(first, 2)).contains("0B"));
        assertFalse(new File(app.getCacheDir(), "img.cache").exists());
        AppTestSupport.click(row(first, 0));
        // Rows 0 and 1 each start a system settings screen, and each intent is taken off the queue
        // as it is checked.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_SETTINGS, Shadows.shadowOf(setting).getNextStartedActivity().getAction());
        AppTestSupport.click(row(first, 1));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, Shadows.shadowOf(setting).getNextStartedActivity().getAction());

        // share: the user allows the storage permission, picks QQ
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup second = (ViewGroup) setting.findViewById(R.id.qq_style_setting_view_02);
        AppTestSupport.click(row(second, 0));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(withText(share.getWindow().getDecorView(), "分享到"));
        // A label's parent is its item and the item's parent is the list, whose adapter holds five
        // share targets.
        assertEquals(5, ((android.support.v7.widget.RecyclerView) withText(share.getWindow().getDecorView(), "微信好友")
                .getParent().getParent()).getAdapter().getItemCount());
        // Clicks the item holding the label rather than the label, then expects the panel closed
        // and the failure toast.
        AppTestSupport.click((View) withText(share.getWindow().getDecorView(), "QQ好友").getParent());
        assertFalse(share.isShowing());
        AppTestSupport.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // The share picture must have been written to external storage even though the share
        // failed.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "huaji.png").length() > 0);

        AppTestSupport.click(row(second, 1));
        Activity about = follow(setting);
        // The same version string shows both on the about page and on the settings row.
        assertEquals("V1.0", text(about, R.id.version));
        assertTrue(texts(row(second, 1)).contains("V1.0"));
        AppTestSupport.click(row((ViewGroup) about.findViewById(R.id.qq_style_setting_view_01), 0));
        // the check is Bugly's (Beta.checkUpgrade), an outside service that cannot start here
        assertFalse(about.isFinishing());
    }

    // ---- helpers ----

    /** The manager's "账户安全" row. */
    private Activity openSecurity(Activity manage) {
        AppTestSupport.click(row((ViewGroup) manage.findViewById(R.id.shop_info), 3));
        return follow(manage);
    }

    /**
     * Reads the first text of each row and steps by two to skip the separators.
     */
    private static List<String> titles(Activity security) {
        ViewGroup list = (ViewGroup) security.findViewById(R.id.qq_style_setting_view_01);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i += 2) {
            out.add(texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    /** UpdataPayPassActivity: the password twice, then submit. */
    private static void setPassword(Activity screen, String password, String confirm) {
        typeSafe((SafeEdit) screen.findViewById(R.id.pwd_edit), password);
        typeSafe((SafeEdit) screen.findViewById(R.id.confirpass), confirm);
        AppTestSupport.click(screen.findViewById(R.id.submit));
    }

    /** SettingPassActivity: old, new and confirm, then submit. */
    private static void changePayPassword(Activity screen, String old, String password, String confirm) {
        typeSafe((SafeEdit) screen.findViewById(R.id.old_pass_edit), old);
        typeSafe((SafeEdit) screen.findViewById(R.id.new_pass_edit), password);
        typeSafe((SafeEdit) screen.findViewById(R.id.confir_pass_edit), confirm);
        AppTestSupport.click(screen.findViewById(R.id.btn_confir));
    }

    private void verifyPayPassword(String password) {
        TestAccounts.call(server, "POST", "/members/verify_pay_password/", user.getToken(), TestAccounts.form("password", password));
    }

    /** Real-name verification done through the stand-in's zmxy calls, as UserCardFragment makes them. */
    private void verifyRealName(String name, String number) {
        // The name is URL-encoded because it is Chinese; the digits of the number are sent as they
        // are.
        String start = TestAccounts.call(server, "GET", "/zmxy/?cert_name=" + android.net.Uri.encode(name) + "&cert_no=" + number
                + "&protocol=android", user.getToken(), null);
        // The biz_no from the first call identifies the verification that the return.php call then
        // completes.
        String biz = new JsonParser().parse(start).getAsJsonObject().get("biz_no").getAsString();
        TestAccounts.call(server, "GET", "/zmxy/return.php/?biz_no=" + biz, user.getToken(), null);
    }

    private MainActivity startLoggedIn() {
        // Login data are stored before the app starts, so it comes up already logged in.
        TestAccounts.storeLogin(app, server, user);
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.click(((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(3));
        // The logged-in part of the Me tab shows only after the stored login has been picked up.
        AppTestSupport.await(() -> main.findViewById(R.id.logining).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The Me tab's shop card opens the shop manager once the shop is loaded. */
    private Activity openManager(MainActivity main) {
        // The app's cached shop must be loaded with a real id, because a tap before that does not
        // open the manager.
        AppTestSupport.await(() -> ContextUtils.getIntace().getStrore() != null
                && ContextUtils.getIntace().getStrore().getId() != 0);
        AppTestSupport.click(main.findViewById(R.id.arc_layout));
        return follow(main);
    }

    private Activity follow(Activity from) {
        // Recorded here so tearDown can destroy every screen entered.
        ActivityController<? extends Activity> c = AppTestSupport.follow(from);
        opened.add(c);
        return c.get();
    }

    /** Row i of a SettingView (rows and separator lines alternate). */
    private static View row(ViewGroup settingView, int i) {
        // Example: row 3 is child 6, with separators at 1, 3 and 5.
        return settingView.getChildAt(2 * i);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view and all views inside it. */
    private static List<View> views(View view) {
        // Depth-first with the parent before its children, so later helpers see views in layout
        // order.
        List<View> out = new ArrayList<>();
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (View v : views(view)) {
            if (v instanceof TextView) {
                out.add(text(v));
            }
        }
        return out;
    }

    /**
     * Returns the first view in that order whose whole text matches, or null if none does.
     */
    private static View withText(View view, String text) {
        for (View v : views(view)) {
            if (v instanceof TextView && text.equals(text(v))) {
                return v;
            }
        }
        return null;
    }

    /**
     * The pickers come back in tree order, for the birthday dialog year, then month, then day.
     */
    private static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> out = new ArrayList<>();
        for (View v : views(dialog.getWindow().getDecorView())) {
            if (v instanceof NumberPicker) {
                out.add((NumberPicker) v);
            }
        }
        return out;
    }

    private JsonObject personal() {
        return new JsonParser().parse(TestAccounts.call(server, "GET", "/members/" + user.getUser().getId() + "/info/",
                user.getToken(), null)).getAsJsonObject();
    }

    private JsonObject shop() {
        return new JsonParser().parse(TestAccounts.call(server, "GET", "/sellers/info/?uniqueid="
                + user.getUser().getId() + "&itype=1&ext_query=1", user.getToken(), null)).getAsJsonObject();
    }

    /** The newest code sent to this phone by the server ("auth/code") or by the app ("sms.php"). */
    private String smsCode(String phone, String source) {
        // The server's log of sent messages for this number, read without a token.
        JsonArray sent = new JsonParser().parse(TestAccounts.call(server, "GET", "/admin/sms/?mobile=" + phone, null, null))
                .getAsJsonArray();
        for (int i = 0; i < sent.size(); i++) {
            JsonObject m = sent.get(i).getAsJsonObject();
            if (source.equals(m.get("source").getAsString())) {
                // A message carries either its own code field or the text it was sent with, and
                // the first run of six digits in it is taken.
                String text = m.has("code") ? m.get("code").getAsString() : m.getAsJsonObject("params").get("content").getAsString();
                Matcher code = Pattern.compile("\\d{6}").matcher(text);
                // Returns from the first entry of the wanted source even if it has no six digits,
                // giving null.
                return code.find() ? code.group() : null;
            }
        }
        return null;
    }

    /** Taps the field, types on the safe keyboard (letters and digits) and closes it. */
    private static void typeSafe(SafeEdit edit, String value) {
        // Cleared first so the typed value replaces any earlier entry, which the final assert
        // compares exactly.
        edit.setText("");
        AppTestSupport.tap(edit, 1, 1);
        // The keyboard opens as a popup window, and the newest popup is taken to be it.
        PopupWindow board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        View root = board.getContentView();
        for (char ch : value.toCharArray()) {
            boolean digit = Character.isDigit(ch);
            // Switches to the digit or letter board for each character when that board's tab is
            // showing, then presses the key on that board.
            View tab = root.findViewById(digit ? com.quarario.editibrary.R.id.softkeyBoard_Number
                    : com.quarario.editibrary.R.id.softkeyBoard_Az);
            if (tab.getVisibility() == View.VISIBLE) {
                tab.performClick();
            }
            AppTestSupport.press((KeyboardView) root.findViewById(digit ? com.quarario.editibrary.R.id.softBoard_Number
                    : com.quarario.editibrary.R.id.softBoard_Az), ch);
        }
        // Closing the keyboard must hide the popup and leave exactly the typed value in the field.
        root.findViewById(com.quarario.editibrary.R.id.softkeyBoard_colse).performClick();
        assertFalse(board.isShowing());
        assertEquals(value, edit.getText().toString());
    }

    /** A shop for the user, submitted through the stand-in's sellers/ as ShopAuthFragment does. */
    private void seedShop() {
        // A complete shop application with fixed contact, area codes, licence and dates, and a
        // licence picture under the server's own /media/ path.
        String json = "{\"floristname\":\"花语小店\",\"florist_touchman\":\"张三\",\"mobile\":\"" + PHONE + "\","
                + "\"florist_im\":\"123456789\",\"province\":\"2\",\"city\":\"52\",\"town\":\"500\","
                + "\"address\":\"建国路1号\",\"free_radius\":10,\"docnum\":\"330100000000001\","
                + "\"begintime\":\"2015-01-01\",\"endtime\":\"2035-01-01\",\"yy_pic\":\"" + server.url() + "/media/1.png\"}";
        // Posted with the user's token, so the shop belongs to this account.
        TestAccounts.call(server, "POST", "/sellers/", user.getToken(), json);
    }
}
