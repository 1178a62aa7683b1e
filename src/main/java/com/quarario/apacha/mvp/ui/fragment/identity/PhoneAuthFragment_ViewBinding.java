/*
 * Connects PhoneAuthFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on reg_send and next_step to its onViewClicked. The two clickable views are kept
 * in fields so unbind can detach their listeners. unbind then clears every field it set on the
 * fragment.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PhoneAuthFragment_ViewBinding<T extends PhoneAuthFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the next_step view so its listener can be removed in unbind.
   */
  private View view2131296687;

  /**
   * Holds the reg_send view so its listener can be removed in unbind.
   */
  private View view2131296813;

  @UiThread
  public PhoneAuthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // the field null.
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", MaterialEditText.class);
    target.view_layout = Utils.findRequiredView(source, R.id.view_layout, "field 'view_layout'");
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.reg_send, "field 'regSend' and method 'onViewClicked'");
    target.regSend = Utils.castView(view, R.id.reg_send, "field 'regSend'", Button.class);
    view2131296813 = view;
    // The debouncing listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendVoice = Utils.findRequiredViewAsType(source, R.id.send_voice, "field 'sendVoice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginAccount = null;
    target.view_layout = null;
    target.loginPassword = null;
    target.regSend = null;
    target.sendVoice = null;
    target.nextStep = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // fragment.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;

    this.target = null;
  }
}
