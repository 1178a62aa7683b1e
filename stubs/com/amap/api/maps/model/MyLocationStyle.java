// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map renderer is not in this build.
// How the user's own position would be drawn; the code only creates one.
package com.amap.api.maps.model;

public class MyLocationStyle {
}
