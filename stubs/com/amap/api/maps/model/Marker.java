// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map renderer is not in this build.
// A marker placed on an AMap.
package com.amap.api.maps.model;

public class Marker {
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;

    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
