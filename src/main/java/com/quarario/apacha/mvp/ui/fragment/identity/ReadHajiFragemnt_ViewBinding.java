/*
 * Connects ReadHajiFragemnt's agreement and agreementTxt fields to views by id, and wires
 * next_step clicks to its onViewClicked. unbind clears those fields and the listener, and a second
 * call throws IllegalStateException.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class ReadHajiFragemnt_ViewBinding<T extends ReadHajiFragemnt> implements Unbinder {
  protected T target;

  /**
   * Keeps the next_step view only to detach its listener in unbind.
   */
  private View view2131296687;

  @UiThread
  public ReadHajiFragemnt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", RadioButton.class);
    target.agreementTxt = Utils.findRequiredViewAsType(source, R.id.agreement_txt, "field 'agreementTxt'", AppCompatTextView.class);
    // next_step is looked up as required but not stored on the fragment, since the fragment only
    // needs its click.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.agreement = null;
    target.agreementTxt = null;

    // Detaches the click listener so the released fragment is no longer called.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;

    this.target = null;
  }
}
