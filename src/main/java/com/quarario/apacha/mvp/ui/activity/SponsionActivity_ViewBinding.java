/*
 * Binds SponsionActivity's title RelativeLayout and divider line by id with ButterKnife. The line
 * is found as a plain View, so no type cast is checked for it. Both fields are nulled in unbind()
 * after the base binding is released.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class SponsionActivity_ViewBinding<T extends SponsionActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public SponsionActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
  }
}
