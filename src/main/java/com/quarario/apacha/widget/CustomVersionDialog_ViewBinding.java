/*
 * Fills CustomVersionDialog's package-private view fields from the inflated activity_upgrade view
 * and clears them on unbind. The constructor performs required, typed lookups in source, so every
 * id must be present with a compatible view class. unbind nulls each field and then the target,
 * and may run only once.
 */
package com.quarario.apacha.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CustomVersionDialog_ViewBinding<T extends CustomVersionDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CustomVersionDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.confir = Utils.findRequiredViewAsType(source, R.id.confir, "field 'confir'", Button.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatTextView.class);
    // The code field must be a MaterialEditText, since the dialog reads its text for both the
    // confirm check and getSendCode.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", MaterialEditText.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'codeBtn'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.confir = null;
    target.phone = null;
    target.codeEdit = null;
    target.codeBtn = null;

    // Clearing target last makes a later unbind call detectable by the null check above.
    this.target = null;
  }
}
