/*
 * Drives the order-pool screens end to end under Robolectric. Each test starts its own
 * BackendServer and seeds it over HTTP with sellers, pool orders and pushes, launches
 * MainActivity, waits for the pool tab's PushFragment and then works the real views. Every load is
 * asynchronous, so the checks poll through AppTestSupport.await until the main looper has produced
 * the expected state. Call order matters: shopOwner sets the seller field that push reads, and
 * only the PHONE seller is stored as the app's login. Rows are read by binding a fresh view
 * holder, so each read shows the adapter's current data.
 */
package com.quarario.apacha.pool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.dialog.widget.MaterialDialog;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.CityPickerActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.MapActivity;
import com.quarario.apacha.mvp.ui.activity.PushDetailActivity;
import com.quarario.apacha.mvp.ui.activity.SponsionActivity;
import com.quarario.apacha.mvp.ui.fragment.JiedanFragment;
import com.quarario.apacha.mvp.ui.fragment.PushFragment;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.widget.NiceSpinner;
import com.quarario.apacha.widget.city.SideLetterBar;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order-pool jobs, each from the app's start (the pool tab opens first) against the backend
 * stand-in: browse, open a pushed order, grab one, see its address on the map, pick a city; the
 * shop gate; a pool that cannot load.
 */
@RunWith(AppTestRunner.class)
public class PoolJobsTest {

    /**
     * Only the seller registered with this number is stored as the app's login; any other
     * shopOwner account exists only on the server.
     */
    private static final String PHONE = "13712345678";
    /**
     * Set as every seller's pay password; the deposit and plan payments send the same value.
     */
    private static final String PAY_PASSWORD = "123456";
    /**
     * The whole delivery address the pool orders are expected to show as one string, checked on
     * the list row, the detail screen and the map intent.
     */
    private static final String ADDRESS = "北京北京朝阳建国路88号";

    /**
     * A new server per test, so accounts, orders and pushes never carry over between tests.
     */
    private BackendServer server;
    private Context app;
    /**
     * Set by each test through shopOwner; push reads its id, so it must be set before any push.
     */
    private User seller;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that fails, so the server is always stopped.
        AppTestSupport.stopServer(server);
    }

    /**
     * Job 1: pages up to the total, also after a refresh; the spinner shows the push counts and a
     * pick reloads; time sort: latest deadline first; distance sort: no location known, no change.
     */
    @Test
    public void browseThePoolWithPagingRefreshStatusAndSorts() {
        seller = shopOwner(PHONE, true);
        // Days come from 1 + (i * 7 % 25). Because 7 and 25 share no factor, the 25 orders get
        // days 1 to 25 once each in shuffled order: i=0→1, i=1→8, i=2→15, i=3→22, i=4→4. This
        // gives the time sort something to reorder.
        for (int i = 0; i < 25; i++) {
            poolOrder(String.format("2030-01-%02d 10:00:00", 1 + i * 7 % 25));
        }
        // Two pushes of different types in the shop's city; the spinner is expected to count each
        // under its own entry and show 0 for the third.
        push("push_type", "1", "city", "330100");
        push("push_type", "2", "city", "330100");
        PushFragment pool = poolPage(AppTestSupport.startApp());
        RecyclerView list = pool.mRecyclerView;
        // Ten rows is one page; the other 15 orders arrive only through pull-ups.
        awaitRows(list, 10);
        assertEquals(ADDRESS, text(row(list, 0), R.id.addr));
        NiceSpinner spinner = (NiceSpinner) pool.getView().findViewById(R.id.spinner);
        AppTestSupport.await(() -> spinnerItems(spinner).equals(Arrays.asList("待报价(1)", "待接单(1)", "已报价(0)")));

        // At ten per page, 25 orders take page 1 plus two pull-ups (10, 20, 25). After the refresh
        // the list must drop back to ten rows and page up to 25 again without duplicates.
        loadAll(pool, 25);
        pullToRefresh(pool);
        awaitRows(list, 10);
        loadAll(pool, 25);

        // a status pick reloads from page 1 and takes the progress dialog down
        ListView items = openSpinner(spinner);
        // Clicks entry 1 through the popup's ListView, building its row view from the adapter.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals("待接单", spinner.getText().toString());
        awaitRows(list, 10);
        // The latest dialog is the progress dialog the reload opened; it must close once page 1 is
        // back.
        AppTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The loop below checks that each deadline is not earlier than the next one. Deadlines are
        // parsed with SystemTime, so equal deadlines pass.
        AppTestSupport.click(pool.getView().findViewById(R.id.time));
        assertEquals(View.VISIBLE, pool.getView().findViewById(R.id.time_sort).getVisibility());
        // orders returns a copy, so this snapshot stays fixed while the distance sort acts on the
        // adapter.
        List<Order> sorted = orders(list);
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(SystemTime.timeSecondLong(sorted.get(i - 1).getDeadline())
                    >= SystemTime.timeSecondLong(sorted.get(i).getDeadline()));
        }
        // With no location known, the distance sort only switches the indicators: the rows must
        // equal the time-sorted snapshot.
        AppTestSupport.click(pool.getView().findViewById(R.id.distance));
        assertEquals(View.VISIBLE, pool.getView().findViewById(R.id.distace_sort).getVisibility());
        assertEquals(View.GONE, pool.getView().findViewById(R.id.time_sort).getVisibility());
        assertEquals(sorted, orders(list));
    }

    /** A pool that cannot load (started without a connection) shows the reason; retry loads it. */
    @Test
    public void poolThatFailsToLoadShowsTheReasonAndRetries() {
        seller = shopOwner(PHONE, true);
        poolOrder("2030-01-01 10:00:00");
        // A first run against the working server loads the pool once, before AppTestSupport.reset
        // and a second start.
        awaitRows(poolPage(AppTestSupport.startApp()).mRecyclerView, 1);
        AppTestSupport.reset();
        // The second start uses this unreachable address, so the pool's first request fails and
        // the error layout replaces the list.
        System.setProperty("apacha.server", "http://127.0.0.1:1");
        PushFragment pool = poolPage(AppTestSupport.startApp());
        // Polls until the error layout's text view can be found in the page.
        AppTestSupport.await(() -> pool.getView().findViewById(R.id.err_text) != null);
        assertEquals("网络连接异常，请检查您的网络状态", text(pool.getView(), R.id.err_text));
        // The property is restored before the retry tap, so the reload started from err_img
        // reaches the server.
        System.setProperty("apacha.server", server.url());
        AppTestSupport.click(pool.getView().findViewById(R.id.err_img));
        awaitRows(pool.mRecyclerView, 1);
    }

    /** The shop gate: without deposit or plan the deposit prompt (→ SponsionActivity); a plan opens it. */
    @Test
    public void shopGateRefusesAShopWithoutDepositOrPlan() {
        // false: the shop is created and the pay password set, but there is no credit and no
        // deposit payment.
        seller = shopOwner(PHONE, false);
        poolOrder("2030-01-01 10:00:00");
        MainActivity main = AppTestSupport.startApp();
        PushFragment pool = poolPage(main);
        // the deposit prompt replaces the no-shop one once MainActivity has the shop
        AppTestSupport.await(() -> app.getString(R.string.jiao_baozhengjin).equals(text(pool.getView(), R.id.go_login)));
        TextView prompt = (TextView) pool.getView().findViewById(R.id.go_login);
        // No adapter and a hidden list: the gate shows the prompt instead of loading the pool.
        assertTrue(pool.mRecyclerView.getAdapter() == null && !pool.mRecyclerView.isShown());
        AppTestSupport.click(prompt);
        ActivityController<? extends Activity> sponsion = AppTestSupport.follow(main);
        assertTrue(sponsion.get() instanceof SponsionActivity);
        // The prompt opens the deposit screen with I_ID 0; the default of -1 makes a missing extra
        // fail.
        assertEquals(0, sponsion.getIntent().getIntExtra(Constance.I_ID, -1));
        // The followed activity is run through its lifecycle and destroyed, so it does not outlive
        // the test.
        sponsion.pause().stop().destroy();

        String uid = String.valueOf(seller.getUser().getId());
        // Credits 100.00, then buys a one-month plan with the pay password. The test expects the
        // plan alone, without the deposit, to open the pool.
        TestAccounts.call(server, "POST", "/admin/credit/", null, TestAccounts.form("uniqueid", uid, "amount", "100.00"));
        TestAccounts.call(server, "POST", "/sellers/plan/", seller.getToken(),
                TestAccounts.form("month", "1", "password", PAY_PASSWORD));
        // Reset and a fresh start make the app load the shop again, now with the plan.
        AppTestSupport.reset();
        awaitRows(poolPage(AppTestSupport.startApp()).mRecyclerView, 1);
    }

    /** Job 2: a card opens the detail with goods and photos; a grab there; then → DetailActivity. */
    @Test
    public void openAPushedOrderWithGoodsAndPhotosAndGrabItThere() {
        seller = shopOwner(PHONE, true);
        // doc_files carries two photo URLs joined by ###; the detail is expected to show one photo
        // view per URL, so two here.
        Order order = poolOrder("2030-01-01 10:00:00", "goods_name", "香槟玫瑰",
                "doc_files", "http://img.example/a.jpg###http://img.example/b.jpg");
        MainActivity main = AppTestSupport.startApp();
        RecyclerView list = poolPage(main).mRecyclerView;
        awaitRows(list, 1);
        // row() binds a fresh holder, so this click runs the listener the adapter binds for row 0
        // and starts PushDetailActivity from main.
        AppTestSupport.click(row(list, 0).findViewById(R.id.cardview));
        ActivityController<? extends Activity> controller = AppTestSupport.follow(main);
        PushDetailActivity detail = (PushDetailActivity) controller.get();
        View screen = detail.getWindow().getDecorView();
        assertEquals(ADDRESS, text(screen, R.id.rec_addr));
        // The price 168.00 given by poolOrder shows with the ￥ sign and two decimals.
        assertEquals("￥168.00", text(screen, R.id.price));
        assertEquals("香槟玫瑰", text(screen, R.id.goods_name));
        assertEquals("x1", text(screen, R.id.goods_num));
        ViewGroup photos = (ViewGroup) screen.findViewById(R.id.goods_list).findViewById(R.id.container);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo opens the viewer at index 1, the photo's zero-based position.
        AppTestSupport.click(photos.getChildAt(1));
        ActivityController<? extends Activity> viewer = AppTestSupport.follow(detail);
        assertTrue(viewer.get() instanceof BigImageActivity);
        assertEquals(1, viewer.getIntent().getIntExtra(Constance.IMAGE_INDEX, -1));
        viewer.pause().stop().destroy();

        TextView sign = (TextView) detail.findViewById(R.id.btn_sign);
        assertEquals("抢单", sign.getText().toString());
        // The grab from the detail must change both the detail's button and the list's row 0; the
        // row is re-bound on each poll.
        AppTestSupport.click(sign);
        AppTestSupport.await(() -> "抢单成功，查看订单".equals(sign.getText().toString()));
        AppTestSupport.await(() -> "抢单成功，查看订单".equals(text(row(list, 0), R.id.btn_sign)));
        // A second tap on the same button now opens the grabbed order in DetailActivity, keyed by
        // order_no as a string.
        AppTestSupport.click(sign);
        ActivityController<? extends Activity> opened = AppTestSupport.follow(detail);
        assertTrue(opened.get() instanceof DetailActivity);
        assertEquals(String.valueOf(order.getOrder_no()), opened.getIntent().getStringExtra("order_no"));
        opened.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** Job 3: grab from a row → the seller's order, opened in DetailActivity; a taken one is refused. */
    @Test
    public void grabAnOrderFromTheList() {
        // A second seller with a shop, registered first and never stored as the login. It can take
        // an order over HTTP while the app runs as the PHONE seller.
        User other = shopOwner("13812345678", true);
        seller = shopOwner(PHONE, true);
        // Created first, with the later deadline; the test expects it in row 1 and the second
        // order in row 0.
        Order taken = poolOrder("2030-01-02 10:00:00");
        Order order = poolOrder("2030-01-01 10:00:00");
        MainActivity main = AppTestSupport.startApp();
        PushFragment pool = poolPage(main);
        RecyclerView list = pool.mRecyclerView;
        awaitRows(list, 2);
        // The other seller confirms taken on the server after the list has loaded, so the app
        // still shows it as open.
        TestAccounts.call(server, "POST", "/orders/pool/" + taken.getOrder_no() + "/confirm/", other.getToken(),
                TestAccounts.form("client_ip", "127.0.0.1"));

        // Grabbing it now must fail with a toast; only the refresh updates the row to the taken
        // label and disables its button.
        grab(row(list, 1));
        AppTestSupport.await(() -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        pullToRefresh(pool);
        AppTestSupport.await(() -> "已被抢单".equals(text(row(list, 1), R.id.btn_sign)));
        assertFalse(row(list, 1).findViewById(R.id.btn_sign).isEnabled());

        // grab clicks the row's button and confirms; success shows as a MaterialDialog and as the
        // row's new label.
        grab(row(list, 0));
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.await(() -> "抢单成功，查看订单".equals(text(row(list, 0), R.id.btn_sign)));
        // Cross-checks on the server: the seller's order list for source znpd must now hold the
        // grabbed order_no.
        assertTrue(TestAccounts.call(server, "GET", "/orders/?query_type=seller&source=znpd&page=1&page_size=10",
                seller.getToken(), null).contains("\"order_no\":" + order.getOrder_no()));
        AppTestSupport.click(row(list, 0).findViewById(R.id.btn_sign));
        ActivityController<? extends Activity> opened = AppTestSupport.follow(main);
        assertTrue(opened.get() instanceof DetailActivity);
        assertEquals(String.valueOf(order.getOrder_no()), opened.getIntent().getStringExtra("order_no"));
        // The row's button passes titleStatus 512; the default of 0 makes a missing extra fail.
        assertEquals(512, opened.getIntent().getIntExtra("titleStatus", 0));
        opened.pause().stop().destroy();
    }

    /**
     * Job 4: the address on the map; AMap's search service is out of reach here ("nothing found").
     * The route goes to AMap once it is installed, with the whole addresses (a "#" in the street).
     */
    @Test
    public void seeTheDeliveryAddressOnTheMap() {
        seller = shopOwner(PHONE, true);
        // The street holds a #, which the route URI must carry intact; the expected full address
        // is ADDRESS with that street's extra part appended.
        poolOrder("2030-01-01 10:00:00", "recv_address", "建国路88号2#楼");
        String address = ADDRESS + "2#楼";
        MainActivity main = AppTestSupport.startApp();
        RecyclerView list = poolPage(main).mRecyclerView;
        awaitRows(list, 1);
        // addr_area on the row opens MapActivity with the whole address and the city name.
        AppTestSupport.click(row(list, 0).findViewById(R.id.addr_area));
        ActivityController<? extends Activity> controller = AppTestSupport.follow(main);
        MapActivity map = (MapActivity) controller.get();
        assertEquals(address, controller.getIntent().getStringExtra("addr"));
        assertEquals("北京", controller.getIntent().getStringExtra("city"));
        assertEquals(address, text(map.getWindow().getDecorView(), R.id.map_addr));
        // The map's address search cannot reach its service in the test, so it reports the
        // not-found toast.
        AppTestSupport.await(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        // Without the AMap package installed, the floating button only shows a toast and starts
        // nothing.
        AppTestSupport.click(map.findViewById(R.id.fab));
        assertEquals("请安装高德地图客户端", ShadowToast.getTextOfLatestToast());

        // Registers a package under AMap's package name with Robolectric's package manager, so the
        // app sees it as installed.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        AppTestSupport.click(map.findViewById(R.id.fab));
        // In the route URI, sname must end with the shop's street address, dname must be the whole
        // delivery address including the #, and t must be 1.
        Uri route = shadowOf(map).getNextStartedActivity().getData();
        assertTrue(route.getQueryParameter("sname").endsWith("文三路1号"));
        assertEquals(address, route.getQueryParameter("dname"));
        assertEquals("1", route.getQueryParameter("t"));
        controller.pause().stop().destroy();
    }

    /** Job 5: pick 上海 through the letter bar; the pool reloads with 上海's counts (city, not province id). */
    @Test
    public void pickACity() {
        seller = shopOwner(PHONE, true);
        // Twelve orders: one full page of ten, then two more on the first pull-up.
        for (int i = 0; i < 12; i++) {
            poolOrder("2030-01-01 10:00:00");
        }
        // One push in the shop's city and two in 310100. The second spinner entry is expected to
        // count three before any pick and two after 上海 is picked.
        push("push_type", "1", "city", "330100");
        push("push_type", "1", "city", "310100");
        push("push_type", "1", "city", "310100");
        MainActivity main = AppTestSupport.startApp();
        PushFragment pool = poolPage(main);
        RecyclerView list = pool.mRecyclerView;
        awaitRows(list, 10);
        // the spinner is in the list layout, which is out of the view while another layout shows
        NiceSpinner spinner = (NiceSpinner) pool.getView().findViewById(R.id.spinner);
        AppTestSupport.await(() -> spinnerItems(spinner).get(1).equals("待接单(3)"));
        loadAll(pool, 12);

        // the label shows once setTitle finds the shop: after going to 消息 and back
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabLayout);
        AppTestSupport.click(tabs.getChildAt(2));
        AppTestSupport.click(tabs.getChildAt(1));
        TextView city = (TextView) main.findViewById(R.id.city);
        // Using "hidden" in place of the text makes a label that is not shown fail with a clear
        // value.
        assertEquals("杭州", city.isShown() ? city.getText().toString() : "hidden");
        AppTestSupport.click(city);
        ActivityController<? extends Activity> controller = AppTestSupport.follow(main);
        CityPickerActivity picker = (CityPickerActivity) controller.get();
        ListView cities = (ListView) picker.findViewById(R.id.listview_all_city);
        // Cell 0 of the bar is 定位, so S is cell 'S' - 'A' + 1 = 19.
        PoolScreensTest.touchLetter((SideLetterBar) picker.findViewById(R.id.side_letter_bar), 'S' - 'A' + 1);
        // Waits for the jump to scroll past the top while keeping position 5 on screen.
        AppTestSupport.await(() -> cities.getFirstVisiblePosition() > 0 && cities.getLastVisiblePosition() >= 5);
        // Child views count from the first visible row, so position 5 is child 5 minus the first
        // visible position; for example, child 2 when row 3 is first.
        View shanghai = cities.getChildAt(5 - cities.getFirstVisiblePosition());
        assertEquals("S", text(shanghai, R.id.tv_item_city_letter));
        assertEquals("上海", text(shanghai, R.id.tv_item_city_name));
        // Picking closes the picker; the MainActivity label and the seller's saved city are
        // checked next.
        cities.performItemClick(shanghai, 5, 5);
        assertTrue(picker.isFinishing());
        controller.pause().stop().destroy();

        assertEquals("上海", city.getText().toString());
        int uid = seller.getUser().getId();
        // Both keys end in the seller's user id, so each account keeps its own city; 310100 is the
        // picked city's id.
        assertEquals("上海", SPUtils.getSharedPreferences(app, "sp_city" + uid, ""));
        assertEquals(310100, SPUtils.getSharedPreferences(app, "sp_city_id" + uid, 0));
        awaitRows(list, 10);
        // The reload resets the spinner to its heading text and shows ten rows again.
        assertEquals("接单状态", spinner.getText().toString());
        AppTestSupport.await(() -> spinnerItems(spinner).get(1).equals("待接单(2)"));
    }

    // ---- helpers -------------------------------------------------------------------------

    /** The pool page of the pool tab, once the app has loaded the shop and built it. */
    private static PushFragment poolPage(MainActivity main) {
        // A one-element array lets the lambda hand the found fragment out.
        PushFragment[] found = new PushFragment[1];
        // Polls until the pool tab's JiedanFragment is added and its child PushFragment has a
        // view; if several match, the last one wins.
        AppTestSupport.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof JiedanFragment && f.isAdded()) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (c instanceof PushFragment && c.getView() != null) found[0] = (PushFragment) c;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void awaitRows(RecyclerView list, int rows) {
        // Requires an adapter, the exact count and a shown list, so a list hidden behind the
        // loading or error layout does not pass.
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.isShown());
    }

    @SuppressWarnings("unchecked")
    private static List<Order> orders(RecyclerView list) {
        // Copies the adapter's data into a new list, so later reloads leave the returned list
        // unchanged.
        return new ArrayList<>(((CommonAdapter<Order>) list.getAdapter()).getDatas());
    }

    /** Row i as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a new holder for position i. The returned view is not the one on
        // screen, but it shows the current data with the listeners the adapter binds, and a call
        // inside a wait re-binds on each poll.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's pull-up gesture, once the last one is over; true when it loads. */
    private static boolean loadMore(PushFragment pool) {
        // Each poll advances the main looper by 100 ms and ends once the previous load has
        // finished.
        AppTestSupport.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return !pool.mRrefreshLayout.isLoadingMore();
        });
        pool.mRrefreshLayout.beginLoadingMore();
        // Reports whether the layout entered the loading-more state after the call.
        return pool.mRrefreshLayout.isLoadingMore();
    }

    /** Pulls up until the list holds total orders, each once; then pulling up loads nothing. */
    private static void loadAll(PushFragment pool, int total) {
        RecyclerView list = pool.mRecyclerView;
        // A pool built after the shop is known asks for page 1 twice (initView and loadData): a
        // pull-up started before the second answer would take that answer for the next page.
        AppTestSupport.awaitAnswers("", 1);
        // Stops once the count reaches total, after at most five pull-ups. That is enough for 25
        // at ten per page, which needs page 1 plus two.
        for (int i = 0; i < 5 && list.getAdapter().getItemCount() < total; i++) {
            loadMore(pool);
        }
        // One more pull-up must not start loading, the count must equal total, and the distinct
        // order numbers must also number total, so no page was loaded twice.
        assertFalse(loadMore(pool));
        assertEquals(total, list.getAdapter().getItemCount());
        assertEquals(total, orders(list).stream().map(Order::getOrder_no).distinct().count());
    }

    private static void pullToRefresh(PushFragment pool) {
        // Runs a second of pending main-looper work before the refresh starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pool.mRrefreshLayout.beginRefreshing();
    }

    /** 抢单 on a row, then 确定 in the confirmation dialog. */
    private static void grab(View row) {
        AppTestSupport.click(row.findViewById(R.id.btn_sign));
        // The confirmation must be the latest dialog and be showing before its confirm button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppTestSupport.click(confirm.findViewById(R.id.confirm));
    }

    /** The spinner's entries as its drop-down shows them. */
    private static List<String> spinnerItems(NiceSpinner spinner) {
        ListView items = openSpinner(spinner);
        List<String> texts = new ArrayList<>();
        // Reads each entry's text by asking the popup's adapter for its row view.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            texts.add(((TextView) items.getAdapter().getView(i, null, items)).getText().toString());
        }
        // A second click closes the drop-down, so repeated polls alternate between opening and
        // closing it.
        spinner.performClick();
        return texts;
    }

    private static ListView openSpinner(NiceSpinner spinner) {
        AppTestSupport.click(spinner);
        PopupWindow popup;
        try {
            // mPopup is a private field of NiceSpinner, read by reflection; if the field is
            // missing, the test fails with an AssertionError.
            java.lang.reflect.Field field = NiceSpinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            popup = (PopupWindow) field.get(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The click must have shown the popup; its content view is the ListView of entries.
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    /** A seller with a shop in 杭州 and a pay password (and the deposit), through the stand-in's HTTP. */
    private User shopOwner(String phone, boolean deposit) {
        User user = TestAccounts.register(server, phone, "abc12345");
        String token = user.getToken();
        String uid = String.valueOf(user.getUser().getId());
        // Creates the shop in province 330000, city 330100 and town 330106 with a free radius of
        // 5; pushes to this city are the ones the tests count.
        TestAccounts.call(server, "POST", "/sellers/", token, "{\"uniqueid\":" + uid + ",\"floristname\":\"西湖花店\","
                + "\"florist_touchman\":\"李四\",\"mobile\":\"" + phone + "\",\"province\":\"330000\",\"city\":\"330100\","
                + "\"town\":\"330106\",\"address\":\"文三路1号\",\"free_radius\":5}");
        // Sets the pay password that the deposit and plan payments use.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", token, TestAccounts.form("password", PAY_PASSWORD));
        if (deposit) {
            // Credits 1000.00 through the admin call, then pays the deposit with the pay password.
            TestAccounts.call(server, "POST", "/admin/credit/", null, TestAccounts.form("uniqueid", uid, "amount", "1000.00"));
            TestAccounts.call(server, "POST", "/sellers/sponsion/sponsion_pay/", token,
                    TestAccounts.form("password", PAY_PASSWORD));
        }
        // Only the PHONE seller is stored as the app's login.
        if (PHONE.equals(phone)) {
            TestAccounts.storeLogin(app, server, user);
        }
        return user;
    }

    /** A free pool order (to 北京 朝阳 建国路88号) through the stand-in's admin call. */
    private Order poolOrder(String deadline, String... more) {
        // The defaults make a pool order priced 168.00 with the given deadline; more is appended
        // as further field and value pairs.
        List<String> form = new ArrayList<>(Arrays.asList("pool", "1", "price", "168.00", "deadline", deadline));
        form.addAll(Arrays.asList(more));
        // Parses the response body into the created Order, whose order_no the tests compare
        // against.
        return Order.objectFromData(TestAccounts.call(server, "POST", "/admin/order/", null,
                TestAccounts.form(form.toArray(new String[0]))));
    }

    /** A push to the seller (counted in the spinner). */
    private void push(String... more) {
        // The push targets the id of the seller field, so seller must be set first.
        List<String> form = new ArrayList<>(Arrays.asList("seller", String.valueOf(seller.getUser().getId())));
        form.addAll(Arrays.asList(more));
        TestAccounts.call(server, "POST", "/admin/push/", null, TestAccounts.form(form.toArray(new String[0])));
    }
}
