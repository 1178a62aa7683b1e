/*
 * Binds Order records into a RecyclerView list of pooled orders and handles each card's actions.
 * Each bind fills the price, address, deadline and item count, then wires map, detail, grab and
 * quote taps. It rebuilds a nested row of product file previews, and sets the grab button and
 * badge from the order's stype and its target user. The grab flow calls the PushPresenter and
 * reports back through the IResultListener, so setFiled must run before any grab is confirmed.
 */
package com.quarario.apacha.mvp.ui.activity.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.BaoJiaBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderProducts;
import com.quarario.apacha.mvp.module.bean.OrderRebateLogs;
import com.quarario.apacha.mvp.presenter.PushPresenter;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.mvp.ui.activity.MapActivity;
import com.quarario.apacha.mvp.ui.activity.PushDetailActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DisplayUtil;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.OrderUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SeeImageBig;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.widget.CustomEditDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushAdapter extends CommonAdapter<Order> {

    /**
     * Both are set only by setFiled; until then a confirmed grab would hit null references.
     */
    private PushPresenter mPersenter;
    private IResultListener<MessageEvent> onResultListener;

    private Context context;
    /**
     * A latitude of 0.0 or less makes distance return its fallback text instead of computing
     * kilometres.
     */
    private double my_lat = 0.0;
    private double my_lng = 0.0;

    private SparseArray<Boolean> sparseArray;

    /**
     * The single-file layout fills shopName, number, price, ivOrder and goods_name. The multi-file
     * layout fills only container, goods_name and goods_desc, so the other fields stay null there.
     */
    private class ChildViewHolder {

        TextView shopName;
        TextView price;
        ImageView ivOrder;
        TextView number;
        TextView goods_name;
        TextView goods_desc;

        LinearLayout container;

    }

    private Map<Long, List<BaoJiaBean>> baoJiaMaps;

    public PushAdapter(Context context, List<Order> list, int layoutId, double my_lat, double my_lng) {
        super(context, layoutId, list);
        sparseArray = new SparseArray<>();
        baoJiaMaps = new HashMap<>();

        this.context = context;
        this.my_lat = my_lat;
        this.my_lng = my_lng;

    }

    public void setFiled(PushPresenter mPersenter, IResultListener<MessageEvent> onResultListener) {
        this.mPersenter = mPersenter;
        this.onResultListener = onResultListener;
    }

    /**
     * Replaces the whole backing list and redraws every row, for refreshes rather than paging.
     */
    public void setRefer(List<Order> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Used for paging: for 10 rows plus 5 new orders it notifies an insert at 10 of length 5. An
     * empty collection leaves the list unchanged, so addAll returns false and nothing is notified.
     */
    public void addAll(Collection<Order> collection) {
        int oldLen = mDatas.size();
        if (mDatas.addAll(collection)) {
            notifyItemRangeInserted(oldLen, collection.size());
        }
    }

    /**
     * Splits the price on its dot and feeds the whole and fractional parts into the rec_money
     * format, which the caller renders as HTML. For example, "12.5" gives "12" and ".5", and "30"
     * has no dot and gives "30" and ".00".
     */
    private String getPay(String price) {
        String[] money;
        if (price.contains(".")) {
            money = price.split("\\.");
        } else {
            money = new String[]{price, "00"};
        }
        return String.format(context.getString(R.string.rec_money), money[0], "." + money[1]);
    }

    /**
     * Returns fallback text for a missing latitude or when no own position is known. Otherwise it
     * divides the metre distance by 1000, passes it through AppUtils.getDouble and appends "km".
     */
    private String distance(String lat, String lng) {
        if (lat == null || "".equals(lat)) {
            return "未知";
        }
        double lat1 = Double.parseDouble(lat);
        double lng1 = Double.parseDouble(lng);
        if (my_lat > 0) {

            double my_distance = AppUtils.getDouble(AppUtils.distanceByLngLat(my_lng, my_lat, lng1, lat1) / 1000);
            return String.valueOf(my_distance + "km");

        }
        return "未知";
    }

    /**
     * Counts the "###"-separated parts: "a###b###c" gives 3, and a string with no separator gives
     * 1.
     */
    private int getImageUrlCount(String imageUrl) {
        return imageUrl.split("###").length;
    }

    @Override
    public void convert(ViewHolder holder, final Order order, final int position) {

        final TextView view = (TextView) holder.getView(R.id.order_price);
        // Holders are recycled, so a quote typed on an earlier order would otherwise show on this
        // one.
        view.setText("");

        TextView total_money = (TextView) holder.getView(R.id.total_money);
        total_money.setText(Html.fromHtml(getPay(order.getOrder_price())));
        // The address is the province, city and town names looked up by id, with the street
        // address appended. The count text uses the file wording only when the first detail's
        // goods_image is not an image; an empty detail list uses the product wording with 0.
        holder.setText(R.id.addr, ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_province()), mContext)
                + ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_city()), mContext)
                + ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_town()), mContext)+ order.getRecv_address())
                .setText(R.id.day, OrderUtils.getDeadlineDay(order.getDeadline()))
                .setText(R.id.month, OrderUtils.getDeadlineMonth(order.getDeadline()))
                .setText(R.id.week, OrderUtils.getDeadlineWeek(order.getDeadline()))
                .setText(R.id.product_count, ((order.getDetails().size() != 0) ?
                        (RxImageUtils.isImage(order.getDetails().get(0).getGoods_image()) ?
                                String.format(mContext.getString(R.string.product_count), order.getDetails().size()) :
                                String.format(mContext.getString(R.string.file_count), order.getDetails().size()))
                        : String.format(mContext.getString(R.string.product_count), order.getDetails().size())))

                .setOnClickListener(R.id.image_map, v -> {
                    // An empty address label is sent as null rather than an empty string.
                    Intent intent = new Intent(mContext, MapActivity.class);
                    intent.putExtra("addr", TextUtils.isEmpty(((TextView) holder.getView(R.id.addr)).getText()) ? null : ((TextView) holder.getView(R.id.addr)).getText().toString());
                    intent.putExtra("city", ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_city()), mContext));

                    mContext.startActivity(intent);
                })
                .setVisible(R.id.bao_jia, false)
                .setOnClickListener(R.id.cardview, v -> {
                    // 点击跳转详情
                    if (order.getTo_florist_uid() == ContextUtils.getIntace().getUser().getId()) {
                        // -1 stands for no rebate log, so the rebated flag below is true only when
                        // rebated is 1 and the first log's istatus is 0, 3 or 4.
                        int istatus = -1;
                        if (order.getRebated() == 1) {
                            istatus = order.getRebate_logs().get(0).getIstatus();
                        }

                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("order_no", String.valueOf(order.getOrder_no()));
                        intent.putExtra("titleStatus", 512);
                        intent.putExtra("rebated",
                                order.getRebated() == 1
                                        && (istatus == 0 || istatus == 3 || istatus == 4));
                        mContext.startActivity(intent);
                    } else {
                        // Orders aimed at another user open the pool detail screen, with the whole
                        // Order passed under "push".
                        Intent intent = new Intent(mContext, PushDetailActivity.class);
                        intent.putExtra("push", order);
                        mContext.startActivity(intent);
                    }

                })
                .setOnClickListener(R.id.btn_sign, v -> {
                    // The user's own order opens its detail, the same as a card tap. For any other
                    // order a confirm dialog starts the grab.
                    if (order.getTo_florist_uid() == ContextUtils.getIntace().getUser().getId()) {
                        int istatus = -1;
                        if (order.getRebated() == 1) {
                            istatus = order.getRebate_logs().get(0).getIstatus();
                        }
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("order_no", String.valueOf(order.getOrder_no()));
                        intent.putExtra("titleStatus", 512);
                        intent.putExtra("rebated",
                                order.getRebated() == 1
                                        && (istatus == 0 || istatus == 3 || istatus == 4));
                        mContext.startActivity(intent);

                    } else {
                        Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.dialog_get_order);
                        dialog.findViewById(R.id.cancel).setOnClickListener(v1 -> dialog.dismiss());
                        dialog.findViewById(R.id.confirm).setOnClickListener(v1 -> {
                            dialog.dismiss();
                            // After the presenter's call, its result message is forwarded to the
                            // listener as event code 6 for the host screen to handle.
                            LoadDialogUtils.startProgressDialog(mContext);
                            mPersenter.order_pool_confirm(String.valueOf(order.getOrder_no()), NetWorkUtil.getIPAddress(mContext), (data) -> {
                                onResultListener.onResult(new MessageEvent<>(6, data.getMsg()));
                            });

                        });

                        dialog.show();

                    }

                })
                .setOnClickListener(R.id.order_price, v -> {
                    // 调出输入
                    CustomEditDialog customEditDialog = new CustomEditDialog(mContext, 0, mContext.getString(R.string.baojia_money), input -> {
                        // The quote exists only in this TextView; it is not written to the order
                        // and is cleared on the next bind.
                        if (StringUtils.isEmpty(input))
                            view.setText("");
                        else view.setText(input);
                    });
                    customEditDialog.show();
                })
                .setOnClickListener(R.id.addr_area, v -> {
                    Intent intent = new Intent(mContext, MapActivity.class);
                    intent.putExtra("addr", TextUtils.isEmpty(((TextView) holder.getView(R.id.addr)).getText()) ? null : ((TextView) holder.getView(R.id.addr)).getText().toString());
                    intent.putExtra("city", ProvinceCityCountyUtil.getRegionNameById(String.valueOf(order.getRecv_city()), mContext));
                    mContext.startActivity(intent);
                });
        // A null detail list leaves the previous product rows in place, since only getItemView
        // clears them.
        if (order.getDetails() != null)
            getItemView(holder, order.getDetails(), String.valueOf(order.getOrder_no()), order.getStype() == 1);

        Button btn_baojia = (Button) holder.getView(R.id.btn_baojia);
        Button btn_sign = (Button) holder.getView(R.id.btn_sign);

        // stype 0 means the order is still open. Any other value means it was grabbed: a success
        // badge with an enabled button if the grabber is the current user, else a lost badge with
        // a disabled grey button.
        ImageView imageView = (ImageView) holder.getView(R.id.push_jiedan);
        if (order.getStype() == 0) {
            btn_sign.setEnabled(true);
            btn_sign.setBackgroundResource(R.drawable.btn_blue_corner);
            btn_sign.setText("抢单");
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (order.getTo_florist_uid() == ContextUtils.getIntace().getUser().getId()) {
                btn_sign.setEnabled(true);
                btn_sign.setBackgroundResource(R.drawable.btn_blue_corner);
                btn_sign.setText("抢单成功，查看订单");

                imageView.setImageResource(R.mipmap.ic_badgesuccess);
            } else {
                btn_sign.setEnabled(false);
                btn_sign.setBackgroundResource(R.drawable.btn_gray);
                btn_sign.setText("已被抢单");
                imageView.setImageResource(R.mipmap.ic_badgelost);
            }
        }
    }

    /**
     * Recycled holders still carry the previous order's product rows, so they are removed before
     * adding new ones. Products without a file list are skipped. One file uses the single-image
     * row and several use the gallery row. The stype flag picks the image loader.
     */
    private void getItemView(ViewHolder holder, List<OrderProducts> data, String order_no, boolean stype) {
        LinearLayout listView = (LinearLayout) holder.getView(R.id.shop_listview);
        listView.getChildCount();

        int itemCount = data.size();
        listView.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            if (data.get(i).getDoc_files() == null || data.get(i).getDoc_files().getFile() == null)
                continue;
            int fileCount = (data.get(i).getDoc_files().getFile()).size();
            if (fileCount != 0) {
                View view = fileCount > 1 ?
                        getChildViews(data, i, order_no, stype)
                        : getChildView(data, i, order_no, stype);
                // skipped products leave no child, so append instead of inserting at i
                listView.addView(view);
            }

        }

    }

    /**
     * Inflating with a null parent drops the layout's own root layout parameters, so addView
     * applies the LinearLayout defaults.
     */
    private View getChildView(List<OrderProducts> data, int position, String order_no, boolean stype) {
        ChildViewHolder childHolder = new ChildViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adaper_order_item, null);
        childHolder.shopName = (TextView) view.findViewById(R.id.shop_name);
        childHolder.number = (TextView) view.findViewById(R.id.number);
        childHolder.price = (TextView) view.findViewById(R.id.price);
        childHolder.ivOrder = (ImageView) view.findViewById(R.id.iv_order);
        childHolder.goods_name = (TextView) view.findViewById(R.id.goods_name);
        childHolder.goods_desc = (TextView) view.findViewById(R.id.goods_desc);
        view.setTag(childHolder);
        setDataToUi(childHolder, data, position, order_no, stype);
        return view;
    }

    /**
     * The container comes from a fresh inflate on each call, so the thumbnails added by setDatas
     * never pile up.
     */
    private View getChildViews(List<OrderProducts> data, int position, String order_no, boolean stype) {
        ChildViewHolder childHolder = new ChildViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_items, null);
        childHolder.container = (LinearLayout) view.findViewById(R.id.container);
        childHolder.goods_name = (TextView) view.findViewById(R.id.goods_name);
        childHolder.goods_desc = (TextView) view.findViewById(R.id.goods_desc);
        view.setTag(childHolder);
        setDatas(childHolder, data, position, order_no, stype);
        return view;
    }

    private void setDataToUi(ChildViewHolder childHolder, List<OrderProducts> data, int position, String order_no, boolean stype) {

        setData(childHolder, data, position, order_no, stype);

    }

    /**
     * Only the first file is shown; an empty first entry shows the order_01 placeholder instead. A
     * count of 3 shows as "x3", and the price view is hidden in this layout.
     */
    private void setData(ChildViewHolder childHolder, List<OrderProducts> data, int position, String order_no, boolean stype) {
        if (!StringUtils.isEmpty((data.get(position).getDoc_files().getFile().get(0))))
            setImageUrl(childHolder.ivOrder, (data.get(position).getDoc_files().getFile().get(0)), order_no, stype);
        else {
            childHolder.ivOrder.setImageResource(R.mipmap.order_01);
        }

        childHolder.number.setText("x" + data.get(position).getGoods_num());
        childHolder.shopName.setText(data.get(position).getGoods_name());
        childHolder.price.setVisibility(View.GONE);

        childHolder.goods_name.setText(data.get(position).getGoods_name());
    }

    private void setDatas(ChildViewHolder childHolder, List<OrderProducts> data, int position, String order_no, boolean stype) {
        // The cast needs getFile to return an ArrayList; any other List type throws
        // ClassCastException here.
        final ArrayList<String> files = (ArrayList<String>) (data.get(position).getDoc_files().getFile());
        for (int i = 0; i < files.size(); i++) {
            // The loop index is copied so the click lambda can capture a fixed position.
            final int index = i;
            final ImageView view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
            // Each file gets a 74dp square thumbnail with a 5dp right gap, so three files make
            // three tiles in a row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 74), DisplayUtil.dip2px(mContext, 74));
            layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 5);
            view.setLayoutParams(layoutParams);
            childHolder.container.addView(view);
            if (stype) {
                RxImageUtils.setImageView(files.get(i), view, mContext, order_no);
            } else {
                RxImageUtils.setImageViewByUrl(files.get(i), view, mContext, order_no);
            }

            // Only image files open the full-screen viewer, which gets the whole list and starts
            // at this tile's index.
            if (RxImageUtils.isImage(files.get(i))) {
                view.setOnClickListener(v -> {

                    SeeImageBig.lookUpImage(files, mContext, BigImageActivity.class, index, view);

                });
            }
        }

        childHolder.goods_name.setText(data.get(position).getGoods_name());
        childHolder.goods_desc.setText(data.get(position).getGoods_desc());

    }

    /**
     * "a###b" becomes [a, b] and text with no separator becomes a one-item list. Trailing empty
     * parts are dropped by split, so "a###" gives [a].
     */
    private ArrayList<String> getImageUrls(String urls) {
        ArrayList<String> pics = new ArrayList<>();
        if (urls.contains("###")) {
            String tmp_array[] = urls.split("###");
            for (String anArr : tmp_array) {
                pics.add(anArr);
            }
        } else {
            pics.add(urls);
        }
        return pics;
    }

    /**
     * Splits on "###" in the same way as getImageUrls but loads only the first part. stype true
     * uses setImageView and false uses setImageViewByUrl, both keyed by the order number.
     */
    public void setImageUrl(ImageView ivOrder, String image_urls, final String order_no, boolean stype) {
        ArrayList<String> pics = new ArrayList<>();
        if (image_urls.contains("###")) {
            String tmp_array[] = image_urls.split("###");
            for (String anArr : tmp_array) {
                pics.add(anArr);
            }
        } else {
            pics.add(image_urls);
        }
        if (stype) {
            RxImageUtils.setImageView(pics.get(0), ivOrder, mContext, order_no);
        } else {
            RxImageUtils.setImageViewByUrl(pics.get(0), ivOrder, mContext, order_no);
        }

    }

    /**
     * Shows a one-button dialog with the given message that only closes itself. The dialog is
     * built on the passed context, while the button label is read from the adapter's context.
     */
    protected void explain(Context context, final String message) {

        final MaterialDialog dialog = new MaterialDialog(context)
                .btnNum(1)
                .content(message)
                .btnText(mContext.getString(R.string.confirm))
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit());
        dialog.show();
        // The button listener is attached after show(); tapping the single button dismisses the
        // dialog.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }

        );

    }

}
