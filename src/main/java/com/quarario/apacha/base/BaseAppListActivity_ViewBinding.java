/*
 * Binds the title, back button, refresh layout and recycler view of a BaseAppListActivity found
 * under a source view, and nulls them again on unbind.
 */
package com.quarario.apacha.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quarario.apacha.R;

public class BaseAppListActivity_ViewBinding<T extends BaseAppListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAppListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is optional, so any id missing from the layout leaves its field null
    // instead of failing.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mIvBanck = Utils.findOptionalViewAsType(source, R.id.go_Back, "field 'mIvBanck'", AppCompatImageView.class);
    target.mRrefreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'mRrefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvBanck = null;
    target.mRrefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
