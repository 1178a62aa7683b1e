/*
 * Wires the add-bank screen's views into the fields of AddBankActivity and routes clicks on four
 * views to its single onClick, which switches on the view id. Each view with a click handler is
 * also kept in a private field so unbind can detach its listener and drop the reference. unbind
 * then nulls every bound field on the target, after which the activity must not touch its views.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class AddBankActivity_ViewBinding<T extends AddBankActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * References kept only so unbind can remove the listeners.
   */
  private View spinnerView;

  private View bankTypeView;

  private View bankNextView;

  private View choiceBankView;

  @UiThread
  public AddBankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Utils.findRequiredView throws with the quoted description when the id is absent from the
    // layout, so every id here must exist in activity_addbank.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onClick'");
    // spinner, bank_type and bank_next are each stored as a field and given a click handler;
    // castView checks the view's type against the field's type.
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", AppCompatTextView.class);
    spinnerView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", EditText.class);
    target.bankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_type, "field 'bankType' and method 'onClick'");
    target.bankType = Utils.castView(view, R.id.bank_type, "field 'bankType'", TextView.class);
    bankTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankPlace = Utils.findRequiredViewAsType(source, R.id.bank_place, "field 'bankPlace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_next, "field 'bankNext' and method 'onClick'");
    target.bankNext = Utils.castView(view, R.id.bank_next, "field 'bankNext'", Button.class);
    bankNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // chioce_bank gets only a click handler, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.chioce_bank, "method 'onClick'");
    choiceBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the fields can still be cleared
    // through it afterwards.
    AddBankActivity target = (AddBankActivity) this.target;

    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.spinner = null;
    target.bankName = null;
    target.bankNumber = null;
    target.bankType = null;
    target.bankPlace = null;
    target.bankNext = null;

    spinnerView.setOnClickListener(null);
    spinnerView = null;
    bankTypeView.setOnClickListener(null);
    bankTypeView = null;
    bankNextView.setOnClickListener(null);
    bankNextView = null;
    choiceBankView.setOnClickListener(null);
    choiceBankView = null;
  }
}
