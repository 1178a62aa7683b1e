/*
 * Generated ButterKnife binder for BaoZhengJinFragment. It finds the required views and writes
 * them into the fragment's fields. It also routes clicks on seven views to onViewClicked. The
 * views that carry listeners are kept here so that unbind can detach the listeners and clear every
 * reference.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class BaoZhengJinFragment_ViewBinding<T extends BaoZhengJinFragment> implements Unbinder {
  protected T target;

  /**
   * These hold the clicked views so that unbind can remove their listeners. btn_pay,
   * baozhengjin_help and the three type options have no field on the fragment.
   */
  private View nextStepClick;
  private View nextClick;
  private View btnPayClick;
  private View baozhengjinHelpClick;
  private View baozhengjinClick;
  private View fufeiClick;
  private View mianfeiClick;

  @UiThread
  public BaoZhengJinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type.
    // The layout must therefore contain every one of these ids.
    target.typeArea = Utils.findRequiredViewAsType(source, R.id.type_area, "field 'typeArea'", RelativeLayout.class);
    target.baozhengjinArea = Utils.findRequiredViewAsType(source, R.id.baozhengjin_area, "field 'baozhengjinArea'", LinearLayout.class);
    target.accountMoney = Utils.findRequiredViewAsType(source, R.id.account_money, "field 'accountMoney'", AppCompatTextView.class);
    View view;
    // next_step is both a bound field and a click source. It is found once, then cast to Button
    // for the field.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepClick = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // being handled. This keeps a double tap from opening two payment dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baozhengjinCheck = Utils.findRequiredViewAsType(source, R.id.baozhengjin_check, "field 'baozhengjinCheck'", ImageView.class);
    target.fufeiCheck = Utils.findRequiredViewAsType(source, R.id.fufei_check, "field 'fufeiCheck'", ImageView.class);
    target.mianfeiCheck = Utils.findRequiredViewAsType(source, R.id.mianfei_check, "field 'mianfeiCheck'", ImageView.class);
    target.baozhengjinMoney = Utils.findRequiredViewAsType(source, R.id.baozhengjin_money, "field 'baozhengjinMoney'", TextView.class);
    target.fufeiMoney = Utils.findRequiredViewAsType(source, R.id.fufei_money, "field 'fufeiMoney'", TextView.class);
    // next gets the same setup as next_step: the view is found once, used as a field and wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only clickable are looked up without a cast and are never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baozhengjin_help, "method 'onViewClicked'");
    baozhengjinHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baozhengjin, "method 'onViewClicked'");
    baozhengjinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fufei, "method 'onViewClicked'");
    fufeiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mianfei, "method 'onViewClicked'");
    mianfeiClick = view;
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
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.typeArea = null;
    target.baozhengjinArea = null;
    target.accountMoney = null;
    target.nextStep = null;
    target.baozhengjinCheck = null;
    target.fufeiCheck = null;
    target.mianfeiCheck = null;
    target.baozhengjinMoney = null;
    target.fufeiMoney = null;
    target.next = null;

    // Detaching each listener releases the anonymous classes that hold the fragment. Each view is
    // then dropped from this binder.
    nextStepClick.setOnClickListener(null);
    nextStepClick = null;
    nextClick.setOnClickListener(null);
    nextClick = null;
    btnPayClick.setOnClickListener(null);
    btnPayClick = null;
    baozhengjinHelpClick.setOnClickListener(null);
    baozhengjinHelpClick = null;
    baozhengjinClick.setOnClickListener(null);
    baozhengjinClick = null;
    fufeiClick.setOnClickListener(null);
    fufeiClick = null;
    mianfeiClick.setOnClickListener(null);
    mianfeiClick = null;

    // Clearing target last marks the binding as released for the check above.
    this.target = null;
  }
}
