/*
 * Shows a shop address on an AMap map and can hand a driving route to the AMap client. The map
 * view receives the activity's create, resume, pause, save-state and destroy calls. The "addr" and
 * "city" intent extras are geocoded asynchronously; the callback centres the camera on the first
 * match at zoom 15, clears the map and adds one marker. The fab builds a route URI from the cached
 * store's region names and street and starts it only when the AMap client package is installed.
 * The location button repeats the geocode.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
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
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.util.AMapUtil;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.ToastAppUtils;

import java.net.URISyntaxException;

/**
 * 描述：返回商家位置
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_map,
        toolbarTitle = R.string.locationinfo
)
public class MapActivity extends BaseAppActivity implements GeocodeSearch.OnGeocodeSearchListener{

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.show_location)
    RelativeLayout showLocation;
    @BindView(R.id.map_addr)
    TextView mapAddr;

    /**
     * Holds the "addr" intent extra; it is shown in the address text and used as the route
     * destination.
     */
    private String address;
    private GeocodeSearch geocodeSearch;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private Marker myLocation;
    private LatLng latLng;
    private Circle accuracy;

    private String my_addres;
    private double my_lat;
    private double my_lng;
    /**
     * Set by geocodeLocalSearch's callback on a successful match, and 0.0 until then.
     */
    private double local_lat;
    private double local_lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the app-wide activity stack.
        AppManager.getAppManager().addActivity(this);
        // super.onCreate must come first, because map is a bound view and is dereferenced here.
        map.onCreate(savedInstanceState);// 此方法必须重写
        aMap = map.getMap();
        // The first search uses the intent extras, so the marker appears without user action.
        geocodeSearch();
    }
    @Override
    public void initParameter() {
        address = getIntent().getStringExtra("addr");
        my_addres = ContextUtils.getIntace().getaCache().getAsString("my_addr_map");
        // Missing cache entries leave the coordinates at 0.0. A stored value that is not a Double
        // makes the cast below throw ClassCastException.
        Object my_lat_o = ContextUtils.getIntace().getaCache().getAsObject("my_lat");
        Object my_lng_o = ContextUtils.getIntace().getaCache().getAsObject("my_lng");
        if(my_lat_o!=null){
            my_lat = (double)my_lat_o;
        }
        if(my_lng_o!=null){
            my_lng = (double)my_lng_o;
        }
    }

    @Override
    public void initView() {
        mapAddr.setText(address);

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void finishActivity() {
        finish();
    }

    @OnClick({R.id.fab, R.id.myLocation})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.fab:

                try {
                    // With no cached store the click does nothing: no route and no message.
                    Shop strore = ContextUtils.getIntace().getStrore();
                    if(strore==null)return;
                    // The province, city and town names are looked up from their ids and
                    // concatenated with the street, with no separators.
                    String address = ProvinceCityCountyUtil.getRegionNameById(strore.getProvince(), mContext) + ProvinceCityCountyUtil.getRegionNameById(strore.getCity(), mContext) + ProvinceCityCountyUtil.getRegionNameById(strore.getTown(), mContext) + strore.getAddress();
                    // The route runs from the shop address (sname) to this.address (dname), each
                    // encoded as a query value.
                    // Intent.getIntent throws URISyntaxException for a malformed URI, which is
                    // only logged.
                    Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname="+Uri.encode(address)+"&dname="+Uri.encode(this.address)+"&dev=0&m=0&t=1");
                    // The route intent is started only if this package is installed; otherwise an
                    // error toast asks the user to install the client.
                    if(isInstallByread("com.autonavi.minimap")){
                        startActivity(intent);
                    }else{
                        ToastAppUtils.error(mContext, "请安装高德地图客户端");
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.myLocation:
                //重新获取地图位置
                geocodeSearch();
                break;
        }
    }
    /**
     * Returns true when PackageManager finds the package; NameNotFoundException is mapped to
     * false.
     */
    private boolean isInstallByread(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    protected void onDestroy() {
        // The map is released first: super.onDestroy() unbinds the views and clears map.
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroy();
    }
    //门店名称获取经纬度
    private void geocodeSearch() {

        // Each call creates a new GeocodeSearch with this activity as listener and replaces the
        // previous one in the field.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The query is the same on every call, because it always reads the original intent extras,
        // e.g. a tap on myLocation re-centres on the shop address.
        GeocodeQuery query = new GeocodeQuery(getIntent().getStringExtra("addr"), getIntent().getStringExtra("city"));
        geocodeSearch.getFromLocationNameAsyn(query);
    }
    // 地址或者POI查询经纬度
    private void geocodeLocalSearch() {
        // Requires a cached store: getAddress and getCity are called on it below without a null
        // check.
        final Shop strore = ContextUtils.getIntace().getStrore();

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            //解析结果回调
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only the first match is used. An empty result or any other code shows the same
                // error toast.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        if(address!=null){
                            local_lat = address.getLatLonPoint().getLatitude();
                            local_lng = address.getLatLonPoint().getLongitude();
                        }

                    } else {
                        ToastAppUtils.error(MapActivity.this, "对不起，没有搜索到相关数据！");
                    }
                } else {
                    ToastAppUtils.error(MapActivity.this, "对不起，没有搜索到相关数据！");
                }
            }
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }
        });
        // The city id is turned into a String before the name lookup.
        GeocodeQuery query = new GeocodeQuery(strore.getAddress(), ProvinceCityCountyUtil.getRegionNameById(String.valueOf(strore.getCity()), mContext));
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // rCode值为1000时代表正常返回；否则失败
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match is used; a null entry leaves the map unchanged and shows no
                // toast.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                if(address!=null){
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15f);
                    aMap.animateCamera(mCameraUpdate);

                    // Clearing the map before adding the marker means repeated searches leave a
                    // single marker.
                    aMap.clear();
                    MarkerOptions markerOption = new MarkerOptions().position(AMapUtil.convertToLatLng(address.getLatLonPoint()))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_map));
                    aMap.addMarker(markerOption);
                }
            } else {
                ToastAppUtils.error(MapActivity.this, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastAppUtils.error(MapActivity.this, "对不起，没有搜索到相关数据！");
        }
    }

    /**
     * No reverse-geocode query is issued, so this callback has no work.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        
    }
}
