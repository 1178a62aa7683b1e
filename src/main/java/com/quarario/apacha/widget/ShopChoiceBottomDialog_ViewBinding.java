/*
 * Connects ShopChoiceBottomDialog's six view fields to the views in its inflated layout, and
 * clears them again on unbind. Each lookup fails with an error naming the field if the id is
 * absent or the view has another type.
 */
package com.quarario.apacha.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class ShopChoiceBottomDialog_ViewBinding<T extends ShopChoiceBottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShopChoiceBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.comple = Utils.findRequiredViewAsType(source, R.id.comple, "field 'comple'", AppCompatTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", AppCompatCheckBox.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", AppCompatCheckBox.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", AppCompatCheckBox.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comple = null;
    target.text = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;

    // Clearing target releases the dialog and marks these bindings as done.
    this.target = null;
  }
}
