/*
 * Connects PushDetailActivity's fields to views of its layout by id and sends clicks on the
 * distance text, sign button, quote button and map icon to the activity's single onClick. Each
 * listener is a Butter Knife DebouncingOnClickListener, which filters rapid repeat clicks. The
 * clickable views are kept in fields so unbind can detach their listeners. unbind also nulls every
 * bound field after the base binding unbinds.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quarario.apacha.widget.LinearLayoutForListView;

public class PushDetailActivity_ViewBinding<T extends PushDetailActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Clickable views kept only so unbind can remove their listeners later.
   */
  private View view2131296464;
  private View view2131296367;
  private View view2131296349;
  private View view2131296537;

  @UiThread
  public PushDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another view type.
    target.detailShopLinearLayout = Utils.findRequiredViewAsType(source, R.id.detail_shop_linearLayout, "field 'detailShopLinearLayout'", LinearLayoutForListView.class);
    target.recAddr = Utils.findRequiredViewAsType(source, R.id.rec_addr, "field 'recAddr'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.push_jiedan = Utils.findRequiredViewAsType(source, R.id.push_jiedan, "field 'push_jiedan'", ImageView.class);
    // tv_distance is both a field and a click source, so it is looked up once, cast to TextView,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.distance, "field 'tv_distance' and method 'onClick'");
    target.tv_distance = Utils.castView(view, R.id.distance, "field 'tv_distance'", TextView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderPrice and the views below it are bound without listeners.
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_baojia, "field 'btnBaojia' and method 'onClick'");
    target.btnBaojia = Utils.castView(view, R.id.btn_baojia, "field 'btnBaojia'", Button.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baoJia = Utils.findRequiredViewAsType(source, R.id.bao_jia, "field 'baoJia'", RelativeLayout.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", LinearLayout.class);
    // imag_map has no field and is bound only to route its clicks.
    view = Utils.findRequiredView(source, R.id.imag_map, "method 'onClick'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushDetailActivity target = this.target;
    super.unbind();

    // Nulls every field this binding set, so the activity no longer points at the layout's views.
    target.detailShopLinearLayout = null;
    target.recAddr = null;
    target.orderTime = null;
    target.time = null;
    target.price = null;
    target.push_jiedan = null;
    target.tv_distance = null;
    target.btnSign = null;
    target.orderPrice = null;
    target.btnBaojia = null;
    target.baoJia = null;
    target.goodsList = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding the
    // activity after unbind.
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
