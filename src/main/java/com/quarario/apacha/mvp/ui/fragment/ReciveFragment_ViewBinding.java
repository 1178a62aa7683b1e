/*
 * Generated ButterKnife binder that finds the six TextViews of ReciveFragment in the root view and
 * stores them on the fragment. unbind then clears those fields again.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class ReciveFragment_ViewBinding<T extends ReciveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReciveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'addr'", TextView.class);
    target.cellPhone = Utils.findRequiredViewAsType(source, R.id.cell_phone, "field 'cellPhone'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.QQ = Utils.findRequiredViewAsType(source, R.id.QQ, "field 'QQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding is one-shot: a second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the destroyed view hierarchy be collected, and any later use of
    // these views raises a NullPointerException.
    target.name = null;
    target.shopName = null;
    target.addr = null;
    target.cellPhone = null;
    target.phone = null;
    target.QQ = null;

    this.target = null;
  }
}
