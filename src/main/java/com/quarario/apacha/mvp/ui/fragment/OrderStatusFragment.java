/*
 * Shows one tab of orders as a paged list and handles the actions a user can take on each order.
 * initView reads the tab's arguments into a shared query map, loadData completes that map and
 * sends it to the presenter, and success fills the orders list that the inner adapter draws.
 * Button clicks start presenter calls, and their callbacks update counters in ContextUtils, post
 * EventBus messages and remove the order from the list. Reloads always reset the page to 1 and
 * clear orders before calling loadData, whether they come from a refresh, a search, an EventBus
 * event or a returning activity.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.base.LazyLoadListFragment;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderProducts;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.HuajiInvolvedActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.MapActivity;
import com.quarario.apacha.mvp.ui.activity.OrderRefuseActivity;
import com.quarario.apacha.mvp.ui.activity.OrderSignActivity;
import com.quarario.apacha.mvp.ui.pay.OrderPayActivity;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.DisplayUtil;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.OrderUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SeeImageBig;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomEditDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * titleStatus decides which query is sent: 512 asks for query_type seller through recived, and 513
 * asks for query_type member through send. orderStatus picks the status filter and which buttons
 * each card shows.
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_home)
public class OrderStatusFragment extends LazyLoadListFragment<OrderPresenter, OrderModule> {
    /**
     * Backing list for the adapter; setRefer and the constructor get this same instance, so
     * clearing or appending here changes what the RecyclerView draws after the next notify.
     */
    List<Order> orders = new ArrayList<>();
    private int orderStatus; // 订单状态
    private int titleStatus;// 标题状态
    /**
     * Argument keys written by the getInstance factories and read back in initView.
     */
    private static String ORDERSTATTUS = "orderstattus";
    private static String TITLESTAUS = "titlestaus";
    private static String SOURCE = "source";
    private OrderStatusAdapter adapter;
    /**
     * Set only by search; once true, loadData always builds a seller query and skips
     * MainActivity's sort and date choices.
     */
    private boolean shouldSearch;
    /**
     * Order number of the last clicked card, written at the end of every MyClickListener.onClick;
     * orderSucess removes the order with this number.
     */
    private long deletOrder;// 当前操作的订单
    /**
     * Time filter used by the last seller load; refresh compares MainActivity's current choice
     * against it to decide whether to reload.
     */
    private String dateStatus = "all";// 当前筛选的时间
    private String source;// 进货列表首页跳转进来的订单


    /**
     * Registration here pairs with the unregister in onDestroy, so orderPayEvent can receive
     * events during the whole life of the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // mPageIndex is 1 for every fresh load and is raised by loadMoreIndex when paging.
        map.put("page", mPageIndex + "");

        // The seller query runs for tab 512 when the fragment is not a search page, or after
        // search was called, whatever titleStatus is. A search page with no keyword yet matches
        // neither branch and sends nothing.
        if ((titleStatus == 512 && !isSearch) || shouldSearch) {
            map.put("query_type", "seller");

            // -deadline is a default only; an ordering already in the map from an earlier load is
            // kept.
            if (TextUtils.isEmpty(map.get("ordering"))) {
                map.put("ordering", "-deadline");
            }
            // The host must be MainActivity here, because its sort and date choices are read
            // through a cast.
            if (!shouldSearch) {
                String selectTimeSort = ((MainActivity) getActivity()).getSelectTimeSort();
                if (!TextUtils.isEmpty(selectTimeSort)) {
                    map.put("ordering", selectTimeSort);
                }
                dateStatus = ((MainActivity) getActivity()).getSelectTime();
                // "all" drops both deadline bounds; any other choice copies MainActivity's start
                // and end dates in as min_deadline and max_deadline.
                if (TextUtils.equals(dateStatus, "all")) {
                    map.remove("max_deadline");
                    map.remove("min_deadline");
                } else {
                    map.put("max_deadline", ((MainActivity) getActivity()).getEndDate());
                    map.put("min_deadline", ((MainActivity) getActivity()).getStartDate());
                }
                // 进货列表首页跳转进来的订单
                if (!TextUtils.isEmpty(source)) {
                    map.remove("max_deadline");
                    map.remove("min_deadline");
                    map.put("ordering", "-deadline");
                }
            }
            // 收花
            mPersenter.recived(map, this::success);

        } else if (titleStatus == 513) {
            // The member query always sorts by -datetime and ignores MainActivity's filters.
            map.put("query_type", "member");
            map.put("ordering", "-datetime");
            mPersenter.send(map, this::success);
        }

    }

    @Override
    public void initView() {
        // Arguments must be present; the factories always set them.
        titleStatus = getArguments().getInt(TITLESTAUS);
        orderStatus = getArguments().getInt(ORDERSTATTUS);
        source = getArguments().getString(SOURCE);
        // Page size 10 must match the divisor in loadMoreIndex.
        map.put("page_size", "10");
        // A negative orderStatus means no status filter.
        if (orderStatus >= 0) {
            map.put("status", String.valueOf(orderStatus));
        }
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Returns early when nothing changed. Example: sort "-deadline" and time "week" equal to
        // the map's ordering and dateStatus returns without a request. With time "define", it
        // returns only if both dates also equal the map's min_deadline and max_deadline.
        String selectTimeSort = ((MainActivity) getActivity()).getSelectTimeSort();
        String selectTime = ((MainActivity) getActivity()).getSelectTime();
        String startDate = ((MainActivity) getActivity()).getStartDate();
        String endDate = ((MainActivity) getActivity()).getEndDate();
        if (TextUtils.equals(selectTimeSort, map.get("ordering")) && TextUtils.equals(selectTime, dateStatus)) {
            if (TextUtils.equals(selectTime, "define")) {
                if (TextUtils.equals(startDate, map.get("min_deadline")) && TextUtils.equals(endDate, map.get("max_deadline"))) {
                    return;
                }
            } else {
                return;
            }
        }

        // Any change resets to the first page and empties the list before loadData reads the new
        // filters.
        mPageIndex = 1;
        orders.clear();
        loadData();
    }

    /**
     * 修改订单状态
     *
     * @param status
     */
    public void updateOrderStatus(int status, boolean isSend) {
        // Status 1 is not sent as a status; it switches to the rebated=1 filter and clears status
        // and close. Status 5 switches to close=1. Any other value is sent as the status filter.
        // Each branch removes the keys of the others so only one filter stays active.
        if (status == 1) {
            map.remove("status");
            map.remove("close");
            map.put("rebated", "1");
        } else {
            map.remove("rebated");
            if (status == 5) {
                map.put("close", "1");
                map.remove("status");
            } else {
                map.put("status", String.valueOf(status));
                map.remove("close");
            }
        }
        // With isSend false, only the map changes; the next load will use it.
        if (isSend) {
            mPageIndex = 1;
            orders.clear();
            loadData();
        }
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    public void search(String keyword) {
        // The keyword stays in the map for later loads, and shouldSearch sends loadData down the
        // seller branch.
        shouldSearch = true;
        map.put("keywords", keyword);
        mPageIndex = 1;
        orders.clear();
        loadData();
    }


    /**
     * 加载更多需要
     */
    @Override
    public void loadMoreIndex() {
        // Derives the next page from how many orders are already held. Example: 20 orders gives 20
        // / 10 + 1 = 3; 25 orders also gives 3.
        mPageIndex = (orders.size()) / 10 + 1;

    }

    /**
     * Builds the fragment with only tab and status arguments, so initView leaves source unset and
     * the map has no source key.
     */
    public static OrderStatusFragment getInstance(int titleStatus, int orderStatus) {

        OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLESTAUS, titleStatus);
        bundle.putInt(ORDERSTATTUS, orderStatus);
        orderStatusFragment.setArguments(bundle);
        return orderStatusFragment;
    }

    /**
     * Adds the base class's IS_SEARCH flag to the arguments; this class reads isSearch but never
     * the key itself.
     */
    public static OrderStatusFragment getInstance(int titleStatus, int orderStatus, boolean isSearch) {

        OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLESTAUS, titleStatus);
        bundle.putInt(ORDERSTATTUS, orderStatus);
        bundle.putBoolean(IS_SEARCH, isSearch);
        orderStatusFragment.setArguments(bundle);
        return orderStatusFragment;
    }

    /**
     * A non-empty source is sent as a query parameter, forces the seller query to -deadline with
     * no date bounds, and hides layout_sign on every card.
     */
    public static OrderStatusFragment getInstance(int titleStatus, int orderStatus, String source) {

        OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLESTAUS, titleStatus);
        bundle.putInt(ORDERSTATTUS, orderStatus);
        bundle.putString(SOURCE, source);
        orderStatusFragment.setArguments(bundle);
        return orderStatusFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only messages 1017 and 1024 cause a reload; 1024 is also posted by the agree-refund callback
     * in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderPayEvent(MessageEvent event) {
        switch (event.getMsgStatus()) {
            case 1017://支付
            case 1024://同意拒绝支付
                mPageIndex = 1;
                orders.clear();
                loadData();
                break;
        }
    }

    /**
     * Query parameters shared by every load; it keeps values between loads, so each filter method
     * must remove keys it no longer wants.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * The first call creates the adapter and attaches it; later calls hand over the same orders
     * list and redraw.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new OrderStatusAdapter(mContext, orders, R.layout.adapter_order);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setRefer(orders);
        }
    }

    /**
     * Code 1022 goes to the base class's showFail; all other codes only show a toast.
     */
    @Override
    public void showErrorMsg(int code, String msg) {
        if (code != 1022) {
            ToastAppUtils.error(mContext, msg);
        } else {
            showFail(code, msg);
        }
    }

    /**
     * Receives each page from the presenter. Page 1 replaces the list, or shows an empty-state
     * layout when results are empty. Later pages append. The empty layout differs for search
     * pages.
     */
    public void success(ListResultBean<Order> bean) {
        if (bean != null && bean.getResults() != null) {
            if (mPageIndex == 1) {
                if (bean.getResults().size() == 0) {
                    if (isSearch) {
                        showLayout(R.layout.view_search_no_order);
                    } else {
                        showLayout(R.layout.view_no_order);
                    }
                } else {
                    // 从没数据到有数据展示recycleview 从有数据到没数据不显示recycleview
                    if (mFristLoadView.getCurrentLayout() != mRecyclerView) {
                        showLayout(mFristLoadView.getView());
                    }
                    orders.clear();
                    orders.addAll(bean.getResults());
                    initAdapter();

                }
            } else {
                orders.addAll(bean.getResults());
                initAdapter();
            }
            // More pages are allowed while fewer orders are held than the server's count. Example:
            // count 23 with 20 orders keeps isLoadMore true; after 23 it turns false.
            if (orders.size() >= bean.getCount()) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }
        }
        // Only the first page carries a fresh total, so the shared counters for statuses 1 and 2
        // are set from bean.getCount() and 1016 is posted to tell listeners they changed. Tab 512
        // writes the shou fields and other tabs write the send fields.
        if (mPageIndex == 1) {
            if (titleStatus == 512) {
                switch (orderStatus) {
                    case 1: //待确认
                        ContextUtils.getIntace().shou_queren = bean.getCount();
                        EventBus.getDefault().post(new MessageEvent<>(1016));
                        break;
                    case 2: //待配送
                        ContextUtils.getIntace().shou_pengsong = bean.getCount();
                        EventBus.getDefault().post(new MessageEvent<>(1016));
                        break;
                }
            } else {
                switch (orderStatus) {
                    case 1: //待确认
                        ContextUtils.getIntace().send_queren = bean.getCount();
                        EventBus.getDefault().post(new MessageEvent<>(1016));
                        break;
                    case 2: //待配送
                        ContextUtils.getIntace().send_pengsong = bean.getCount();
                        EventBus.getDefault().post(new MessageEvent<>(1016));
                        break;
                }
            }
        }
    }

    /**
     * isStatus only picks the toast text; unknown values show the server message. Afterwards the
     * order from the last click is removed from the list.
     */
    public void orderSucess(int isStatus, ResultBean bean) {
        switch (isStatus) {
            case 5://放弃接单
                ToastAppUtils.success(mContext, "操作成功");
                break;
            case 2:// 撤销
                ToastAppUtils.success(mContext, "操作成功");
                break;
            case 3:
                ToastAppUtils.success(mContext, "签收成功");
                break;
            case 4://接单
                ToastAppUtils.success(mContext, "接单成功");
                break;
            default:
                ToastAppUtils.success(mContext, bean.getMsg());
                break;
        }
        // Stops right after the removal so the for-each loop does not go on over a list it has
        // changed.
        for (Order order : orders) {
            if (order.getOrder_no() == deletOrder) {
                orders.remove(order);
                break;
            }
        }
        adapter.setRefer(orders);
    }

    /**
     * Splits an amount string into whole and decimal parts for the rec_money format. Example:
     * "12.5" gives "12" and ".5"; "12" gives "12" and ".00". The result is passed through
     * Html.fromHtml in convert.
     */
    private String getPay(String money) {
        String[] moneys;
        if (money.contains(".")) {
            moneys = money.split("\\.");
        } else {
            moneys = new String[]{money, "00"};
        }
        return String.format(getString(R.string.rec_money), moneys[0], "." + moneys[1]);

    }

    /**
     * Binds one card per order; its mDatas is the fragment's orders list.
     */
    public class OrderStatusAdapter extends CommonAdapter<Order> {
        public OrderStatusAdapter(Context context, List<Order> datas, int layoutId) {
            super(context, layoutId, datas);
        }

        /**
         * Replaces the backing list and redraws every item; it is called with the same orders
         * instance after in-place edits.
         */
        public void setRefer(List<Order> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * Sets each card's buttons from the order's status and rebated flag, fills in its text,
         * attaches click handlers and rebuilds the product rows. Everything is set on every bind
         * because RecyclerView reuses holders.
         */
        @Override
        public void convert(ViewHolder holder, final Order order, int position) {
            int stuatus = order.getStatus();
            // Stays -1 unless the order is rebated and has at least one rebate log; then it takes
            // the first log's istatus.
            int iStatus = -1;// 协商没有退款的状态
            if (order.getRebated() == 1 && order.getRebate_logs() != null && order.getRebate_logs().size() > 0) {
                iStatus = order.getRebate_logs().get(0).getIstatus();
            }

            // 按鈕展示
            holder.setVisible(R.id.btn_note, false)
                    .setVisible(R.id.btn_print, false)
                    .setVisible(R.id.btn_logistics, false)
                    .setVisible(R.id.btn_sign, stuatus == 2 && order.getRebated() != 1)
                    .setVisible(R.id.btn_pay, false)
                    .setVisible(R.id.btn_give_up, stuatus == 1 && order.getRebated() != 1)
                    .setVisible(R.id.btn_receive, stuatus == 1 && order.getRebated() != 1)
                    .setVisible(R.id.btn_read_logistics, false)
                    .setVisible(R.id.order_close_img, stuatus == 5 || stuatus == 8 || stuatus == 4 || stuatus == 6 || stuatus == 7)
                    .setVisible(R.id.recive_layout, (order.getDetails().size() == 0 || RxImageUtils.isImage(order.getDetails().get(0).getGoods_image())));// 如果item没有表示一定是有地址的
            // The badge image is set only when shown: status 8 gets the complete badge, and 4, 5,
            // 6 and 7 get the closed badge.
            if (stuatus == 5 || stuatus == 8 || stuatus == 4 || stuatus == 6 || stuatus == 7) {
                holder.setImageResource(R.id.order_close_img, stuatus == 8 ? R.mipmap.order_list_badgecomplete : R.mipmap.order_list_badgeclosed);
            }
            // Refuse, agree and huaji are only considered for rebated orders whose first log
            // istatus is 0, 3 or 4. Istatus 0 and 4 show all three, 3 shows only agree, and all
            // other cases hide all three.
            if (order.getRebated() == 1) {
                if (iStatus == 0 || iStatus == 3 || iStatus == 4) {// 退款退货操作
                    if (order.getRebate_logs() == null || order.getRebate_logs().size() <= 0) {
                        holder.setVisible(R.id.btn_refuse, false)
                                .setVisible(R.id.btn_agree, false)
                                .setVisible(R.id.btn_huaji, false);
                    } else {
                        switch (order.getRebate_logs().get(0).getIstatus()) {
                            case 0:
                                holder.setVisible(R.id.btn_refuse, true)
                                        .setVisible(R.id.btn_agree, true)
                                        .setVisible(R.id.btn_huaji, true);
                                break;
                            case 2:
                                holder.setVisible(R.id.btn_refuse, false)
                                        .setVisible(R.id.btn_agree, true)
                                        .setVisible(R.id.btn_huaji, true);
                                break;
                            case 3:
                                holder.setVisible(R.id.btn_refuse, false)
                                        .setVisible(R.id.btn_agree, true)
                                        .setVisible(R.id.btn_huaji, false);
                                break;
                            case 4:
                                holder.setVisible(R.id.btn_refuse, true)
                                        .setVisible(R.id.btn_agree, true)
                                        .setVisible(R.id.btn_huaji, true);
                                break;
                            default:
                                holder.setVisible(R.id.btn_refuse, false)
                                        .setVisible(R.id.btn_agree, false)
                                        .setVisible(R.id.btn_huaji, false);
                                break;
                        }
                    }
                } else {
                    holder.setVisible(R.id.btn_refuse, false)
                            .setVisible(R.id.btn_agree, false)
                            .setVisible(R.id.btn_huaji, false);
                }
            } else {
                holder.setVisible(R.id.btn_refuse, false)
                        .setVisible(R.id.btn_agree, false)
                        .setVisible(R.id.btn_huaji, false);
            }
            // When the first product's goods_image is not an image, the count uses the file_count
            // string, otherwise product_count. Both receive the number of details.
            holder.setText(R.id.product_count, order.getDetails().size() != 0 && !RxImageUtils.isImage(order.getDetails().get(0).getGoods_image())
                    ? String.format(getString(R.string.file_count), order.getDetails().size())
                    : String.format(getString(R.string.product_count), order.getDetails().size()))
                    .setText(R.id.day, order.getDeadlineDay())
                    .setText(R.id.month, order.getDeadlineMonth())
                    .setText(R.id.week, OrderUtils.getDeadlineWeek(order.getDeadline()))
                    .setText(R.id.order_time, OrderUtils.getOrderType(order.getOrder_type()))//订单循环类型
                    .setText(R.id.order_status, OrderUtils.getStatusTitle(order.getStatus(), order.getRebated()))
                    .setText(R.id.recive_addr, ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_province()), mContext) +
                            ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_city()), mContext) +
                            ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_town()), mContext) +
                            order.getRecv_address())
                    .setText(R.id.name_telephone, order.getRecv_name() + " " + order.getRecv_mobile());
            // Order type 4 replaces the cycle text with the deadline time.
            if (order.getOrder_type() == 4) {//最迟时间
                holder.setText(R.id.order_time, OrderUtils.getDeadlineTime(order.getDeadline()));
            }
            holder.setTextColor(R.id.order_status, OrderUtils.isNeedChangeStatusColor(order.getStatus(), order.getRebated()) ? mContext.getResources().getColor(R.color.color_f46b00) : mContext.getResources().getColor(R.color.black_text));
            ((TextView) holder.getView(R.id.total_money)).setText(Html.fromHtml(getPay(order.getOrder_price())));

            // On tab 513 the buttons follow orderStatus: 0 shows cancel and pay, 1 shows revoke on
            // btn_sign, 9 shows logistics, and 2 to 4 hide both groups.
            if (titleStatus == 513) {
                switch (orderStatus) {
                    case 0:
                        holder.setVisible(R.id.layout_sign, false)
                                .setVisible(R.id.btn_layout, true)
                                .setText(R.id.btn_giveup, "取消订单")
                                .setText(R.id.btn_take, "订单支付");
                        break;
                    case 1:
                        holder.setVisible(R.id.layout_sign, true)
                                .setText(R.id.btn_sign, "撤销订单")
                                .setVisible(R.id.btn_layout, false);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        holder.setVisible(R.id.layout_sign, false)
                                .setVisible(R.id.btn_layout, false);
                        break;
                    case 9:
                        holder.setVisible(R.id.layout_sign, true)
                                .setText(R.id.btn_sign, "查看物流")
                                .setVisible(R.id.btn_layout, false);
                        break;
                }
            }
            // This runs last, so layout_sign ends up visible exactly when source is empty,
            // whatever the switch above set.
            holder.setVisible(R.id.layout_sign, TextUtils.isEmpty(source));// 进货列表首页跳转进来的订单不显示
            // 订单操作
            holder.setOnClickListener(R.id.btn_sign, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_giveup, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_take, new MyClickListener(order))
                    .setOnClickListener(R.id.recive_layout, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_note, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_print, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_logistics, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_refuse, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_agree, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_huaji, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_pay, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_give_up, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_receive, new MyClickListener(order))
                    .setOnClickListener(R.id.btn_read_logistics, new MyClickListener(order));
            holder.setOnClickListener(R.id.cardview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the button logic, statuses 4 to 7 never count as refund handling
                    // here, so the detail page gets rebated=false for them.
                    int iStatus = -1;
                    if (order.getRebated() == 1 && stuatus != 4 && stuatus != 5 && stuatus != 6 && stuatus != 7
                            && order.getRebate_logs() != null && order.getRebate_logs().size() > 0) {
                        iStatus = order.getRebate_logs().get(0).getIstatus();
                    }
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("order_no", String.valueOf(order.getOrder_no()));
                    intent.putExtra("titleStatus", titleStatus);
                    // 退款退货操作
                    intent.putExtra("rebated", order.getRebated() == 1 &&
                            (iStatus == 0 || iStatus == 3 || iStatus == 4));
                    // Request code 1000 lets onActivityResult reload the list when the detail page
                    // returns result 100 or 1010.
                    startActivityForResult(intent, 1000);
                }
            });
            // Product rows are rebuilt only when details exist.
            if (order.getDetails() != null)
                getItemView(holder, order.getDetails(), String.valueOf(order.getOrder_no()));
        }


    }

    /**
     * Handles every card button for one order; the view id picks the action and titleStatus and
     * orderStatus pick the variant.
     */
    class MyClickListener implements View.OnClickListener {

        Order order;

        public MyClickListener(Order order) {
            this.order = order;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_sign:
                    // Tab 512 opens the sign screen; other tabs use btn_sign to revoke only when
                    // orderStatus is 1.
                    if (titleStatus == 512) {
                        startActivity(new Intent(getContext(), OrderSignActivity.class)
                                .putExtra("order_id", String.valueOf(order.getOrder_no())));
                    } else {
                        switch (orderStatus) {
                            case 1://待确认
                                showHint(2, "您确定撤销该订单?", String.valueOf(order.getOrder_no()));
                                break;
                        }
                    }
                    break;
                // btn_giveup asks to give up on tab 512 with status 1, or to cancel on other tabs
                // with status 0. Other combinations do nothing.
                case R.id.btn_giveup:
                    if (titleStatus == 512) {
                        switch (orderStatus) {
                            case 1://确认待配送
                                showHint(5, "确认放弃接单", String.valueOf(order.getOrder_no()));
                                break;
                        }
                    } else {
                        switch (orderStatus) {
                            case 0:
                                showHint(6, "您确认取消订单?", String.valueOf(order.getOrder_no()));
                                break;
                        }
                    }
                    break;
                case R.id.btn_take:
                    if (titleStatus == 512) {
                        //待配送
                        switch (orderStatus) {
                            // After confirming, one order moves from the to-confirm count to the
                            // to-deliver count, and 1016 is posted before the row is removed.
                            case 1:
                                LoadDialogUtils.startProgressDialog(mContext);
                                mPersenter.order_confirm(String.valueOf(order.getOrder_no()),
                                        NetWorkUtil.getIPAddress(mContext), bean -> {
                                            ContextUtils.getIntace().shou_queren--;
                                            ContextUtils.getIntace().shou_pengsong++;
                                            EventBus.getDefault().post(new MessageEvent<>(1016));
                                            orderSucess(4, bean);
                                        });
                                break;
                        }
                    } else {
                        switch (orderStatus) {
                            case 0:
                                Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                                intent.putExtra("order", order);
                                startActivity(intent);
                                break;
                        }
                    }
                    break;
                case R.id.btn_note:
                    break;
                case R.id.btn_print:
                    break;
                case R.id.btn_logistics:
                    break;
                // Same confirm call and counter moves as btn_take on tab 512, without the tab and
                // status check.
                case R.id.btn_receive:
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.order_confirm(String.valueOf(order.getOrder_no()),
                            NetWorkUtil.getIPAddress(mContext),
                            bean -> {
                                ContextUtils.getIntace().shou_queren--;
                                ContextUtils.getIntace().shou_pengsong++;
                                EventBus.getDefault().post(new MessageEvent<>(1016));
                                orderSucess(4, bean);
                            });
                    break;
                case R.id.btn_pay:
                    break;
                case R.id.btn_give_up://退货
                    // The dialog returns two strings; result[0] must parse as an integer or
                    // Integer.valueOf throws. Success lowers the to-confirm count and removes the
                    // row.
                    DialogUtils.showOrderRefunseDialog(mContext, new IResultListener<String[]>() {
                        @Override
                        public void onResult(String[] result) {//0同意退货 1退货原因
                            LoadDialogUtils.startProgressDialog(mContext);
                            mPersenter.order_refunse(String.valueOf(order.getOrder_no()), Integer.valueOf(result[0]), result[1],
                                    NetWorkUtil.getIPAddress(mContext), String.valueOf(order.getTo_florist_uid()),
                                    bean -> {
                                        ContextUtils.getIntace().shou_queren--;
                                        EventBus.getDefault().post(new MessageEvent<>(1016));
                                        orderSucess(5, bean);
                                    });
                        }
                    });
                    break;
                case R.id.btn_read_logistics:
                    break;
                case R.id.btn_refuse://拒绝
                    startActivity(new Intent(getContext(), OrderRefuseActivity.class)
                            .putExtra("order_id", String.valueOf(order.getOrder_no())));
                    break;
                case R.id.btn_agree://同意退货
                    // A non-empty payment password is needed before the request. The dialog closes
                    // as soon as the request starts, not when it succeeds.
                    final Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.dialog_order_agree);
                    dialog.findViewById(R.id.cancel).setOnClickListener(view1 -> dialog.dismiss());
                    final EditText password = (EditText) dialog.findViewById(R.id.password);
                    dialog.findViewById(R.id.confirm).setOnClickListener(view1 -> {
                        String pwd = password.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            ToastAppUtils.info(mContext, "请输入支付密码");
                            return;
                        }
                        // This confirm call takes four strings (IP, order number, store id,
                        // password), unlike the two-string call used for receive. Its success
                        // posts 1024, which makes orderPayEvent reload the list.
                        mPersenter.order_confirm(NetWorkUtil.getIPAddress(mContext), String.valueOf(order.getOrder_no()), String.valueOf(ContextUtils.getIntace().getUser().getStore_id()),
                                pwd, bean -> {
                                    ToastAppUtils.success(mContext, "同意退款成功");
                                    EventBus.getDefault().post(new MessageEvent<>(1024));
                                });
                        dialog.dismiss();
                    });
                    dialog.show();
                    break;
                case R.id.btn_huaji://花基介入
                    // Result code 1000 routes the return through onActivityResult, like the card's
                    // detail page.
                    startActivityForResult(new Intent(mContext, HuajiInvolvedActivity.class)
                            .putExtra("order_no", order.getOrder_no()), 1000);
                    break;
                case R.id.recive_layout:
                    // The address is built the same way as the card text: province, city and town
                    // names resolved by id, followed by the street address.
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    intent.putExtra("addr", ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_province()), mContext) +
                            ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_city()), mContext) +
                            ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_town()), mContext) +
                            order.getRecv_address());
                    intent.putExtra("city", ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_city()), mContext));
                    startActivity(intent);
                    break;
            }
            // Runs after every click, including the no-op buttons, so orderSucess removes the
            // order whose dialog or request was started here.
            deletOrder = order.getOrder_no();
        }

    }

    /**
     * @param type    2撤销订单 5放弃接单 6取消订单
     * @param title   标题
     * @param orderNo 订单号
     */
    private void showHint(final int type, String title, final String orderNo) {
        // Nothing runs until the user confirms the two-button dialog. Type 2 revokes and lowers
        // send_queren, type 5 gives up and lowers shou_queren, and type 6 first asks for a reason
        // and then cancels. Types 2 and 5 pass 5 to orderSucess, so they show the generic success
        // toast.
        DialogUtils.dialogTwo(mContext, title, dialog -> {
            switch (type) {
                case 2://撤销订单
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.repealOrder(orderNo, NetWorkUtil.getIPAddress(mContext),
                            ContextUtils.getIntace().getUser().getId(),
                            bean -> {//status 操作成功
                                ContextUtils.getIntace().send_queren--;
                                EventBus.getDefault().post(new MessageEvent<>(1016));
                                orderSucess(5, bean);
                            });
                    break;
                case 5://放弃接单
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.order_giveUp(orderNo, NetWorkUtil.getIPAddress(mContext), ContextUtils.getIntace().getUser().getId(),
                            bean -> {//status 操作成功
                                ContextUtils.getIntace().shou_queren--;
                                EventBus.getDefault().post(new MessageEvent<>(1016));
                                orderSucess(5, bean);
                            });

                    break;
                case 6://从待确认中 取消订单
                    CustomEditDialog reasonDialog = new CustomEditDialog(mContext, 1, getString(R.string.input_reson), content -> {
                        LoadDialogUtils.startProgressDialog(mContext);
                        mPersenter.order_cancel(orderNo, NetWorkUtil.getIPAddress(mContext), content, bean -> {
                            orderSucess(2, bean);
                        });
                    });
                    reasonDialog.show();
                    break;
            }
        });
    }

    /**
     * Only request 1000 with result 100 or 1010 reloads from page 1; other returns leave the list
     * as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && (resultCode == 100 || resultCode == 1010)) {
            mPageIndex = 1;
            orders.clear();
            loadData();
        }
    }

    /**
     * Holds the views of one product row. The single-file layout fills shopName, number, price and
     * ivOrder; the multi-file layout fills container and the two text fields.
     */
    private class ChildViewHolder {
        TextView shopName;
        TextView goods_name; // 商品名称
        TextView goods_desc;// 商品描述
        TextView number;
        TextView price;
        ImageView ivOrder;
        LinearLayout container;
    }

    /**
     * Empties the card's product container before adding rows, because holders are reused and old
     * rows would otherwise stay. Products with no file list or an empty one are skipped; more than
     * one file uses the image-strip layout.
     */
    private void getItemView(ViewHolder holder, List<OrderProducts> data, String orderNo) {
        LinearLayout view = (LinearLayout) holder.getView(R.id.shop_listview);
        int count = data.size();

        view.removeAllViews();

        for (int i = 0; i < count; i++) {
            View childView = null;
            if (data.get(i).getDoc_files() == null || data.get(i).getDoc_files().getFile() == null) {
                continue;
            }
            int size = data.get(i).getDoc_files().getFile().size();
            if (size == 0) {
                continue;
            }
            if (size > 1) {
                childView = getChildViews(data, i, orderNo);
            } else {
                childView = getChildView(data, i, orderNo);
            }
            view.addView(childView);
        }
    }

    /**
     * Inflates the single-file row, stores its views in a new holder set as the view's tag, and
     * fills it.
     */
    private View getChildView(List<OrderProducts> datas, int groupPosition, String orderNo) {
        ChildViewHolder childViewHolder;

        childViewHolder = new ChildViewHolder();
        View v = LayoutInflater.from(mContext).inflate(R.layout.adaper_order_item, null);
        childViewHolder.shopName = (TextView) v.findViewById(R.id.shop_name);
        childViewHolder.number = (TextView) v.findViewById(R.id.number);
        childViewHolder.price = (TextView) v.findViewById(R.id.price);
        childViewHolder.ivOrder = (ImageView) v.findViewById(R.id.iv_order);
        childViewHolder.goods_name = (TextView) v.findViewById(R.id.goods_name);
        childViewHolder.goods_desc = (TextView) v.findViewById(R.id.goods_desc);
        v.setTag(childViewHolder);
        setDataToUi(childViewHolder, datas, groupPosition, orderNo);
        return v;
    }

    /**
     * Inflates the multi-file row, whose container gets one thumbnail per file in setDatas.
     */
    private View getChildViews(List<OrderProducts> datas, int groupPosition, String orderNo) {
        ChildViewHolder childViewHolders;
        childViewHolders = new ChildViewHolder();
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_items, null);
        childViewHolders.container = (LinearLayout) v.findViewById(R.id.container);
        childViewHolders.goods_name = (TextView) v.findViewById(R.id.goods_name);
        childViewHolders.goods_desc = (TextView) v.findViewById(R.id.goods_desc);
        v.setTag(childViewHolders);
        setDatas(childViewHolders, datas, groupPosition, orderNo);
        return v;

    }

    /**
     * Passes straight through to setData.
     */
    private void setDataToUi(ChildViewHolder holder, List<OrderProducts> datas, final int vpIndex, String orderNo) {
        setData(holder, datas, vpIndex, orderNo);
    }

    /**
     * Only the first file is shown; an empty first entry falls back to the local placeholder
     * image. The description goes into both shopName and goods_desc.
     */
    private void setData(ChildViewHolder holder, List<OrderProducts> datas, final int vpIndex, String orderNo) {
        OrderProducts orderProducts = datas.get(vpIndex);
        List<String> fileList = orderProducts.getDoc_files().getFile();
        if (!StringUtils.isEmpty(fileList.get(0)))
            setImageUrl(holder.ivOrder, fileList.get(0), orderNo);
        else {
            holder.ivOrder.setImageResource(R.mipmap.order_01);
        }

        holder.number.setText("x" + orderProducts.getGoods_num());
        holder.shopName.setText(orderProducts.getGoods_desc());
        String price = orderProducts.getGoods_price();
        holder.price.setText("\uffe5" + price);

        holder.goods_name.setText(orderProducts.getGoods_name());
        holder.goods_desc.setText(orderProducts.getGoods_desc());
    }

    /**
     * Adds a 74dp square thumbnail with a 5dp right margin for each file. Only entries that
     * RxImageUtils treats as images open the full-size viewer.
     */
    private void setDatas(ChildViewHolder holder, List<OrderProducts> datas, final int vpIndex, String orderNo) {
        OrderProducts orderProducts = datas.get(vpIndex);
        ArrayList<String> fileList = (ArrayList<String>) orderProducts.getDoc_files().getFile();
        for (int i = 0; i < fileList.size(); i++) {
            // j is a final copy of i so the click lambda can use this thumbnail's index in the
            // viewer.
            final int j = i;
            ImageView mImageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil
                    .dip2px(mContext, 74), DisplayUtil
                    .dip2px(mContext, 74));
            layoutParams.rightMargin = DisplayUtil
                    .dip2px(mContext, 5);
            mImageView.setLayoutParams(layoutParams);
            holder.container.addView(mImageView);
            RxImageUtils.setImageView(fileList.get(i), mImageView, mContext, orderNo, i);
            if (RxImageUtils.isImage(fileList.get(i))) {
                mImageView.setOnClickListener(view -> {
                    SeeImageBig.lookUpImage(fileList, mContext, BigImageActivity.class, j, mImageView);
                });
            }
        }

        holder.goods_name.setText(orderProducts.getGoods_name());
        holder.goods_desc.setText(orderProducts.getGoods_desc());
    }

    /**
     * A url holding "###" is split into several urls for the loader; otherwise the single url is
     * wrapped in a list.
     */
    public void setImageUrl(ImageView imageView, String imageUrl, String orderNo) {
        ArrayList<String> mImgList = new ArrayList<>();
        if (imageUrl.contains("###")) {
            mImgList = getImageUrls(imageUrl);
        } else {
            mImgList.add(imageUrl);
        }
        RxImageUtils.setImageView(mImgList, imageView, mContext, orderNo);
    }

    /**
     * Splits on "###". Example: "a###b" gives [a, b]; a string without the separator gives a
     * one-item list.
     */
    private ArrayList<String> getImageUrls(String iamgeUrl) {
        ArrayList<String> imgList = new ArrayList<>();
        if (iamgeUrl.contains("###")) {
            String[] images = iamgeUrl.split("###");
            for (String url : images) {
                imgList.add(url);
            }
        } else {
            imgList.add(iamgeUrl);
        }
        return imgList;
    }

    /**
     * Counts the parts split on "###". Example: "a###b" gives 2, and "a###" gives 1 because split
     * drops trailing empty strings.
     */
    private int getImageUrlCount(String iamgeUrl) {
        String[] images = iamgeUrl.split("###");
        return images.length;
    }

}
