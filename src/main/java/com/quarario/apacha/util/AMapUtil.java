/*
 * Converts a search-result coordinate into the map's LatLng by copying latitude and longitude;
 * null is passed through as null.
 */
package com.quarario.apacha.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具
 */
public class AMapUtil {

    /**
     * 搜索结果的 LatLonPoint 转成地图用的 LatLng；null 返回 null
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
