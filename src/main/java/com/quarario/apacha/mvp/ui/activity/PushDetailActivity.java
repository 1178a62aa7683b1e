/*
 * Shows one order from the order pool and lets the current user claim it. initView takes the Order
 * from the "push" intent extra and calls setView. setView fills the address, delivery date, order
 * time, distance, product rows and price. It also sets the claim button's label and state from
 * stype and the recipient florist id. initParameter reads the cached own location and the store's
 * city into fields. A tap on the button either opens DetailActivity for an order this user already
 * holds, or calls order_pool_confirm. When that succeeds, it posts MessageEvent 1026 and onFrer
 * refetches the order and redraws it through setView.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.PushModel;
import com.quarario.apacha.mvp.module.bean.BaoJiaBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderProducts;
import com.quarario.apacha.mvp.presenter.PushPresenter;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DecimalInputFilter;
import com.quarario.apacha.util.DisplayUtil;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SeeImageBig;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_pushdetail,
        toolbarTitle = R.string.order_detail
)
public class PushDetailActivity extends BaseAppActivity<PushPresenter, PushModel> {
    @BindView(R.id.detail_shop_linearLayout)
    LinearLayoutForListView detailShopLinearLayout;
    @BindView(R.id.rec_addr)
    TextView recAddr;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.push_jiedan)
    ImageView push_jiedan;
    @BindView(R.id.distance)
    TextView tv_distance;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.order_price)
    EditText orderPrice;
    @BindView(R.id.btn_baojia)
    Button btnBaojia;
    @BindView(R.id.bao_jia)
    RelativeLayout baoJia;
    @BindView(R.id.goods_list)
    LinearLayout goodsList;
    /**
     * Order on screen; set from the intent in initView and replaced by onFrer after a successful
     * claim, and onClick ignores taps while it is null.
     */
    Order push;
    private Map<Long, List<BaoJiaBean>> baoJiaMaps;
    private String order_no;
    /**
     * Distance text handed in by the launching screen and shown unchanged in tv_distance by every
     * setView call.
     */
    private String distance;

    private boolean isBanck = false;
    private String city_name = "";
    /**
     * Own coordinates stay 0.0 when nothing is cached, and distance() then treats the location as
     * unknown because it needs a positive latitude.
     */
    private double my_lat = 0.0f;
    private double my_lng = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        // Cached values come back as Object; the (double) casts unbox them as Double, so an entry
        // of another type under these keys would throw ClassCastException.
        Object my_lat_o = ContextUtils.getIntace().getaCache().getAsObject("my_lat");
        Object my_lng_o = ContextUtils.getIntace().getaCache().getAsObject("my_lng");
        if (my_lat_o != null) {
            my_lat = (double) my_lat_o;
        }
        if (my_lng_o != null) {
            my_lng = (double) my_lng_o;
        }
        // city_name gets the store's city when its town is neither empty nor "0", otherwise the
        // province; it stays empty with no store or no city.
        if (ContextUtils.getIntace().getStrore() != null && !StringUtils.isEmpty(ContextUtils.getIntace().getStrore().getCity())) {
            String isTown = ContextUtils.getIntace().getStrore().getTown();
            if (!"".equals(isTown) && !"0".equals(isTown)) {
                city_name = ContextUtils.getIntace().getStrore().getCity();
            } else {
                city_name = ContextUtils.getIntace().getStrore().getProvince();
            }
        }

        baoJiaMaps = new HashMap<>();
    }

    @Override
    public void initView() {
        // The "push" extra is required, because setView reads fields of the order without a null
        // check.
        push = (Order) getIntent().getSerializableExtra("push");
        distance = getIntent().getStringExtra("distance");
        setView();
        orderPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        orderPrice.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
    }

    /**
     * Refetches the order by number, swaps the fresh Order into push and redraws, so the claim
     * button reflects who now holds it.
     */
    private void onFrer(String orderNo) {
        mPersenter.order_pool_detail(orderNo, push -> {
            this.push = push;
            setView();
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Builds a km string from recipient coordinates, passing own lng and lat, then recipient lat
     * and lng, to distanceByLngLat. It returns an empty string for a null or empty longitude or a
     * non-positive own latitude. Example: a result of 2500 becomes 2.5 after the division, then
     * goes through getDouble and has km appended.
     */
    private String distance(String recLng, String recLat) {
        if (recLng == null || "".equals(recLng))
            return "";
        double reclng = Double.parseDouble(recLng);
        double reclat = Double.parseDouble(recLat);
        if (my_lat > 0) {
            return String.valueOf(AppUtils.getDouble(AppUtils.distanceByLngLat(my_lng,
                    my_lat, reclat, reclng) / 1000) + "km");
        } else {
            return "";
        }
    }

    @Override
    protected void finishActivity() {
        // Toolbar back behaves exactly like the system back key.
        onBackPressed();
    }

    @OnClick({R.id.distance, R.id.imag_map, R.id.btn_sign, R.id.btn_baojia})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (push == null) return;
        switch (view.getId()) {
            case R.id.distance:
            // Both the distance text and the map icon open MapActivity with the shown address and
            // the city name resolved from recv_city.
            case R.id.imag_map://查看地图
                Intent intent = new Intent(PushDetailActivity.this, MapActivity.class);
                intent.putExtra("addr", recAddr.getText().toString().trim());
                intent.putExtra("city", ProvinceCityCountyUtil.getRegionNameById(String.valueOf(push.getRecv_city()), mContext));
                startActivity(intent);
                break;
            case R.id.btn_sign:
                // Same ownership test as setView: when this user already holds the order, the
                // button opens its details instead of claiming again.
                if (push.getTo_florist_uid() == ContextUtils.getIntace().getUser().getId()) {
                    // istatus is read from the first rebate log only when rebated is 1, and the
                    // flag passed on is true for istatus 0, 3 or 4. Example: rebated 1 with
                    // istatus 3 gives true; rebated 0 keeps istatus at -1 and gives false.
                    int rebated = push.getRebated();
                    int istatus = -1;
                    if (rebated == 1) {
                        istatus = push.getRebate_logs().get(0).getIstatus();
                    }
                    Intent detailIntent = new Intent(mContext, DetailActivity.class);
                    detailIntent.putExtra("order_no", String.valueOf(push.getOrder_no()));
                    detailIntent.putExtra("titleStatus", 512);
                    detailIntent.putExtra("rebated", push.getRebated() == 1 && (istatus == 0 || istatus == 3 || istatus == 4));
                    mContext.startActivity(detailIntent);
                } else {
                    LoadDialogUtils.startProgressDialog(mContext);
                    // Claims the order with the device IP. The callback then posts event 1026 for
                    // other listeners and reloads the order so setView shows the held state. It
                    // also shows a success toast.
                    mPersenter.order_pool_confirm(String.valueOf(push.getOrder_no()), NetWorkUtil.getIPAddress(mContext), bean -> {
                        EventBus.getDefault().post(new MessageEvent<>(1026));
                        onFrer(String.valueOf(push.getOrder_no()));
                        ToastAppUtils.success(PushDetailActivity.this, "操作成功");
                    });
                }
                break;
            case R.id.btn_baojia:
                break;
        }
    }

    /**
     * Uses the order_01 mipmap when StringUtils.isEmpty reports doc_files empty, otherwise loads
     * the first URL.
     */
    private void setImageView(ImageView img, String doc_files) {
        if (!StringUtils.isEmpty(doc_files)) {
            setImageUrl(img, doc_files);
        } else {
            img.setImageResource(R.mipmap.order_01);
        }
    }

    /**
     * doc_files may hold several URLs joined by ###, and only the first is loaded, tagged with the
     * shown order's number; for example, "a###b" loads a.
     */
    public void setImageUrl(ImageView img, String doc_files) {
        List<String> imgUrl = new ArrayList<>();
        if (doc_files.contains("###")) {
            String[] docs_files = doc_files.split("###");
            for (String s : docs_files) {
                imgUrl.add(s);
            }
        } else {
            imgUrl.add(doc_files);
        }
        String orderNo = String.valueOf(this.push.getOrder_no());
        RxImageUtils.setImageViewByUrl(imgUrl.get(0), img, mContext, orderNo);
    }

    /**
     * Runs on first show and after every refetch, so it clears goodsList, the price box and the
     * button state before refilling them.
     */
    public void setView() {
        List<OrderProducts> details = push.getDetails();
        // Address text is the province, city and town names resolved from their ids, followed by
        // the street address, with no separators.
        recAddr.setText(ProvinceCityCountyUtil.getRegionNameById(String.valueOf(push.getRecv_province()), mContext) + ProvinceCityCountyUtil.getRegionNameById(String.valueOf(push.getRecv_city()), mContext) + ProvinceCityCountyUtil.getRegionNameById(String.valueOf(push.getRecv_town()), mContext) + push.getRecv_address());
        // Keeps only the date part: the text before the first T if there is one, else the text
        // before the first space.
        time.setText("配送日期：" + (push.getDeadline().contains("T") ? push.getDeadline().split("T")[0] : push.getDeadline().split(" ")[0]) + "  全天");
        if (!TextUtils.isEmpty(push.getDatetime())) {
            orderTime.setVisibility(View.VISIBLE);
            // Order time is shown with any T replaced by a space and is hidden when empty.
            orderTime.setText("下单时间：" + (push.getDatetime().contains("T") ? push.getDatetime().replace("T", " ") : push.getDatetime()));
        } else {
            orderTime.setVisibility(View.GONE);
        }

        tv_distance.setText(distance);


        goodsList.removeAllViews();
        // Products without files are skipped entirely, including their name, price and count.
        for (OrderProducts orderProducts : details) {
            if (orderProducts.getDoc_files() == null || orderProducts.getDoc_files().getFile() == null
                    || orderProducts.getDoc_files().getFile().size() == 0)
                continue;
            ArrayList<String> docfiles = (ArrayList<String>) orderProducts.getDoc_files().getFile();
            View view;
            // A single file uses item_goods with one image, while several files use item_goods_1
            // with a row of 74dp tiles spaced 5dp apart.
            if (docfiles.size() <= 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_goods, null);
                ImageView imgag = view.findViewById(R.id.goods_img);
                setImageUrl(imgag, docfiles.get(0), String.valueOf(push.getOrder_no()));
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_1, null);
                LinearLayout container = view.findViewById(R.id.container);
                for (int i = 0; i < docfiles.size(); i++) {
                    final int finalI = i;
                    View v = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
                    final ImageView img = (ImageView) v;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 74), DisplayUtil.dip2px(mContext, 74));
                    params.rightMargin = DisplayUtil.dip2px(mContext, 5);
                    v.setLayoutParams(params);
                    container.addView(v);
                    RxImageUtils.setImageViewByUrl(docfiles.get(i), img, mContext, String.valueOf(push.getOrder_no()));
                    // Only entries that RxImageUtils.isImage accepts open the large-image viewer,
                    // which starts at the tapped index over the whole docfiles list.
                    if (RxImageUtils.isImage(docfiles.get(i))) {
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SeeImageBig.lookUpImage(docfiles, mContext, BigImageActivity.class, finalI, img);
                            }
                        });
                    }
                }
            }

            TextView order_detail_price = view.findViewById(R.id.goods_price);
            order_detail_price.setText("￥" + orderProducts.getGoods_price());
            TextView order_detail_num = view.findViewById(R.id.goods_num);
            order_detail_num.setText("x" + orderProducts.getGoods_num());
            TextView goods_name = view.findViewById(R.id.goods_name);
            goods_name.setText(orderProducts.getGoods_name());
            goodsList.addView(view);
            View v = new View(mContext);
            // A white spacer 15 pixels high, not dp, goes after each product row.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15));
            v.setBackgroundColor(Color.parseColor("#ffffff"));
            goodsList.addView(v);
        }


        orderPrice.setText("");
        // The price label is hidden only when order_price is exactly "0" or "0.00", so other
        // spellings of zero, such as "0.0", still show.
        if (!"0".equals(push.getOrder_price()) && !"0.00".equals(push.getOrder_price())) {
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.GONE);
        }
        price.setText("￥" + push.getOrder_price());

        // When stype is 0, the order is still open to claim. Any other stype means it is taken:
        // the button stays enabled to view it if this user took it, and turns gray and disabled
        // otherwise.
        btnSign.setVisibility(View.VISIBLE);
        baoJia.setVisibility(View.GONE);
        if (push.getStype() == 0) {
            btnSign.setEnabled(true);
            btnSign.setBackgroundResource(R.drawable.btn_blue_corner);
            btnSign.setText("抢单");
        } else {
            if (push.getTo_florist_uid() == ContextUtils.getIntace().getUser().getId()) {
                btnSign.setEnabled(true);
                btnSign.setBackgroundResource(R.drawable.btn_blue_corner);
                btnSign.setText("抢单成功，查看订单");
            } else {
                btnSign.setEnabled(false);
                btnSign.setBackgroundResource(R.drawable.btn_gray);
                btnSign.setText("已被抢单");
            }
        }
    }

    /**
     * Same first-URL logic as the two-argument overload, but with the order number passed in
     * explicitly.
     */
    public void setImageUrl(ImageView img, String doc_files, String orderNo) {
        List<String> imgUrl = new ArrayList<>();
        if (doc_files.contains("###")) {
            String[] docs_files = doc_files.split("###");
            for (String s : docs_files) {
                imgUrl.add(s);
            }
        } else {
            imgUrl.add(doc_files);
        }
        RxImageUtils.setImageViewByUrl(imgUrl.get(0), img, mContext, orderNo);
    }
}
