/*
 * Runs the account work from the app's own start screen under Robolectric: registering with an SMS
 * or voice code, logging in, resetting a forgotten password and logging out. Each test gets a
 * fresh BackendServer in setUp, which tearDown stops. Accounts are either made through the UI or
 * made up front with TestAccounts. Server answers come in asynchronously, so checks wait with
 * AppTestSupport.await before asserting on toasts, shared preferences or the ContextUtils
 * singleton. Small helpers type into fields, tap clickable spans, switch tabs and read the
 * server's list of sent codes.
 */
package com.quarario.apacha.account;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.HuaJiOpenActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.SettingActivity;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;
import com.quarario.apacha.mvp.ui.activity.login.RegActivity;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs run from the app's start: register, log in, reset a forgotten password, log out.
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /**
     * A new server is started for every test, so accounts and sent codes never carry over from one
     * test to the next.
     */
    private BackendServer server;
    private Context app;

    @Before
    public void setUp() {
        // startServer is paired with stopServer in tearDown, which runs even when a test fails.
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Register: the code is asked from the server (auth/code/) and read from the phone; a wrong
     * code is refused with the server's message, and a new code can be asked at once; then the
     * account is made and logged in with the phone, and the user is sent on to the shop-opening
     * guide. The voice-code link works once an SMS code was asked for.
     */
    @Test
    public void registerWithSmsCode() {
        // Starts logged out, so the Me tab shows the login entry that openLogin taps.
        MainActivity main = AppTestSupport.startApp();
        LoginActivity login = openLogin(main);
        AppTestSupport.click(login.findViewById(R.id.reg));
        ActivityController<? extends Activity> regController = AppTestSupport.follow(login);
        RegActivity reg = (RegActivity) regController.get();

        // the voice code needs an SMS code first
        tapLink(reg, R.id.send_voice);
        assertEquals(app.getString(R.string.voice_hint), ShadowToast.getTextOfLatestToast());

        // A seven-digit number is refused with input_phone_error; the server's list for the full
        // number stays empty, as the next await for size 1 shows.
        type(reg, R.id.login_account, "1381234");
        AppTestSupport.click(reg.findViewById(R.id.reg_send));
        assertEquals(app.getString(R.string.input_phone_error), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.login_account, "13812345678");
        AppTestSupport.click(reg.findViewById(R.id.reg_send));
        // Waiting for the server's record first makes sure the request really went out before the
        // toast and countdown checks.
        AppTestSupport.await(() -> sent("13812345678").size() == 1);
        AppTestSupport.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs the send button is disabled and its label ends with the
        // countdown text.
        assertFalse(reg.findViewById(R.id.reg_send).isEnabled());
        assertTrue(text(reg, R.id.reg_send).endsWith(app.getString(R.string.countdown)));
        String code = TestAccounts.lastCode(server, "13812345678");

        tapLink(reg, R.id.send_voice);
        // The voice request adds a second record, and since the list is newest first, index 0 is
        // the voice one with send_type "yy".
        AppTestSupport.await(() -> sent("13812345678").size() == 2);
        assertEquals("yy", sent("13812345678").get(0).getAsJsonObject().get("send_type").getAsString());
        AppTestSupport.await(() -> app.getString(R.string.voice_sucess).equals(ShadowToast.getTextOfLatestToast()));

        // all three fields are needed before the button can be tapped
        type(reg, R.id.login_password, "secret1");
        assertFalse(reg.findViewById(R.id.login_ok).isEnabled());
        // The wrong code is chosen so that it can never equal the real one: a real code of
        // "000000" gets "111111", any other gets "000000".
        type(reg, R.id.code_edit, code.equals("000000") ? "111111" : "000000");
        AppTestSupport.click(reg.findViewById(R.id.login_ok));
        AppTestSupport.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // A refused code stops the countdown early: the button is enabled again and reads
        // resent_code, so a new code can be asked at once.
        assertTrue(reg.findViewById(R.id.reg_send).isEnabled());
        assertEquals(app.getString(R.string.resent_code), text(reg, R.id.reg_send));

        // Typing the real code into the same field replaces the wrong one.
        type(reg, R.id.code_edit, code);
        AppTestSupport.click(reg.findViewById(R.id.login_ok));
        // A successful registration finishes both RegActivity and the LoginActivity under it, and
        // it logs in as the new user.
        AppTestSupport.await(reg::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("hj_13812345678", ContextUtils.getIntace().getUser().getUser_name());
        assertEquals("13812345678", SPUtils.getSharedPreferences(app, "username", ""));
        // The shop-opening guide is started from RegActivity, so its intent is read from
        // RegActivity's shadow.
        assertEquals(HuaJiOpenActivity.class.getName(),
                shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // The member data arrive in a separate answer after the login, so they are awaited before
        // the phone number is checked.
        AppTestSupport.await(() -> ContextUtils.getIntace().getPersonal() != null);
        assertEquals("13812345678", ContextUtils.getIntace().getPersonal().getMobile_phone());
        // Only the followed activity's controller is driven through its lifecycle here;
        // MainActivity is left running.
        regController.pause().stop().destroy();
    }

    /**
     * Log in from the Me tab: an empty field keeps the button off, a wrong password shows the
     * code's message and stays; the right one stores token and user (not the password),
     * MainActivity loads the user's data with the token and the Me tab shows the user; the
     * shop-opening guide follows.
     */
    @Test
    public void logInFromMeTab() {
        // The account is made over HTTP beforehand, so this test only exercises the login screen.
        User user = TestAccounts.register(server, "13912345678", "secret2");
        MainActivity main = AppTestSupport.startApp();
        LoginActivity login = openLogin(main);

        type(login, R.id.login_account, "hj_13912345678");
        // With the password still empty, the OK button stays disabled.
        assertFalse(login.findViewById(R.id.login_ok).isEnabled());
        type(login, R.id.login_password, "wrong99");
        AppTestSupport.click(login.findViewById(R.id.login_ok));
        AppTestSupport.await(() -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login stores no token, and LoginActivity stays open showing the server's
        // message.
        assertEquals("", SPUtils.getSharedPreferences(app, "sp_token", ""));

        type(login, R.id.login_password, "secret2");
        AppTestSupport.click(login.findViewById(R.id.login_ok));
        AppTestSupport.await(login::isFinishing);
        String token = (String) SPUtils.getSharedPreferences(app, "sp_token", "");
        assertFalse(token.isEmpty());
        // The stored user JSON must carry the same id that the registration returned.
        assertTrue(((String) SPUtils.getSharedPreferences(app, "sp_user", "")).contains("\"id\":" + user.getUser().getId()));
        // Only the token and the user are kept; the "password" preference stays empty.
        assertEquals("", SPUtils.getSharedPreferences(app, "password", ""));
        assertEquals(user.getUser().getId(), ContextUtils.getIntace().getUser().getId());
        // members/{id}/info/ answers only with the token
        AppTestSupport.await(() -> ContextUtils.getIntace().getPersonal() != null);
        // The Me tab switches from the login prompt to the logged-in block once the user data have
        // come in.
        AppTestSupport.await(() -> main.findViewById(R.id.logining).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
        assertEquals("hj_13912345678", text(main, R.id.my_name));
        // follow takes the activity that LoginActivity started before it finished, which must be
        // the guide.
        ActivityController<? extends Activity> guide = AppTestSupport.follow(login);
        assertEquals(HuaJiOpenActivity.class, guide.get().getClass());
        // the guide has the user's data at hand: no progress is left over it
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        guide.pause().stop().destroy();
    }

    /**
     * Forgotten password: an unknown phone is refused; for a known one the code goes to the phone,
     * the new password is set and used to log in; the old one stops working.
     */
    @Test
    public void resetForgottenPassword() {
        // Registration already sends one code to this phone, which is why the wait below is for
        // two records rather than one.
        TestAccounts.register(server, "15012345678", "oldpass1");
        MainActivity main = AppTestSupport.startApp();
        LoginActivity login = openLogin(main);
        // The forget link opens the same RegActivity, which shows the forget title in this mode.
        AppTestSupport.click(login.findViewById(R.id.login_forget));
        ActivityController<? extends Activity> regController = AppTestSupport.follow(login);
        RegActivity reg = (RegActivity) regController.get();
        assertEquals(app.getString(R.string.forget), text(reg, R.id.title));

        // A number the server doesn't know, one digit off the registered one, is refused with the
        // server's message.
        type(reg, R.id.login_account, "15012345670");
        AppTestSupport.click(reg.findViewById(R.id.reg_send));
        AppTestSupport.await(() -> "手机号码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.login_account, "15012345678");
        AppTestSupport.click(reg.findViewById(R.id.reg_send));
        AppTestSupport.await(() -> sent("15012345678").size() == 2);
        // lastCode takes the newest record, which is the reset code and not the one sent at
        // registration.
        type(reg, R.id.code_edit, TestAccounts.lastCode(server, "15012345678"));
        type(reg, R.id.login_password, "newpass2");
        AppTestSupport.click(reg.findViewById(R.id.login_ok));
        AppTestSupport.await(reg::isFinishing);
        assertTrue(login.isFinishing());
        // The reset logs the user in straight away: a user is set and a token is stored, but the
        // password is never saved.
        assertEquals("", SPUtils.getSharedPreferences(app, "password", ""));
        assertNotNull(ContextUtils.getIntace().getUser());
        assertFalse(((String) SPUtils.getSharedPreferences(app, "sp_token", "")).isEmpty());
        // Logs in with the old password directly over HTTP. call throws an AssertionError on a
        // refusal, which the catch checks for status 400. If the login succeeds, the
        // IllegalStateException is not an AssertionError, escapes the catch and fails the test.
        try {
            TestAccounts.call(server, "POST", "/api-token-auth/", null,
                    TestAccounts.form("username", "15012345678", "password", "oldpass1"));
            throw new IllegalStateException("the old password still works");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("400"));
        }
        regController.pause().stop().destroy();
    }

    /** Log out from the settings screen: stored user data goes, the Me tab asks to log in again. */
    @Test
    public void logOutFromSettings() {
        User user = TestAccounts.register(server, "17712345678", "secret3");
        // The login is stored before the app starts, so MainActivity comes up already logged in.
        TestAccounts.storeLogin(app, server, user);
        MainActivity main = AppTestSupport.startApp();
        clickTab(main, 3);
        // The logged-in block is visible once the Me tab has read the stored login.
        AppTestSupport.await(() -> main.findViewById(R.id.logining).getVisibility() == View.VISIBLE);
        // an answer of the start after the log-out would store its data again
        AppTestSupport.awaitAnswers("", 1);

        AppTestSupport.click(main.findViewById(R.id.my_setting));
        ActivityController<? extends Activity> settingController = AppTestSupport.follow(main);
        SettingActivity setting = (SettingActivity) settingController.get();
        AppTestSupport.click(setting.findViewById(R.id.login_out));
        // The logout finishes SettingActivity and clears the state during the tap itself, so these
        // checks need no await.
        assertTrue(setting.isFinishing());
        assertEquals("", SPUtils.getSharedPreferences(app, "sp_token", ""));
        assertEquals("", SPUtils.getSharedPreferences(app, "sp_user", ""));
        // Both the user and the member data on the ContextUtils singleton are cleared, not just
        // the preferences.
        assertEquals(null, ContextUtils.getIntace().getUser());
        assertEquals(null, ContextUtils.getIntace().getPersonal());

        // Tapping the tab again makes the Me tab reflect the logged-out state.
        clickTab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logining).getVisibility());
        // a tap on the Me tab now leads to the login screen
        AppTestSupport.click(main.findViewById(R.id.my_head));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settingController.pause().stop().destroy();
    }

    /** The Me tab, logged out: the tap on the head picture opens the login screen. */
    private static LoginActivity openLogin(MainActivity main) {
        // Position 3 is the Me tab; the login entry must be visible there, which assumes no login
        // is stored.
        clickTab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        AppTestSupport.click(main.findViewById(R.id.my_head));
        return (LoginActivity) AppTestSupport.follow(main).get();
    }

    private static void clickTab(MainActivity main, int position) {
        AppTestSupport.click(((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(position));
    }

    /** The codes the stand-in sent to this phone, newest first. */
    private JsonArray sent(String phone) {
        // Makes the same request as TestAccounts.lastCode but returns the whole array, so tests
        // can count the records and read send_type.
        return new JsonParser().parse(TestAccounts.call(server, "GET", "/admin/sms/?mobile=" + phone, null, null))
                .getAsJsonArray();
    }

    /**
     * setText runs the field's TextWatchers, which is how the screens get to enable or disable
     * their buttons here.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on the underlined link of a text (AppUtils.setTextViewLiner). */
    private static void tapLink(Activity activity, int id) {
        // Taps the first ClickableSpan directly, since Robolectric clicks on a TextView don't
        // reach spans; the cast fails if the text carries no spans.
        TextView view = (TextView) activity.findViewById(id);
        Spanned spanned = (Spanned) view.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(view);
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
