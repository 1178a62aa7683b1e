// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map renderer is not in this build.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
