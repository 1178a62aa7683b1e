package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quarario.apacha.widget.HackyViewPage;

/**
 * Connects BigImageActivity to its layout. After the base binding runs, it finds R.id.pager as a
 * HackyViewPage and stores it in mViewPager, failing with an error that names the field if the
 * view is missing. unbind clears the field again.
 */
public class BigImageActivity_ViewBinding<T extends BigImageActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public BigImageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", HackyViewPage.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mViewPager = null;
  }
}
