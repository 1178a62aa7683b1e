/*
 * Checks that the shop-opening screens start logged in and show their expected pages when launched
 * with Intents built in the test. Each test gets its own BackendServer, and the account registered
 * in setUp is stored as the login before any screen opens. Activities are built through
 * Robolectric, and the checks read which fragment a container hosts and whether given views are on
 * screen. Controllers are destroyed inline or recorded for tearDown, which runs before the server
 * stops. seedApprovedShop writes an approved shop into the local database, so it must run before a
 * screen that needs one.
 */
package com.quarario.apacha.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.BaoZhengJinHelpActivity;
import com.quarario.apacha.mvp.ui.activity.BaozhengjinActivity;
import com.quarario.apacha.mvp.ui.activity.FufeiActivity;
import com.quarario.apacha.mvp.ui.activity.FufeiContinueActivity;
import com.quarario.apacha.mvp.ui.activity.FufeiSuccessActivity;
import com.quarario.apacha.mvp.ui.activity.HuaJiOpenActivity;
import com.quarario.apacha.mvp.ui.activity.JinHuoActivity;
import com.quarario.apacha.mvp.ui.activity.JoinChengbaoActivity;
import com.quarario.apacha.mvp.ui.activity.MapFreeActivity;
import com.quarario.apacha.mvp.ui.activity.MianfeiActivity;
import com.quarario.apacha.mvp.ui.activity.SponsionActivity;
import com.quarario.apacha.mvp.ui.fragment.identity.BaoZhengJinFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.PhoneAuthFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.ReadHajiFragemnt;
import com.quarario.apacha.mvp.ui.fragment.identity.ShopAuthFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.UserCardFragment;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.JosnUtils;
import com.quatebex.greendao.gen.AppDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shop-opening screens open, logged in, from Intents shaped as their callers shape them.
 */
@RunWith(AppTestRunner.class)
public class ShopScreensTest {

    /**
     * Only openAndKeep adds to this list; controllers the tests destroy themselves are never
     * added, so none is destroyed twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private BackendServer server;
    private Context context;
    private User user;

    @Before
    public void setUp() {
        // The server has to be running before register and storeLogin, which both go through it.
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.application;
        // The returned user supplies the id and token that seedApprovedShop uses later.
        user = TestAccounts.register(server, "13912340001", "secret123");
        // Stored before any activity is built, so every screen in the tests starts with this
        // login.
        TestAccounts.storeLogin(context, server, user);
    }

    @After
    public void tearDown() {
        // Every kept activity is paused, stopped and destroyed before the server is stopped.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppTestSupport.stopServer(server);
    }

    /** HuaJiOpenActivity, then the wizard at each step index its callers pass (0-4). */
    @Test
    public void invitationAndWizardOpenAtTheCallersStep() {
        // With a null Intent, open builds a plain explicit Intent for the class.
        ActivityController<HuaJiOpenActivity> invite = open(HuaJiOpenActivity.class, null);
        assertShown(invite.get(), R.id.go_open);
        assertShown(invite.get(), R.id.skip);
        // Destroyed here rather than kept, so the wizard runs below start without this screen
        // alive.
        invite.pause().stop().destroy();

        // The step index the caller asks for is the one that opens.
        Class<?>[] expected = {ReadHajiFragemnt.class, PhoneAuthFragment.class, UserCardFragment.class,
                BaoZhengJinFragment.class, ShopAuthFragment.class};
        // Matched by position with expected; each id is a view that only the page for that step is
        // checked to show.
        int[] shownId = {R.id.agreement, R.id.reg_send, R.id.submit, R.id.next, R.id.sumbit};
        // Runs from 0 to 4 inclusive, one pass per entry of the five-element arrays.
        for (int index = 0; index <= 4; index++) {
            Intent intent = new Intent(context, ApplyShopActivity.class);
            intent.putExtra(Constance.IMAGE_INDEX, index);
            ActivityController<ApplyShopActivity> wizard = open(ApplyShopActivity.class, intent);
            ApplyShopActivity activity = wizard.get();
            // page fails the test with a message if the container holds no fragment.
            Fragment first = page(activity, R.id.apply_fragment);
            assertEquals("step " + index, expected[index], first.getClass());
            assertShown(activity, shownId[index]);
            assertShown(activity, R.id.progress_layout);
            // Only step 0 waits for the server's status answer; the other steps are checked right
            // after setup.
            if (index == 0) {
                // The status answer of a fresh account (step 0) keeps the opening page.
                AppTestSupport.await(() -> activity.getApplyStatusBean() != null);
                assertEquals(0, activity.getApplyStatusBean().getStatus());
                assertEquals(ReadHajiFragemnt.class, page(activity, R.id.apply_fragment).getClass());
            }
            wizard.pause().stop().destroy();
        }
    }

    /** SponsionActivity hosts one identity page by I_ID, titled by I_TITLE_STATUS. */
    @Test
    public void sponsionOpensEachIdentityPage() {
        // The approved shop is saved before the first SponsionActivity opens.
        seedApprovedShop();
        // I_ID values 0, 1 and 2 line up by position with the titles, fragments and view ids
        // below.
        int[] ids = {0, 1, 2};
        int[] titles = {R.string.jiao_baozhengjin, R.string.auth_id, R.string.shop_info};
        Class<?>[] expected = {BaoZhengJinFragment.class, UserCardFragment.class, ShopAuthFragment.class};
        int[] shownId = {R.id.next_step, R.id.modify_id, R.id.deliery_distance};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = new Intent(context, SponsionActivity.class);
            intent.putExtra(Constance.I_ID, ids[i]);
            // The title goes in as a resolved string, and the check below compares the title view
            // against that same string.
            intent.putExtra(Constance.I_TITLE_STATUS, context.getString(titles[i]));
            ActivityController<SponsionActivity> c = open(SponsionActivity.class, intent);
            assertEquals(expected[i], page(c.get(), R.id.framlayout).getClass());
            assertEquals(context.getString(titles[i]), ((TextView) c.get().findViewById(R.id.title)).getText().toString());
            assertShown(c.get(), shownId[i]);
            c.pause().stop().destroy();
        }
    }

    /** Deposit, paid/free plan, contract, promo and delivery-radius map pages. */
    @Test
    public void depositPlanPromoAndMapPagesOpen() {
        // Each page stays open until tearDown, so several activities are alive at once in this
        // test.
        assertShown(openAndKeep(BaozhengjinActivity.class, null), R.id.exit);
        assertShown(openAndKeep(BaoZhengJinHelpActivity.class, null), R.id.title);
        assertShown(openAndKeep(FufeiActivity.class, null), R.id.xufei);
        assertShown(openAndKeep(FufeiContinueActivity.class, null), R.id.pay);

        Intent success = new Intent(context, FufeiSuccessActivity.class);
        // With month 3, the receipt must show "300.00" in money and the matching label in month.
        success.putExtra("month", 3);
        Activity receipt = openAndKeep(FufeiSuccessActivity.class, success);
        assertEquals("300.00", ((TextView) receipt.findViewById(R.id.money)).getText().toString());
        assertEquals("一季度", ((TextView) receipt.findViewById(R.id.month)).getText().toString());

        assertShown(openAndKeep(MianfeiActivity.class, null), R.id.join_chengbao);
        assertShown(openAndKeep(JoinChengbaoActivity.class, null), R.id.chengbao_title);
        assertShown(openAndKeep(JinHuoActivity.class, null), R.id.img_click);
        Intent auction = new Intent(context, JinHuoActivity.class);
        // The second JinHuoActivity carries I_STRORE true and must still show img_click.
        auction.putExtra(Constance.I_STRORE, true);
        assertShown(openAndKeep(JinHuoActivity.class, auction), R.id.img_click);

        // As ShopAuthFragment:381-386 starts it; the geocoding cannot reach AMap's servers.
        Intent map = new Intent(context, MapFreeActivity.class);
        // A feeRadius of 12 must show as the text "12" in the distance view.
        map.putExtra("feeRadius", 12);
        map.putExtra("city", "北京");
        map.putExtra("address", "朝阳区建国路1号");
        Activity mapPage = openAndKeep(MapFreeActivity.class, map);
        assertShown(mapPage, R.id.map);
        assertEquals("12", ((TextView) mapPage.findViewById(R.id.distance)).getText().toString());
        // The lookup's failure comes back as the screen's own "no data" toast; the page stays open.
        AppTestSupport.await(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lookup must not close the page.
        assertFalse(mapPage.isFinishing());
    }

    // ---- helpers ----

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() drives the activity through creation to a resumed, visible state before
        // returning.
        return Robolectric.buildActivity(type, intent == null ? new Intent(context, type) : intent).setup();
    }

    /** Opens an activity that tearDown destroys. */
    private <T extends Activity> T openAndKeep(Class<T> type, Intent intent) {
        ActivityController<T> c = open(type, intent);
        // Recorded so that tearDown destroys it after the test.
        opened.add(c);
        return c.get();
    }


    private static Fragment page(FragmentActivity activity, int container) {
        // Looks the fragment up through the support manager by container id.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
        // Fails here with a clear message instead of failing later on a null fragment.
        assertTrue("no page in the container", f != null);
        return f;
    }

    private static void assertShown(Activity activity, int id) {
        android.view.View v = activity.findViewById(id);
        // Messages use the resource entry name, for example "go_open missing".
        assertTrue(activity.getResources().getResourceEntryName(id) + " missing", v != null);
        // isShown is true only when the view and all its ancestors are visible and attached.
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", v.isShown());
    }

    /**
     * A shop for the logged-in user, submitted and approved through the stand-in, then stored the
     * way MainActivity.stroe stores it (ShopManageActivity opens the shop page only for a shop).
     */
    private void seedApprovedShop() {
        // The seller's mobile is the same number the account was registered with in setUp.
        jsonPost("/sellers/", "{\"floristname\":\"花语小店\",\"florist_touchman\":\"张三\",\"mobile\":\"13912340001\","
                + "\"province\":\"2\",\"city\":\"52\",\"town\":\"500\",\"address\":\"建国路1号\",\"florist_im\":\"123456\","
                + "\"docnum\":\"91110000\",\"begintime\":\"2020-01-01\",\"endtime\":\"2040-01-01\",\"free_radius\":10}");
        // Approval is sent with no token, as a form whose uniqueid is the user's id.
        TestAccounts.call(server, "POST", "/admin/approve/", null,
                TestAccounts.form("uniqueid", String.valueOf(user.getUser().getId())));
        // Reads the shop back for the same id, with the user's token and itype=1, ext_query=1.
        String info = TestAccounts.call(server, "GET", "/sellers/info/?uniqueid=" + user.getUser().getId()
                + "&itype=1&ext_query=1", user.getToken(), null);
        // The JSON answer is parsed into a Shop and saved to the app database.
        AppDBUtils.saveShop(JosnUtils.getClass(info, Shop.class));
    }

    private void jsonPost(String path, String json) {
        // Every jsonPost is sent with the logged-in user's token.
        TestAccounts.call(server, "POST", path, user.getToken(), json);
    }
}
