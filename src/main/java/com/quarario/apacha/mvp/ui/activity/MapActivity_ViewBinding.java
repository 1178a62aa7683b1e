/*
 * Butter Knife binding for MapActivity. The constructor finds the map view, the location panel and
 * the address text, and attaches debounced listeners to fab and myLocation that forward to
 * onClick. Those two views are kept only for their listeners and are not assigned to activity
 * fields. unbind clears the three fields and detaches both listeners.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MapActivity_ViewBinding<T extends MapActivity> extends BaseAppActivity_ViewBinding<T> {
    private View fabView;
    private View myLocationView;

    @UiThread
    public MapActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // MapActivity.onCreate dereferences this MapView, so this assignment must happen before it
        // runs.
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        target.showLocation = Utils.findRequiredViewAsType(source, R.id.show_location, "field 'showLocation'", RelativeLayout.class);
        target.mapAddr = Utils.findRequiredViewAsType(source, R.id.map_addr, "field 'mapAddr'", TextView.class);
        // fab is bound for its click only, so the view is held here to remove the listener later.
        view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myLocation, "method 'onClick'");
        myLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is read before super.unbind so its three fields can still be nulled
        // afterwards.
        super.unbind();

        target.map = null;
        target.showLocation = null;
        target.mapAddr = null;

        fabView.setOnClickListener(null);
        fabView = null;
        myLocationView.setOnClickListener(null);
        myLocationView = null;
    }
}
