// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map renderer is not in this build.
// What the map is looking at: centre and zoom level.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
