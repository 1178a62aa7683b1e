/*
 * Binds SettingPayActivity's SettingView and logout button by id with ButterKnife. Binding fails
 * at once if either view is missing or has another type. Both fields are nulled in unbind() after
 * the base binding is released.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.dtr.settingview.lib.SettingView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class SettingPayActivity_ViewBinding<T extends SettingPayActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public SettingPayActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSettingView = Utils.findRequiredViewAsType(source, R.id.qq_style_setting_view_01, "field 'mSettingView'", SettingView.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mSettingView = null;
    target.loginOut = null;
  }
}
