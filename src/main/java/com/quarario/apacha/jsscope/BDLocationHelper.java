/*
 * Copies the newest last-known fix from any enabled provider into the app's shared longtitude and
 * latitude fields. It then tries to turn those coordinates into a one-line street address with the
 * platform Geocoder. No fresh fix is requested, so the values can be stale or never set.
 */
package com.quarario.apacha.jsscope;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.quarario.apacha.MyApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 设备位置。原版本用百度定位 SDK，这里不可用：朴素的替身，取系统最近一次的定位结果
 * （有定位权限时），写入 MyApplication 的 longtitude、latitude 和 address；没有结果时保留原值
 */
public class BDLocationHelper {

    public static void getLocation(MyApplication app) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the newest timestamp. For example, a fix from one provider at
                // time 2000 beats a fix from another at time 1000, however accurate the older one
                // was.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            //没有定位权限
            return;
        }
        if (best == null) {
            return;
        }
        app.longtitude = best.getLongitude();
        app.latitude = best.getLatitude();
        if (Geocoder.isPresent()) {
            try {
                // Reads back the coordinates just written to app, asks for at most one result, and
                // formats it for the Chinese locale.
                List<Address> addresses = new Geocoder(app, Locale.CHINA).getFromLocation(app.latitude, app.longtitude, 1);
                // getMaxAddressLineIndex is -1 for an address with no lines, so this check stops
                // getAddressLine(0) from being called on an empty address.
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    app.address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                //地址解析服务不可用：只给经纬度
            }
        }
    }
}
