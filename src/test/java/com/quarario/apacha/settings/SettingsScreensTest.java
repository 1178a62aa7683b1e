/*
 * Drives the account and settings screens under Robolectric against a BackendServer started per
 * test, with a user registered and logged in before each test. Each screen is built from a default
 * Intent or one shaped like its caller's, checked for a visible marker view, and then destroyed.
 * Its SettingView rows and title are read afterwards from the view tree the destroyed activity
 * still holds. The keyboard test taps SafeEdit fields and presses key codes on the SoftKeyBoard
 * popups, following which popup is showing and what text each field holds. The dialog test builds
 * the shared dialogs directly and records what their result listeners receive in one-slot arrays
 * or lists.
 */
package com.quarario.apacha.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cunoraz.tagview.Tag;
import com.dtr.settingview.lib.SettingView;
import com.flyco.dialog.entity.DialogMenuItem;
import com.quadelia.safesoftboard.SafeEdit;
import com.quadelia.safesoftboard.SoftKeyBoard;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.BindPhoneActivity;
import com.quarario.apacha.mvp.ui.activity.SettingAboutActivity;
import com.quarario.apacha.mvp.ui.activity.SettingActivity;
import com.quarario.apacha.mvp.ui.activity.SettingPassActivity;
import com.quarario.apacha.mvp.ui.activity.SettingPayActivity;
import com.quarario.apacha.mvp.ui.activity.UpdataPayPassActivity;
import com.quarario.apacha.mvp.ui.activity.shop.ShopManageActivity;
import com.quarario.apacha.mvp.ui.activity.user.MyUserInfoActivity;
import com.quarario.apacha.mvp.ui.activity.user.UserCardUpdataActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.widget.CustomEditDialog;
import com.quarario.apacha.widget.CustomPayEditDialog;
import com.quarario.apacha.widget.CustomVersionDialog;
import com.quarario.apacha.widget.SharDialog;
import com.quarario.apacha.widget.ShopChoiceBottomDialog;
import com.quatebex.greendao.gen.AppDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account/settings screens open, logged in, from Intents shaped as their callers shape them;
 * a SafeEdit tap opens the safe keyboard, which types into the field.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    /**
     * Used both to register the account and to build the expected shop name, so changing it keeps
     * the two in step.
     */
    private static final String PHONE = "13912345678";

    /**
     * A fresh server for every test: started in setUp and stopped in tearDown, so no account or
     * shop carries over between tests.
     */
    private BackendServer server;
    private Context context;
    /**
     * The account registered in setUp; its token authenticates the direct backend calls the tests
     * make besides the screens.
     */
    private User user;

    @Before
    public void setUp() {
        // Must come first, because register and storeLogin both talk to this server.
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.application;
        user = TestAccounts.register(server, PHONE, "secret123");
        // Writes the login into app storage so every screen below opens as this user; it needs the
        // registered user, so it must follow register.
        TestAccounts.storeLogin(context, server, user);
    }

    @After
    public void tearDown() {
        // In @After, so the server is stopped even when an assertion fails.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void eachScreenOpensFromItsCallersIntent() {
        // MyFragment:288
        Activity setting = openAndClose(SettingActivity.class, null, R.id.login_out);
        // Each row count comes from rows(); for example 5 children (3 rows and 2 separators) give
        // (5 + 1) / 2 = 3.
        assertEquals(3, rows(setting, R.id.qq_style_setting_view_01));
        assertEquals(2, rows(setting, R.id.qq_style_setting_view_02));
        // SettingActivity:266
        openAndClose(SettingAboutActivity.class, null, R.id.version);

        // MyFragment:236 opens the manager only for a shop (id != 0).
        seedShop();
        // seedShop runs first because the manager screen reads the shop that was saved locally.
        ShopManageActivity manage = openAndClose(ShopManageActivity.class, null, R.id.shop_head_layout);
        assertEquals(4, rows(manage, R.id.shop_info));
        // The expected name is built from PHONE with the "hj_" prefix, not from the floristname
        // that seedShop posts.
        assertEquals("hj_" + PHONE, ((TextView) manage.findViewById(R.id.shop_name)).getText().toString());
        // ShopManageActivity:454, :377
        assertEquals(4, rows(openAndClose(MyUserInfoActivity.class, null, R.id.store_head), R.id.user_info));
        // Both screens are opened one after another and each result goes straight into rows().
        assertEquals(2, rows(openAndClose(UserCardUpdataActivity.class, null, R.id.service), R.id.user_card_updata));

        // UserCardUpdataActivity:109-111 (code checked) and :124.
        Intent checked = new Intent(context, BindPhoneActivity.class);
        // With this boolean extra the screen shows its framlayout; the plain Intent below is
        // checked on login_ok instead.
        checked.putExtra(Constance.I_STRORE, true);
        openAndClose(BindPhoneActivity.class, checked, R.id.framlayout);
        openAndClose(BindPhoneActivity.class, null, R.id.login_ok);

        // ShopManageActivity:422 (account mode), CustomPayEditDialog:73-75 (pay mode).
        SettingPayActivity account = openAndClose(SettingPayActivity.class, null, R.id.qq_style_setting_view_01);
        // With no extra the screen opens in account mode, which has this title and hides
        // login_out.
        assertEquals("账户安全", title(account));
        assertEquals(View.GONE, account.findViewById(R.id.login_out).getVisibility());
        Intent pay = new Intent(context, SettingPayActivity.class);
        // A boolean true under the same key switches to pay mode; its first SettingView then has
        // two rows.
        pay.putExtra(Constance.I_PWD_PAY_LOGIN, true);
        assertEquals(2, rows(openAndClose(SettingPayActivity.class, pay, R.id.qq_style_setting_view_01),
                R.id.qq_style_setting_view_01));

        // SettingPayActivity:87
        openAndClose(SettingPassActivity.class, null, R.id.old_pass_edit);

        // SettingPayActivity:105 (0), :129 (1 with the code), :137 (2).
        String[] titles = {context.getString(R.string.pay_pwd_up), context.getString(R.string.findloginpwd), "设置支付密码"};
        // The mode is passed as an int under the key that SettingPayActivity reads as a boolean,
        // and it indexes titles; only mode 1 also needs the "code" extra.
        for (int mode = 0; mode <= 2; mode++) {
            Intent intent = new Intent(context, UpdataPayPassActivity.class);
            intent.putExtra(Constance.I_PWD_PAY_LOGIN, mode);
            if (mode == 1) {
                intent.putExtra("code", "123456");
            }
            // The title is read after openAndClose has destroyed the activity, from the view tree
            // it still holds.
            assertEquals(titles[mode], title(openAndClose(UpdataPayPassActivity.class, intent, R.id.pwd_edit)));
        }
    }

    @Test
    public void safeEditTapOpensTheKeyboardThatTypesIntoIt() {
        // A pay password is set, so CustomPayEditDialog below shows its input field.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", user.getToken(), TestAccounts.form("password", "135790"));
        // The login is stored again after the pay password is set, so the saved user data carries
        // it when the dialog below reads it.
        TestAccounts.storeLogin(context, server, user);
        // The login-password reset (SettingPayActivity:129): two text password fields.
        Intent intent = new Intent(context, UpdataPayPassActivity.class);
        intent.putExtra(Constance.I_PWD_PAY_LOGIN, 1);
        intent.putExtra("code", "123456");
        // setup() runs create, start, resume and visible, so the fields are laid out and have a
        // size before they are tapped.
        ActivityController<UpdataPayPassActivity> c = Robolectric.buildActivity(UpdataPayPassActivity.class, intent).setup();
        SafeEdit edit = (SafeEdit) c.get().findViewById(R.id.pwd_edit);
        SafeEdit confirm = (SafeEdit) c.get().findViewById(R.id.confirpass);
        // Tapping the centre needs the measured width and height, which only exist after setup()
        // has run.
        AppTestSupport.tap(edit, edit.getWidth() / 2f, edit.getHeight() / 2f);

        // latestPopup idles the main looper first, so a popup posted by the tap has already been
        // shown.
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof SoftKeyBoard);
        assertTrue(popup.isShowing());
        View board = popup.getContentView();

        // A text field starts on the letters; shift gives upper case.
        KeyboardView letters = (KeyboardView) board.findViewById(com.quarario.editibrary.R.id.softBoard_Az);
        // The field is a text password, so the letters board is the one visible at first.
        assertTrue(letters.isShown());
        AppTestSupport.press(letters, 'a');
        // Key code -1 is shift: 'a' goes in lower case, and 'b' after shift becomes "B", giving
        // "aB".
        AppTestSupport.press(letters, -1);
        AppTestSupport.press(letters, 'b');
        assertEquals("aB", edit.getText().toString());

        // Numbers tab: insert, delete.
        board.findViewById(com.quarario.editibrary.R.id.softkeyBoard_Number).performClick();
        // Switching tabs swaps the visible board within the same popup, so the letters board is no
        // longer shown.
        KeyboardView numbers = (KeyboardView) board.findViewById(com.quarario.editibrary.R.id.softBoard_Number);
        assertTrue(numbers.isShown());
        assertFalse(letters.isShown());
        AppTestSupport.press(numbers, '1');
        AppTestSupport.press(numbers, '2');
        // -5 deletes the last character: "aB" + "1" + "2" gives "aB12", -5 leaves "aB1", and '7'
        // makes "aB17".
        AppTestSupport.press(numbers, -5);
        AppTestSupport.press(numbers, '7');
        // Symbols tab.
        board.findViewById(com.quarario.editibrary.R.id.softkeyBoard_Punct).performClick();
        AppTestSupport.press((KeyboardView) board.findViewById(com.quarario.editibrary.R.id.softBoard_Punct), '#');
        // '#' from the symbols board is appended to the same field, giving "aB17#".
        assertEquals("aB17#", edit.getText().toString());

        // "下一步" (the field's next action) closes this keyboard and opens one on the next field.
        board.findViewById(com.quarario.editibrary.R.id.softkeyBoard_Number).performClick();
        // -4 is pressed on the numbers board, which the previous line brought back; the letters
        // board is hidden at this point.
        AppTestSupport.press(numbers, -4);
        assertFalse(popup.isShowing());
        PopupWindow second = latestPopup();
        // The next field gets a new popup instance, not the reused first one, and the focus moves
        // to confirm.
        assertTrue(second != popup && second.isShowing());
        assertTrue(confirm.hasFocus());
        KeyboardView letters2 = (KeyboardView) second.getContentView().findViewById(com.quarario.editibrary.R.id.softBoard_Az);
        AppTestSupport.press(letters2, 'z');
        assertEquals("z", confirm.getText().toString());
        // "完成" closes it; the close button closes the next one.
        AppTestSupport.press(letters2, -3);
        assertFalse(second.isShowing());
        // Tapping the field again opens another popup; its close button shuts it without any key
        // press.
        AppTestSupport.tap(confirm, 1, 1);
        PopupWindow third = latestPopup();
        assertTrue(third != second && third.isShowing());
        third.getContentView().findViewById(com.quarario.editibrary.R.id.softkeyBoard_colse).performClick();
        assertFalse(third.isShowing());

        // The pay-password dialog (as CashActivity, OrderPayActivity, ... use it): a numeric field,
        // the keyboard sits on the dialog's window and the typed password is the dialog's result.
        String[] result = new String[1];
        CustomPayEditDialog dialog = new CustomPayEditDialog(c.get(), true);
        dialog.setResultListener(text -> result[0] = text);
        dialog.show();
        // show() posts part of its work, so the looper is idled before the dialog's views are
        // looked up.
        idle();
        SafeEdit code = (SafeEdit) dialog.findViewById(R.id.code_edit);
        assertTrue(code.isShown());
        AppTestSupport.tap(code, 1, 1);
        PopupWindow fourth = latestPopup();
        assertTrue(fourth != third && fourth.isShowing());
        View payBoard = fourth.getContentView();
        // For this numeric field the popup hides the letters tab altogether, so only digits can be
        // typed.
        assertEquals(View.GONE, payBoard.findViewById(com.quarario.editibrary.R.id.softkeyBoard_Az).getVisibility());
        KeyboardView digits = (KeyboardView) payBoard.findViewById(com.quarario.editibrary.R.id.softBoard_Number);
        for (char d : "246810".toCharArray()) {
            AppTestSupport.press(digits, d);
        }
        // -3 closes the keyboard but leaves the six digits in code_edit, and confirm then hands
        // "246810" to the listener.
        AppTestSupport.press(digits, -3);
        assertFalse(fourth.isShowing());
        dialog.findViewById(R.id.confir).performClick();
        assertEquals("246810", result[0]);
        // The host activity is torn down here, because this test builds its controller itself
        // rather than through openAndClose.
        c.pause().stop().destroy();
    }

    /** The shared dialogs, built and shown as their callers build them. */
    @Test
    public void sharedDialogsShow() {
        // SettingActivity only hosts the dialogs; none of its own views are checked.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class)).setup();
        Activity activity = c.get();

        // PushAdapter:264 (a price, status 0) and OrderStatusFragment:800 (a reason, status 1).
        String[] typed = new String[1];
        // The int argument picks the mode: 0 takes a price, and 1 below takes a reason.
        CustomEditDialog price = new CustomEditDialog(activity, 0, "请输入报价", text -> typed[0] = text);
        price.show();
        idle();
        TextView priceText = (TextView) price.findViewById(R.id.code_edit);
        priceText.setText("1234.5");
        ((Editable) priceText.getText()).replace(0, 1, "9"); // the first digit selected and typed over
        assertEquals("9234.5", priceText.getText().toString());
        priceText.setText("12.5");
        price.findViewById(R.id.confir).performClick();
        // Confirming hands the current text "12.5" to the callback and closes the dialog.
        assertEquals("12.5", typed[0]);
        assertFalse(price.isShowing());
        CustomEditDialog reason = new CustomEditDialog(activity, 1, "请输入原因", text -> typed[0] = text);
        reason.show();
        idle();
        reason.findViewById(R.id.confir).performClick();
        // With mode 1 and nothing typed, confirm neither closes the dialog nor calls back, so the
        // test dismisses it itself.
        assertTrue("an empty reason is not accepted", reason.isShowing());
        reason.dismiss();

        // SettingPayActivity:97-99: the SMS-code dialog hands over the sms.php parameters.
        List<Map<String, String>> sent = new ArrayList<>();
        CustomVersionDialog sms = new CustomVersionDialog(activity, 2);
        sms.setResultListener(sent::add);
        sms.show();
        idle();
        // One parameter map reaches the listener as soon as the dialog is shown, before anything
        // is typed or confirmed.
        assertEquals(1, sent.size());
        assertTrue(sms.findViewById(R.id.code_edit).isShown());
        sms.dismiss();

        // ShopAuthFragment:551: purchase channels (flag 1).
        List<Tag> chosen = new ArrayList<>();
        // Flag 1 loads the purchase-channel choices; the checkbox ids one, two and three map to
        // Tag ids 1, 2 and 3.
        ShopChoiceBottomDialog choice = new ShopChoiceBottomDialog(activity, 1);
        choice.setResultListener(chosen::addAll);
        choice.show();
        idle();
        ((CompoundButton) choice.findViewById(R.id.two)).setChecked(true);
        choice.findViewById(R.id.comple).performClick();
        // Only box two is checked, so exactly one Tag comes back, with id 2 and the second
        // channel's label.
        assertEquals(1, chosen.size());
        assertEquals("拍卖市场", chosen.get(0).text);
        assertEquals(2, chosen.get(0).id);
        // shown again: the confirm reports only what is checked now
        chosen.clear();
        choice.show();
        idle();
        ((CompoundButton) choice.findViewById(R.id.two)).setChecked(false);
        ((CompoundButton) choice.findViewById(R.id.three)).setChecked(true);
        choice.findViewById(R.id.comple).performClick();
        assertEquals(1, chosen.size());
        // After re-showing, box two is unchecked and box three is checked, so the report holds
        // only id 3; earlier choices are not kept.
        assertEquals(3, chosen.get(0).id);

        // SettingActivity:237: the share sheet.
        ArrayList<DialogMenuItem> items = new ArrayList<>();
        items.add(new DialogMenuItem("微信好友", R.mipmap.btn_wechat));
        items.add(new DialogMenuItem("QQ好友", R.mipmap.btn_qq));
        SharDialog share = new SharDialog(activity, items, null);
        // Starts at -1 so the assertion can tell a click on position 0 apart from no click at all.
        int[] clicked = {-1};
        share.setOnOperItemClickL((parent, view, position, id) -> clicked[0] = position);
        share.title("分享到").titleTextSize_SP(14).show();
        idle();
        assertTrue(share.isShowing());
        View qq = withText(share.getWindow().getDecorView(), "QQ好友");
        assertTrue("share item missing", qq != null);
        ((View) qq.getParent()).performClick();
        assertEquals(1, clicked[0]);
        c.pause().stop().destroy();
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T openAndClose(Class<T> type, Intent intent, int shownId) {
        // A null Intent falls back to a plain explicit Intent for the class, as most callers build
        // it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent == null ? new Intent(context, type) : intent).setup();
        idle();
        T activity = c.get();
        // The view must exist and be shown, not merely be inflated; a failure message names the
        // screen and the resource entry.
        View v = activity.findViewById(shownId);
        String name = activity.getResources().getResourceEntryName(shownId);
        assertTrue(type.getSimpleName() + ": " + name + " missing", v != null);
        assertTrue(type.getSimpleName() + ": " + name + " not shown", v.isShown());
        // The activity is destroyed before it is returned, so callers only read views that have
        // already been built.
        c.pause().stop().destroy();
        return activity;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** Rows of a SettingView (row views plus the separator lines between them). */
    private static int rows(Activity activity, int id) {
        SettingView view = (SettingView) activity.findViewById(id);
        // The integer division rounds the separators away: n rows with n - 1 separators give 2n -
        // 1 children, and (2n - 1 + 1) / 2 = n.
        return (view.getChildCount() + 1) / 2;
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first TextView
     * whose text matches exactly, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        idle();
        // Asks the application's shadow for the most recently shown PopupWindow, so a stale result
        // is possible if no new popup opened.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idle() {
        // Runs every task already queued on the main looper; dialogs and popups that post their
        // show or layout need this before they are inspected.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A shop for the logged-in user, submitted through the stand-in and stored the way
     * MainActivity.stroe stores it.
     */
    private void seedShop() {
        // The shop JSON is posted under the user's token and then read back with ext_query, so the
        // saved Shop has the same shape as the server's info response.
        String json = "{\"floristname\":\"花语小店\",\"florist_touchman\":\"张三\",\"mobile\":\"" + PHONE + "\","
                + "\"province\":\"2\",\"city\":\"52\",\"town\":\"500\",\"address\":\"建国路1号\",\"free_radius\":10}";
        TestAccounts.call(server, "POST", "/sellers/", user.getToken(), json);
        String info = TestAccounts.call(server, "GET", "/sellers/info/?uniqueid=" + user.getUser().getId()
                + "&itype=1&ext_query=1", user.getToken(), null);
        // Parsed with JosnUtils into Shop and saved through AppDBUtils, where the shop manager
        // screen looks for it.
        AppDBUtils.saveShop(JosnUtils.getClass(info, Shop.class));
    }
}
