/*
 * Assigns OrderFragment's five bound view fields from the inflated view by id and sets them back
 * to null on unbind; an unbind after the bindings are cleared throws IllegalStateException.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quarario.apacha.R;
import com.quarario.apacha.widget.CustomViewPager;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class, and names the field in the
    // message.
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'segmentTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'main_layout'", RelativeLayout.class);
    target.more_area = Utils.findRequiredViewAsType(source, R.id.more_area, "field 'more_area'", RelativeLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segmentTabLayout = null;
    target.viewpager = null;
    target.main_layout = null;
    target.more_area = null;
    target.more = null;

    this.target = null;
  }
}
