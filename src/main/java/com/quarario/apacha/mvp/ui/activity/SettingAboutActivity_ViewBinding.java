/*
 * Binds the about screen's views onto a SettingAboutActivity. The constructor finds the setting
 * list, the version text and the image in the source view and stores them in the target's fields.
 * unbind clears those fields after the base binding has been released.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dtr.settingview.lib.SettingView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class SettingAboutActivity_ViewBinding<T extends SettingAboutActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public SettingAboutActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSettingView = Utils.findRequiredViewAsType(source, R.id.qq_style_setting_view_01, "field 'mSettingView'", SettingView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.image, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the fields can still be nulled afterwards.
    T target = this.target;
    super.unbind();

    target.mSettingView = null;
    target.version = null;
    target.img = null;
  }
}
