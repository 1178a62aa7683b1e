/*
 * Binds the help page's two view fields to the layout and clears them in unbind. A missing id or a
 * wrong view type makes the constructor throw IllegalStateException.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class BaoZhengJinHelpActivity_ViewBinding<T extends BaoZhengJinHelpActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public BaoZhengJinHelpActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    // Read before super.unbind so the fields are cleared through the local.
    BaoZhengJinHelpActivity target = this.target;

    super.unbind();

    target.titleLayout = null;
    target.line = null;
  }
}
