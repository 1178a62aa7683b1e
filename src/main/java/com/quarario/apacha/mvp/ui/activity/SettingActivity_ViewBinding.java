/*
 * Connects SettingActivity to its layout. The two SettingView lists are looked up into its fields,
 * and the logout view gets a debounced click listener that calls onClick. The title and subtitle
 * colours are resolved through the context's resources and theme. unbind nulls the lists and
 * detaches the click listener.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dtr.settingview.lib.SettingView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View loginOutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mSettingView1 = Utils.findRequiredViewAsType(source, R.id.qq_style_setting_view_01, "field 'mSettingView1'", SettingView.class);
    target.mSettingView2 = Utils.findRequiredViewAsType(source, R.id.qq_style_setting_view_02, "field 'mSettingView2'", SettingView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.titleColor = Utils.getColor(res, theme, R.color.black_text);
    target.subTitleColor = Utils.getColor(res, theme, R.color.black_999);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the target's fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.mSettingView1 = null;
    target.mSettingView2 = null;

    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
