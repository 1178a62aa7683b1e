/*
 * Wires HuaJiOpenActivity's skip and go_open buttons to onViewClicked through debouncing
 * listeners. unbind removes those listeners and drops the saved views. No fields of the target are
 * bound here.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class HuaJiOpenActivity_ViewBinding<T extends HuaJiOpenActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Both button views are kept only so unbind can clear their listeners.
   */
  private View view2131296912;
  private View view2131296507;

  @UiThread
  public HuaJiOpenActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_open, "method 'onViewClicked'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
  }
}
