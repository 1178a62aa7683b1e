/*
 * Connects OrderPayActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up each view id under source and casts the view to the field's type.
 * findRequiredViewAsType throws if a view is missing or has another type, and names the field in
 * its message. unbind() lets the base class release its bindings first, then sets every view field
 * back to null so the activity no longer references views.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

/**
 * The type parameter lets any subclass of OrderPayActivity reuse these bindings.
 */
public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public OrderPayActivity_ViewBinding(T target, View source) {
    // The base binding runs first; this constructor then fills the fields declared in
    // OrderPayActivity.
    super(target, source);

    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.huaji_txt = Utils.findRequiredViewAsType(source, R.id.huaji_txt, "field 'huaji_txt'", TextView.class);
    target.recName = Utils.findRequiredViewAsType(source, R.id.rec_name, "field 'recName'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.huaji = Utils.findRequiredViewAsType(source, R.id.huaji, "field 'huaji'", AppCompatRadioButton.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", AppCompatRadioButton.class);
    target.zhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", AppCompatRadioButton.class);
    target.settlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'settlement'", Button.class);
    target.radiogroupHuaji = Utils.findRequiredViewAsType(source, R.id.radiogroup_huaji, "field 'radiogroupHuaji'", RadioGroup.class);
    target.radiogroupZhifu = Utils.findRequiredViewAsType(source, R.id.radiogroup_zhifu, "field 'radiogroupZhifu'", RadioGroup.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.keybord_layout, "field 'rootView'", LinearLayout.class);
    target.sv_main = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'sv_main'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the nulling below does not depend on
    // this.target after the base class has run.
    T target = this.target;
    super.unbind();

    target.payPrice = null;
    target.orderNo = null;
    target.huaji_txt = null;
    target.recName = null;
    target.shopName = null;
    target.time = null;
    target.huaji = null;
    target.weixin = null;
    target.zhifubao = null;
    target.settlement = null;
    target.radiogroupHuaji = null;
    target.radiogroupZhifu = null;
    target.rootView = null;
    target.sv_main = null;
  }
}
