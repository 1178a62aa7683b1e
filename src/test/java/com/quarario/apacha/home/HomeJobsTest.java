/*
 * Runs the home screen's work from a cold app start against a fresh BackendServer. It covers the
 * four tabs and their title bars, the Me tab's shop, balance, settlement and order counts, the
 * message centre and read marks, web pages with their session cookie, the version check, and
 * MainActivity's EventBus events. Each test seeds the server over HTTP, through TestAccounts and
 * the admin routes, then starts the app and taps views. Answers arrive asynchronously, so checks
 * wait with AppTestSupport.await. Helpers find the fragment shown in MainActivity's container,
 * follow the activity a tap started and close it again, and tap spans or dialog buttons.
 */
package com.quarario.apacha.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.BaozhengjinActivity;
import com.quarario.apacha.mvp.ui.activity.FufeiActivity;
import com.quarario.apacha.mvp.ui.activity.HuaJiOpenActivity;
import com.quarario.apacha.mvp.ui.activity.JinHuoActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.MianfeiActivity;
import com.quarario.apacha.mvp.ui.activity.MyNewsActivity;
import com.quarario.apacha.mvp.ui.activity.SearchOrderActivity;
import com.quarario.apacha.mvp.ui.activity.SettingActivity;
import com.quarario.apacha.mvp.ui.activity.WebActivity;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;
import com.quarario.apacha.mvp.ui.activity.shop.ShopManageActivity;
import com.quarario.apacha.mvp.ui.fragment.ImFragment;
import com.quarario.apacha.mvp.ui.fragment.JiedanFragment;
import com.quarario.apacha.mvp.ui.fragment.MyFragment;
import com.quarario.apacha.mvp.ui.fragment.NewsFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderMainFragment;
import com.quarario.apacha.mvp.ui.pay.AddBankActivity;
import com.quarario.apacha.mvp.ui.pay.BalanceActivity;
import com.quarario.apacha.mvp.ui.pay.CashActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.SPUtils;
import com.tencent.bugly.Bugly;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs (issue 6), each from the app's start against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets its own server, so phones, shops, orders and messages never collide
        // across tests; every test uses a distinct phone number as well.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Job 1: each of the four tabs shows its fragment and its title bar (logged out); event 1005
     * moves to the order pool with its title bar.
     */
    @Test
    public void tabsShowTheirFragmentAndTitle() {
        // A logged-out start shows JiedanFragment first, in the same container that tabs 0 to 3
        // switch.
        MainActivity main = AppTestSupport.startApp();
        assertTrue(shown(main) instanceof JiedanFragment);
        assertEquals("订单池", text(main, R.id.title));
        tab(main, 0);
        assertTrue(shown(main) instanceof OrderMainFragment);
        assertEquals("全部时间", text(main, R.id.title));
        click(main, R.id.search);
        opens(main, SearchOrderActivity.class);
        // the date filter's choice is the title, also when the tab is shown again
        click(main, R.id.title);
        // The date filter opens as a popup window, reached through the application's latest popup;
        // the click goes to the parent of R.id.today, the row that holds the listener.
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.today);
        AppTestSupport.click((View) choice.getParent());
        assertEquals("今天配送", text(main, R.id.title));
        // Choosing today both retitles the bar and sets MainActivity's selectTime to "today".
        assertEquals("today", main.getSelectTime());
        tab(main, 2);
        assertTrue(shown(main) instanceof ImFragment);
        assertEquals("消息", text(main, R.id.title));
        assertEquals(View.GONE, main.findViewById(R.id.search).getVisibility());
        tab(main, 3);
        assertTrue(shown(main) instanceof MyFragment);
        assertEquals(View.GONE, main.findViewById(R.id.title_appbarLayout).getVisibility());
        // The event is posted straight on the default EventBus; idling the main looper lets
        // MainActivity's handler run before the checks.
        EventBus.getDefault().post(new MessageEvent<>(1005));
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof JiedanFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_appbarLayout).getVisibility());
        assertEquals("订单池", text(main, R.id.title));
        // Coming back to tab 0 still shows the earlier date choice as the title.
        tab(main, 0);
        assertEquals("今天配送", text(main, R.id.title));
        // Tab 1 also shows JiedanFragment with its title bar, the same screen the 1005 event leads
        // to.
        tab(main, 1);
        assertTrue(shown(main) instanceof JiedanFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_appbarLayout).getVisibility());
        assertEquals("订单池", text(main, R.id.title));
    }

    /**
     * Job 2, a shop with a deposit: the Me tab shows the backend's shop name, balance, settlement,
     * deposit and the day's order counts; each entry opens its screen (settlement: the order tab).
     * Started again offline, it shows the cache.
     */
    @Test
    public void meTabShowsShopOwnerAndOpensItsScreens() {
        // The seller gets a shop, a credit of 2345.60 and a paid deposit; the balance shown is
        // what remains, 2345.60 − 1000.00 = 1,345.60.
        User seller = shopUser("13811110001", true);
        String uid = String.valueOf(seller.getUser().getId());
        realName(seller);
        post("/members/card/", seller.getToken(), "bankaccountname", "李四", "bankaccountnumber", "6222020202020202", "bankid", "1");
        // The deadlines are formatted in local time on today's date, so both orders count for
        // today and none for tomorrow.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Two orders, status "2" at 100.00 and status "8" at 50.00; the expected settlement,
        // 50.00, is the price of the status "8" order, and each status adds 1 to one of the day's
        // counts.
        order(uid, "2", "100.00", today + " 18:00:00");
        order(uid, "8", "50.00", today + " 12:00:00");

        MainActivity main = AppTestSupport.startApp();
        // the Me tab asks for the day's counts only once the shop is known (a first start has none
        // cached): it is opened after the shop has arrived
        AppTestSupport.await(() -> ContextUtils.getIntace().getStrore() != null
                && ContextUtils.getIntace().getStrore().getId() != 0);
        tab(main, 3);
        // the settlement is a separate answer, which may come after the shop's
        AppTestSupport.await(() -> text(main, R.id.my_name).equals("西湖花店") && text(main, R.id.jiesuan).equals("50.00"));
        assertEquals("1,345.60", text(main, R.id.account));
        assertEquals("50.00", text(main, R.id.jiesuan));
        assertEquals("保证金", text(main, R.id.bao_title));
        assertEquals("1,000.00", text(main, R.id.bao));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_shop_bao).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_un_shop).getVisibility());
        AppTestSupport.await(() -> text(main, R.id.dai_peisong).equals("1"));
        assertEquals("1", text(main, R.id.yi_qianshou));
        assertEquals("0", text(main, R.id.tuikuan_zhong));
        // Switching to tomorrow sets both counts to 0, since both deadlines fall today.
        click(main, R.id.tomorrow);
        AppTestSupport.await(() -> text(main, R.id.dai_peisong).equals("0") && text(main, R.id.yi_qianshou).equals("0"));

        click(main, R.id.arc_layout);
        opens(main, ShopManageActivity.class);
        click(main, R.id.distribution_management);
        // Both entries open JinHuoActivity; only the flower-auction entry sets I_STRORE to true,
        // and the distribution entry sends no such extra at all.
        assertFalse(opens(main, JinHuoActivity.class).getIntent().hasExtra(Constance.I_STRORE));
        click(main, R.id.flower_auction);
        assertTrue(opens(main, JinHuoActivity.class).getIntent().getBooleanExtra(Constance.I_STRORE, false));
        click(main, R.id.my_setting);
        opens(main, SettingActivity.class);
        click(main, R.id.my_msg);
        opens(main, MyNewsActivity.class);
        click(main, R.id.ll_bao);
        opens(main, BaozhengjinActivity.class);
        click(main, R.id.ll_balance);
        opens(main, BalanceActivity.class);
        // cash opens the withdrawal once the user's bank cards (their own answer) are known
        AppTestSupport.await(() -> ContextUtils.getIntace().getMyBankLists().size() == 1);
        click(main, R.id.my_cash);
        opens(main, CashActivity.class);
        click(main, R.id.online_feedback);
        WebActivity web = (WebActivity) opens(main, WebActivity.class);
        assertEquals("在线客服", text(web, R.id.title));
        // The support URL carries the user id after "remark=", taken from the stored user.
        assertTrue(web.getIntent().getStringExtra("url").startsWith(HttpUtils.ZHICHI_URL + "remark=" + uid));
        click(main, R.id.customer_service_hotline);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        // The settlement entry switches MainActivity to the order tab instead of opening a new
        // screen.
        click(main, R.id.ll_jiesuan);
        assertTrue(shown(main) instanceof OrderMainFragment);
        assertEquals("全部时间", text(main, R.id.title));

        // a new process while the backend cannot be reached: the cached data, settlement included
        server.stop();
        AppTestSupport.reset();
        MainActivity again = AppTestSupport.startApp();
        tab(again, 3);
        assertEquals("西湖花店", text(again, R.id.my_name));
        assertEquals("1,345.60", text(again, R.id.account));
        assertEquals("50.00", text(again, R.id.jiesuan));
    }

    /**
     * Job 2, a shop without a deposit: "实体花店 / 免费" opens the free plan; after the paid plan
     * is bought a pull to refresh shows "付费" with its expiry, and the entry opens the paid plan.
     */
    @Test
    public void meTabShowsFreeThenPaidPlan() {
        // No deposit is paid here, so the Me tab shows the free plan.
        User seller = shopUser("13811110002", false);
        MainActivity main = AppTestSupport.startApp();
        tab(main, 3);
        AppTestSupport.await(() -> text(main, R.id.my_name).equals("西湖花店"));
        assertEquals("实体花店", text(main, R.id.bao_title));
        assertEquals("免费", text(main, R.id.bao));
        assertEquals("花店", text(main, R.id.huadian));
        click(main, R.id.ll_bao);
        opens(main, MianfeiActivity.class);

        // A payment password is set first, because the plan purchase is posted with it.
        post("/mextend/base_edit/", seller.getToken(), "password", "135790");
        post("/sellers/plan/", seller.getToken(), "password", "135790", "month", "1");
        pullToRefresh(main);
        // The balance drops from 2345.60 to 2,245.60, 100.00 less, once the one-month plan has
        // been bought.
        AppTestSupport.await(() -> text(main, R.id.huadian).equals("付费") && text(main, R.id.account).equals("2,245.60"));
        assertEquals("保证金", text(main, R.id.bao_title));
        assertEquals("0.00", text(main, R.id.bao));
        // The expected expiry is today plus one calendar month, formatted as yyyy/MM/dd after the
        // fixed prefix.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 1);
        assertEquals("有效期至 " + new SimpleDateFormat("yyyy/MM/dd").format(expiry.getTime()), text(main, R.id.my_msg_prompt));
        assertEquals("2,245.60", text(main, R.id.account));
        click(main, R.id.ll_bao);
        opens(main, FufeiActivity.class);
    }

    /**
     * Job 2 logged out, and event 1000: the Me tab offers login; logged in there it shows the user
     * (no shop: the prompt to open one), whose entries open the shop application; cash asks for
     * the real-name check first, and then opens "add a bank card".
     */
    @Test
    public void meTabOffersLoginThenShowsUserWithoutShop() {
        // The account exists on the server, but no login is stored, so the app starts logged out.
        User user = TestAccounts.register(server, "13811110003", "secret1");
        MainActivity main = AppTestSupport.startApp();
        tab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logining).getVisibility());
        // While logged out, the settings entry leads to LoginActivity, which logIn checks.
        click(main, R.id.my_setting);
        ActivityController<? extends Activity> login = AppTestSupport.follow(main);
        logIn(login.get(), "13811110003");
        // a user without a shop is sent on to the shop-opening guide
        assertEquals(HuaJiOpenActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
        login.pause().stop().destroy();

        AppTestSupport.await(() -> text(main, R.id.my_name).equals("hj_13811110003"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.logining).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
        assertEquals("还没有店铺 申请开店>>", text(main, R.id.my_msg_prompt));
        assertEquals("店铺类型", text(main, R.id.bao_title));
        click(main, R.id.login_un_shop);
        // Both prompts open ApplyShopActivity and differ only in IMAGE_INDEX: 0 for the shop-type
        // entry, 2 for the prompt.
        assertEquals(0, opens(main, ApplyShopActivity.class).getIntent().getIntExtra(Constance.IMAGE_INDEX, -1));
        click(main, R.id.my_msg_prompt);
        assertEquals(2, opens(main, ApplyShopActivity.class).getIntent().getIntExtra(Constance.IMAGE_INDEX, -1));
        // Without the real-name check, cash only shows a toast and starts no activity.
        click(main, R.id.my_cash);
        assertEquals("请先实名制", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        realName(user);
        pullToRefresh(main);
        // ipic4 equal to 1 on the member's extend data marks the real-name check as done; the pull
        // to refresh brings in the new member data.
        AppTestSupport.await(() -> ContextUtils.getIntace().getPersonal().getExtend().getIpic4() == 1);
        click(main, R.id.my_cash);
        opens(main, AddBankActivity.class);
    }

    /**
     * Job 2, a login whose member data have not come yet (the backend cannot be reached): online
     * feedback still opens the customer service page.
     */
    @Test
    public void onlineFeedbackBeforeTheMemberData() {
        User user = TestAccounts.register(server, "13811110007", "secret1");
        // the login as LoginActivity stores it; MainActivity caches the member data when they come
        SPUtils.putSharedPreferences(RuntimeEnvironment.getApplication(), "sp_token", user.getToken());
        SPUtils.putSharedPreferences(RuntimeEnvironment.getApplication(), "sp_user", JosnUtils.tojson(user.getUser()));
        // The server is stopped before the start, so the member data never come and the support
        // link must rely on the stored user's id.
        server.stop();
        MainActivity main = AppTestSupport.startApp();
        tab(main, 3);
        click(main, R.id.online_feedback);
        WebActivity web = (WebActivity) opens(main, WebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").startsWith(HttpUtils.ZHICHI_URL + "remark=" + user.getUser().getId()));
    }

    /**
     * Job 3: the message centre lists order messages and all messages; an opened one is shown and
     * greyed; the order badge clears on leaving its tab; what was read is marked read at the
     * backend, and the Me tab's message icon follows.
     */
    @Test
    public void messagesListOpenAndMarkRead() {
        User user = TestAccounts.register(server, "13811110004", "secret1");
        // The login is stored before startApp, so the Me tab can fetch the message counts at once.
        TestAccounts.storeLogin(RuntimeEnvironment.getApplication(), server, user);
        String uid = String.valueOf(user.getUser().getId());
        // The order message carries HTML markup in its content; the detail screen is expected to
        // show the text without the tags.
        post("/admin/message/", null, "to_id", uid, "msg_type", "order", "title", "新订单", "content", "<b>订单</b>已派给您");
        // This message has no msg_type, so it appears only in the all-messages list, which ends up
        // with two items.
        post("/admin/message/", null, "to_id", uid, "title", "站内通知", "content", "欢迎使用");

        MainActivity main = AppTestSupport.startApp();
        tab(main, 3);
        // the icon follows the count of all messages, a separate answer from the order count
        AppTestSupport.await(() -> ContextUtils.getIntace().message_order_count == 1
                && iconOf(main.findViewById(R.id.my_msg)) == R.mipmap.me_message_new);
        assertEquals(R.mipmap.me_message_new, iconOf(main.findViewById(R.id.my_msg)));
        click(main, R.id.my_msg);
        ActivityController<? extends Activity> centre = AppTestSupport.follow(main);
        MyNewsActivity news = (MyNewsActivity) centre.get();
        SlidingTabLayout tabs = (SlidingTabLayout) news.findViewById(R.id.slidingTabLayout);
        // Position 0 of the sliding tabs is the order-message tab, whose badge shows while an
        // order message is unread.
        assertTrue(badgeShown(tabs, 0));
        AppTestSupport.await(() -> itemCount(list(news, 1)) == 1);
        View item = list(news, 1).getChildAt(0);
        TextView title = (TextView) item.findViewById(R.id.title);
        assertEquals("新订单", title.getText().toString());
        // An unread title is drawn in 0xFF333333, and after it has been opened the same row turns
        // 0xFF999999.
        assertEquals(0xFF333333, title.getCurrentTextColor());
        AppTestSupport.click(item);
        ActivityController<? extends Activity> detail = AppTestSupport.follow(news);
        assertEquals("新订单", text(detail.get(), R.id.tilte));
        assertEquals("订单已派给您", text(detail.get(), R.id.context));
        detail.pause().stop().destroy();
        assertEquals(0xFF999999, ((TextView) list(news, 1).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());

        // leaving the tab marks read the ids of the centre's own order-message answer: it has come
        AppTestSupport.await(() -> orderIds(news).length() > 0);
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // Leaving the order tab hides its badge right away, and the server's unread order count
        // then drops to 0.
        assertFalse(badgeShown(tabs, 0));
        AppTestSupport.await(() -> unread(user, "order") == 0);
        AppTestSupport.await(() -> itemCount(list(news, 0)) == 2);
        AppTestSupport.click(list(news, 0).getChildAt(0));
        assertEquals("站内通知", text(AppTestSupport.follow(news).get(), R.id.tilte));
        // Closing the centre marks the all-messages list as read at the server, after which the Me
        // tab's icon goes back to the plain one.
        centre.pause().stop().destroy();
        AppTestSupport.await(() -> unread(user, "all") == 0);
        AppTestSupport.await(() -> iconOf(main.findViewById(R.id.my_msg)) == R.mipmap.me_message);
    }

    /**
     * Job 4: the agreement opens in WebActivity with its caller's title and URL; logged out (from
     * registration) no session cookie goes to the H5 host, logged in (from the shop application)
     * the PHPSESSID the login stored does; other hosts get none.
     */
    @Test
    public void webPagesOpenWithTitleUrlAndSessionCookie() {
        TestAccounts.register(server, "13811110005", "secret1");
        MainActivity main = AppTestSupport.startApp();
        tab(main, 3);
        click(main, R.id.my_setting);
        ActivityController<? extends Activity> login = AppTestSupport.follow(main);
        click(login.get(), R.id.reg);
        ActivityController<? extends Activity> reg = AppTestSupport.follow(login.get());
        // Logged out, the agreement link on registration opens WebActivity with no cookie set for
        // the H5 host.
        WebActivity web = (WebActivity) tapLink(reg.get(), R.id.reg_hint);
        assertEquals("平台服务协议", text(web, R.id.title));
        assertEquals(HttpUtils.HTTP_H5 + "login/agreement", lastUrl(web));
        assertNull(CookieManager.getInstance().getCookie(HttpUtils.HTTP_H5));
        // the page has loaded: pull to refresh stays on
        WebView page = (WebView) web.findViewById(R.id.webview);
        // Reporting 100% progress through the WebView's chrome client stands for a finished page
        // load.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertTrue(web.findViewById(R.id.swipeRefreshlayout).isEnabled());
        reg.pause().stop().destroy();

        logIn(login.get(), "13811110005");
        login.pause().stop().destroy();
        int uid = ContextUtils.getIntace().getUser().getId();
        // The login stores a JSON session value under "sp_cookie" plus the user id; its "data"
        // field is the PHPSESSID value expected on the H5 host.
        AppTestSupport.await(() -> !((String) SPUtils.getSharedPreferences(main, "sp_cookie" + uid, "")).isEmpty()
                && main.findViewById(R.id.login_un_shop).getVisibility() == View.VISIBLE);
        String session = new JsonParser().parse((String) SPUtils.getSharedPreferences(main, "sp_cookie" + uid, ""))
                .getAsJsonObject().get("data").getAsString();
        click(main, R.id.login_un_shop);
        ActivityController<? extends Activity> apply = AppTestSupport.follow(main);
        web = (WebActivity) tapLink(apply.get(), R.id.agreement_txt);
        assertEquals("平台服务协议", text(web, R.id.title));
        assertEquals(HttpUtils.HTTP_H5 + "login/agreement", lastUrl(web));
        // Logged in, the H5 host gets exactly the stored session, in the form PHPSESSID=value.
        assertEquals("PHPSESSID=" + session, CookieManager.getInstance().getCookie(HttpUtils.HTTP_H5));
        apply.pause().stop().destroy();

        AppTestSupport.awaitAnswers("", 1); // the member data the link carries
        click(main, R.id.online_feedback);
        web = (WebActivity) AppTestSupport.follow(main).get();
        assertTrue(lastUrl(web).startsWith(HttpUtils.ZHICHI_URL + "remark=" + uid));
        // After the customer-service page is opened, CookieManager holds no cookie for the H5
        // host.
        assertNull(CookieManager.getInstance().getCookie(HttpUtils.HTTP_H5));
    }

    /**
     * Job 5: the version check (Bugly with the manifest's channel; the Me tab's version), the push
     * alias, and MainActivity's events from their posters: 1013 after the avatar upload, 1015 as
     * ShopAuthFragment posts it, 1004 as BaoZhengJinFragment posts it, 1011 (city label), 1025
     * from the shop manager's "马上去接单", 1027 from the logout.
     */
    @Test
    public void versionCheckAndEventsUpdateTheScreen() {
        User user = TestAccounts.register(server, "13811110006", "secret1");
        TestAccounts.storeLogin(RuntimeEnvironment.getApplication(), server, user);
        String uid = String.valueOf(user.getUser().getId());
        MainActivity main = AppTestSupport.startApp();
        // The channel comes from the manifest and the push alias is the user id kept in the
        // ACache; both are set during the start.
        assertEquals("official", Bugly.getAppChannel());
        assertEquals(uid, ContextUtils.getIntace().getaCache().getAsString("alias"));
        tab(main, 3);
        // The version label is built from a fixed prefix and the app's version name.
        assertEquals("当前版本：V1.0", text(main, R.id.version));
        AppTestSupport.await(() -> text(main, R.id.my_msg_prompt).equals("还没有店铺 申请开店>>"));

        // a picture without a file path (a cloud or documents provider) is not taken
        click(main, R.id.my_head);
        // The picker answer without a file path is dropped, so the upload below is the first one.
        AppTestSupport.pickPictureWithoutPath(main);
        click(main, R.id.my_head);
        AppTestSupport.pickPicture(main, "me.png");
        // The upload is done once the member's portrait points at the server's media path, and a
        // success toast has been shown.
        AppTestSupport.await(() -> ContextUtils.getIntace().getPersonal().getPortrait().startsWith(server.url() + "/media/"));
        assertEquals(main.getString(R.string.to_sucess), ShadowToast.getTextOfLatestToast());

        postShop(user, "13811110006");
        // 1015 is posted with true, as the shop-auth screen posts it, so that MainActivity reloads
        // the shop just created.
        EventBus.getDefault().post(new MessageEvent<>(1015, true));
        AppTestSupport.await(() -> text(main, R.id.my_name).equals("西湖花店"));
        assertEquals("实体花店", text(main, R.id.bao_title));

        // Credit, payment password and deposit payment are set up on the server before event 1004
        // makes MainActivity reload, so the deposit block shows 1,000.00.
        post("/admin/credit/", null, "uniqueid", uid, "amount", "1000.00");
        post("/mextend/base_edit/", user.getToken(), "password", "135790");
        post("/sellers/sponsion/sponsion_pay/", user.getToken(), "password", "135790");
        EventBus.getDefault().post(new MessageEvent<>(1004));
        AppTestSupport.await(() -> text(main, R.id.bao_title).equals("保证金") && text(main, R.id.bao).equals("1,000.00"));

        pullToRefresh(main);
        // the order tab's title reads the shop's deposit flag that the refreshed shop saves
        AppTestSupport.await(() -> (int) SPUtils.getSharedPreferences(main, Constance.SHOP_SPY + uid, 0) == 1);
        tab(main, 1);
        AppTestSupport.await(() -> main.findViewById(R.id.city).getVisibility() == View.VISIBLE);
        // The city label is the region name for 330100, the city code the shop was posted with.
        assertEquals(ProvinceCityCountyUtil.getRegionNameById("330100", main), text(main, R.id.city));

        tab(main, 3);
        click(main, R.id.arc_layout);
        ActivityController<? extends Activity> manage = AppTestSupport.follow(main);
        ViewGroup open = (ViewGroup) manage.get().findViewById(R.id.shop_open);
        // The first tap on the open switch opens the shop (open_status 1); the second opens a
        // dialog whose confirm button takes MainActivity back to the order pool.
        AppTestSupport.click(open.getChildAt(0));
        AppTestSupport.await(() -> ContextUtils.getIntace().getStrore().getOpen_status() == 1);
        AppTestSupport.click(open.getChildAt(0));
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's button is found by its text in the decor view, since the view id is not
        // known here.
        AppTestSupport.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(shown(main) instanceof JiedanFragment);
        assertEquals("订单池", text(main, R.id.title));
        manage.pause().stop().destroy();

        tab(main, 3);
        click(main, R.id.my_setting);
        ActivityController<? extends Activity> settings = AppTestSupport.follow(main);
        // The logout event takes MainActivity back to the order pool, showing its go-login prompt,
        // and the Me tab offers login again.
        click(settings.get(), R.id.login_out);
        assertTrue(shown(main) instanceof JiedanFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.go_login).getVisibility());
        tab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        settings.pause().stop().destroy();
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A registered user with a shop (and money, and the deposit paid if asked), logged in. */
    private User shopUser(String phone, boolean deposit) {
        // The shop is posted before the credit and the deposit, and the login is stored last, so
        // the app starts with the full seller state.
        User user = TestAccounts.register(server, phone, "secret1");
        postShop(user, phone);
        // Every shop user gets 2345.60; the tests derive the balances they expect from it.
        post("/admin/credit/", null, "uniqueid", String.valueOf(user.getUser().getId()), "amount", "2345.60");
        if (deposit) {
            post("/mextend/base_edit/", user.getToken(), "password", "135790");
            // The deposit payment needs the payment password set on the line before.
            post("/sellers/sponsion/sponsion_pay/", user.getToken(), "password", "135790");
        }
        TestAccounts.storeLogin(RuntimeEnvironment.getApplication(), server, user);
        return user;
    }

    /** The shop data as the shop application submits them. */
    private void postShop(User user, String phone) {
        // The body starts with "{", so call sends it as JSON, as the shop application does; the id
        // is written as a string and free_radius as a number.
        String json = "{\"uniqueid\":\"" + user.getUser().getId() + "\",\"floristname\":\"西湖花店\",\"florist_touchman\":\"李四\","
                + "\"mobile\":\"" + phone + "\",\"province\":\"330000\",\"city\":\"330100\",\"town\":\"330106\","
                + "\"address\":\"文三路1号\",\"free_radius\":5}";
        TestAccounts.call(server, "POST", "/sellers/", user.getToken(), json);
    }

    private void order(String seller, String status, String price, String deadline) {
        // Orders are made through an admin route without a token; seller is the user id as a
        // string.
        post("/admin/order/", null, "seller", seller, "status", status, "price", price, "deadline", deadline);
    }

    private void post(String path, String token, String... form) {
        // The varargs are alternating key and value pairs, passed on to TestAccounts.form.
        TestAccounts.call(server, "POST", path, token, TestAccounts.form(form));
    }

    /** The real-name check as the app's Alipay flow completes it. */
    private void realName(User user) {
        try {
            // The check takes two calls: the first returns a biz_no, and the return call with that
            // biz_no completes it for the user.
            String start = TestAccounts.call(server, "GET", "/zmxy/?cert_name=" + URLEncoder.encode("李四", "UTF-8")
                    + "&cert_no=330106199001011234", user.getToken(), null);
            String biz = new JsonParser().parse(start).getAsJsonObject().get("biz_no").getAsString();
            TestAccounts.call(server, "GET", "/zmxy/return.php/?biz_no=" + biz, user.getToken(), null);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private int unread(User user, String type) {
        // Asks the message list with the given query_type and returns the answer's "count" field;
        // the tests wait for it to reach 0 after reading.
        String body = TestAccounts.call(server, "GET", "/message/?to_id=" + user.getUser().getId()
                + "&query_type=" + type + "&new=0&page=1&page_size=10", user.getToken(), null);
        return new JsonParser().parse(body).getAsJsonObject().get("count").getAsInt();
    }

    /** Logs in on the login screen as a user types and taps. */
    private static void logIn(Activity login, String phone) {
        assertEquals(LoginActivity.class, login.getClass());
        ((TextView) login.findViewById(R.id.login_account)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText("secret1");
        click(login, R.id.login_ok);
        AppTestSupport.await(login::isFinishing);
    }

    /** A user's pull on the Me tab's SwipeRefreshLayout. */
    private static void pullToRefresh(MainActivity main) {
        // The refresh layout only exists in MyFragment, hence the check that the Me tab is shown.
        assertTrue(shown(main) instanceof MyFragment);
        AppTestSupport.pullToRefresh((SwipeRefreshLayout) shown(main).getView().findViewById(R.id.refreshLayout));
    }

    /** The ids of the unread order messages MyNewsActivity fetched on opening ("" until they come). */
    private static String orderIds(MyNewsActivity activity) throws ReflectiveOperationException {
        // Reads MyNewsActivity's private "buffer" field by reflection; a renamed field throws
        // NoSuchFieldException, which fails the test.
        java.lang.reflect.Field f = MyNewsActivity.class.getDeclaredField("buffer");
        f.setAccessible(true);
        Object buffer = f.get(activity);
        return buffer == null ? "" : buffer.toString();
    }

    private static int iconOf(View image) {
        // Robolectric's drawable shadow records the resource id the image was made from, which is
        // compared with the mipmap ids.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The badge (the second child of the stand-in's tab view) of a SlidingTabLayout tab. */
    private static boolean badgeShown(SlidingTabLayout tabs, int position) {
        // The first child of a SlidingTabLayout is its tab strip; inside a tab, the child at index
        // 1 is the badge.
        ViewGroup tab = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
        return tab.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** The list of the message centre's NewsFragment for "key" (1 order messages, 0 all). */
    private static RecyclerView list(MyNewsActivity activity, int key) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragments are told apart by their "key" argument; null comes back while the
            // fragment is not yet added.
            if (f instanceof NewsFragment && f.getArguments().getInt("key") == key) {
                return ((NewsFragment) f).mRecyclerView;
            }
        }
        return null;
    }

    private static int itemCount(RecyclerView list) {
        // A missing list or adapter counts as -1, so an await keeps polling instead of throwing a
        // NullPointerException.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A tap on the link (clickable span) of a text; answers the screen it opened. */
    private static Activity tapLink(Activity activity, int id) {
        TextView text = (TextView) activity.findViewById(id);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one span is expected, so a text with several links fails here instead of tapping
        // the wrong one.
        assertEquals(1, links.length);
        links[0].onClick(text);
        shadowOf(getMainLooper()).idle();
        // After the click, follow returns the activity that the click started from this screen.
        return AppTestSupport.follow(activity).get();
    }

    private static String lastUrl(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * A depth-first search that returns the first view in child order whose text matches exactly,
     * or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        AppTestSupport.click(activity.findViewById(id));
    }

    private static void tab(MainActivity main, int position) {
        AppTestSupport.click(((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(position));
    }

    /** Opens the screen the last tap started, checks its class, and closes it again. */
    private static Activity opens(Activity from, Class<? extends Activity> screen) {
        // The screen is closed right after the class check; its intent can still be read by the
        // caller afterwards.
        ActivityController<? extends Activity> c = AppTestSupport.follow(from);
        assertEquals(screen, c.get().getClass());
        c.pause().stop().destroy();
        return c.get();
    }

    /** The fragment shown in MainActivity's container (added and not hidden). */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the R.id.contair container count; the assertion makes sure at most
            // one of them is visible, and null comes back if none is.
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.contair) {
                assertNull("two fragments shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
