// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map renderer is not in this build.
// A marker image, by drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
