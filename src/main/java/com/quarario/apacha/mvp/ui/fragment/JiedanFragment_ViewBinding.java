/*
 * Binds JiedanFragment's main_layout, segmentTabLayout and viewpager fields to views found by id
 * under the source view, and unbind sets them back to null. Utils.findRequiredViewAsType throws,
 * naming the field, when an id is missing or the view has a different type.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quarario.apacha.R;
import com.quarario.apacha.widget.CustomViewPager;

public class JiedanFragment_ViewBinding<T extends JiedanFragment> implements Unbinder {
  protected T target;

  @UiThread public JiedanFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.main_layout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'main_layout'", RelativeLayout.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'segmentTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_layout = null;
    target.segmentTabLayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
