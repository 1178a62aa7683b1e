/*
 * Opens the pool screens directly under Robolectric and checks what each shows.
 * PushDetailActivity, MapActivity and CityPickerActivity are built from Intents, then the city
 * picker's grouping, letter bar, search and pick event are tested, then MainActivity's first tab
 * with a hand-made PushAdapter row. Each test gets its own BackendServer. sellerWithShop must run
 * first: it registers and stores the login, creates the shop, pays the deposit, and saves the shop
 * in preferences and the database. firstPoolOrder then reads an order with that seller's token.
 */
package com.quarario.apacha.pool;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.CityPickerActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.MapActivity;
import com.quarario.apacha.mvp.ui.activity.PushDetailActivity;
import com.quarario.apacha.mvp.ui.activity.adapter.PushAdapter;
import com.quarario.apacha.mvp.ui.fragment.JiedanFragment;
import com.quarario.apacha.mvp.ui.fragment.PushFragment;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.widget.city.SideLetterBar;
import com.quatebex.greendao.gen.AppDBUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under AppTestRunner, with a fresh server set up and stopped around each test.
 */
@RunWith(AppTestRunner.class)
public class PoolScreensTest {

    /**
     * A number distinct from the one in PoolJobsTest, used for registration and for the shop's
     * mobile field.
     */
    private static final String PHONE = "13912345678";
    private static final String PAY_PASSWORD = "123456";

    private BackendServer server;
    private Context context;
    /**
     * Set by sellerWithShop; firstPoolOrder uses its token, so sellerWithShop must run before it.
     */
    private User seller;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Lets pending main-looper work finish before the server stops.
        shadowOf(getMainLooper()).idle();
        AppTestSupport.stopServer(server);
    }

    /** Each pool activity opens from an Intent shaped as its caller shapes it, for a seller with a shop. */
    @Test
    public void poolActivitiesOpenFromTheirCallers() {
        sellerWithShop();
        newPoolOrder();
        // Reads the order back as PushFragment loads it, to pass it as the Serializable "push"
        // extra.
        Order order = firstPoolOrder();

        // PushAdapter: a card of an order not grabbed by the user → PushDetailActivity with "push".
        Intent detail = new Intent(context, PushDetailActivity.class);
        detail.putExtra("push", order);
        ActivityController<PushDetailActivity> detailController =
                Robolectric.buildActivity(PushDetailActivity.class, detail).setup();
        PushDetailActivity detailActivity = detailController.get();
        TextView recAddr = (TextView) detailActivity.findViewById(R.id.rec_addr);
        assertEquals("北京北京朝阳建国路88号", recAddr.getText().toString());
        assertEquals("订单详情", ((TextView) detailActivity.findViewById(R.id.title)).getText().toString());
        Button sign = (Button) detailActivity.findViewById(R.id.btn_sign);
        assertEquals("抢单", sign.getText().toString());
        // grab: order_pool_confirm, then the order is reloaded and shown as the user's
        sign.performClick();
        // Idling runs the click's posted work; the wait then polls until the grab's reload updates
        // the label.
        shadowOf(getMainLooper()).idle();
        AppTestSupport.await(() -> "抢单成功，查看订单".equals(sign.getText().toString()));
        detailController.pause().stop().destroy();

        // PushAdapter / PushDetailActivity: address and map icon → MapActivity with "addr" and "city".
        Intent map = new Intent(context, MapActivity.class);
        // The address comes from the detail's rec_addr view, the text the callers pass.
        map.putExtra("addr", recAddr.getText().toString());
        map.putExtra("city", "北京");
        ActivityController<MapActivity> mapController = Robolectric.buildActivity(MapActivity.class, map).setup();
        MapActivity mapActivity = mapController.get();
        assertEquals("北京北京朝阳建国路88号", ((TextView) mapActivity.findViewById(R.id.map_addr)).getText().toString());
        assertEquals("位置信息", ((TextView) mapActivity.findViewById(R.id.title)).getText().toString());
        assertNotNull(mapActivity.findViewById(R.id.map));
        mapController.pause().stop().destroy();

        // CityPickerActivity: a plain Intent.
        ActivityController<CityPickerActivity> cityController =
                Robolectric.buildActivity(CityPickerActivity.class, new Intent(context, CityPickerActivity.class)).setup();
        CityPickerActivity picker = cityController.get();
        assertEquals("选择城市", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        // Nine rows: the cities listed in the grouping test below.
        assertEquals(9, ((ListView) picker.findViewById(R.id.listview_all_city)).getCount());
        cityController.pause().stop().destroy();
    }

    /** The city list is grouped by pinyin initial, the letter bar jumps, search filters, a pick posts 1006. */
    @Test
    public void cityPickerGroupsByPinyinJumpsSearchesAndPostsTheCity() {
        ActivityController<CityPickerActivity> controller =
                Robolectric.buildActivity(CityPickerActivity.class, new Intent(context, CityPickerActivity.class)).setup();
        CityPickerActivity picker = controller.get();
        // Idles so the list is laid out before rows are read.
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) picker.findViewById(R.id.listview_all_city);

        // region.db cities, sorted by pinyin: letters shown only on the first row of each group
        String[] names = {"北京", "广州", "杭州", "南京", "宁波", "上海", "深圳", "苏州", "温州"};
        // An empty letter means the row's letter is hidden because an earlier row starts its
        // group, e.g. 宁波 after 南京 under N.
        String[] letters = {"B", "G", "H", "N", "", "S", "", "", "W"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_item_city_name)).getText().toString());
            TextView letter = (TextView) row.findViewById(R.id.tv_item_city_letter);
            // The city name is the assertion message, so a failure names the row.
            assertEquals(names[i], letters[i], letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }

        // the letter bar: touching "W" shows the overlay and scrolls to 温州; "定位" goes back to the top
        SideLetterBar bar = (SideLetterBar) picker.findViewById(R.id.side_letter_bar);
        TextView overlay = (TextView) picker.findViewById(R.id.tv_letter_overlay);
        touchLetter(bar, 23); // 定位, A..Z → W is index 23
        assertEquals("W", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(getMainLooper()).idle();
        // A last visible position of 8 is 温州, the final row; a first visible position above 0
        // shows the list scrolled.
        assertTrue(list.getLastVisiblePosition() == 8 && list.getFirstVisiblePosition() > 0);
        // Index 0 is the 定位 cell, which scrolls back to the first row.
        touchLetter(bar, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getFirstVisiblePosition());

        // search by initials, by name, and an unknown city
        TextView search = (TextView) picker.findViewById(R.id.et_search);
        ListView result = (ListView) picker.findViewById(R.id.listview_search_result);
        // sz matches the pinyin initials of 深圳 and 苏州, giving two results and showing the clear
        // icon.
        search.setText("sz");
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(2, result.getCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_search_clear).getVisibility());
        // A Chinese character matches by name: 宁 finds only 宁波.
        search.setText("宁");
        assertEquals(1, result.getCount());
        // No city matches, so the result list hides and the empty view shows.
        search.setText("lasa");
        assertEquals(View.GONE, result.getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_view).getVisibility());
        // Clearing empties the field and hides the empty view again.
        picker.findViewById(R.id.iv_search_clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.empty_view).getVisibility());

        // a pick posts MessageEvent(1006, city name) and closes the screen
        CityEvents events = new CityEvents();
        // By default EventBus delivers to subscribers on the posting thread, so the pick's event
        // is collected before unregister runs.
        EventBus.getDefault().register(events);
        // Position 3 is 南京 in the order above.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.cities.size());
        assertEquals("南京", events.cities.get(0));
        assertTrue(picker.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Tab 1 of MainActivity: JiedanFragment with its pager and PushFragment; a PushAdapter row (as
     * PushFragment.initAdapter makes it) shows a pool order and its card opens PushDetailActivity.
     */
    @Test
    public void jiedanAndPushFragmentShowInMainActivityTabOne() {
        sellerWithShop();
        newPoolOrder();
        // Built directly with no extras, relying on the login and shop data that sellerWithShop
        // stored.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        JiedanFragment jiedan = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JiedanFragment) jiedan = (JiedanFragment) f;
        }
        assertNotNull(jiedan);
        // Tab 1's fragment must be the visible one right after setup.
        assertTrue(jiedan.isVisible());
        final JiedanFragment host = jiedan;
        // The PushFragment is a child of JiedanFragment, so it appears only once the pager has
        // created it; host is a final copy for the lambda.
        AppTestSupport.await(() -> pushFragment(host) != null && pushFragment(host).getView() != null);
        PushFragment push = pushFragment(host);
        assertTrue(host.getView().findViewById(R.id.slidingTabLayout).isShown());
        assertTrue(host.getView().findViewById(R.id.viewpager).isShown());
        // The page shows its list screen (status spinner, sorts, list) once the pool's first
        // answer has come: until then the loading layout stands in its place.
        AppTestSupport.await(() -> push.getView().findViewById(R.id.spinner).isShown());
        RecyclerView recycler = (RecyclerView) push.getView().findViewById(R.id.recyclerView);
        AppTestSupport.await(recycler::isShown);

        List<Order> orders = new ArrayList<>();
        orders.add(firstPoolOrder());
        // Builds the adapter with layout adaper_jiedan and the int arguments 0 and 0, then binds
        // one row with the real RecyclerView as parent.
        PushAdapter adapter = new PushAdapter(main, orders, R.layout.adaper_jiedan, 0, 0);
        ViewHolder row = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        View item = row.getConvertView();
        assertEquals("北京北京朝阳建国路88号", ((TextView) item.findViewById(R.id.addr)).getText().toString());
        // One order counts as one item in the product line; the price shows with ￥ and two
        // decimals.
        assertEquals("共1件商品", ((TextView) item.findViewById(R.id.product_count)).getText().toString());
        assertEquals("￥168.00", ((TextView) item.findViewById(R.id.total_money)).getText().toString());
        assertEquals("抢单", ((Button) item.findViewById(R.id.btn_sign)).getText().toString());
        item.findViewById(R.id.cardview).performClick();
        // Robolectric records the started Intent without launching it, so its extra can be checked
        // directly.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PushDetailActivity.class.getName(), started.getComponent().getClassName());
        // The order travels as a Serializable, so only its order_no is compared.
        assertEquals(orders.get(0).getOrder_no(), ((Order) started.getSerializableExtra("push")).getOrder_no());
        controller.pause().stop().destroy();
    }

    // ---- helpers -------------------------------------------------------------------------

    public static class CityEvents {
        final List<Object> cities = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            if (event.getMsgStatus() == 1006) cities.add(event.getObj());
        }
    }

    /**
     * Returns null until JiedanFragment is added; otherwise its first PushFragment child, or null
     * if the pager has not created one.
     */
    private static PushFragment pushFragment(JiedanFragment jiedan) {
        if (!jiedan.isAdded()) return null;
        for (Fragment f : jiedan.getChildFragmentManager().getFragments()) {
            if (f instanceof PushFragment) return (PushFragment) f;
        }
        return null;
    }

    /** A touch on the bar's index-th cell (the bar lists 定位 and A–Z). */
    static void touchLetter(SideLetterBar bar, int index) {
        // The usable height excludes padding; the bar splits it into 27 equal cells, 定位 plus A to
        // Z.
        int h = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom();
        assertTrue("letter bar laid out", h > 0);
        // Taps the centre of the cell. With 540 px of height each cell is 20 px, so index 23 lands
        // at paddingTop + 23.5 × 20 = paddingTop + 470.
        AppTestSupport.tap(bar, bar.getWidth() / 2f, bar.getPaddingTop() + h * (index + 0.5f) / 27f);
    }

    /**
     * A registered seller with a shop (in 杭州) and the deposit paid, made through the stand-in's
     * HTTP as the app makes it, and stored as LoginActivity and MainActivity.stroe store it.
     */
    private void sellerWithShop() {
        // Registers and stores the login first, so the app runs as this seller.
        seller = TestAccounts.register(server, PHONE, "abc12345");
        TestAccounts.storeLogin(context, server, seller);
        String token = seller.getToken();
        int uid = seller.getUser().getId();

        JsonObject shop = new JsonObject();
        // uniqueid is sent as a string, while free_radius is sent as a number.
        shop.addProperty("uniqueid", String.valueOf(uid));
        shop.addProperty("floristname", "西湖花店");
        shop.addProperty("florist_touchman", "李四");
        shop.addProperty("mobile", PHONE);
        shop.addProperty("province", "330000");
        shop.addProperty("city", "330100");
        shop.addProperty("town", "330106");
        shop.addProperty("address", "文三路1号");
        shop.addProperty("free_radius", 5);
        postJson("/sellers/", token, shop.toString());

        // deposit: pay password, money, then the deposit payment
        TestAccounts.call(server, "POST", "/mextend/base_edit/", token, TestAccounts.form("password", PAY_PASSWORD));
        TestAccounts.call(server, "POST", "/admin/credit/", null,
                TestAccounts.form("uniqueid", String.valueOf(uid), "amount", "1000.00"));
        TestAccounts.call(server, "POST", "/sellers/sponsion/sponsion_pay/", token,
                TestAccounts.form("password", PAY_PASSWORD));

        // Reads the shop back and requires sponsion 1, so the deposit payment has taken effect
        // before the shop is stored.
        Shop stored = Shop.objectFromData(TestAccounts.call(server, "GET",
                "/sellers/info/?uniqueid=" + uid + "&itype=1&ext_query=1", token, null));
        assertEquals(1, stored.getSponsion());
        // Stores the shop id, the sponsion and an empty message under keys ending in the user id,
        // then saves the shop through AppDBUtils.
        SPUtils.putSharedPreferences(context, Constance.SHOP_ID + uid, stored.getId());
        SPUtils.putSharedPreferences(context, Constance.SHOP_SPY + uid, stored.getSponsion());
        SPUtils.putSharedPreferences(context, Constance.SHOP_MSG + uid, "");
        AppDBUtils.saveShop(stored);
    }

    /** A free order in the pool (delivery to 北京 朝阳 建国路88号). */
    private void newPoolOrder() {
        // Sends no deadline field, unlike poolOrder in PoolJobsTest.
        TestAccounts.call(server, "POST", "/admin/order/", null, TestAccounts.form("pool", "1", "price", "168.00"));
    }

    /** The first order of the pool list, as PushFragment loads it. */
    private Order firstPoolOrder() {
        // Asks for page 1 of the seller's pool with a loopback client_ip and returns the first
        // entry of results; an empty pool throws from get(0).
        String body = TestAccounts.call(server, "GET", "/orders/pool/?query_type=seller&page=1&client_ip=127.0.0.1",
                seller.getToken(), null);
        JsonObject list = new JsonParser().parse(body).getAsJsonObject();
        return new Gson().fromJson(list.getAsJsonArray("results").get(0), Order.class);
    }

    private void postJson(String path, String token, String json) {
        TestAccounts.call(server, "POST", path, token, json);
    }
}
