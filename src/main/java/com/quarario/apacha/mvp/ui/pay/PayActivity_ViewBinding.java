/*
 * Looks up the money EditText, the pay Button and the title RelativeLayout in the source view and
 * stores them in the target activity's fields, after the base binding has run. The pay view also
 * gets a click listener that calls target.onClick(), and that view is kept in payView so unbind()
 * can detach the listener. unbind() then clears the three fields so the activity stops holding the
 * views.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

/**
 * Binds the amount field, the pay button and the title bar. The pay click goes to
 * target.onClick(), which takes no argument.
 */
public class PayActivity_ViewBinding<T extends PayActivity> extends BaseAppActivity_ViewBinding<T> {
  private View payView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    payView = view;
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.money = null;
    target.pay = null;
    target.titleLayout = null;

    payView.setOnClickListener(null);
    payView = null;
  }
}
