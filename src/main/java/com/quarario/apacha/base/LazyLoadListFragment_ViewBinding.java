/*
 * Butter Knife binder for LazyLoadListFragment: the constructor fills the fragment's list and
 * refresh-layout fields from the inflated view, and unbind clears both fields and its own target,
 * so a second unbind throws.
 */
package com.quarario.apacha.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quarario.apacha.R;

public class LazyLoadListFragment_ViewBinding<T extends LazyLoadListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LazyLoadListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list is required; the refresh layout is @Nullable in the fragment, so it is optional here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRrefreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'mRrefreshLayout'", BGARefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks this binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRrefreshLayout = null;

    this.target = null;
  }
}
