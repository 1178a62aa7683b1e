/*
 * Loads one order by its number, fills every section from that single OrderDetail, then shows only
 * the buttons that fit the order's direction and state. The path is loadData →
 * presenter.orderDetail → setView, and the sign info request is chained after the detail and drawn
 * by setSignView. Each action either opens a screen with request code 1000 or calls the presenter.
 * On success, orderChanged reloads the page and sets result 1010 on the host. orderDetail is null
 * until the first load returns, and onClick ignores taps until then.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderDetail;
import com.quarario.apacha.mvp.module.bean.OrderRebateLogs;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SignInfo;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.HuajiInvolvedActivity;
import com.quarario.apacha.mvp.ui.activity.MapActivity;
import com.quarario.apacha.mvp.ui.activity.OrderRefuseActivity;
import com.quarario.apacha.mvp.ui.activity.OrderSignActivity;
import com.quarario.apacha.mvp.ui.pay.OrderPayActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.DisplayUtil;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.OrderUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SeeImageBig;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomEditDialog;
import com.quarario.apacha.widget.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情：商品、收花地址、金额、签收信息、退款协商记录和配送单，底部按订单状态显示操作按钮。
 * 订单号取参数 Constance.I_ORDER_NO；没有参数时（退款订单的第二页）取宿主 DetailActivity 的 order_no。
 * 收到的订单（512）可接单、拒绝接单、签收、处理退款；发出的订单（513）可取消、支付、撤销。
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_order_detail)
public class OrderDetailFragment extends BaseAppFragment<OrderPresenter, OrderModule> {
    @BindView(R.id.detail_order_no)
    TextView detailOrderNo;
    @BindView(R.id.monthly_pay)
    ImageView monthly_pay;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.detaile_time)
    TextView detaile_time;
    @BindView(R.id.detail_name)
    TextView detail_name;
    @BindView(R.id.detail_phone)
    TextView detailPhone;
    @BindView(R.id.r_addr)
    TextView rAddr;
    @BindView(R.id.r_note)
    TextView rNote;
    @BindView(R.id.heka)
    TextView heka;
    @BindView(R.id.detail_shop_linearLayout)
    LinearLayoutForListView detailShopLinearLayout;
    @BindView(R.id.detail_shop_total)
    TextView detailShopTotal;
    @BindView(R.id.detail_shop_service)
    TextView detailShopService;
    @BindView(R.id.detail_shop_pay)
    TextView detailShopPay;
    @BindView(R.id.photo_linearlayoutlistview)
    LinearLayoutForListView photoLinearlayoutlistview;
    @BindView(R.id.detail_linearLayoutListView)
    LinearLayoutForListView mTimeLinearLayout;
    @BindView(R.id.sign_name)
    TextView signName;
    @BindView(R.id.btn_lift)
    Button btnLift;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.sign_layout)
    LinearLayout sign_layout;
    @BindView(R.id.note_msg)
    TextView notMsg;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.rec_person_msg)
    TextView recPersonMsg;
    @BindView(R.id.rec_address)
    TextView recAddress;
    @BindView(R.id.note_buy)
    TextView noteBuy;
    @BindView(R.id.card)
    TextView card;
    @BindView(R.id.goods_count)
    TextView goodsCount;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_service_money)
    TextView orderServiceMoney;
    @BindView(R.id.order_refund_money)
    TextView orderRefundMoney;
    @BindView(R.id.pay_total)
    TextView payTotal;
    @BindView(R.id.buyer_name)
    TextView buyerName;
    @BindView(R.id.buyer_tel)
    TextView buyerTel;
    @BindView(R.id.order_msg)
    TextView orderMsg;
    @BindView(R.id.goods_list)
    LinearLayout goodsList;
    @BindView(R.id.show_all_goods)
    TextView showAllGoods;
    @BindView(R.id.show_all_goods_area)
    LinearLayout showAllGoodsArea;
    @BindView(R.id.btn_note)
    Button btn_note;
    @BindView(R.id.btn_print)
    Button btn_print;
    @BindView(R.id.btn_logistics)
    Button btn_logistics;
    @BindView(R.id.btn_sign)
    Button btn_sign;
    @BindView(R.id.btn_refuse)
    Button btn_refuse;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.btn_huaji)
    Button btn_huaji;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_give_up)
    Button btn_give_up;
    @BindView(R.id.btn_receive)
    Button btn_receive;
    @BindView(R.id.btn_read_logistics)
    Button btn_read_logistics;

    /**
     * 商品默认只显示前两件，其余点“查看全部商品”展开
     */
    private static final int GOODS_FOLD_COUNT = 2;

    /**
     * Set once in initParameter; when it is empty, loadData stops before any request is made.
     */
    private String orderNo;
    /**
     * 512 收到的订单 513 发出的订单
     */
    private int titleStatus = 512;
    /**
     * 订单详情
     */
    private OrderDetail orderDetail;
    /**
     * Reset only in initView, so a reload after an action keeps the goods list expanded or
     * collapsed as the user left it.
     */
    private boolean goodsExpanded;

    @Override
    public void initParameter() {
        // Arguments are read first so that an explicit order number wins over the host's order_no.
        if (getArguments() != null) {
            orderNo = getArguments().getString(Constance.I_ORDER_NO);
        }
        if (getActivity() instanceof DetailActivity) {
            DetailActivity activity = (DetailActivity) getActivity();
            // 退款订单时本页是第二页，没有参数，订单号取宿主的
            if (TextUtils.isEmpty(orderNo)) {
                orderNo = activity.order_no;
            }
            // Only ever switches to 513; any other host value leaves the default of 512.
            if (activity.titleStatus == 513) {
                titleStatus = 513;
            }
        }
    }

    @Override
    public void initView() {
        goodsExpanded = false;
    }

    @Override
    public void loadData() {
        // Missing order number: shows an error and returns before the progress dialog or any
        // request starts.
        if (TextUtils.isEmpty(orderNo)) {
            ToastAppUtils.error(mContext, "订单号不存在");
            return;
        }
        LoadDialogUtils.startProgressDialog(mContext);
        // Each successful load replaces orderDetail and redraws every section. The sign request is
        // chained here, so it is sent only after the detail arrives.
        mPersenter.orderDetail(orderNo, orderDetail -> {
            this.orderDetail = orderDetail;
            setView();
            // 签收信息单独获取，失败时（1017）只隐藏签收信息
            mPersenter.getSign(orderNo, this::setSignView);
        });
    }

    @Override
    public void showErrorMsg(int code, String msg) {
        // Any other code, including a failed detail request, goes to the base class handling.
        if (code == 1017) {
            if (sign_layout != null) {
                sign_layout.setVisibility(View.GONE);
            }
        } else {
            super.showErrorMsg(code, msg);
        }
    }

    /**
     * 布局
     */
    private void setView() {
        // Reads only orderDetail, so it must run after the detail callback has set it.
        int status = orderDetail.getStatus();
        int rebated = orderDetail.getRebated();
        String statusText = getStatusText(status, rebated);
        String address = getAddress();
        // Computed once and reused for the recipient line and the delivery slip, so both always
        // show the same number.
        String mobile = getRecvMobile();

        // 状态
        orderState.setText(statusText);
        notMsg.setText(getStatusHint(status, rebated));
        // The badge shows for any monthly_pay value other than empty or "0".
        monthly_pay.setVisibility(isMonthlyPay() ? View.VISIBLE : View.GONE);

        // 收花人
        recPersonMsg.setText(text(orderDetail.getRecv_name()) + "  " + mobile);
        recAddress.setText(address);

        // 配送时间、留言、贺卡
        detaile_time.setText(getDeliveryTime());
        // An empty message or card text shows a placeholder, both here and on the delivery slip.
        noteBuy.setText(textOr(orderDetail.getAttach_info(), "无"));
        card.setText(textOr(orderDetail.getCard_message(), "无"));

        // 商品
        List<OrderDetail.DetailsBean> details = getDetails();
        // Whether the count reads as files or products depends only on the first goods item; see
        // isFileOrder.
        goodsCount.setText(isFileOrder(details)
                ? String.format(getString(R.string.file_count), details.size())
                : String.format(getString(R.string.product_count), details.size()));
        // Rebuilds the goods rows under the current goodsExpanded setting.
        setGoodsView();

        // 金额
        orderMoney.setText(money(orderDetail.getOrder_price()));
        orderServiceMoney.setText(money(orderDetail.getAddon_price()));
        orderRefundMoney.setText(money(getRefundMoney()));
        payTotal.setText(money(orderDetail.getPayment_price()));

        // 下单方
        buyerName.setText(textOr(orderDetail.getFrom_florist_name(), text(orderDetail.getFrom_florist_id())));
        buyerTel.setText(textOr(orderDetail.getFrom_florist_mobile(), text(orderDetail.getFrom_florist_phone())));

        // 订单号、状态、时间
        detailOrderNo.setText(String.valueOf(orderDetail.getOrder_no()));
        order_status.setText(statusText);
        // The same status and rebated pair that picks the text also picks the highlight color,
        // through OrderUtils.
        order_status.setTextColor(OrderUtils.isNeedChangeStatusColor(status, rebated)
                ? mContext.getResources().getColor(R.color.color_f46b00)
                : mContext.getResources().getColor(R.color.black_text));
        orderMsg.setText(getOrderTimes());

        // 退款协商记录
        List<OrderRebateLogs> logs = orderDetail.getRebated_logs();
        // With no logs, the section's parent is hidden and the list gets an empty adapter instead
        // of null.
        boolean hasLogs = logs != null && logs.size() > 0;
        ((View) mTimeLinearLayout.getParent()).setVisibility(hasLogs ? View.VISIBLE : View.GONE);
        mTimeLinearLayout.setAdapter(new RebateLogAdapter(hasLogs ? logs : new ArrayList<>()));

        // 配送单
        detail_name.setText(text(orderDetail.getRecv_name()));
        detailPhone.setText(mobile);
        rAddr.setText(address);
        rNote.setText(textOr(orderDetail.getAttach_info(), "无"));
        heka.setText(textOr(orderDetail.getCard_message(), "无"));
        // The slip is built from the same details list as the goods section, never folded.
        detailShopLinearLayout.setAdapter(new SlipAdapter(details));
        detailShopTotal.setText(money(orderDetail.getOrder_price()));
        detailShopService.setText(money(orderDetail.getAddon_price()));
        detailShopPay.setText(money(orderDetail.getPayment_price()));

        // Runs last, after all fields are filled; it depends only on status, rebated and the logs.
        setButtons();
    }

    /**
     * 商品列表：超过两件时默认折叠
     */
    private void setGoodsView() {
        List<OrderDetail.DetailsBean> details = getDetails();
        // Clearing first makes each toggle a full rebuild rather than adding rows to the old ones.
        goodsList.removeAllViews();
        // Example: with 5 goods, collapsed shows 2 rows and the label counts all 5; expanded shows
        // all 5.
        int count = goodsExpanded ? details.size() : Math.min(details.size(), GOODS_FOLD_COUNT);
        for (int i = 0; i < count; i++) {
            goodsList.addView(getGoodsView(details.get(i)));
        }
        // With two goods or fewer, everything is already shown, so the toggle is hidden.
        if (details.size() > GOODS_FOLD_COUNT) {
            showAllGoodsArea.setVisibility(View.VISIBLE);
            showAllGoods.setText(goodsExpanded ? "收起" : "查看全部商品（共" + details.size() + "件）");
            showAllGoods.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(goodsExpanded ? R.mipmap.anticon_up : R.mipmap.anticon_down), null);
        } else {
            showAllGoodsArea.setVisibility(View.GONE);
        }
    }

    private View getGoodsView(OrderDetail.DetailsBean goods) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_goods, goodsList, false);
        ImageView goodsImg = (ImageView) view.findViewById(R.id.goods_img);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        ((TextView) view.findViewById(R.id.goods_name)).setText(text(goods.getGoods_name()));
        ((TextView) view.findViewById(R.id.goods_desc)).setText(text(goods.getGoods_desc()));
        ((TextView) view.findViewById(R.id.goods_price)).setText(money(goods.getGoods_price()));
        ((TextView) view.findViewById(R.id.goods_num)).setText("x" + goods.getGoods_num());

        // The order number and file index go to RxImageUtils with every file it draws for this
        // order.
        String no = String.valueOf(orderDetail.getOrder_no());
        final ArrayList<String> files = getGoodsFiles(goods);
        // More than one file: a row of thumbnails replaces the main image. One file goes in the
        // main image, and no file shows the default picture. In both of the last two cases the
        // thumbnail row is hidden.
        if (files.size() > 1) {
            // 多个文件：一排缩略图，图片可点开大图
            goodsImg.setVisibility(View.GONE);
            for (int i = 0; i < files.size(); i++) {
                final int position = i;
                final ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_image, container, false);
                // Each thumbnail is a 74 dp square with a 5 dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 74), DisplayUtil.dip2px(mContext, 74));
                params.rightMargin = DisplayUtil.dip2px(mContext, 5);
                imageView.setLayoutParams(params);
                container.addView(imageView);
                RxImageUtils.setImageView(files.get(i), imageView, mContext, no, i);
                // Only image files open the big-image viewer. It gets the whole files list, so
                // position also counts any non-image files before it.
                if (RxImageUtils.isImage(files.get(i))) {
                    imageView.setOnClickListener(v -> SeeImageBig.lookUpImage(files, mContext, BigImageActivity.class, position, imageView));
                }
            }
        } else {
            ((View) container.getParent()).setVisibility(View.GONE);
            if (files.size() == 1) {
                RxImageUtils.setImageView(files.get(0), goodsImg, mContext, no, 0);
                if (RxImageUtils.isImage(files.get(0))) {
                    goodsImg.setOnClickListener(v -> SeeImageBig.lookUpImage(files, mContext, BigImageActivity.class, 0, goodsImg));
                }
            } else {
                goodsImg.setImageResource(R.mipmap.order_01);
            }
        }
        return view;
    }

    /**
     * 商品文件：优先 doc_files，没有时用 goods_image（多张以 ### 分隔）
     */
    private ArrayList<String> getGoodsFiles(OrderDetail.DetailsBean goods) {
        ArrayList<String> files = new ArrayList<>();
        // doc_files comes first, and empty entries in it are skipped.
        if (goods.getDoc_files() != null && goods.getDoc_files().getFile() != null) {
            for (String file : goods.getDoc_files().getFile()) {
                if (!TextUtils.isEmpty(file)) {
                    files.add(file);
                }
            }
        }
        // goods_image is used only when doc_files gave nothing. Example: "a.jpg###b.jpg###" yields
        // a.jpg and b.jpg, because the trailing empty piece is dropped.
        if (files.isEmpty() && !TextUtils.isEmpty(goods.getGoods_image())) {
            for (String url : goods.getGoods_image().split("###")) {
                if (!TextUtils.isEmpty(url)) {
                    files.add(url);
                }
            }
        }
        return files;
    }

    /**
     * 签收信息：签收人和签收照片（type 1 商品照片 2 签收单照片）
     */
    private void setSignView(List<SignInfo> signInfos) {
        // No records hides the whole sign section.
        if (signInfos == null || signInfos.size() == 0) {
            sign_layout.setVisibility(View.GONE);
            return;
        }
        sign_layout.setVisibility(View.VISIBLE);
        SignInfo first = signInfos.get(0);
        // The signer name and signtype come from the first record only: signtype 1 marks another
        // person, any other value marks the recipient.
        signName.setText(text(first.getSignname()) + (first.getSigntype() == 1 ? "（他人签收）" : "（本人签收）"));
        photoLinearlayoutlistview.setAdapter(new SignPhotoAdapter(signInfos));
    }

    /**
     * 按订单状态显示操作按钮
     */
    private void setButtons() {
        // Every button starts hidden, and each case below shows only its own, so nothing stays
        // from an earlier load.
        Button[] buttons = {btnLift, btnRight, btn_note, btn_print, btn_logistics, btn_read_logistics, btn_give_up,
                btn_receive, btn_pay, btn_sign, btn_huaji, btn_refuse, btn_agree};
        for (Button button : buttons) {
            button.setVisibility(View.GONE);
        }
        int status = orderDetail.getStatus();
        // Orders sent by this shop get buttons only in states 0 and 1; other states leave the bar
        // empty.
        if (titleStatus == 513) {
            switch (status) {
                case 0://待支付：取消订单 / 订单支付
                    btnLift.setText("取消订单");
                    btnLift.setVisibility(View.VISIBLE);
                    btnRight.setText("订单支付");
                    btnRight.setVisibility(View.VISIBLE);
                    break;
                case 1://待确认：撤销订单
                    btnLift.setText("撤销订单");
                    btnLift.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (orderDetail.getRebated() == 1) {
            // 退款处理按钮由最新一条协商记录决定
            List<OrderRebateLogs> logs = orderDetail.getRebated_logs();
            // Index 0 is the newest log. With no logs, iStatus is -1 and no refund buttons show.
            // Example: 0 or 4 shows refuse, agree and platform; 2 shows agree and platform; 3
            // shows agree only.
            int iStatus = logs != null && logs.size() > 0 ? logs.get(0).getIstatus() : -1;
            switch (iStatus) {
                case 0:
                case 4:
                    btn_refuse.setVisibility(View.VISIBLE);
                    btn_agree.setVisibility(View.VISIBLE);
                    btn_huaji.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btn_agree.setVisibility(View.VISIBLE);
                    btn_huaji.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    btn_agree.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // For received orders not in refund, state 1 offers reject or accept, and state 2
            // offers sign.
            switch (status) {
                case 1://待确认
                    btn_give_up.setVisibility(View.VISIBLE);
                    btn_receive.setVisibility(View.VISIBLE);
                    break;
                case 2://待配送
                    btn_sign.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The bottom bar is hidden when no button ended up visible.
        boolean shown = false;
        for (Button button : buttons) {
            shown |= button.getVisibility() == View.VISIBLE;
        }
        bottomLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_lift, R.id.btn_right, R.id.show_all_goods_area, R.id.btn_note, R.id.btn_print, R.id.btn_logistics,
            R.id.btn_sign, R.id.btn_refuse, R.id.btn_agree, R.id.btn_huaji, R.id.btn_pay, R.id.btn_give_up, R.id.btn_receive,
            R.id.btn_read_logistics, R.id.rec_location, R.id.dialog_tel, R.id.send_msg, R.id.order_no_copy, R.id.address})
    @Instrumented
    public void onClick(View view) {
        // Runs before the null check, so taps are reported even before the detail has loaded.
        VdsAgent.onClick(this, view);
        // Ignores taps until the first load has set orderDetail, since every case below reads it.
        if (orderDetail == null) {
            return;
        }
        // Order number as a string, shared by most cases below.
        String no = String.valueOf(orderDetail.getOrder_no());
        switch (view.getId()) {
            case R.id.show_all_goods_area://展开 / 收起商品
                // Redraws only the goods rows, not the whole page.
                goodsExpanded = !goodsExpanded;
                setGoodsView();
                break;
            case R.id.rec_location:
            case R.id.address://查看收花地址
                Intent intent = new Intent(getActivity(), MapActivity.class);
                intent.putExtra("addr", getAddress());
                // The city name is passed apart from the full address, converted from the
                // recipient's region id.
                intent.putExtra("city", ProvinceCityCountyUtil.getRegionNameById(String.valueOf(orderDetail.getRecv_city()), mContext));
                startActivity(intent);
                break;
            case R.id.dialog_tel://联系收花人
                if (!TextUtils.isEmpty(getRecvMobile())) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getRecvMobile())));
                }
                break;
            case R.id.send_msg://短信收花人
                if (!TextUtils.isEmpty(getRecvMobile())) {
                    // An smsto: URI opens a messaging app with the recipient already addressed.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getRecvMobile())));
                }
                break;
            case R.id.order_no_copy:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(no);
                Toast toast = Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                break;
            case R.id.btn_receive://确认接单
                LoadDialogUtils.startProgressDialog(mContext);
                // On success, shou_queren is decremented, shou_pengsong incremented, event 1016 is
                // posted, and the page reloads.
                mPersenter.order_confirm(no, NetWorkUtil.getIPAddress(mContext), bean -> {
                    ContextUtils.getIntace().shou_queren--;
                    ContextUtils.getIntace().shou_pengsong++;
                    EventBus.getDefault().post(new MessageEvent<>(1016));
                    ToastAppUtils.success(mContext, "接单成功");
                    orderChanged();
                });
                break;
            case R.id.btn_give_up://拒绝接单
                // The dialog returns result[0] as a reason code string, parsed to an int, and
                // result[1] as the free-text reason.
                DialogUtils.showOrderRefunseDialog(mContext, result -> {//0拒绝原因代码 1其他原因
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.order_refunse(no, Integer.valueOf(result[0]), result[1],
                            NetWorkUtil.getIPAddress(mContext), String.valueOf(orderDetail.getTo_florist_uid()),
                            bean -> {
                                // After a rejection, only shou_queren is decremented, and event
                                // 1016 is posted before the reload.
                                ContextUtils.getIntace().shou_queren--;
                                EventBus.getDefault().post(new MessageEvent<>(1016));
                                ToastAppUtils.success(mContext, "操作成功");
                                orderChanged();
                            });
                });
                break;
            case R.id.btn_sign://签收
                // The sign, refuse and platform screens all use request 1000; onActivityResult
                // reloads when they return 100.
                startActivityForResult(new Intent(getContext(), OrderSignActivity.class).putExtra("order_id", no), 1000);
                break;
            case R.id.btn_refuse://拒绝退款
                startActivityForResult(new Intent(getContext(), OrderRefuseActivity.class).putExtra("order_id", no), 1000);
                break;
            case R.id.btn_huaji://平台介入
                // The raw order number is passed here, not the string form the other cases use.
                startActivityForResult(new Intent(mContext, HuajiInvolvedActivity.class).putExtra("order_no", orderDetail.getOrder_no()), 1000);
                break;
            case R.id.btn_agree://同意退款
                showAgreeDialog(no);
                break;
            case R.id.btn_lift:
                // btnLift is shown only on sent orders. State 0 means cancel, which takes a typed
                // reason. Otherwise the order is in state 1 and is revoked after a confirmation.
                if (orderDetail.getStatus() == 0) {//取消订单
                    CustomEditDialog dialog = new CustomEditDialog(mContext, 1, getString(R.string.input_reson), content -> {
                        LoadDialogUtils.startProgressDialog(mContext);
                        mPersenter.order_cancel(no, NetWorkUtil.getIPAddress(mContext), content, this::orderSuccess);
                    });
                    dialog.show();
                } else {//撤销订单
                    DialogUtils.dialogTwo(mContext, "您确定撤销该订单?", dialog -> {
                        LoadDialogUtils.startProgressDialog(mContext);
                        // The revoke request also carries the current user's id, read when the
                        // user confirms.
                        mPersenter.repealOrder(no, NetWorkUtil.getIPAddress(mContext), ContextUtils.getIntace().getUser().getId(),
                                bean -> {
                                    // send_queren is decremented, event 1016 is posted, then
                                    // orderSuccess reloads the page.
                                    ContextUtils.getIntace().send_queren--;
                                    EventBus.getDefault().post(new MessageEvent<>(1016));
                                    orderSuccess(bean);
                                });
                    });
                }
                break;
            case R.id.btn_right://订单支付
                // A JSON round trip turns the OrderDetail into the Order the pay screen takes,
                // carrying over fields with matching names.
                Order order = JosnUtils.getClass(JosnUtils.tojson(orderDetail), Order.class);
                startActivity(new Intent(getActivity(), OrderPayActivity.class).putExtra("order", order));
                break;
        }
    }

    /**
     * 同意退款：输入支付密码
     */
    private void showAgreeDialog(String no) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_order_agree);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        final EditText password = (EditText) dialog.findViewById(R.id.password);
        dialog.findViewById(R.id.confirm).setOnClickListener(v -> {
            // An empty password keeps the dialog open and sends nothing.
            String psd = password.getText().toString().trim();
            if (TextUtils.isEmpty(psd)) {
                ToastAppUtils.info(mContext, "请输入支付密码");
                return;
            }
            LoadDialogUtils.startProgressDialog(mContext);
            // Uses the order_confirm overload that takes the IP, order number, store id and
            // password, with the IP first.
            mPersenter.order_confirm(NetWorkUtil.getIPAddress(mContext), no,
                    String.valueOf(ContextUtils.getIntace().getUser().getStore_id()), psd, bean -> {
                        ToastAppUtils.success(mContext, "同意退款成功");
                        orderChanged();
                    });
            // Dismissed as soon as the request is sent, not when it succeeds.
            dialog.dismiss();
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Signature matches the presenter's callback, so it can be passed as a method reference.
     */
    private void orderSuccess(ResultBean bean) {
        ToastAppUtils.success(mContext, "操作成功");
        orderChanged();
    }

    /**
     * 订单有变化：重新加载本页，并让订单列表在返回时刷新
     */
    private void orderChanged() {
        // Reloads both the detail and, through the chained request, the sign info.
        loadData();
        if (getActivity() != null) {
            // Only the result is set here; the host delivers it when it finishes.
            getActivity().setResult(1010);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 from a screen opened with 1000 counts as a change; cancels and other
        // codes leave the page as it is.
        if (requestCode == 1000 && resultCode == 100) {
            orderChanged();
        }
    }

    /**
     * 订单状态文字：退款中优先，4-7 已关闭，8 已完成
     */
    private String getStatusText(int status, int rebated) {
        // When OrderUtils has no title, state 8 reads as completed and every other state as
        // closed.
        String text = OrderUtils.getStatusTitle(status, rebated);
        if (TextUtils.isEmpty(text)) {
            text = status == 8 ? "已完成" : "已关闭";
        }
        return text;
    }

    private String getStatusHint(int status, int rebated) {
        // An order in refund shows the refund hint whatever its status.
        if (rebated == 1) {
            return "下单方申请了退款，请及时处理";
        }
        switch (status) {
            case 0:
                return "等待下单方支付";
            case 1:
                return "请尽快确认是否接单";
            case 2:
                return "请按时配送，送达后签收";
            case 3:
                return "已签收，等待转账";
            case 8:
                return "订单已完成";
            default:
                return "订单已关闭";
        }
    }

    /**
     * 配送时间：日期、星期和时段（定时单显示具体时间）
     */
    private String getDeliveryTime() {
        String deadline = orderDetail.getDeadline();
        if (TextUtils.isEmpty(deadline)) {
            return "";
        }
        // Order type 4 shows its exact time from the deadline; every other type shows the label
        // OrderUtils gives for that type.
        String time = orderDetail.getOrder_type() == 4
                ? OrderUtils.getDeadlineTime(deadline)
                : OrderUtils.getOrderType(orderDetail.getOrder_type());
        // Cutting first at "T" and then at a space leaves the date alone, whether the value uses a
        // date-T-time or a date-space-time form.
        return deadline.split("T")[0].split(" ")[0] + "  " + OrderUtils.getDeadlineWeek(deadline) + "  " + time;
    }

    private String getOrderTimes() {
        StringBuilder builder = new StringBuilder();
        // Only times that are present get a line, in this fixed order.
        appendTime(builder, "下单时间：", orderDetail.getDatetime());
        appendTime(builder, "确认时间：", orderDetail.getConfirm_datetime());
        appendTime(builder, "签收时间：", orderDetail.getIssue_datetime());
        return builder.toString();
    }

    private void appendTime(StringBuilder builder, String label, String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // A newline goes only between entries, so there is never a leading or trailing blank line.
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(label).append(time.replace("T", " "));
    }

    private String getAddress() {
        // Province, city and district names are converted from ids and joined with the street
        // text, with no separators between them.
        return ProvinceCityCountyUtil.getRegionNameById(String.valueOf(orderDetail.getRecv_province()), mContext) +
                ProvinceCityCountyUtil.getRegionNameById(String.valueOf(orderDetail.getRecv_city()), mContext) +
                ProvinceCityCountyUtil.getRegionNameById(String.valueOf(orderDetail.getRecv_town()), mContext) +
                text(orderDetail.getRecv_address());
    }

    private String getRecvMobile() {
        // Prefers the mobile, falls back to the phone, and gives "" when both are missing.
        return textOr(orderDetail.getRecv_mobile(), text(orderDetail.getRecv_phone()));
    }

    /**
     * 退款金额：退款中取最新一条协商记录的金额，否则取已退金额
     */
    private String getRefundMoney() {
        List<OrderRebateLogs> logs = orderDetail.getRebated_logs();
        // The newest log's amount is used only while the order is in refund and that amount is not
        // empty; otherwise back_money is used.
        if (orderDetail.getRebated() == 1 && logs != null && logs.size() > 0 && !TextUtils.isEmpty(logs.get(0).getAmount())) {
            return logs.get(0).getAmount();
        }
        return orderDetail.getBack_money();
    }

    private boolean isMonthlyPay() {
        String monthly = orderDetail.getMonthly_pay();
        // Empty or "0" means not monthly; any other value shows the badge.
        return !TextUtils.isEmpty(monthly) && !"0".equals(monthly);
    }

    private List<OrderDetail.DetailsBean> getDetails() {
        // Null becomes an empty list, so callers can size and loop without checks.
        return orderDetail.getDetails() != null ? orderDetail.getDetails() : new ArrayList<>();
    }

    /**
     * 第一件商品不是图片时按文件计数（与订单列表一致）
     */
    private boolean isFileOrder(List<OrderDetail.DetailsBean> details) {
        // A null goods_image counts as not a file order, the same as an empty list.
        return details.size() != 0 && details.get(0).getGoods_image() != null
                && !RxImageUtils.isImage(details.get(0).getGoods_image());
    }

    private static String text(String text) {
        // Turns null into "", so TextViews never show the word null.
        return text == null ? "" : text;
    }

    private static String textOr(String text, String other) {
        // Falls back on both null and empty text.
        return TextUtils.isEmpty(text) ? other : text;
    }

    private static String money(String money) {
        // Always prefixes the currency sign; an empty or null amount shows 0.00.
        return "\uffe5" + (TextUtils.isEmpty(money) ? "0.00" : money);
    }

    private static String getLogTitle(int istatus) {
        // Any istatus outside 0–6 gives an empty title.
        switch (istatus) {
            case 0:
                return "下单方申请退款";
            case 1:
                return "您已同意退款";
            case 2:
                return "您已拒绝退款";
            case 3:
                return "您已申请平台介入";
            case 4:
                return "下单方修改退款";
            case 5:
                return "下单方取消退款申请";
            case 6:
                return "下单方留言";
            default:
                return "";
        }
    }

    /**
     * 配送单里的商品行
     */
    private class SlipAdapter extends BaseAdapter {
        private final List<OrderDetail.DetailsBean> goods;

        SlipAdapter(List<OrderDetail.DetailsBean> goods) {
            this.goods = goods;
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_slip, parent, false);
            OrderDetail.DetailsBean item = goods.get(position);
            ((TextView) view.findViewById(R.id.slip_name)).setText(text(item.getGoods_name()));
            ((TextView) view.findViewById(R.id.slip_num)).setText("x" + item.getGoods_num());
            ((TextView) view.findViewById(R.id.slip_price)).setText(money(item.getGoods_price()));
            return view;
        }
    }

    /**
     * 签收照片，点开看大图
     */
    private class SignPhotoAdapter extends BaseAdapter {
        private final List<SignInfo> signInfos;
        /**
         * All URLs are built once, so the big-image viewer gets the full list and the tapped
         * index. A null picname becomes "".
         */
        private final ArrayList<String> urls = new ArrayList<>();

        SignPhotoAdapter(List<SignInfo> signInfos) {
            this.signInfos = signInfos;
            for (SignInfo info : signInfos) {
                urls.add(text(info.getPicname()));
            }
        }

        @Override
        public int getCount() {
            return signInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return signInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the record's own id rather than its position.
            return signInfos.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_sign, parent, false);
            SignInfo info = signInfos.get(position);
            ((TextView) view.findViewById(R.id.sign_type)).setText(info.getType() == 2 ? "签收单照片" : "商品照片");
            final ImageView image = (ImageView) view.findViewById(R.id.sign_img);
            RxImageUtils.imageUrl(mContext, image, urls.get(position));
            image.setOnClickListener(v -> SeeImageBig.lookUpImage(urls, mContext, BigImageActivity.class, position, image));
            return view;
        }
    }

    /**
     * 退款协商记录（最新在前）
     */
    private class RebateLogAdapter extends BaseAdapter {
        private final List<OrderRebateLogs> logs;

        RebateLogAdapter(List<OrderRebateLogs> logs) {
            this.logs = logs;
        }

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_rebated_logs, parent, false);
            OrderRebateLogs log = logs.get(position);
            ((TextView) view.findViewById(R.id.logs_title)).setText(getLogTitle(log.getIstatus()));
            ((TextView) view.findViewById(R.id.logs_date)).setText(text(log.getDatetime()).replace("T", " "));
            TextView logsMoney = (TextView) view.findViewById(R.id.logs_money);
            // A log without an amount hides the money line.
            if (TextUtils.isEmpty(log.getAmount())) {
                logsMoney.setVisibility(View.GONE);
            } else {
                logsMoney.setText("退款金额：" + money(log.getAmount()));
            }
            TextView logsReason = (TextView) view.findViewById(R.id.logs_reason);
            // For an apply (0) or modify (4) log, the reason is resolved through OrderUtils when a
            // reason code is present, and otherwise taken from attach_info. Other logs show
            // attach_info as-is, or hide the line when it is empty.
            if (log.getIstatus() == 0 || log.getIstatus() == 4) {
                logsReason.setText("退款原因：" + (log.getReason() == null ? text(log.getAttach_info()) : OrderUtils.getOrderTuiKuanReason(log)));
            } else if (TextUtils.isEmpty(log.getAttach_info())) {
                logsReason.setVisibility(View.GONE);
            } else {
                logsReason.setText(log.getAttach_info());
            }
            LinearLayout picContainer = (LinearLayout) view.findViewById(R.id.pic_container);
            if (TextUtils.isEmpty(log.getAttach_pic())) {
                picContainer.setVisibility(View.GONE);
            } else {
                final ArrayList<String> urls = new ArrayList<>();
                // attach_pic holds "###"-separated URLs, and empty pieces are dropped.
                for (String url : log.getAttach_pic().split("###")) {
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
                for (int i = 0; i < urls.size(); i++) {
                    final int index = i;
                    final ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_image, picContainer, false);
                    // Log pictures are 70 dp squares with a 5 dp right gap, slightly smaller than
                    // the goods thumbnails.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 70f), DisplayUtil.dip2px(mContext, 70f));
                    params.rightMargin = DisplayUtil.dip2px(mContext, 5);
                    imageView.setLayoutParams(params);
                    picContainer.addView(imageView);
                    // Drawn through RxImageUtils with this order's number and the picture's index,
                    // the same way as the goods files.
                    RxImageUtils.setImageView(urls.get(i), imageView, mContext, String.valueOf(orderDetail.getOrder_no()), i);
                    if (RxImageUtils.isImage(urls.get(i))) {
                        imageView.setOnClickListener(v -> SeeImageBig.lookUpImage(urls, mContext, BigImageActivity.class, index, imageView));
                    }
                }
            }
            return view;
        }
    }
}
