/*
 * Wires FufeiActivity's views and clicks: four fields are looked up by id, and right_icon, xufei
 * and join_chengbao each get a debouncing listener that forwards to the activity's onClick. The
 * three clickable views are also kept in this object's own fields so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class FufeiActivity_ViewBinding<T extends FufeiActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Held so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View view2131296816;

  private View view2131297068;

  private View view2131296567;

  @UiThread
  public FufeiActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // right_icon is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcoon' and method 'onClick'");
    target.rightIcoon = Utils.castView(view, R.id.right_icon, "field 'rightIcoon'", ImageView.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateLimit = Utils.findRequiredViewAsType(source, R.id.date_limit, "field 'dateLimit'", TextView.class);
    // xufei and join_chengbao have no activity field; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.xufei, "method 'onClick'");
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_chengbao, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.rightIcoon = null;
    target.dateLimit = null;

    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
