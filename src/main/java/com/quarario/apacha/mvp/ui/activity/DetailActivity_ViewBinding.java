/*
 * Binds DetailActivity's tab strip and custom pager: the constructor looks up both required views
 * by id and casts them on top of the base bindings, and unbind runs the base unbind before nulling
 * these two fields.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quarario.apacha.widget.CustomViewPager;

public class DetailActivity_ViewBinding<T extends DetailActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public DetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'segmentTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.segmentTabLayout = null;
    target.viewpager = null;
  }
}
