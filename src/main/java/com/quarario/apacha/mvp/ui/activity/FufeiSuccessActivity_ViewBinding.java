/*
 * Binds FufeiSuccessActivity's views and its complete button. The constructor finds each required
 * view in the source layout and assigns it to the target's fields. It also attaches a debouncing
 * listener that forwards clicks to onClick. unbind clears the fields and detaches that listener.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class FufeiSuccessActivity_ViewBinding<T extends FufeiSuccessActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Holds the complete button only so unbind can remove its listener.
   */
  private View view2131296412;

  @UiThread
  public FufeiSuccessActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete, "method 'onClick'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind, so its fields can still be nulled after the base
    // class has run its own unbind.
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.location = null;
    target.month = null;
    target.money = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
