/*
 * Exercises the seller's order screens under Robolectric against a BackendServer that each test
 * starts afresh. setUp registers the seller and stores its login in the application context. Each
 * test then seeds orders through newOrder and builds activities from Intents with the extras their
 * callers pass. It reads what they show through the two text helpers. Orders, the shop and the
 * login all live in that server and context, so every step depends on setUp having run. Screens
 * load their data after setup(), so most first checks go through AppTestSupport.await, and clicks
 * are followed by idling the main looper.
 */
package com.quarario.apacha.orders;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.HuajiInvolvedActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.OrderRefuseActivity;
import com.quarario.apacha.mvp.ui.activity.OrderSignActivity;
import com.quarario.apacha.mvp.ui.activity.SearchOrderActivity;
import com.quarario.apacha.mvp.ui.fragment.LogisticsFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderDetailFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderMainFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderStatusFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderTuikuanDetailFragment;
import com.quarario.apacha.mvp.ui.fragment.ReciveFragment;
import com.quarario.apacha.mvp.ui.pay.OrderPayActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.SPUtils;
import com.quatebex.greendao.gen.AppDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screens open from Intents shaped as their callers shape them, for a seller whose
 * orders the backend stand-in holds; the order tab shows in MainActivity's tab 0.
 */
@RunWith(AppTestRunner.class)
public class OrdersScreensTest {

    /**
     * PHONE is both the seller's login and the shop's mobile in shopForSeller. BUYER_PHONE
     * reappears with the "hj_" prefix as the name ReciveFragment must show, so changing it changes
     * that assertion too.
     */
    private static final String PHONE = "13912345678";
    private static final String BUYER_PHONE = "13712345678";

    /**
     * A new server per test: every request helper reads this field, so none of them may run before
     * setUp or after tearDown.
     */
    private BackendServer server;
    private Context context;
    /**
     * Its user id becomes the "seller" field of every order newOrder makes and the shop's
     * uniqueid, and its token authorizes the seller-side calls.
     */
    private User seller;

    @Before
    public void setUp() {
        // The server must be up before register and storeLogin, which both talk to it.
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        seller = TestAccounts.register(server, PHONE, "abc12345");
        // The login goes into the application context that every activity built later shares, so
        // they all start as this seller.
        TestAccounts.storeLogin(context, server, seller);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Each order activity opens from its caller-shaped Intent and shows its data. */
    @Test
    public void orderScreensOpen() {
        // A second account: its id goes into "member" for the refunding and unpaid orders, and its
        // token is used to list the unpaid order as the buyer sees it.
        User buyerAccount = TestAccounts.register(server, BUYER_PHONE, "abc12345");
        // DetailActivity for a received order to confirm, as OrderStatusFragment's row opens it
        long toConfirm = newOrder("status", "1", "goods_name", "香槟玫瑰", "card_message", "生日快乐");
        // order_no is sent as a String and rebated as false; with rebated false the sliding tabs
        // stay hidden, as asserted below. setup() runs create, start and resume before any view is
        // read.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context, DetailActivity.class)
                        .putExtra("order_no", String.valueOf(toConfirm))
                        .putExtra("titleStatus", 512)
                        .putExtra("rebated", false)).setup();
        DetailActivity activity = detail.get();
        assertEquals("订单详情", text(activity, R.id.title));
        assertEquals(View.GONE, activity.findViewById(R.id.slidingTabLayout).getVisibility());
        // The order number is the condition awaited because the detail arrives after setup(). Once
        // it matches, the other fields are already filled and are asserted directly.
        AppTestSupport.await(() -> text(activity, R.id.detail_order_no).equals(String.valueOf(toConfirm)));
        assertEquals("待确认", text(activity, R.id.order_state));
        assertEquals("生日快乐", text(activity, R.id.card));
        assertEquals("张三  13800000000", text(activity, R.id.rec_person_msg));
        assertEquals("共1件商品", text(activity, R.id.goods_count));
        // One row per goods: the order was made with a single goods_name, so exactly one child is
        // expected.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.goods_list)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_receive).getVisibility());
        // accepting from the detail page moves the order on to delivery, and the list is told to reload
        activity.findViewById(R.id.btn_receive).performClick();
        // The click's response work is posted to the main looper, so it is idled before await
        // polls for the sign button.
        shadowOf(getMainLooper()).idle();
        AppTestSupport.await(() -> activity.findViewById(R.id.btn_sign).getVisibility() == View.VISIBLE);
        assertEquals("待配送", text(activity, R.id.order_state));
        // The result code is read from the activity before destroy, while the shadow still holds
        // what was passed to setResult.
        assertEquals(1010, shadowOf(activity).getResultCode());
        detail.pause().stop().destroy();

        // once signed (goods and receipt photos), the detail page shows who signed and the photos
        TestAccounts.call(server, "POST", "/orders/" + toConfirm + "/sign/", seller.getToken(), TestAccounts.form(
                "client_ip", "127.0.0.1", "signname", "王五", "signtype", "0",
                "goods_image", server.url() + "/media/g.png", "sign_image", server.url() + "/media/s.png"));
        // A new DetailActivity with the same extras, so the signed state comes from a fresh load
        // rather than the page that accepted the order.
        ActivityController<DetailActivity> signed = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context, DetailActivity.class)
                        .putExtra("order_no", String.valueOf(toConfirm))
                        .putExtra("titleStatus", 512)
                        .putExtra("rebated", false)).setup();
        AppTestSupport.await(() -> signed.get().findViewById(R.id.sign_layout).getVisibility() == View.VISIBLE);
        assertEquals("待转账", text(signed.get(), R.id.order_state));
        assertEquals("王五（本人签收）", text(signed.get(), R.id.sign_name));
        // Two children, one each for goods_image and sign_image.
        assertEquals(2, ((ViewGroup) signed.get().findViewById(R.id.photo_linearlayoutlistview)).getChildCount());
        assertEquals(View.GONE, signed.get().findViewById(R.id.bottom_layout).getVisibility());
        signed.pause().stop().destroy();

        // DetailActivity for a refunding order: refund page first, the detail page second
        long refunding = newOrder("status", "2", "rebated", "1", "member", String.valueOf(buyerAccount.getUser().getId()), "refund_amount", "50.00",
                "refund_pic", server.url() + "/media/a.png###" + server.url() + "/media/b.png");
        // rebated true is what makes this DetailActivity show the sliding tabs with the refund
        // page and the detail page.
        ActivityController<DetailActivity> refund = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context, DetailActivity.class)
                        .putExtra("order_no", String.valueOf(refunding))
                        .putExtra("titleStatus", 512)
                        .putExtra("rebated", true)).setup();
        DetailActivity refundActivity = refund.get();
        SlidingTabLayout tabs = (SlidingTabLayout) refundActivity.findViewById(R.id.slidingTabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        // fragment() fails unless exactly one fragment of each type is present, so a duplicated
        // page is caught here.
        OrderTuikuanDetailFragment tuikuan = fragment(refundActivity, OrderTuikuanDetailFragment.class);
        OrderDetailFragment second = fragment(refundActivity, OrderDetailFragment.class);
        // The two pages load separately; awaiting both conditions together keeps either page from
        // being asserted before its data is in.
        AppTestSupport.await(() -> "下单方申请退款".equals(text(tuikuan.getView(), R.id.order_state))
                && String.valueOf(refunding).equals(text(second.getView(), R.id.detail_order_no)));
        assertEquals(View.VISIBLE, tuikuan.getView().findViewById(R.id.btn_agree).getVisibility());
        assertEquals("退款中", text(second.getView(), R.id.order_state));
        assertEquals("￥50.00", text(second.getView(), R.id.order_refund_money));
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.btn_refuse).getVisibility());

        // BigImageActivity from the refund proof pictures, through SeeImageBig as the pages call it
        LinearLayout pics = (LinearLayout) ((ViewGroup) tuikuan.getView().findViewById(R.id.container))
                .getChildAt(0).findViewById(R.id.pic_container);
        assertEquals(2, pics.getChildCount());
        // The second picture is clicked so that the pager opening at item 1 shows the index was
        // passed on.
        pics.getChildAt(1).performClick();
        // Robolectric only records the started Intent, so BigImageActivity is built from that same
        // Intent by hand.
        Intent bigIntent = shadowOf(refundActivity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), bigIntent.getComponent().getClassName());
        ActivityController<BigImageActivity> big = Robolectric.buildActivity(BigImageActivity.class, bigIntent).setup();
        ViewPager pager = (ViewPager) big.get().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(big.get().findViewById(R.id.photoView));
        big.pause().stop().destroy();

        // ReciveFragment and LogisticsFragment (no class creates them) as lazy pages of DetailActivity
        ReciveFragment recive = new ReciveFragment();
        LogisticsFragment logistics = new LogisticsFragment();
        refundActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, recive).add(android.R.id.content, logistics).commitNow();
        recive.setUserVisibleHint(true);
        logistics.setUserVisibleHint(true);
        // The receiver shown is the buyer set as "member" on the refunding order.
        AppTestSupport.await(() -> ("hj_" + BUYER_PHONE).equals(text(recive.getView(), R.id.name)));
        assertEquals(BUYER_PHONE, text(recive.getView(), R.id.phone));
        assertEquals("暂无物流信息", text(logistics.getView(), R.id.err_text));
        // The refund activity is destroyed only now, because recive and logistics live in its
        // fragment manager.
        refund.pause().stop().destroy();

        // SearchOrderActivity (MainActivity's search button, no extras): the keyboard's search key
        ActivityController<SearchOrderActivity> search = Robolectric.buildActivity(SearchOrderActivity.class,
                new Intent(context, SearchOrderActivity.class)).setup();
        EditText field = (EditText) search.get().findViewById(R.id.search);
        field.setText("香槟");
        // The editor action simulates the keyboard's search key. Only toConfirm has a goods name
        // containing the keyword, so one result is expected.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.get().findViewById(R.id.recyclerView);
        AppTestSupport.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        search.pause().stop().destroy();

        // OrderSignActivity, OrderRefuseActivity (String "order_id") and HuajiInvolvedActivity (long "order_no")
        ActivityController<OrderSignActivity> sign = Robolectric.buildActivity(OrderSignActivity.class,
                new Intent(context, OrderSignActivity.class).putExtra("order_id", String.valueOf(toConfirm))).setup();
        assertEquals("订单签收", text(sign.get(), R.id.title));
        assertEquals(View.VISIBLE, sign.get().findViewById(R.id.self).getVisibility());
        sign.pause().stop().destroy();

        ActivityController<OrderRefuseActivity> refuse = Robolectric.buildActivity(OrderRefuseActivity.class,
                new Intent(context, OrderRefuseActivity.class).putExtra("order_id", String.valueOf(refunding))).setup();
        assertEquals("拒绝退款", text(refuse.get(), R.id.title));
        assertTrue(refuse.get().findViewById(R.id.description) instanceof EditText);
        refuse.pause().stop().destroy();

        ActivityController<HuajiInvolvedActivity> huaji = Robolectric.buildActivity(HuajiInvolvedActivity.class,
                new Intent(context, HuajiInvolvedActivity.class).putExtra("order_no", refunding)).setup();
        assertEquals("申请平台介入", text(huaji.get(), R.id.title));
        assertEquals(View.GONE, huaji.get().findViewById(R.id.pic1).getVisibility());
        huaji.pause().stop().destroy();

        // OrderPayActivity with the sent, unpaid order as OrderStatusFragment (513, status 0) puts it
        newOrder("status", "0", "member", String.valueOf(buyerAccount.getUser().getId()), "price", "88.00");
        // The buyer's status-0 list, first page of ten. This buyer has only one such order, so
        // results[0] is the one just made.
        String body = TestAccounts.call(server, "GET", "/orders/?query_type=member&status=0&page=1&page_size=10",
                buyerAccount.getToken(), null);
        // Gson maps the list entry onto Order. putExtra accepting it means Order is Serializable
        // or Parcelable, so the screen gets it through the Intent.
        Order unpaid = new Gson().fromJson(new JsonParser().parse(body).getAsJsonObject()
                .getAsJsonArray("results").get(0), Order.class);
        ActivityController<OrderPayActivity> pay = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent(context, OrderPayActivity.class).putExtra("order", unpaid)).setup();
        assertEquals("订单支付", text(pay.get(), R.id.title));
        assertEquals(String.valueOf(unpaid.getOrder_no()), text(pay.get(), R.id.order_no));
        assertEquals("张三", text(pay.get(), R.id.rec_name));
        // Checked with contains, so any text around the amount is allowed.
        assertTrue(text(pay.get(), R.id.pay_price).contains("88.00"));
        pay.pause().stop().destroy();
    }

    /** The order tab (OrderMainFragment → OrderFragment → OrderStatusFragment pages) in MainActivity's tab 0. */
    @Test
    public void orderTabShowsInMainActivity() {
        // without a shop the order tab asks to open one
        ActivityController<MainActivity> noShop = Robolectric.buildActivity(MainActivity.class).setup();
        ((CommonTabLayout) noShop.get().findViewById(R.id.tabLayout)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // The fragment's root view is taken once, and await polls inside it for the open-shop
        // prompt.
        View prompt = orderFragment(noShop.get()).getView();
        AppTestSupport.await(() -> prompt.findViewById(R.id.go_login) != null);
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.un_contenxt).getVisibility());
        noShop.pause().stop().destroy();

        // The shop must be stored before the second MainActivity is built, since the order tab
        // checks it at that point.
        shopForSeller();
        // Two orders with statuses 1 and 2, both for this seller: page 0 must list both and page 1
        // only the first.
        newOrder("status", "1", "goods_name", "白百合");
        newOrder("status", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout mainTabs = (CommonTabLayout) main.findViewById(R.id.tabLayout);
        mainTabs.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();

        OrderFragment orders = orderFragment(main);
        View view = orders.getView();
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        assertEquals(4, tabs.getTabCount());
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // page 0 "全部" lists both received orders
        OrderStatusFragment all = (OrderStatusFragment) orders.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = all.mRecyclerView;
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no child rows, and
        // getChildCount would stay 0 even with two items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildCount() > 0);

        // page 1 "待确认" lists the order to confirm
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // After setCurrentItem(1) the shown page is the one with a true user-visible hint; if
        // several had it, the last one found would be kept.
        OrderStatusFragment toConfirm = null;
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderStatusFragment && f.getUserVisibleHint()) {
                toConfirm = (OrderStatusFragment) f;
            }
        }
        assertNotNull(toConfirm);
        RecyclerView confirmList = toConfirm.mRecyclerView; // out of the view tree until its rows arrive
        AppTestSupport.await(() -> confirmList.getAdapter() != null && confirmList.getAdapter().getItemCount() == 1);
    }

    /** The OrderFragment shown in MainActivity's tab 0 (OrderMainFragment's child). */
    private static OrderFragment orderFragment(MainActivity main) {
        // Finds the order tab's host fragment in MainActivity and asserts it is on screen.
        OrderMainFragment orderMain = fragment(main, OrderMainFragment.class);
        assertTrue(orderMain.isVisible());
        OrderFragment orders = null;
        // The visible OrderFragment among the host's children is taken; if several were visible,
        // the last one would win.
        for (Fragment f : orderMain.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.isVisible()) {
                orders = (OrderFragment) f;
            }
        }
        assertNotNull(orders);
        return orders;
    }

    /** An order for the seller through the stand-in's admin call; answers its order number. */
    private long newOrder(String... form) {
        // Builds the form as name/value pairs with the seller pair first. For example
        // newOrder("status", "1") sends ["seller", id, "status", "1"], and arraycopy places the
        // caller's pairs from index 2 on.
        String[] all = new String[form.length + 2];
        all[0] = "seller";
        all[1] = String.valueOf(seller.getUser().getId());
        System.arraycopy(form, 0, all, 2, form.length);
        // The admin call is sent with no token. Its JSON answer carries order_no, which is
        // returned as a long.
        String body = TestAccounts.call(server, "POST", "/admin/order/", null, TestAccounts.form(all));
        return new JsonParser().parse(body).getAsJsonObject().get("order_no").getAsLong();
    }

    /** A shop for the seller, made as the shop form sends it and stored as MainActivity stores it. */
    private void shopForSeller() {
        // The seller's id is the shop's uniqueid, and the GET below reads the shop back by that
        // same uniqueid.
        int uid = seller.getUser().getId();
        JsonObject shop = new JsonObject();
        shop.addProperty("uniqueid", String.valueOf(uid));
        shop.addProperty("floristname", "西湖花店");
        shop.addProperty("florist_touchman", "李四");
        shop.addProperty("mobile", PHONE);
        shop.addProperty("province", "330000");
        shop.addProperty("city", "330100");
        shop.addProperty("town", "330106");
        shop.addProperty("address", "文三路1号");
        shop.addProperty("free_radius", 5);
        // The shop is sent as a JSON body through postJson rather than as TestAccounts.form
        // fields.
        postJson("/sellers/", seller.getToken(), shop.toString());
        Shop stored = Shop.objectFromData(TestAccounts.call(server, "GET",
                "/sellers/info/?uniqueid=" + uid + "&itype=1&ext_query=1", seller.getToken(), null));
        // A non-zero id shows the server stored the shop. That id is then written under keys
        // suffixed with the user id, and the shop goes to the database, so MainActivity finds it
        // for this seller.
        assertTrue(stored.getId() != 0);
        SPUtils.putSharedPreferences(context, Constance.SHOP_ID + uid, stored.getId());
        SPUtils.putSharedPreferences(context, Constance.SHOP_MSG + uid, "");
        AppDBUtils.saveShop(stored);
    }

    private void postJson(String path, String token, String json) {
        try {
            // Sends the JWT token header and a UTF-8 JSON body. Any status below 400 passes. An
            // IOException becomes an AssertionError, so callers need no throws clause.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "JWT " + token);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode is read twice; the second call returns the code already received.
            assertTrue(path + " answered " + c.getResponseCode(), c.getResponseCode() < 400);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches only the activity's top-level fragment manager and asserts exactly one match,
     * naming the type in the failure message.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found.add(f);
            }
        }
        assertEquals(type.getSimpleName(), 1, found.size());
        return type.cast(found.get(0));
    }

    private static String text(FragmentActivity activity, int id) {
        // A missing id or a view that is not a TextView ends in an exception rather than an empty
        // string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        // A null root gives "", so await conditions can be evaluated before a fragment has its
        // view.
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }
}
