/*
 * Binds ShopManageActivity's two colours, nine views and header click when constructed, and
 * releases them in unbind. The constructor resolves the colours against the source view's theme
 * and finds each view by id, failing with the quoted field name when a required view is absent.
 * unbind nulls the same fields and detaches the click listener, so the activity must not touch
 * them afterwards.
 */
package com.quarario.apacha.mvp.ui.activity.shop;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dtr.settingview.lib.SettingView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class ShopManageActivity_ViewBinding<T extends ShopManageActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the header listener.
   */
  private View shopHeadLayout;

  @UiThread
  public ShopManageActivity_ViewBinding(T target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.titleColor = Utils.getColor(res, theme, R.color.black_text);
    target.subTitleColor = Utils.getColor(res, theme, R.color.black_999);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", AppCompatTextView.class);
    target.shopUid = Utils.findRequiredViewAsType(source, R.id.shop_uid, "field 'shopUid'", AppCompatTextView.class);
    target.shopOpen = Utils.findRequiredViewAsType(source, R.id.shop_open, "field 'shopOpen'", SettingView.class);
    target.shopNews = Utils.findRequiredViewAsType(source, R.id.shop_news, "field 'shopNews'", SettingView.class);
    target.shopInfo = Utils.findRequiredViewAsType(source, R.id.shop_info, "field 'shopInfo'", SettingView.class);
    target.shopPwd = Utils.findRequiredViewAsType(source, R.id.shop_pwd, "field 'shopPwd'", SettingView.class);
    // The quoted description names the bound method in the error raised if the header view is
    // missing.
    View view = Utils.findRequiredView(source, R.id.shop_head_layout, "method 'onViewClicked'");
    shopHeadLayout = view;
    // The debouncing listener drops rapid repeated taps, so a double tap opens one profile screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the fields can still be cleared after the base binding lets
    // go of its target.
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.shopImg = null;
    target.shopName = null;
    target.shopUid = null;
    target.shopOpen = null;
    target.shopNews = null;
    target.shopInfo = null;
    target.shopPwd = null;

    // Detaching the listener removes the header view's reference to the binding and, through it,
    // to the activity.
    shopHeadLayout.setOnClickListener(null);
    shopHeadLayout = null;
  }
}
