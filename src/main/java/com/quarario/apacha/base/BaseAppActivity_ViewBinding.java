/*
 * Binds the optional title and back-button views of a BaseAppActivity found under a source view,
 * and clears them again on unbind.
 */
package com.quarario.apacha.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class BaseAppActivity_ViewBinding<T extends BaseAppActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAppActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that id.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mIvBanck = Utils.findOptionalViewAsType(source, R.id.go_Back, "field 'mIvBanck'", AppCompatImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvBanck = null;

    this.target = null;
  }
}
