/*
 * Wires FufeiContinueActivity's views and clicks: title layout, line and location are bound as
 * plain fields, the four period options are bound both as fields and as click sources, and pay is
 * a click source only. Every listener forwards to the activity's single onClick, whose switch
 * tells the views apart by id, and each one is debounced against rapid repeat taps.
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

public class FufeiContinueActivity_ViewBinding<T extends FufeiContinueActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * These five fields keep the clickable views so unbind can detach their listeners; the activity
   * has no such fields.
   */
  private View view2131296713;

  private View view2131296968;

  private View view2131296911;

  private View view2131296714;

  private View view2131296752;

  @UiThread
  public FufeiContinueActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    View view;
    // Each option view is looked up once, cast into the activity's TextView field and kept locally
    // before its listener is attached.
    view = Utils.findRequiredView(source, R.id.one_month, "field 'one_month' and method 'onClick'");
    target.one_month = Utils.castView(view, R.id.one_month, "field 'one_month'", TextView.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_month, "field 'three_month' and method 'onClick'");
    target.three_month = Utils.castView(view, R.id.three_month, "field 'three_month'", TextView.class);
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_month, "field 'six_month' and method 'onClick'");
    target.six_month = Utils.castView(view, R.id.six_month, "field 'six_month'", TextView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_year, "field 'one_year' and method 'onClick'");
    target.one_year = Utils.castView(view, R.id.one_year, "field 'one_year'", TextView.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pay has no activity field, so only the listener reference is stored.
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs the base unbind first, then nulls the activity's seven fields, then removes and drops all
   * five listeners, so none of these views can reach onClick afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.location = null;
    target.one_month = null;
    target.three_month = null;
    target.six_month = null;
    target.one_year = null;

    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
