/*
 * Fills CustomEditDialog's package-private view fields from an inflated view and clears them
 * again. The constructor looks up each id in source and casts it to the field's type. unbind nulls
 * every field and then drops the target, so it may be called only once.
 */
package com.quarario.apacha.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class CustomEditDialog_ViewBinding<T extends CustomEditDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CustomEditDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is absent or the view is not a
    // LinearLayout.
    target.inputlayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputlayout'", LinearLayout.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.confir = Utils.findRequiredViewAsType(source, R.id.confir, "field 'confir'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputlayout = null;
    target.codeEdit = null;
    target.cancel = null;
    target.confir = null;

    this.target = null;
  }
}
