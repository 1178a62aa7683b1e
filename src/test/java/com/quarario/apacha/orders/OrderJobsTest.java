/*
 * Drives each seller-side order screen end to end under Robolectric, against a local backend that
 * is started fresh for every test and seeded through its admin calls. Each test creates orders
 * with newOrder, opens the app with openOrders, and walks the screens with tap, row and inDialog.
 * It then checks both the views and the backend's own record through order, status and money. The
 * helpers share the server field and expect setUp to have stored the seller's login before any
 * screen starts. Results of started screens reach their callers only when returnTo hands them
 * back.
 */
package com.quarario.apacha.orders;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.HuajiInvolvedActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.OrderRefuseActivity;
import com.quarario.apacha.mvp.ui.activity.OrderSignActivity;
import com.quarario.apacha.mvp.ui.activity.SearchOrderActivity;
import com.quarario.apacha.mvp.ui.fragment.OrderDetailFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderMainFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderStatusFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderTuikuanDetailFragment;
import com.quarario.apacha.mvp.ui.pay.OrderPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The received-order jobs, each from the app's start through the screens, for a seller whose
 * orders reach the backend stand-in through its admin call (as the real service sends them).
 */
@RunWith(AppTestRunner.class)
public class OrderJobsTest {

    /**
     * One number serves as the seller's login, the shop's mobile and the telephone typed into the
     * involvement form, so those values always agree.
     */
    private static final String PHONE = "13912345678";

    /**
     * Set anew in setUp for every test; every helper that reads or writes orders or balances goes
     * through it.
     */
    private BackendServer server;
    /**
     * The account the app runs as; newOrder makes it the receiving seller by default.
     */
    private User seller;
    /**
     * The counterpart account: the member on refund orders and the receiving seller on sent ones,
     * and whose balance shows refunded money.
     */
    private User buyer;

    @Before
    public void setUp() throws Exception {
        // The order of steps matters: both accounts must exist before the shop call uses the
        // seller's token and id, and the login is stored last so the app starts already signed in
        // as the seller.
        server = AppTestSupport.startServer();
        seller = TestAccounts.register(server, PHONE, "abc12345");
        buyer = TestAccounts.register(server, "13712345678", "abc12345");
        // Registers the seller's shop under its own id; MainActivity builds the order pages only
        // for a seller with a shop, which orders() waits for.
        TestAccounts.call(server, "POST", "/sellers/", seller.getToken(), "{uniqueid:'" + uid(seller)
                + "',floristname:'西湖花店',florist_touchman:'李四',mobile:'" + PHONE
                + "',province:'330000',city:'330100',town:'330106',address:'文三路1号',free_radius:5}");
        // Must happen before any test calls openOrders, because the app reads the stored login
        // when it starts.
        TestAccounts.storeLogin(RuntimeEnvironment.getApplication(), server, seller);
    }

    @After
    public void tearDown() {
        // Stops the per-test server so no state or port carries into the next test.
        AppTestSupport.stopServer(server);
    }

    /** Job 1: the status tabs list their orders, with counts on the tabs, paging and refresh. */
    @Test
    public void browseByStatusWithPagingAndRefresh() {
        // Twelve orders with the default status and distinct deadlines, the 10th to the 21st of
        // one month; 12 exceeds the page size of 10, so paging is exercised.
        for (int i = 0; i < 12; i++) {
            newOrder("recv_name", "待确认" + i, "deadline", "2031-05-" + (10 + i) + " 10:00:00");
        }
        // Two orders created with status 2; together with the block above and the one below the
        // list totals 12 + 2 + 1 = 15.
        newOrder("status", "2", "recv_name", "待配送甲");
        newOrder("status", "2", "recv_name", "待配送乙");
        // two products, the first without files: only the second adds a view to the row
        newOrder("status", "3", "recv_name", "待转账甲", "details", "[{goods_name:'贺卡',goods_image:'',doc_files:{file:[]}},"
                + "{goods_name:'玫瑰',goods_image:'',doc_files:{file:['" + server.url() + "/media/r.png']}}]");
        // The order tab's fragment; its tab layout carries the per-status badges checked below.
        OrderFragment orders = orders(openOrders());
        SlidingTabLayout tabs = (SlidingTabLayout) orders.getView().findViewById(R.id.slidingTabLayout);
        // Badges fill in asynchronously: the first status tab counts the 12 default orders and the
        // second counts the two created with status 2.
        AppTestSupport.await(() -> "12".equals(badge(tabs, 1)) && "2".equals(badge(tabs, 2)));

        // 全部: a page of 10, the rest when the list is pulled up, nothing more after the last
        OrderStatusFragment all = page(orders);
        // The first page holds 10 of the 15 orders; rows waits until the adapter reaches that
        // count.
        rows(all, 10);
        // Loading more fetches the remaining 5, giving 15 rows.
        all.mRrefreshLayout.beginLoadingMore();
        rows(all, 15);
        // The load must be ended before a new one can begin; the second load finds nothing past
        // order 15.
        all.mRrefreshLayout.endLoadingMore();
        all.mRrefreshLayout.beginLoadingMore();
        shadowOf(getMainLooper()).idle();
        // After idling the looper the count is still 15, showing that an empty further page adds
        // nothing.
        assertEquals(15, all.mRecyclerView.getAdapter().getItemCount());
        // pulled down, the list starts again from its first page with what arrived meanwhile
        newOrder("recv_name", "新订单", "deadline", "2040-01-01 10:00:00");
        // A refresh reloads from page one, so the list is back to 10 rows; the order just added,
        // with the latest deadline, comes first.
        all.mRrefreshLayout.beginRefreshing();
        assertEquals("新订单 13800000000", text(rows(all, 10).get(0), R.id.name_telephone));

        // The first status tab lists the default-status orders; its badge rises from 12 to 13 once
        // the new order is counted.
        tap(tab(tabs, 1));
        assertEquals("待确认", text(rows(page(orders), 10).get(0), R.id.order_status));
        AppTestSupport.await(() -> "13".equals(badge(tabs, 1)));
        tap(tab(tabs, 2));
        // row waits for exactly 2 rows on this page, the two orders created with status 2.
        assertEquals("待配送", text(row(page(orders), 2, "待配送乙"), R.id.order_status));
        // "more": the popup's 待转账 entry fills page 3
        tap(orders.getView().findViewById(R.id.more_area));
        // The popup opened by the more area holds further statuses; tapping the entry by its text
        // switches the pager to the page that lists the status-3 order.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "待转账"));
        View paid = row(page(orders), 1, "待转账甲");
        assertEquals("待转账", text(paid, R.id.order_status));
        // No address field is passed to newOrder, so this text comes from what the server fills in
        // for an admin-created order.
        assertEquals("北京北京朝阳建国路88号", text(paid, R.id.recive_addr));
        ViewGroup goods = (ViewGroup) paid.findViewById(R.id.shop_listview);
        // Two products were sent but only the one with a file adds a row view, so the count is 1
        // and that child is the second product.
        assertEquals(1, goods.getChildCount());
        assertEquals("玫瑰", text(goods.getChildAt(0), R.id.goods_name));
    }

    /**
     * Job 2: a date range from DoubleDatePickerDialog filters the list; SearchOrderActivity finds by
     * keyword, also once the screen is recreated (turned).
     */
    @Test
    public void filterByDateRangeAndSearch() {
        // Two orders a month apart, each with a distinct product name, so the date filter and the
        // keyword search can each pick out exactly one.
        newOrder("deadline", "2031-05-10 10:00:00", "recv_name", "五月甲", "goods_name", "香槟玫瑰");
        newOrder("deadline", "2031-06-10 10:00:00", "recv_name", "六月乙", "goods_name", "白百合");
        MainActivity main = openOrders();
        OrderStatusFragment all = page(orders(main));
        rows(all, 2);
        // The title opens a popup of date choices; the clickable item is the parent of the view
        // with the define id, hence the getParent.
        tap(main.findViewById(R.id.title));
        tap((View) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.define).getParent());
        // The picker dialog is found through one of its views; the root view then gives access to
        // both pickers and the confirm button.
        View picker = inDialog(R.id.start_date_picker, null).getRootView();
        ((DatePicker) picker.findViewById(R.id.start_date_picker)).updateDate(2031, 4, 1);
        ((DatePicker) picker.findViewById(R.id.end_date_picker)).updateDate(2031, 4, 31);
        // DatePicker months count from 0, so month 4 spans the 1st to the 31st of the fifth month;
        // only the first order's deadline falls inside.
        tap(picker.findViewById(R.id.date_confirm));
        assertEquals("自定义", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // row waits for the filtered list to hold exactly one row and fails unless it is that
        // order.
        row(all, 1, "五月甲");

        tap(main.findViewById(R.id.search));
        // The search button starts a new activity; follow returns its controller, which also
        // allows recreating it.
        ActivityController<? extends Activity> searching = AppTestSupport.follow(main);
        // The product name of the second order finds that order's receiver.
        search((SearchOrderActivity) searching.get(), "白百合", "六月乙");
        // turned: the restored list is the only one, and the search reaches it
        search((SearchOrderActivity) searching.recreate().get(), "香槟玫瑰", "五月甲");
    }

    /** Jobs 3 and 7: the detail page (goods, receiver, money, sign info), its photos full screen, a refund's pages. */
    @Test
    public void openDetailRefundPagesAndPhotos() {
        // Status 2 with a card message and a price, so the detail page fills those fields; the
        // sign call below adds the sign section.
        long signed = newOrder("status", "2", "recv_name", "详情甲", "card_message", "生日快乐", "price", "120.00");
        // Two pictures are attached to the signing, which is why the full-screen pager later
        // counts 2 pages.
        TestAccounts.call(server, "POST", "/orders/" + signed + "/sign/", seller.getToken(), TestAccounts.form(
                "client_ip", "127.0.0.1", "signname", "王五", "signtype", "1",
                "goods_image", server.url() + "/media/g.png", "sign_image", server.url() + "/media/s.png"));
        // rebated 1 with the buyer as member makes this a refund request, so its detail opens with
        // a second tab for the refund.
        newOrder("status", "2", "rebated", "1", "member", uid(buyer), "recv_name", "退款乙",
                "refund_amount", "50.00", "refund_reason", "3");
        MainActivity main = openOrders();
        OrderStatusFragment all = page(orders(main));

        tap(row(all, 2, "详情甲").findViewById(R.id.cardview));
        DetailActivity detail = (DetailActivity) AppTestSupport.follow(main).get();
        View page = only(detail.getSupportFragmentManager().getFragments(), OrderDetailFragment.class).getView();
        // The sign section appears only after the detail loads, so the field checks wait for it.
        AppTestSupport.await(() -> page.findViewById(R.id.sign_layout).isShown());
        assertEquals("待转账", text(page, R.id.order_state));
        assertEquals("详情甲  13800000000", text(page, R.id.rec_person_msg));
        assertEquals("北京北京朝阳建国路88号", text(page, R.id.rec_address));
        assertEquals("生日快乐", text(page, R.id.card));
        assertEquals("￥120.00", text(page, R.id.order_money));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.goods_list)).getChildCount());
        // Sign type 1 produces the name followed by a marker for signing by another person.
        assertEquals("王五（他人签收）", text(page, R.id.sign_name));
        // Child 1 of the photo list is the second of the two pictures, so the full-screen pager
        // opens on item 1 of 2.
        tap(((ViewGroup) page.findViewById(R.id.photo_linearlayoutlistview)).getChildAt(1).findViewById(R.id.sign_img));
        ViewPager pager = (ViewPager) AppTestSupport.follow(detail).get().findViewById(R.id.pager);
        assertTrue(pager.getContext() instanceof BigImageActivity);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        tap(row(all, 2, "退款乙").findViewById(R.id.cardview));
        DetailActivity refund = (DetailActivity) AppTestSupport.follow(main).get();
        // A refund order's detail has two tabs: the refund request page and the ordinary detail
        // page.
        assertEquals(2, ((SlidingTabLayout) refund.findViewById(R.id.slidingTabLayout)).getTabCount());
        View request = only(refund.getSupportFragmentManager().getFragments(), OrderTuikuanDetailFragment.class).getView();
        View second = only(refund.getSupportFragmentManager().getFragments(), OrderDetailFragment.class).getView();
        // Both pages load independently, so the wait covers both state texts before the fields are
        // read.
        AppTestSupport.await(() -> "下单方申请退款".equals(text(request, R.id.order_state))
                && "退款中".equals(text(second, R.id.order_state)));
        // The reason code 3 sent to newOrder is shown as its text label.
        assertEquals("退款原因：花材不符", text(request, R.id.tuikuan_reason));
        assertTrue(text(request, R.id.tuikuan_money).contains("50.00"));
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.detail_linearLayoutListView)).getChildCount());
    }

    /** Job 4: accept; give up with a reason (an empty one is refused); revoke a sent order. */
    @Test
    public void acceptGiveUpAndRevoke() {
        // Three orders with the default status feed the badge of 3 on the first status tab; the
        // fourth swaps seller and member, so it appears only among sent orders.
        long take = newOrder("recv_name", "接单甲");
        long giveUp = newOrder("recv_name", "放弃乙");
        newOrder("recv_name", "待确认丙");
        long sent = newOrder("seller", uid(buyer), "member", uid(seller), "recv_name", "撤销丁");
        MainActivity main = openOrders();
        OrderFragment orders = orders(main);
        SlidingTabLayout tabs = (SlidingTabLayout) orders.getView().findViewById(R.id.slidingTabLayout);
        tap(tab(tabs, 1));
        OrderStatusFragment page = page(orders);
        // The badge must settle before the actions, since each later check compares against a
        // changed count.
        AppTestSupport.await(() -> "3".equals(badge(tabs, 1)));

        // Accepting moves one order from the first status tab to the second: badges go from 3 to 2
        // and from 0 to 1, and the server records status 2.
        tap(row(page, 3, "接单甲").findViewById(R.id.btn_receive));
        AppTestSupport.await(() -> "2".equals(badge(tabs, 1)) && "1".equals(badge(tabs, 2)));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status(take));

        // The reason dialog's fifth choice is the free-text field; confirming it while empty is
        // refused with a toast and the dialog stays open.
        tap(row(page, 2, "放弃乙").findViewById(R.id.btn_give_up));
        View reasons = inDialog(R.id.reason_5, null).getRootView();
        tap(reasons.findViewById(R.id.reason_5));
        tap(reasons.findViewById(R.id.confirm));
        assertEquals("请输入放弃原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.reason_5)).setText("花材缺货");
        tap(reasons.findViewById(R.id.confirm));
        // Giving up removes the order from this page, leaving 1 row and a badge of 1; the server
        // records status 6.
        AppTestSupport.await(() -> page.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("1", badge(tabs, 1));
        assertEquals(6, status(giveUp));

        // a sent order: the "发出" title tab (MainActivity keeps it hidden), its 待确认 page, the detail's 撤销订单
        AppTestSupport.click(((ViewGroup) main.findViewById(R.id.order_title)).getChildAt(1));
        // After the hidden title tab's click, orders() returns the sent-orders fragment, because
        // it is now the only visible one.
        OrderFragment sentOrders = orders(main);
        tap(tab((SlidingTabLayout) sentOrders.getView().findViewById(R.id.slidingTabLayout), 1));
        tap(row(page(sentOrders), 1, "撤销丁").findViewById(R.id.cardview));
        View lift = AppTestSupport.follow(main).get().findViewById(R.id.btn_lift);
        AppTestSupport.await(lift::isShown);
        tap(lift);
        // Clears earlier toasts so the wait below can only match the toast this revoke raises.
        ShadowToast.reset();
        // The confirm dialog's button has no id lookup here, so inDialog finds it by its text.
        tap(inDialog(0, "确定"));
        AppTestSupport.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The revoked order's new status and the refunded amount are read from the server rather
        // than the screen.
        assertEquals(5, status(sent));
        assertEquals("100.00", order(sent).get("back_money").getAsString());
    }

    /**
     * Job 5: signing by another person with goods photos and the signed receipt; each lands in its
     * field, a picture without a file path in none.
     */
    @Test
    public void signWithPhotos() throws Exception {
        // One order with status 2, so it is listed on the second status tab with a sign button.
        long no = newOrder("status", "2", "recv_name", "签收甲");
        MainActivity main = openOrders();
        OrderFragment orders = orders(main);
        tap(tab((SlidingTabLayout) orders.getView().findViewById(R.id.slidingTabLayout), 2));
        tap(row(page(orders), 1, "签收甲").findViewById(R.id.btn_sign));
        OrderSignActivity sign = (OrderSignActivity) AppTestSupport.follow(main).get();
        // Selecting the other-person option makes a signer name required; signing without one is
        // refused with a toast.
        tap(sign.findViewById(R.id.other));
        tap(sign.findViewById(R.id.sign));
        assertEquals("请输入签收人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.other)).setText("李四");
        // a picture without a file path (a cloud provider's) is not taken
        tap(sign.findViewById(R.id.two));
        // Slot two gets a picture with no file path, which the screen drops, so only three
        // pictures are sent.
        AppTestSupport.pickPictureWithoutPath(sign);
        pick(sign, R.id.one, "goods1");
        pick(sign, R.id.three, "goods2");
        pick(sign, R.id.order_sign, "receipt");
        tap(sign.findViewById(R.id.sign));
        AppTestSupport.await(sign::isFinishing);
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        // After a successful sign the order moves to status 3.
        assertEquals(3, status(no));
        // Reads back the sign records from the server to check each picture's name, type and mark.
        JsonArray signs = new JsonParser().parse(TestAccounts.call(server, "GET", "/orders/signinfo/?order_no=" + no,
                seller.getToken(), null)).getAsJsonArray();
        List<String> got = new ArrayList<>();
        for (int i = 0; i < signs.size(); i++) {
            JsonObject s = signs.get(i).getAsJsonObject();
            assertEquals("李四/1", s.get("signname").getAsString() + "/" + s.get("signtype").getAsInt());
            got.add(s.get("type").getAsInt() + ":" + mark(s.get("picname").getAsString()));
        }
        // Each record is type:mark; goods photos come back as type 1 and the receipt as type 2,
        // and the path-less pick is absent.
        assertEquals("[1:goods1, 1:goods2, 2:receipt]", got.toString());
    }

    /** Job 6: agreeing to a refund takes the pay password (empty or wrong is refused); refusing takes a reason and a picture. */
    @Test
    public void agreeOrRefuseRefunds() throws Exception {
        // Sets the seller's pay password, which the refund confirmation checks.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", seller.getToken(), TestAccounts.form("password", "123456"));
        // The refund amount 30.00 is what the buyer's balance and back_money show after agreeing.
        long agreed = newOrder("status", "2", "rebated", "1", "member", uid(buyer), "recv_name", "退款甲", "refund_amount", "30.00");
        long refused = newOrder("status", "2", "rebated", "1", "member", uid(buyer), "recv_name", "退款乙");
        MainActivity main = openOrders();
        OrderStatusFragment all = page(orders(main));

        tap(row(all, 2, "退款甲").findViewById(R.id.btn_agree));
        // The password dialog; confirming with the field empty is refused with a toast before any
        // request.
        View agree = inDialog(R.id.password, null).getRootView();
        tap(agree.findViewById(R.id.confirm));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) agree.findViewById(R.id.password)).setText("000000");
        tap(agree.findViewById(R.id.confirm));
        // A wrong password fails on the server, and the dialog must be opened again from the row.
        AppTestSupport.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(all, 2, "退款甲").findViewById(R.id.btn_agree));
        agree = inDialog(R.id.password, null).getRootView();
        ((EditText) agree.findViewById(R.id.password)).setText("123456");
        tap(agree.findViewById(R.id.confirm));
        AppTestSupport.await(() -> "同意退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // The buyer started without money, so the balance equals the refund of 30.00.
        assertEquals("30.00", money(buyer));
        assertEquals("30.00", order(agreed).get("back_money").getAsString());
        // the list reloads: the settled refund offers no buttons any more
        AppTestSupport.await(() -> row(all, 2, "退款甲").findViewById(R.id.btn_agree).getVisibility() == View.GONE);

        tap(row(all, 2, "退款乙").findViewById(R.id.cardview));
        DetailActivity detail = (DetailActivity) AppTestSupport.follow(main).get();
        View request = only(detail.getSupportFragmentManager().getFragments(), OrderTuikuanDetailFragment.class).getView();
        // The refuse button appears only once the refund page has loaded.
        AppTestSupport.await(() -> request.findViewById(R.id.btn_refuse).isShown());
        tap(request.findViewById(R.id.btn_refuse));
        OrderRefuseActivity refuse = (OrderRefuseActivity) AppTestSupport.follow(detail).get();
        // Confirming without a description is refused with a toast before anything is sent.
        tap(refuse.findViewById(R.id.confirm));
        assertEquals("请输入拒绝退款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.description)).setText("花已按时送达");
        tap(refuse.findViewById(R.id.upload_img));
        // The path-less pick is dropped; the picked photo with its mark is the only picture sent.
        AppTestSupport.pickPictureWithoutPath(refuse);
        pick(refuse, R.id.upload_img, "proof");
        tap(refuse.findViewById(R.id.confirm));
        AppTestSupport.await(refuse::isFinishing);
        // The detail page updates only when the refuse screen's result is handed back to it.
        returnTo(detail, refuse);
        AppTestSupport.await(() -> "您已拒绝退款".equals(text(request, R.id.order_state)));
        assertEquals(View.GONE, request.findViewById(R.id.btn_refuse).getVisibility());
        // The detail screen passes a result code on to its own caller; the value is checked as
        // given.
        assertEquals(1010, shadowOf(detail).getResultCode());
        // The first refund log records the text and the photo sent with the refusal.
        JsonObject log = order(refused).getAsJsonArray("rebated_logs").get(0).getAsJsonObject();
        assertEquals("花已按时送达", log.get("attach_info").getAsString());
        assertEquals("proof", mark(log.get("attach_pic").getAsString()));
    }

    /** Job 7: asking for platform involvement from the list, with a picture (none, or one without a path, is refused). */
    @Test
    public void askForPlatformInvolvement() throws Exception {
        long no = newOrder("status", "2", "rebated", "1", "member", uid(buyer), "recv_name", "介入甲");
        MainActivity main = openOrders();
        OrderStatusFragment all = page(orders(main));
        tap(row(all, 1, "介入甲").findViewById(R.id.btn_huaji));
        HuajiInvolvedActivity huaji = (HuajiInvolvedActivity) AppTestSupport.follow(main).get();
        ((EditText) huaji.findViewById(R.id.contact)).setText("李四");
        ((EditText) huaji.findViewById(R.id.telephone)).setText(PHONE);
        ((EditText) huaji.findViewById(R.id.description)).setText("下单方拒不签收");
        // a picture without a file path (a cloud provider's) is not taken
        tap(huaji.findViewById(R.id.pic0));
        AppTestSupport.pickPictureWithoutPath(huaji);
        // With only a path-less pick in the first slot the screen has no picture yet, so
        // confirming is refused.
        tap(huaji.findViewById(R.id.confirm));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        pick(huaji, R.id.pic0, "judge");
        // A picked photo in the first slot reveals the next slot.
        assertTrue(huaji.findViewById(R.id.pic1).isShown());
        tap(huaji.findViewById(R.id.confirm));
        AppTestSupport.await(huaji::isFinishing);
        // Handing the result back reloads the list; the involvement button then disappears from
        // the row.
        returnTo(main, huaji);
        AppTestSupport.await(() -> row(all, 1, "介入甲").findViewById(R.id.btn_huaji).getVisibility() == View.GONE);
        JsonObject log = order(no).getAsJsonArray("rebated_logs").get(0).getAsJsonObject();
        // The log status after an involvement request is checked as the server stores it.
        assertEquals(3, log.get("istatus").getAsInt());
        assertEquals("下单方拒不签收", log.get("attach_info").getAsString());
        assertEquals("judge", mark(log.get("attach_pic").getAsString()));
    }

    /** Job 8: paying a sent order from the balance; a wrong pay password is refused. */
    @Test
    public void payASentOrder() {
        // Sets the pay password and credits the seller 200.00 through the admin call, so an 88.00
        // order can be paid from the balance.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", seller.getToken(), TestAccounts.form("password", "123456"));
        TestAccounts.call(server, "POST", "/admin/credit/", null, TestAccounts.form("uniqueid", uid(seller), "amount", "200.00"));
        long no = newOrder("seller", uid(buyer), "member", uid(seller), "status", "0", "price", "88.00", "recv_name", "支付甲");
        MainActivity main = openOrders();
        // Child 1 of the title bar switches to the sent orders, whose first page holds this unpaid
        // order.
        AppTestSupport.click(((ViewGroup) main.findViewById(R.id.order_title)).getChildAt(1));
        OrderStatusFragment unpaid = page(orders(main));
        tap(row(unpaid, 1, "支付甲").findViewById(R.id.btn_take));
        OrderPayActivity pay = (OrderPayActivity) AppTestSupport.follow(main).get();
        tap(pay.findViewById(R.id.settlement));
        View dialog = inDialog(R.id.code_edit, null).getRootView();
        ((EditText) dialog.findViewById(R.id.code_edit)).setText("654321");
        tap(dialog.findViewById(R.id.confir));
        // A wrong password leaves the order unpaid at status 0.
        AppTestSupport.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status(no));
        tap(pay.findViewById(R.id.settlement));
        dialog = inDialog(R.id.code_edit, null).getRootView();
        ((EditText) dialog.findViewById(R.id.code_edit)).setText("123456");
        tap(dialog.findViewById(R.id.confir));
        AppTestSupport.await(pay::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status(no));
        // 200.00 minus the 88.00 price leaves 112.00.
        assertEquals("112.00", money(seller));
        AppTestSupport.await(() -> unpaid.mRecyclerView.getParent() == null); // reloaded: nothing left to pay
    }

    // ---- helpers ----------------------------------------------------------------------

    /** The app's start, then the order tab (MainActivity's tab 0). */
    private static MainActivity openOrders() {
        // startApp relies on the login stored in setUp; tab 0 of the main tab layout is the order
        // tab.
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0));
        return main;
    }

    /** The OrderFragment shown in the order tab, once its pages are built (MainActivity has the shop). */
    private static OrderFragment orders(MainActivity main) {
        // The order main fragment holds one order fragment per title tab; only the visible one is
        // the one on screen.
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : only(main.getSupportFragmentManager().getFragments(), OrderMainFragment.class)
                .getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f);
            }
        }
        OrderFragment orders = only(shown, OrderFragment.class);
        // The pages are built asynchronously, so this waits until the sliding tab layout exists in
        // the view.
        AppTestSupport.await(() -> orders.getView().findViewById(R.id.slidingTabLayout) != null);
        return orders;
    }

    /** The list page the user sees. */
    private static OrderStatusFragment page(OrderFragment orders) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            // A pager also keeps neighbouring pages alive; the user-visible hint marks the current
            // one, so exactly one page matches.
            if (f.getUserVisibleHint()) {
                shown.add(f);
            }
        }
        return only(shown, OrderStatusFragment.class);
    }

    /** Types the keyword, taps the keyboard's search and finds the one order in the screen's only list. */
    private static void search(SearchOrderActivity screen, String keyword, String receiver) {
        EditText field = (EditText) screen.findViewById(R.id.search);
        field.setText(keyword);
        // Triggers the search by its keyboard action, as the search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // only asserts that the screen holds a single list, which also covers the screen after it
        // has been recreated.
        row(only(screen.getSupportFragmentManager().getFragments(), OrderStatusFragment.class), 1, receiver);
    }

    /**
     * Picks the single fragment of the given type and fails, naming the type, when there are none
     * or several.
     */
    private static <T> T only(List<? extends Fragment> fragments, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    /** The rows of a list once it holds count orders, laid out as on a tall screen. */
    private static List<View> rows(OrderStatusFragment page, int count) {
        // Waits until the list is attached, has an adapter and reaches the expected count,
        // covering loads that finish later.
        RecyclerView list = page.mRecyclerView;
        AppTestSupport.await(() -> list.getParent() != null && list.getAdapter() != null
                && list.getAdapter().getItemCount() == count);
        // A RecyclerView creates views only for rows that fit, so measuring and laying out on a
        // very tall area makes every row a child; 15 rows must fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // If a row did not fit the height, there are fewer children than count and this fails.
        assertEquals(count, rows.size());
        return rows;
    }

    /** The row of the order for this receiver. */
    private static View row(OrderStatusFragment page, int count, String receiver) {
        for (View row : rows(page, count)) {
            // The name field starts with the receiver and a space before the phone, so the space
            // keeps one receiver from matching another whose name begins the same way.
            if (text(row, R.id.name_telephone).startsWith(receiver + " ")) {
                return row;
            }
        }
        // Reached when count rows are present but none is this receiver's.
        throw new AssertionError("no row for " + receiver);
    }

    /** A user's tap: only on a view on screen. */
    private static void tap(View v) {
        // Unlike AppTestSupport.click, refuses views that are hidden or in a hidden parent, so a
        // test cannot press a button the user could not see.
        assertTrue("not shown: " + v, v.isShown());
        AppTestSupport.click(v);
    }

    /**
     * The sliding tab layout's first child is the strip of tab views; i picks the tab by position.
     */
    private static View tab(SlidingTabLayout tabs, int i) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }

    /** A tab's badge: its number, "" for a plain dot, null when hidden. */
    private static String badge(SlidingTabLayout tabs, int i) {
        // The badge is the second child of a tab view; anything other than VISIBLE counts as
        // hidden.
        TextView msg = (TextView) ((ViewGroup) tab(tabs, i)).getChildAt(1);
        return msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : null;
    }

    /** A view of the topmost showing dialog that has it: by id, or by its text when id is 0. */
    private static View inDialog(int id, String label) {
        // The shown-dialog list is searched from the newest entry back, and entries no longer
        // showing are skipped, so a reopened dialog is found rather than a closed one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            View v = !shown.get(i).isShowing() ? null : id != 0 ? root.findViewById(id) : withText(root, label);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no dialog shows " + id + " " + label);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals label; returns null when
     * none matches.
     */
    private static View withText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop runs only for view groups; for other views the condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView and with a
     * NullPointerException if the id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a photo slot and answers the gallery pick it starts as Android does: a media content
     * Uri whose DATA column names a new photo (a PNG ending in the given mark).
     */
    private static void pick(Activity activity, int slot, String mark) throws Exception {
        // The tap must start a gallery pick that AppTestSupport.pickPicture can answer.
        tap(activity.findViewById(slot));
        byte[] end = mark.getBytes(StandardCharsets.UTF_8);
        // Appends the mark's UTF-8 bytes after the PNG bytes, so each photo is distinct and can be
        // traced back to its slot.
        byte[] photo = Arrays.copyOf(AppTestSupport.PNG, AppTestSupport.PNG.length + end.length);
        System.arraycopy(end, 0, photo, AppTestSupport.PNG.length, end.length);
        AppTestSupport.pickPicture(activity, mark + ".png", photo);
    }

    /** The mark at the end of an uploaded photo, read back from the stand-in. */
    private String mark(String url) {
        // The URL's host part is stripped so the same call helper fetches the file by path.
        String body = TestAccounts.call(server, "GET", url.substring(server.url().length()), null, null);
        // The mark is everything after the last U+FFFD replacement character in the body, so a
        // mark must itself decode without one.
        return body.substring(body.lastIndexOf('\uFFFD') + 1);
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    private static void returnTo(Activity caller, Activity done) {
        // Robolectric does not deliver results between activities, so the finished screen's result
        // code and intent are passed to the caller's onActivityResult here.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Runs the work the caller posts while handling the result, such as its reload.
        shadowOf(getMainLooper()).idle();
    }

    private static String uid(User u) {
        return String.valueOf(u.getUser().getId());
    }

    /** An order through the stand-in's admin call, for the seller unless another is named. */
    private long newOrder(String... form) {
        // The default seller pair comes first, so a seller named in form appears later in the
        // request.
        List<String> all = new ArrayList<>(Arrays.asList("seller", uid(seller)));
        all.addAll(Arrays.asList(form));
        String body = TestAccounts.call(server, "POST", "/admin/order/", null, TestAccounts.form(all.toArray(new String[0])));
        // The admin call's JSON reply carries the new order number that the other helpers use.
        return new JsonParser().parse(body).getAsJsonObject().get("order_no").getAsLong();
    }

    private JsonObject order(long no) {
        // Read as the seller, so it works for both received and sent orders of that account.
        return new JsonParser().parse(TestAccounts.call(server, "GET", "/orders/" + no + "/", seller.getToken(), null))
                .getAsJsonObject();
    }

    /**
     * The server's numeric status, compared to the values the tests expect after each action.
     */
    private int status(long no) {
        return order(no).get("status").getAsInt();
    }

    private String money(User u) {
        // Reads the balance as that user, from the extend object of the member info.
        return new JsonParser().parse(TestAccounts.call(server, "GET", "/members/" + uid(u) + "/info/", u.getToken(), null))
                .getAsJsonObject().getAsJsonObject("extend").get("nmoney").getAsString();
    }
}
