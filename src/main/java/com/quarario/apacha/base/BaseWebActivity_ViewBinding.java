/*
 * Finds the title, back button, WebView and refresh layout by id in the given root and stores them
 * in a BaseWebActivity's fields. Any view missing from the layout leaves its field null.
 */
package com.quarario.apacha.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class BaseWebActivity_ViewBinding<T extends BaseWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mIvBanck = Utils.findOptionalViewAsType(source, R.id.go_Back, "field 'mIvBanck'", AppCompatImageView.class);
    target.mWebView = Utils.findOptionalViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Clears all four fields and the target. Because the target is then null, a second unbind
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvBanck = null;
    target.mWebView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
