/*
 * Robolectric tests drive the home group of screens (the launcher's welcome screen, MainActivity's
 * four tabs and title bar, login and register/reset, the web, news-detail and message-centre
 * screens), both logged out and logged in. Each test gets a fresh BackendServer in setUp, stopped
 * in tearDown, so accounts made through TestAccounts last for one test only. Screens are built
 * with ActivityController, and the Intent a screen starts is read back from its shadow and passed
 * to the next buildActivity, so every hop uses the Intent the app built. Async work is stepped by
 * idling the main looper or polled with AppTestSupport.await.
 */
package com.quarario.apacha.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.HuaJiOpenActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.MyNewsActivity;
import com.quarario.apacha.mvp.ui.activity.NewsActivity;
import com.quarario.apacha.mvp.ui.activity.WebActivity;
import com.quarario.apacha.mvp.ui.activity.WelcomActivity;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;
import com.quarario.apacha.mvp.ui.activity.login.RegActivity;
import com.quarario.apacha.mvp.ui.fragment.ImFragment;
import com.quarario.apacha.mvp.ui.fragment.JiedanFragment;
import com.quarario.apacha.mvp.ui.fragment.MyFragment;
import com.quarario.apacha.mvp.ui.fragment.NewsFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderMainFragment;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test reaches the application, looper and popups through RuntimeEnvironment and Robolectric
 * shadows under this runner.
 */
@RunWith(AppTestRunner.class)
public class HomeScreensTest {

    /**
     * Expected text colour of the marked option in the date and sort popups; getCurrentTextColor
     * returns ARGB, so the alpha byte is part of the value compared.
     */
    private static final int COLOR_PRIMARY = 0xFFFF5A7D;
    /**
     * Expected text colour of every unmarked popup option.
     */
    private static final int BLACK_TEXT = 0xFF333333;

    /**
     * Backend for the current test only; it is replaced in every setUp, so no registered account
     * or message carries over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before each screen is built, so any call a screen makes during setup finds a
        // running server.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is always stopped.
        AppTestSupport.stopServer(server);
    }

    /**
     * The manifest's launcher is the welcome screen; after its pause it opens MainActivity, which
     * shows four tabs and opens on tab 1, the order pool.
     */
    @Test
    public void startReachesMainActivityOnOrderPoolTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting READ_PHONE_STATE takes the grant path on the welcome screen;
        // refusedPermissionStillGoesOn grants nothing and expects the same result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The launcher Intent is resolved from the manifest, so the test checks the real entry
        // point instead of naming WelcomActivity itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());

        // Steps through the welcome screen's delay and returns the MainActivity built from the
        // Intent it started.
        MainActivity main = goOnFromWelcome(launch);
        // Casts are needed because findViewById returns a plain View in this support-library era.
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] names = app.getResources().getStringArray(R.array.main_tab);
        // Order-sensitive: tab i must show entry i of the main_tab string array.
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabTitle(tabs, i).getText().toString());
        }
        // the selected tab's title takes the stand-in's selected colour
        assertTrue(tabTitle(tabs, 1).getCurrentTextColor() != tabTitle(tabs, 0).getCurrentTextColor());
        // Tabs 0 and 2 are both unselected, so they share one colour; with the check above this
        // pins tab 1 as the only selected tab.
        assertEquals(tabTitle(tabs, 0).getCurrentTextColor(), tabTitle(tabs, 2).getCurrentTextColor());
        assertEquals("订单池", text(main, R.id.title));
        // shownFragment also fails if more than one fragment is visible in the container.
        assertTrue(shownFragment(main) instanceof JiedanFragment);
        // logged out, the order pool asks to log in
        assertEquals("立即登录", ((Button) main.findViewById(R.id.go_login)).getText().toString());
    }

    /** RxPermission only calls back on a grant: a refused permission still goes on to MainActivity. */
    @Test
    public void refusedPermissionStillGoesOn() {
        // No permission is granted here, yet goOnFromWelcome still requires MainActivity to be
        // started within its time window.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = goOnFromWelcome(launch);
        assertTrue(shownFragment(main) instanceof JiedanFragment);
    }

    /** A tab click shows its fragment (hide/show in the container) and sets the title bar. */
    @Test
    public void tabClickSwitchesFragmentAndTitle() {
        // Built directly, skipping the welcome screen; setup runs create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.tabLayout);
        // The title app bar whose visibility each tab sets.
        View appBar = main.findViewById(R.id.title_appbarLayout);

        // Tab 3 hides the app bar entirely.
        clickTab(tabs, 3);
        assertTrue(shownFragment(main) instanceof MyFragment);
        assertEquals(View.GONE, appBar.getVisibility());
        // my_login shows because no user is stored in this test.
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());

        clickTab(tabs, 2);
        assertTrue(shownFragment(main) instanceof ImFragment);
        assertEquals(View.VISIBLE, appBar.getVisibility());
        assertEquals("消息", text(main, R.id.title));

        clickTab(tabs, 0);
        assertTrue(shownFragment(main) instanceof OrderMainFragment);
        // Tab 0's title shows the date filter's current choice rather than a fixed name.
        assertEquals("全部时间", text(main, R.id.title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.search).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.select).getVisibility());
        // the title opens the date filter, the sort icon the sort order; the current choice is marked
        main.findViewById(R.id.title).performClick();
        // Read with no idle first, so the title click must show its popup synchronously.
        View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Six date options; each option's tag must equal its resource entry name, e.g. R.id.today
        // carries the tag "today".
        for (int id : new int[]{R.id.all, R.id.today, R.id.tomorrow, R.id.nearly_3, R.id.nearly_7, R.id.define}) {
            TextView option = (TextView) dates.findViewById(id);
            assertEquals(main.getResources().getResourceEntryName(id), option.getTag());
            // The click listener sits on the option's parent row, not on the TextView.
            assertTrue(((View) option.getParent()).hasOnClickListeners());
            // Only "all" is marked on first open.
            assertEquals(id == R.id.all ? COLOR_PRIMARY : BLACK_TEXT, option.getCurrentTextColor());
        }
        // Dismissed before the sort popup opens, so only one popup is showing when the next one is
        // read.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        main.findViewById(R.id.select).performClick();
        // Unlike the date popup, the sort popup is read only after the looper has run posted work.
        shadowOf(getMainLooper()).idle();
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Sort options are found by tag; "-deadline" is the one marked by default.
        assertEquals(COLOR_PRIMARY, ((TextView) sorts.findViewWithTag("-deadline")).getCurrentTextColor());
        for (String tag : new String[]{"deadline", "datetime", "-datetime"}) {
            assertEquals(BLACK_TEXT, ((TextView) sorts.findViewWithTag(tag)).getCurrentTextColor());
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        clickTab(tabs, 1);
        assertTrue(shownFragment(main) instanceof JiedanFragment);
        assertEquals("订单池", text(main, R.id.title));
        // The order pool tab hides the search icon that tab 0 showed.
        assertEquals(View.GONE, main.findViewById(R.id.search).getVisibility());
    }

    /** Each screen of the group opens from an Intent shaped as its callers shape it, logged out. */
    @Test
    public void screensOpenLoggedOut() {
        // JiedanFragment / MyFragment / OrderFragment: no extras
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Opened with no extras, as its logged-out callers open it.
        assertEquals("登录", text(login.get(), R.id.title));
        // The login button starts disabled while both fields are empty.
        assertFalse(login.get().findViewById(R.id.login_ok).isEnabled());
        // LoginActivity's own links: register and forgotten password
        login.get().findViewById(R.id.reg).performClick();
        // Idling lets the click's startActivity reach the shadow before it is read.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the Intent it returns, so each started screen is read
        // exactly once.
        Intent reg = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(RegActivity.class.getName(), reg.getComponent().getClassName());
        // Default false, so a missing extra fails the check.
        assertTrue(reg.getBooleanExtra(Constance.I_REG_FORGET_FLAG, false));
        login.get().findViewById(R.id.login_forget).performClick();
        shadowOf(getMainLooper()).idle();
        Intent forget = shadowOf(login.get()).getNextStartedActivity();
        // Default true here, so the check passes only if the extra is present and explicitly
        // false.
        assertFalse(forget.getBooleanExtra(Constance.I_REG_FORGET_FLAG, true));

        // Built from the Intent captured from the login screen, so register mode comes from the
        // real extras.
        ActivityController<RegActivity> register = Robolectric.buildActivity(RegActivity.class, reg).setup();
        assertEquals("注册", text(register.get(), R.id.title));
        assertEquals("注册", text(register.get(), R.id.login_ok));
        assertEquals(View.VISIBLE, register.get().findViewById(R.id.reg_hint).getVisibility());
        // Each controller is destroyed before the next screen is built, finishing its lifecycle.
        register.pause().stop().destroy();

        // Same activity with the flag false: reset mode changes the title and button text and
        // hides the hint.
        ActivityController<RegActivity> reset = Robolectric.buildActivity(RegActivity.class, forget).setup();
        assertEquals("找回密码", text(reset.get(), R.id.title));
        assertEquals("完成", text(reset.get(), R.id.login_ok));
        assertEquals(View.GONE, reset.get().findViewById(R.id.reg_hint).getVisibility());
        reset.pause().stop().destroy();
        login.pause().stop().destroy();

        // RegActivity's agreement link
        Intent agreement = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        // WebActivity reads the "title" and "url" extras; the url must come back unchanged from
        // the WebView shadow.
        agreement.putExtra("title", "平台服务协议");
        agreement.putExtra("url", HttpUtils.HTTP_H5 + "login/agreement");
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, agreement).setup();
        assertEquals("平台服务协议", text(web.get(), R.id.title));
        assertEquals(HttpUtils.HTTP_H5 + "login/agreement", lastUrl(web.get()));
        web.pause().stop().destroy();

        // without a title: customer service on the H5 site
        web = Robolectric.buildActivity(WebActivity.class).setup();
        // With no extras the title falls back to the customer-service text and the page to the
        // bare H5 base URL.
        assertEquals("在线客服", text(web.get(), R.id.title));
        assertEquals(HttpUtils.HTTP_H5, lastUrl(web.get()));
        web.pause().stop().destroy();

        // NewsFragment's item click
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        news.putExtra("title", "订单通知");
        // The content holds an HTML link; the detail screen must render it as text, so only the
        // link's label remains.
        news.putExtra("context", "您有一个新订单，<a href=\"http://h5.shop.example/\">查看</a>");
        ActivityController<NewsActivity> detail = Robolectric.buildActivity(NewsActivity.class, news).setup();
        assertEquals("消息详情", text(detail.get(), R.id.title));
        // tilte is the resource id as declared, distinct from the title bar's R.id.title.
        assertEquals("订单通知", text(detail.get(), R.id.tilte));
        assertEquals("您有一个新订单，查看", text(detail.get(), R.id.context));
        detail.pause().stop().destroy();
    }

    /**
     * Logging in on LoginActivity (opened from the order pool's button) reaches the running
     * MainActivity through event 1000: it loads the user's data; a user without a shop is sent on
     * to the shop-opening guide.
     */
    @Test
    public void loginReachesMainActivity() {
        // Registers a fresh account on this test's server; the phone number is the login name.
        User user = TestAccounts.register(server, "13912345678", "secret2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order pool's login button is clicked while logged out.
        main.findViewById(R.id.go_login).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        ((TextView) login.get().findViewById(R.id.login_account)).setText("13912345678");
        ((TextView) login.get().findViewById(R.id.login_password)).setText("secret2");
        // Filling both fields enables the button.
        assertTrue(login.get().findViewById(R.id.login_ok).isEnabled());
        login.get().findViewById(R.id.login_ok).performClick();
        // Login calls the backend asynchronously, so the test polls until the login screen
        // finishes.
        AppTestSupport.await(() -> login.get().isFinishing());
        // The logged-in user is held on the ContextUtils singleton; only ids are compared.
        assertEquals(user.getUser().getId(), ContextUtils.getIntace().getUser().getId());
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        // A freshly registered user has no shop, so the screen started next is HuaJiOpenActivity.
        assertEquals(HuaJiOpenActivity.class.getName(), next.getComponent().getClassName());
        // Proves the running MainActivity heard the login: its loading of personal data only
        // completes after the login event.
        AppTestSupport.await(() -> ContextUtils.getIntace().getPersonal() != null);
        login.pause().stop().destroy();
    }

    /**
     * Logged in: MainActivity loads the user's data (MyFragment shows the name), the message
     * centre lists the user's messages on both tabs, and the customer-service page opens as
     * MyFragment opens it.
     */
    @Test
    public void screensOpenLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        User user = TestAccounts.register(server, "13812345678", "secret1");
        // Stores the login before MainActivity is built, so the screen starts logged in.
        TestAccounts.storeLogin(app, server, user);
        String uid = String.valueOf(user.getUser().getId());
        // One message typed "order" and one untyped: the order tab should list 1, the all-messages
        // tab 2.
        TestAccounts.call(server, "POST", "/admin/message/", null, TestAccounts.form(
                "to_id", uid, "msg_type", "order", "title", "新订单", "content", "<b>订单</b>已派给您"));
        TestAccounts.call(server, "POST", "/admin/message/", null, TestAccounts.form(
                "to_id", uid, "title", "站内通知", "content", "欢迎使用"));

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // message_order_count reaching 1 matches the single order message posted above.
        AppTestSupport.await(() -> ContextUtils.getIntace().getPersonal() != null
                && ContextUtils.getIntace().message_order_count == 1);
        clickTab((CommonTabLayout) main.findViewById(R.id.tabLayout), 3);
        assertTrue(shownFragment(main) instanceof MyFragment);
        // The logged-in block appears only after the user data has loaded.
        AppTestSupport.await(() -> main.findViewById(R.id.logining).getVisibility() == View.VISIBLE);
        // The expected display name is "hj_" followed by the registered phone number.
        assertEquals("hj_13812345678", text(main, R.id.my_name));
        assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());

        // MyFragment's message icon
        main.findViewById(R.id.my_msg).performClick();
        shadowOf(getMainLooper()).idle();
        Intent toNews = shadowOf(main).getNextStartedActivity();
        assertEquals(MyNewsActivity.class.getName(), toNews.getComponent().getClassName());
        ActivityController<MyNewsActivity> newsController = Robolectric.buildActivity(MyNewsActivity.class, toNews).setup();
        MyNewsActivity myNews = newsController.get();
        assertEquals("消息中心", text(myNews, R.id.title));
        assertEquals(2, ((SlidingTabLayout) myNews.findViewById(R.id.slidingTabLayout)).getTabCount());
        ViewPager pager = (ViewPager) myNews.findViewById(R.id.viewpager);
        // page 0: order messages
        AppTestSupport.await(() -> itemCount(listOf(myNews, 0)) == 1);
        pager.setCurrentItem(1);
        // Idling after the page switch lets page 1's fragment start its load.
        shadowOf(getMainLooper()).idle();
        // page 1: all messages
        AppTestSupport.await(() -> itemCount(listOf(myNews, 1)) == 2);
        newsController.pause().stop().destroy();

        // MyFragment's online customer service
        main.findViewById(R.id.online_feedback).performClick();
        shadowOf(getMainLooper()).idle();
        Intent toWeb = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), toWeb.getComponent().getClassName());
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, toWeb).setup();
        assertEquals("在线客服", text(web.get(), R.id.title));
        // startsWith because the URL may carry more after the uid passed as remark.
        assertTrue(lastUrl(web.get()).startsWith(HttpUtils.ZHICHI_URL + "remark=" + uid));
        web.pause().stop().destroy();
        // MainActivity is destroyed last, after every screen it opened.
        mainController.pause().stop().destroy();
    }

    /**
     * Checks the welcome screen's timing: nothing is started after 500 ms of looper time, but
     * MainActivity is after a further 2 s, so the delay lies between 0.5 and 2.5 seconds.
     */
    private static MainActivity goOnFromWelcome(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomActivity> welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup();
        // idleFor advances the main looper's clock and runs everything posted for that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The start is recorded on the application shadow, so it is read there rather than from
        // the welcome activity.
        assertNull("the welcome screen stays a moment", shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
        welcome.pause().stop().destroy();
        // MainActivity is built from the very Intent the welcome screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs work posted during setup, so the first tab is settled before the caller checks it.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static void clickTab(CommonTabLayout tabs, int position) {
        // The layout's children are treated as tab views by index; idling lets the tab switch and
        // fragment change finish.
        tabs.getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static TextView tabTitle(CommonTabLayout tabs, int position) {
        // A tab's title is the first non-empty TextView found inside its view.
        return findText((ViewGroup) tabs.getChildAt(position));
    }

    /**
     * Depth-first search; TextViews with empty text are skipped so a blank view before the title
     * cannot match. Returns null if none is found.
     */
    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment shown in MainActivity's container (added and not hidden). */
    private static Fragment shownFragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in the R.id.contair container count; fragments elsewhere or hidden
            // are ignored.
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.contair) {
                // Fails if a second fragment is visible, so the hide/show switching is checked on
                // every call.
                assertNull("two fragments shown", shown);
                shown = f;
            }
        }
        // Null when nothing is shown in the container.
        return shown;
    }

    private static RecyclerView listOf(MyNewsActivity activity, int page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages map to the "key" argument inversely: page 0 holds the fragment with key 1,
            // page 1 the one with key 0.
            if (f instanceof NewsFragment && f.getArguments().getInt("key") == (page == 0 ? 1 : 0)) {
                return ((NewsFragment) f).mRecyclerView;
            }
        }
        // Null while the page's fragment has not been created yet.
        return null;
    }

    private static int itemCount(RecyclerView list) {
        // -1 marks a list or adapter not ready yet, distinct from an empty list's 0, so await
        // keeps polling.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastUrl(WebActivity activity) {
        // The URL last loaded into the WebView, taken from its shadow; null if nothing was loaded.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
