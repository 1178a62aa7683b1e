/*
 * Wires UpdataPayPassActivity's two labels, two SafeEdit inputs and submit button to their layout
 * ids with ButterKnife. Each view's type is checked at bind time, so a layout mismatch fails at
 * once. No listeners are set here, because the activity attaches its own text watchers and click
 * handler in initView(). unbind() only nulls the five fields after the base binding is released.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quadelia.safesoftboard.SafeEdit;

public class UpdataPayPassActivity_ViewBinding<T extends UpdataPayPassActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public UpdataPayPassActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.pwdTxt = Utils.findRequiredViewAsType(source, R.id.pwd_txt, "field 'pwdTxt'", TextView.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", SafeEdit.class);
    target.confirTxt = Utils.findRequiredViewAsType(source, R.id.confir_txt, "field 'confirTxt'", TextView.class);
    target.confirpass = Utils.findRequiredViewAsType(source, R.id.confirpass, "field 'confirpass'", SafeEdit.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.pwdTxt = null;
    target.pwdEdit = null;
    target.confirTxt = null;
    target.confirpass = null;
    target.submit = null;
  }
}
