/*
 * Shows a map centred on an address taken from the launching intent and lets the user pick a
 * delivery radius in kilometres, drawn as a circle around that point. onCreate starts the map and
 * fires an asynchronous geocode of the intent's address and city; onGeocodeSearched then moves the
 * camera and calls setMap to place a marker and circle. The seek bar and the circle share
 * feeRadius: each change updates the label, the field and, once the circle exists, its radius in
 * metres. Saving returns feeRadius to the caller with result code 100, and the lifecycle methods
 * forward each event to the MapView.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.util.AMapUtil;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ToastAppUtils;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_map_free,
        toolbarTitle = R.string.delivery_area
)
public class MapFreeActivity extends BaseAppActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.map)
    MapView map;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Null until the first successful geocode; setMap creates it once and reuses it afterwards.
     */
    private Marker myLocation;
    /**
     * Null until the first successful geocode, so seek bar changes before then leave the map
     * untouched.
     */
    private Circle accuracy;
    /**
     * Radius in kilometres, 0 to 30 from the seek bar; it is multiplied by 1000 wherever it is
     * handed to the map, which works in metres.
     */
    private int feeRadius;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    private double my_lng;
    private double my_lat;
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // map.onCreate needs the bound MapView and must run before getMap is called on the next
        // line.
        map.onCreate(savedInstanceState);// 此方法必须重写
        aMap = map.getMap();
        myLocationStyle = new MyLocationStyle();
        // The geocode starts only after aMap exists, because its callback draws on aMap.
        geocodeSearch();

    }

    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    public void initParameter() {
        // Defaults to 10 km when the caller passes no radius.
        feeRadius = getIntent().getIntExtra("feeRadius", 10);
        my_lng = getIntent().getDoubleExtra("lon", 0);
        my_lat = getIntent().getDoubleExtra("lat", 0);
        Object my_lat_o = ContextUtils.getIntace().getaCache().getAsObject("my_lat");
        Object my_lng_o = ContextUtils.getIntace().getaCache().getAsObject("my_lng");
        if (my_lat_o != null && my_lat != 0) {
            my_lat = (Double) my_lat_o;
        }
        if (my_lng_o != null && my_lng != 0) {
            my_lng = (Double) my_lng_o;
        }

    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("保存");
        rightTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                intent.putExtra("feeRadius", feeRadius);
                // The caller receives result code 100 with the current feeRadius; leaving through
                // finishActivity finishes without setting any result.
                setResult(100, intent);
                finish();
            }
        });
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        distance.setText(feeRadius + "");
        // Range is 0 to 30 km, so the circle can grow to 30 000 m, and progress 0 gives a zero
        // radius.
        seekBar.setMax(30);
        seekBar.setProgress(feeRadius);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distance.setText(progress + "");
                feeRadius = progress;
                // Before the geocode result arrives the circle is null, so only the label and
                // field change; setMap later draws with the latest value. Example: progress 7
                // gives a 7000 m circle.
                if (accuracy != null) {
                    accuracy.setRadius(feeRadius * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void geocodeSearch() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The address and city extras form the query; the result comes back in onGeocodeSearched,
        // not here.
        GeocodeQuery query = new GeocodeQuery(getIntent().getStringExtra("address"), getIntent().getStringExtra("city"));
        geocodeSearch.getFromLocationNameAsyn(query);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，重新绘制加载地图
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only rCode 1000 counts as success; any other code, or a null or empty address list,
        // shows the same error toast and draws nothing.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used, even when the search returns several.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (null != address) {
                    aMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));// 设置地图的放大级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    // clear removes every overlay from the map before the marker and circle are
                    // added.
                    aMap.clear();
                    // feeRadius in km becomes metres here, e.g. 10 becomes 10000.
                    setMap(AMapUtil.convertToLatLng(address.getLatLonPoint()), feeRadius * 1000);
                }
            } else {
                ToastAppUtils.error(this, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastAppUtils.error(this, "对不起，没有搜索到相关数据！");
        }
    }

    /**
     * Adds the marker and circle on the first call and afterwards only moves or resizes them.
     * radius is in metres.
     */
    private void setMap(LatLng latLng, double radius) {
        if (myLocation == null) {
            myLocation = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_map)));
        }
        if (accuracy == null) {
            // The fill uses the stroke's colour with alpha 0x7F, so the area is half transparent
            // while the edge is opaque.
            accuracy = aMap.addCircle(new CircleOptions().center(latLng).radius(radius).fillColor(0x7F198AF0)
                    .strokeColor(0xFF198AF0).strokeWidth(5));
        }
        // These run on every call, so a later call moves and resizes the existing marker and
        // circle instead of adding new ones.
        myLocation.setPosition(latLng);
        accuracy.setCenter(latLng);
        accuracy.setRadius(radius);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()，销毁地图
        if (map != null) {
            map.onDestroy();
        }
    }
}
