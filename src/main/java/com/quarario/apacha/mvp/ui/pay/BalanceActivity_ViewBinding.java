/*
 * Binds the balance and right-title text views into BalanceActivity and routes clicks on the pay
 * and cash views to its onClick. It keeps those two views so unbind can remove their listeners and
 * then clear every bound reference.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> extends BaseAppActivity_ViewBinding<T> {
  private View payView;

  private View cashView;

  @UiThread
  public BalanceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    // pay and cash have no fields on the activity; they are looked up here only to carry the click
    // handler.
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash, "method 'onClick'");
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceActivity target = (BalanceActivity) this.target;

    super.unbind();

    target.balance = null;
    target.rightTitle = null;

    payView.setOnClickListener(null);
    payView = null;
    cashView.setOnClickListener(null);
    cashView = null;
  }
}
