/*
 * Fills CustomPayEditDialog's six package-private view fields from the inflated dialog_pay view
 * and clears them on unbind. Each lookup is required and typed, so the layout must contain every
 * id with a matching view class. The binding keeps the dialog as target until unbind, which may
 * run only once.
 */
package com.quarario.apacha.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quadelia.safesoftboard.SafeEdit;

public class CustomPayEditDialog_ViewBinding<T extends CustomPayEditDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CustomPayEditDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.inputlayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputlayout'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatTextView.class);
    // The password field must be a SafeEdit in the layout; a plain EditText under this id makes
    // the lookup fail.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", SafeEdit.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'codeBtn'", AppCompatTextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.confir = Utils.findRequiredViewAsType(source, R.id.confir, "field 'confir'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputlayout = null;
    target.phone = null;
    target.codeEdit = null;
    target.codeBtn = null;
    target.cancel = null;
    target.confir = null;

    // Dropping the reference lets the dialog be collected even if this binder object lives on.
    this.target = null;
  }
}
