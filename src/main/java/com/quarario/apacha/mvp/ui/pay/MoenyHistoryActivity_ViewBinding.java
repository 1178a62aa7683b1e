/*
 * Binds the history screen's back icon, two tab labels and pager to the activity's fields. Tab
 * taps go to the activity's onClick through debounced listeners, and unbind clears all of it
 * again.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MoenyHistoryActivity_ViewBinding<T extends MoenyHistoryActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the tab listeners.
   */
  private View recordChargeView;

  private View recordReceiveView;

  @UiThread
  public MoenyHistoryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // No listener is attached to back here; the activity sets its click handling in initView.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.record_charge, "field 'recordCharge' and method 'onClick'");
    target.recordCharge = Utils.castView(view, R.id.record_charge, "field 'recordCharge'", TextView.class);
    recordChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_receive, "field 'recordReceive' and method 'onClick'");
    target.recordReceive = Utils.castView(view, R.id.record_receive, "field 'recordReceive'", TextView.class);
    recordReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind runs, so the fields below are cleared through the
    // local.
    T target = this.target;
    super.unbind();

    target.back = null;
    target.recordCharge = null;
    target.recordReceive = null;
    target.viewpager = null;

    // The listeners are removed first, which drops their hold on the target before the view
    // references are cleared.
    recordChargeView.setOnClickListener(null);
    recordChargeView = null;
    recordReceiveView.setOnClickListener(null);
    recordReceiveView = null;
  }
}
