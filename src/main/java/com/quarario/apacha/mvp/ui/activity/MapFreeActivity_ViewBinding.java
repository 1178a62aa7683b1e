/*
 * Connects MapFreeActivity's annotated view fields to the views found by id in the source view,
 * and clears them again on unbind.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MapFreeActivity_ViewBinding<T extends MapFreeActivity> extends BaseAppActivity_ViewBinding<T> {
    @UiThread
    public MapFreeActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup throws if the id is missing or the view has another type; the quoted string
        // names the field in that error.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        // target is copied before super.unbind so the fields below can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();
        target.titleLayout = null;
        target.line = null;
        target.rightTitle = null;
        // After this the activity's map field is null, which its onDestroy guards against.
        target.map = null;
        target.distance = null;
        target.seekBar = null;
    }
}
