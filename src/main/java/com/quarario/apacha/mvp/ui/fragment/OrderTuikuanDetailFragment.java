/*
 * Shows the refund history of one order and lets the store side answer it. loadData asks
 * OrderPresenter for the order detail, using the order number held by the host DetailActivity. It
 * stores the reply in orderDetail and calls setView, which rebuilds the status header, one row per
 * rebate log and the order summary text. onClick runs the follow-up actions from that same
 * orderDetail: opening the Huaji or refuse screens, confirming the refund with a payment password,
 * or copying the order number. A successful confirm, or a screen that returns result 100, calls
 * loadData again so the page is rebuilt from fresh data.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quarario.apacha.mvp.module.bean.OrderDetail;
import com.quarario.apacha.mvp.module.bean.OrderRebateLogs;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.HuajiInvolvedActivity;
import com.quarario.apacha.mvp.ui.activity.OrderRefuseActivity;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DisplayUtil;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.OrderUtils;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SeeImageBig;
import com.quarario.apacha.util.ToastAppUtils;

import java.util.ArrayList;

@ActivityFragmentInject(contentViewId = R.layout.fragment_order_tuikuan_detail)
public class OrderTuikuanDetailFragment extends BaseAppFragment<OrderPresenter, OrderModule> {
    /**
     * The views below are filled in by OrderTuikuanDetailFragment_ViewBinding when the layout is
     * bound and reset to null on unbind, so they may be used only while the binding is in place.
     */
    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.order_state_msg)
    TextView order_state_msg;
    @BindView(R.id.order_money)
    TextView order_money;
    @BindView(R.id.tuikuan_money)
    TextView tuikuan_money;
    @BindView(R.id.tuikuan_reason)
    TextView tuikuan_reason;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.order_msg)
    TextView order_msg;
    @BindView(R.id.btn_refuse)
    Button btn_refuse;
    @BindView(R.id.btn_huaji)
    Button btn_huaji;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    /**
     * 花集单详情
     */
    private OrderDetail orderDetail;

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The progress dialog opens before the request is sent. The host activity must be a
        // DetailActivity, because its public order_no is read through a cast.
        LoadDialogUtils.startProgressDialog(mContext);

        // The callback stores the reply in the field before setView runs, because setView and
        // every click handler read orderDetail rather than the callback argument; until the first
        // reply arrives the field is still null.
        mPersenter.orderDetail(((DetailActivity) (getActivity())).order_no, orderDetail -> {
            this.orderDetail = orderDetail;
            setView();
        });
    }

    /**
     * 布局
     */
    private void setView() {
        order_money.setText("订单金额：￥" + orderDetail.getOrder_price());
        // Clearing the old log rows first stops a reload from appending a second copy of the
        // history below the first.
        container.removeAllViews();
        //重新加载时清空状态，使其取最新一条记录
        order_state.setText("");

        // These keep the datetime of the last log seen with status 0, 2 and 4 respectively, since
        // each later matching log overwrites the earlier value inside the loop.
        String time = null;
        String time_refuse = null;
        String time_modify = null;

        // With no log list at all, the buttons keep their current visibility, no rows are added,
        // and order_msg shows only the order number.
        if (orderDetail.getRebated_logs() != null) {
            //设置按钮显示
            if (orderDetail.getRebated_logs().size() > 0) {
                // Only the first log decides which actions are offered. For example, a first log
                // with status 2 shows the Huaji and agree buttons and hides refuse, while status
                // 1, 5, 6 or any unknown value hides all three.
                int istatus = orderDetail.getRebated_logs().get(0).getIstatus();
                switch (istatus) {
                    case 0://0 下单方申请退款
                        btn_huaji.setVisibility(View.VISIBLE);
                        btn_agree.setVisibility(View.VISIBLE);
                        btn_refuse.setVisibility(View.VISIBLE);
                        break;
                    case 1://1 您已同意退款
                        btn_huaji.setVisibility(View.GONE);
                        btn_agree.setVisibility(View.GONE);
                        btn_refuse.setVisibility(View.GONE);
                        break;
                    case 2://2 您已拒绝退款
                        btn_huaji.setVisibility(View.VISIBLE);
                        btn_agree.setVisibility(View.VISIBLE);
                        btn_refuse.setVisibility(View.GONE);
                        break;
                    case 3://3 您已申请花集介入
                        btn_huaji.setVisibility(View.GONE);
                        btn_agree.setVisibility(View.VISIBLE);
                        btn_refuse.setVisibility(View.GONE);
                        break;
                    case 4: //4 下单方修改退款
                        btn_huaji.setVisibility(View.VISIBLE);
                        btn_agree.setVisibility(View.VISIBLE);
                        btn_refuse.setVisibility(View.VISIBLE);
                        break;
                    case 5: //5 下单方取消退款申请
                        btn_huaji.setVisibility(View.GONE);
                        btn_agree.setVisibility(View.GONE);
                        btn_refuse.setVisibility(View.GONE);
                        break;
                    case 6: //6 下单方留言
                        btn_huaji.setVisibility(View.GONE);
                        btn_agree.setVisibility(View.GONE);
                        btn_refuse.setVisibility(View.GONE);
                        break;
                    default:
                        btn_huaji.setVisibility(View.GONE);
                        btn_agree.setVisibility(View.GONE);
                        btn_refuse.setVisibility(View.GONE);
                        break;
                }
            }

            for (OrderRebateLogs orderRebateLogs : orderDetail.getRebated_logs()) {
                // Each log gets its own row, inflated without a parent and added to container at
                // the end of this iteration.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_rebated_logs, null);

                String title = "";
                switch (orderRebateLogs.getIstatus()) {
                    case 0: //0 下单方申请退款
                        title = "下单方申请退款";
                        //设置退款金额及退款原因
                        time = orderRebateLogs.getDatetime();
                        // The amount is prefixed with ￥, substituted into the tuikuan_money string
                        // resource, and the result is parsed as HTML.
                        tuikuan_money.setText(Html.fromHtml(String.format(getString(R.string.tuikuan_money), "￥" + orderRebateLogs.getAmount())));
                        tuikuan_reason.setText("退款原因：" + OrderUtils.getOrderTuiKuanReason(orderRebateLogs));
                        break;
                    case 1: //1 您已同意退款
                        title = "您已同意退款";
                        break;
                    case 2://2 您已拒绝退款

                        title = "您已拒绝退款";
                        time_refuse = orderRebateLogs.getDatetime();
                        break;
                    case 3: //3 您已申请花集介入
                        title = "您已申请花集介入";
                        break;
                    case 4: //4 下单方修改退款
                        title = "下单方修改退款";
                        time_modify = orderRebateLogs.getDatetime();
                        break;
                    case 5: //5 下单方取消退款申请
                        title = "下单方取消退款申请";
                        break;
                    case 6://6 下单方留言
                        title = "下单方留言";
                        break;
                    default:
                        break;
                }

                // The header is empty after the reset above, so the first log with a non-blank
                // title sets the state text and its attach_info. A log with an unknown status
                // leaves title empty, which lets the next log fill the header instead.
                if (TextUtils.isEmpty(order_state.getText().toString().trim())) {
                    order_state.setText(title);
                    order_state_msg.setText(orderRebateLogs.getAttach_info());
                }

                TextView logs_title = view.findViewById(R.id.logs_title);
                logs_title.setText(title);

                TextView logs_date = view.findViewById(R.id.logs_date);
                // The 'T' between date and time is replaced by a space for display.
                logs_date.setText(orderRebateLogs.getDatetime().replace("T", " "));

                // The amount, note and picture parts of a row are hidden when their source string
                // is null or empty, so each row shows only what its log carries.
                if (TextUtils.isEmpty(orderRebateLogs.getAmount())) {
                    view.findViewById(R.id.logs_money).setVisibility(View.GONE);
                } else {
                    TextView logs_money = view.findViewById(R.id.logs_money);
                    logs_money.setText("退款金额：￥" + orderRebateLogs.getAmount());
                }

                if (TextUtils.isEmpty(orderRebateLogs.getAttach_info())) {
                    view.findViewById(R.id.logs_reason).setVisibility(View.GONE);
                } else {
                    TextView logs_reason = view.findViewById(R.id.logs_reason);
                    logs_reason.setText(orderRebateLogs.getAttach_info());
                }

                if (TextUtils.isEmpty(orderRebateLogs.getAttach_pic())) {
                    view.findViewById(R.id.pic_container).setVisibility(View.GONE);
                } else {
                    // attach_pic may hold several addresses joined by ###. Each one becomes a 70dp
                    // by 70dp ImageView appended to this row's own pic_container.
                    final ArrayList<String> urls = getImageUrls(orderRebateLogs.getAttach_pic());

                    for (int i = 0; i < urls.size(); i++) {
                        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 70f), DisplayUtil.dip2px(mContext, 70f));
                        imageView.setLayoutParams(layoutParams);
                        LinearLayout pic_container = view.findViewById(R.id.pic_container);
                        pic_container.addView(imageView);
                        // A final copy of i is needed inside the click lambda, and it is also the
                        // start index handed to the full-size viewer.
                        final int position = i;

                        RxImageUtils.setImageView(urls.get(i), imageView, mContext, String.valueOf(orderDetail.getOrder_no()), i);

                        // Only entries that RxImageUtils recognises as images get a click handler.
                        // That handler opens the whole URL list in BigImageActivity, starting at
                        // this position.
                        if (RxImageUtils.isImage(urls.get(position))) {
                            imageView.setOnClickListener(v -> SeeImageBig.lookUpImage(urls, mContext, BigImageActivity.class, position, imageView));
                        }

                    }
                }

                container.addView(view);
            }

        }

        // The summary starts with the order number, then adds one line per recorded time in the
        // fixed order apply, refuse, modify, skipping any time that stayed null or empty.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("花集单号：" + String.valueOf(orderDetail.getOrder_no()));
        if (!TextUtils.isEmpty(time)) {
            stringBuilder.append("\n");
            stringBuilder.append("申请退款时间：" + time.replace("T", " "));
        }

        if (!TextUtils.isEmpty(time_refuse)) {
            stringBuilder.append("\n");
            stringBuilder.append("拒绝退款时间：" + time_refuse.replace("T", " "));
        }

        if (!TextUtils.isEmpty(time_modify)) {
            stringBuilder.append("\n");
            stringBuilder.append("修改退款时间：" + time_modify.replace("T", " "));
        }

        order_msg.setText(stringBuilder.toString());
    }

    /**
     * 获取图片路径
     */
    private ArrayList<String> getImageUrls(String pic) {
        // Splits on the literal ###: "a###b" gives [a, b], and a string without ### becomes a
        // one-element list. String.split drops trailing empty entries, so "a###" gives [a], while
        // a leading ### yields an empty first entry.
        ArrayList<String> urls = new ArrayList<>();

        if (pic.contains("###")) {
            String urlList[] = pic.split("###");
            for (String url : urlList) {
                urls.add(url);
            }
        } else {
            urls.add(pic);
        }

        return urls;
    }

    @OnClick({R.id.btn_huaji, R.id.btn_refuse, R.id.btn_agree, R.id.order_no_copy})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to VdsAgent before it is dispatched on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_huaji://花集介入
                // Both screens are started with request code 1000 so that onActivityResult can
                // reload after them. The Huaji screen gets the raw order number under order_no;
                // the refuse screen gets it as a String under order_id.
                startActivityForResult(new Intent(mContext, HuajiInvolvedActivity.class).putExtra("order_no", orderDetail.getOrder_no()), 1000);
                break;
            case R.id.btn_refuse://拒绝退款
                startActivityForResult(new Intent(getContext(), OrderRefuseActivity.class).putExtra("order_id", String.valueOf(orderDetail.getOrder_no())), 1000);
                break;
            case R.id.btn_agree://同意退款
                Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_order_agree);
                dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
                EditText password = dialog.findViewById(R.id.password);
                dialog.findViewById(R.id.confirm).setOnClickListener(v -> {
                    String psd = password.getText().toString().trim();
                    // Empty or whitespace-only input shows a hint and keeps the dialog open
                    // without sending anything.
                    if (TextUtils.isEmpty(psd)) {
                        ToastAppUtils.info(mContext, "请输入支付密码");
                        return;
                    }
                    // The request sends the device IP, the order number, the logged-in user's
                    // store id and the password. Its success callback shows a toast and reloads
                    // the page.
                    mPersenter.order_confirm(NetWorkUtil.getIPAddress(mContext),
                            String.valueOf(orderDetail.getOrder_no()),
                            String.valueOf(ContextUtils.getIntace().getUser().getStore_id()),
                            psd, bean -> {
                                ToastAppUtils.success(mContext, "同意退款成功");
                                loadData();
                            });
                    // The dialog is dismissed as soon as the request is issued, not when the reply
                    // arrives.
                    dialog.dismiss();
                });
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog(dialog);
                }
                break;
            case R.id.order_no_copy:
                // ClipboardManager.setText stores the order number as plain text.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(String.valueOf(orderDetail.getOrder_no()));
                Toast toast = Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from a screen opened with request code 1000 triggers a reload.
        // After reloading, the host activity's result is set to 1010.
        if (requestCode == 1000 && resultCode == 100) {
            loadData();
            getActivity().setResult(1010);
        }
    }
}
