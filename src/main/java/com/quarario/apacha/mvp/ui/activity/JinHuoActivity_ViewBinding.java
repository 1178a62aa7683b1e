/*
 * Binds JinHuoActivity's title layout and image view from the source layout on construction, and
 * clears both in unbind. No click listeners are bound, because the long-press handler is set in
 * initView.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class JinHuoActivity_ViewBinding<T extends JinHuoActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public JinHuoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_click, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind, so both fields can be cleared after the base
    // class unbinds.
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.imageView = null;
  }
}
