/*
 * Drives HomeActivity's tabbed WebView pages and the JavaScript bridge those pages call, using
 * Robolectric shadows. Each test stores a user in the "hj_user" preferences before opening
 * HomeActivity, which then shows buyer or supplier tabs and loads URLs carrying the stored token.
 * The bridge is fetched from the WebView under the interface name "LL" and driven through execute.
 * Answers are read back from the last javascript: URL loaded into the page, so the main looper is
 * idled after each call before anything is checked.
 */
package com.quarario.apacha.otherversion;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.HomeActivity;
import com.quarario.apacha.MarketFragment;
import com.quarario.apacha.MyApplication;
import com.quarario.apacha.R;
import com.quarario.apacha.SPUtils;
import com.quarario.apacha.SystemUtils;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's home (HomeActivity: four web tabs) and the web bridge its pages call.
 */
@RunWith(AppTestRunner.class)
public class OtherVersionTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Started before any HomeActivity opens, and stopped in tearDown.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void homeShowsTheUsersWebTabsGoesBackExitsAndLogsOut() {
        storeUser("Buyer", "tok-buyer");
        HomeActivity home = openHome();
        // For a buyer the supplier tab group is invisible and the first buyer tab starts checked.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rg_tabs_provider).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.tab_buyer1)).isChecked());
        WebView presale = (WebView) home.findViewById(R.id.market_web);
        assertEquals("https://shop.example/buyer-presale?token=tok-buyer", shadowOf(presale).getLastLoadedUrl());

        // second tab: its page opens in place of the first; back to the first: it reloads
        home.findViewById(R.id.tab_buyer2).performClick();
        idle();
        // tabs() lists the MarketFragments in the order they were added. The first tab is hidden
        // rather than removed, so its WebView keeps its history for the back checks below.
        List<Fragment> tabs = tabs(home);
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isHidden());
        WebView auction = (WebView) tabs.get(1).getView();
        assertEquals("https://shop.example/buyer-auction?token=tok-buyer", shadowOf(auction).getLastLoadedUrl());
        home.findViewById(R.id.tab_buyer1).performClick();
        idle();
        assertTrue(tabs.get(1).isHidden());
        // Coming back to the first tab reloads its page exactly once.
        assertEquals(1, shadowOf(presale).getReloadInvocations());

        // back: first inside the web page, then a hint, then exit
        shadowOf(presale).pushEntryToHistory("https://shop.example/buyer-presale?token=tok-buyer");
        shadowOf(presale).pushEntryToHistory("https://shop.example/goods/7");
        back(home);
        assertEquals(1, shadowOf(presale).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // backExits answers false where the JVM refuses a security manager, and then the finishing
        // check is skipped.
        if (backExits(home)) {
            assertTrue(home.isFinishing());
        }

        // a supplier (a new process would start without the buyer in memory)
        ((MyApplication) RuntimeEnvironment.getApplication()).userInfo = null;
        storeUser("Supplier", "tok-sup");
        home = openHome();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rg_tabs_buyer).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.tab_provider1)).isChecked());
        assertEquals("https://shop.example/supplier-index?token=tok-sup",
                shadowOf((WebView) home.findViewById(R.id.market_web)).getLastLoadedUrl());
        home.findViewById(R.id.tab_provider4).performClick();
        idle();
        // The fourth tab's page is only the second MarketFragment, since only the first tab and
        // this one have been opened.
        assertEquals("https://shop.example/supplier-exchange?token=tok-sup",
                shadowOf((WebView) tabs(home).get(1).getView()).getLastLoadedUrl());

        home.logout();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(SPUtils.getUserInfo());
    }

    @Test
    public void webPageCallsReachTheBridgeAndGetAnswers() {
        storeUser("Buyer", "tok-buyer");
        HomeActivity home = openHome();
        WebView web = (WebView) home.findViewById(R.id.market_web);
        // The object registered under "LL" is cast to MarketFragment.JsBridge so execute, alert
        // and logout can be called on it directly.
        MarketFragment.JsBridge page = (MarketFragment.JsBridge) shadowOf(web).getJavascriptInterface("LL");
        // Sends the app's own version code for android, so the version check passes.
        // aPageNeedingANewerAppGetsFailure sends that code plus one to make it fail.
        String version = "{\"android\":\"" + SystemUtils.getVersionCode(home) + "\",\"iOS\":\"1\"}";

        // payment: the payment service is a stand-in that answers unpaid
        page.execute("Webview", "pay", "{\"PayMethod\":1,\"PayOrderId\":\"A100\",\"PayOrderInfo\":\"鲜花\"}", "onPay", version);
        // setAlias is sent before the looper runs. After both calls the last loaded answer must
        // still be onPay.
        page.execute("Webview", "setAlias", "{\"Alias\":\"13800001111\"}", "onAlias", version); // before the payment answers
        idle();
        assertAnswer(web, "onPay", "fail");

        // a method this app lacks: the page still gets an answer
        page.execute("Webview", "scanCode", "{}", "onScan", version);
        idle();
        // An unknown method is answered through the "LL" object, not "haoxiangmei", so callBack is
        // read directly instead of through assertAnswer.
        JsonObject lacking = callBack(web, "LL");
        assertEquals("onScan", lacking.get("callBackName").getAsString());
        assertEquals("failure", new JsonParser().parse(lacking.get("callBackParams").getAsString()).getAsJsonObject().get("status").getAsString());

        // the device's last location
        Application app = RuntimeEnvironment.getApplication();
        // The permission, the enabled GPS provider and the last known fix are all set before
        // getLocation, which is answered from that fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(104.25);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        page.execute("Webview", "getLocation", "{}", "onLocation", version);
        idle();
        JsonObject where = assertAnswer(web, "onLocation", "success");
        assertEquals(30.5, where.get("latitude").getAsDouble(), 1e-9);
        // The key read is spelled "longtitude", as the bridge writes it; renaming it on either
        // side breaks this check.
        assertEquals(104.25, where.get("longtitude").getAsDouble(), 1e-9);

        // chat: register, log in (a wrong password fails), start a conversation
        String user = "buyer" + System.nanoTime();
        page.execute("Webview", "im_register", "{\"Username\":\"" + user + "\",\"Password\":\"pw1\"}", "onRegister", version);
        idle();
        assertAnswer(web, "onRegister", "success");
        page.execute("Webview", "im_login", "{\"Username\":\"" + user + "\",\"Password\":\"pw2\"}", "onLogin", version);
        idle();
        // Logging in with the wrong password fails first; the same user then succeeds with the
        // password it registered.
        assertAnswer(web, "onLogin", "fail");
        page.execute("Webview", "im_login", "{\"Username\":\"" + user + "\",\"Password\":\"pw1\"}", "onLogin", version);
        idle();
        assertAnswer(web, "onLogin", "success");
        assertEquals(user, JMessageClient.getMyInfo().getUserName());
        page.execute("Webview", "startConversation", "{\"Username\":\"seller7\"}", "onChat", version);
        idle();
        Intent chat = shadowOf(home).getNextStartedActivity();
        // startConversation opens ChatActivity with the target user, and its targetAppKey extra is
        // used to look up the conversation it created.
        assertEquals("com.quarario.apacha.chat.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals("seller7", chat.getStringExtra("targetId"));
        assertNotNull(JMessageClient.getSingleConversation("seller7", chat.getStringExtra("targetAppKey")));

        // plain calls: an alert, then logout back to the login screen
        page.alert("库存不足");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("库存不足", shadowOf(alert).getMessage().toString());
        page.logout();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPageNeedingANewerAppGetsFailure() {
        storeUser("Buyer", "tok-buyer");
        HomeActivity home = openHome();
        WebView web = (WebView) home.findViewById(R.id.market_web);
        MarketFragment.JsBridge page = (MarketFragment.JsBridge) shadowOf(web).getJavascriptInterface("LL");
        // A required android version one above the app's own must be refused.
        page.execute("Webview", "pop", "{}", "onPop",
                "{\"android\":\"" + (SystemUtils.getVersionCode(home) + 1) + "\",\"iOS\":\"1\"}");
        idle();
        JsonObject answer = callBack(web, "LL");
        assertEquals("onPop", answer.get("callBackName").getAsString());
        JsonObject params = new JsonParser().parse(answer.get("callBackParams").getAsString()).getAsJsonObject();
        assertEquals("failure", params.get("status").getAsString());
        // The refusal carries a message about the version, and HomeActivity stays open.
        assertTrue(params.get("msg").getAsString().contains("版本过低"));
        assertFalse(home.isFinishing());
    }

    /** Stores a logged-in user as SPUtils reads it (the other version's login screen wrote it). */
    private static void storeUser(String userType, String token) {
        // commit() rather than apply() writes the user synchronously, before HomeActivity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("hj_user", Context.MODE_PRIVATE).edit()
                .putString("username", "13800001111").putString("userToken", token).putString("userType", userType)
                .commit();
    }

    private static HomeActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static List<Fragment> tabs(HomeActivity home) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketFragment) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    private static void back(HomeActivity home) {
        // onKeyDown is called directly with a back key-down event.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A second back within 2 s calls finish() and then System.exit(0): the exit is stopped here so
     * the test JVM lives on. Answers false when this JVM allows no security manager (nothing pressed).
     */
    private static boolean backExits(HomeActivity home) {
        // The previous manager is restored in finally whatever happens. Both checkPermission
        // overrides allow everything, so only checkExit throws. On JVMs that forbid
        // setSecurityManager it throws UnsupportedOperationException, which becomes false.
        SecurityManager previous = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            return false;
        }
        try {
            back(home);
            // If back returns without exiting, fail throws an AssertionError, which the
            // SecurityException catch below does not swallow.
            fail("a second back should exit");
        } catch (SecurityException e) {
            // The message carries the status passed to System.exit, which must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        return true;
    }

    /** The JSON passed to the last javascript:<object>.callBack(...) loaded into the page. */
    private static JsonObject callBack(WebView web, String object) {
        // Strips the prefix and the final ")": for example "javascript:LL.callBack({...})" leaves
        // "{...}". The failure message is the whole URL.
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:" + object + ".callBack(";
        assertTrue(url, url.startsWith(prefix) && url.endsWith(")"));
        return new JsonParser().parse(url.substring(prefix.length(), url.length() - 1)).getAsJsonObject();
    }

    /** Checks a Webview method's answer; returns its callBackParams. */
    private static JsonObject assertAnswer(WebView web, String callBackName, String status) {
        // Answers from execute are loaded under "haoxiangmei". callBackParams is itself a JSON
        // string, so it is parsed a second time.
        JsonObject answer = callBack(web, "haoxiangmei");
        assertEquals(callBackName, answer.get("callBackName").getAsString());
        JsonObject params = new JsonParser().parse(answer.get("callBackParams").getAsString()).getAsJsonObject();
        assertEquals(status, params.get("status").getAsString());
        return params;
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, including bridge answers and click
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
