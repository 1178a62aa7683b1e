/*
 * Binds MyNewsActivity's title bar, tab layout and pager fields by id, and nulls them on unbind.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MyNewsActivity_ViewBinding<T extends MyNewsActivity> extends BaseAppActivity_ViewBinding<T> {
    @UiThread
    public MyNewsActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // The field is named segmentTabLayout but must hold a SlidingTabLayout, or the typed
        // lookup fails.
        target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'segmentTabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.titleLayout = null;
        target.line = null;
        target.segmentTabLayout = null;
        target.viewpager = null;
    }
}
