/*
 * Connects the cash screen's views to a CashActivity's fields and sends taps on five of them to
 * its onClick, then undoes this in unbind. The constructor looks up each id in the source view,
 * casts it where the field is typed and stores it on the target. The five clickable views are also
 * kept in this object's own fields, because unbind needs them to remove the listeners. The
 * constructor runs first, on the UI thread, and unbind comes after it.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class CashActivity_ViewBinding<T extends CashActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach this view's click listener; the four view fields below serve
   * the same purpose.
   */
  private View rightIconView;

  private View addBankView;

  private View allCashView;

  private View btnCashView;

  private View clearView;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // If the id is absent, the lookup fails with an error that quotes this description, so the
    // layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcoon' and method 'onClick'");
    target.rightIcoon = Utils.castView(view, R.id.right_icon, "field 'rightIcoon'", ImageView.class);
    rightIconView = view;
    // The debouncing listener drops a tap that arrives before the main thread re-enables clicks.
    // All five views share one onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noBank = Utils.findRequiredViewAsType(source, R.id.no_bank, "field 'noBank'", RelativeLayout.class);
    target.bankTime = Utils.findRequiredViewAsType(source, R.id.bank_time, "field 'bankTime'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankImg = Utils.findRequiredViewAsType(source, R.id.bank_img, "field 'bankImg'", ImageView.class);
    target.bankYou = Utils.findRequiredViewAsType(source, R.id.bank_you, "field 'bankYou'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.addBank, "field 'addBank' and method 'onClick'");
    target.addBank = Utils.castView(view, R.id.addBank, "field 'addBank'", RelativeLayout.class);
    addBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moneyCash = Utils.findRequiredViewAsType(source, R.id.money_cash, "field 'moneyCash'", EditText.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_cash, "field 'allCash' and method 'onClick'");
    target.allCash = Utils.castView(view, R.id.all_cash, "field 'allCash'", TextView.class);
    allCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash, "field 'btnCash' and method 'onClick'");
    target.btnCash = Utils.castView(view, R.id.btn_cash, "field 'btnCash'", Button.class);
    btnCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // Bound as a plain View, so a widget of any type with this id fits.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // This view gets a click handler but no field on the target, so clearView holds its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind runs, so the fields below can still be cleared
    // through the local.
    T target = this.target;
    super.unbind();

    target.rightIcoon = null;
    target.noBank = null;
    target.bankTime = null;
    target.bankName = null;
    target.bankImg = null;
    target.bankYou = null;
    target.addBank = null;
    target.moneyCash = null;
    target.balance = null;
    target.allCash = null;
    target.btnCash = null;
    target.titleLayout = null;
    target.line = null;

    // Each listener captures the target, so it is removed before the view reference is dropped;
    // otherwise the view would still reach the activity.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    addBankView.setOnClickListener(null);
    addBankView = null;
    allCashView.setOnClickListener(null);
    allCashView = null;
    btnCashView.setOnClickListener(null);
    btnCashView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
