/*
 * Binds BaozhengjinActivity's three view fields and its two click targets, and undoes both in
 * unbind. right_icon is bound as both a field and a click target; exit is bound only as a click
 * target. The two view fields keep the clicked views so unbind can detach their listeners. Both
 * listeners forward to target.onClick.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class BaozhengjinActivity_ViewBinding<T extends BaozhengjinActivity> extends BaseAppActivity_ViewBinding<T> {
  private View view2131296816;

  private View view2131296478;

  @UiThread
  public BaozhengjinActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcoon' and method 'onClick'");
    target.rightIcoon = Utils.castView(view, R.id.right_icon, "field 'rightIcoon'", ImageView.class);
    view2131296816 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    view2131296478 = view;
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

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the activity.
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
