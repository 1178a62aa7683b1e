// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map renderer (native GL code) is not
// in this build. A plain frame with a flat map-coloured background; it takes the host's lifecycle
// calls and hands out one AMap that keeps what the code puts on it.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#F2EFE9"));
    }

    // Nothing renders, so there is no drawing to start, pause or save; only onDestroy has work.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops everything placed on the map. */
    public void onDestroy() {
        mMap.clear();
    }

    public AMap getMap() {
        return mMap;
    }
}
