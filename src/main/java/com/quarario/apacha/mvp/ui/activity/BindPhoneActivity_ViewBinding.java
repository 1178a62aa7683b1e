package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quadelia.safesoftboard.SafeEdit;

/**
 * Attaches BindPhoneActivity to its layout. The constructor finds the password field, its layout,
 * the fragment container and the confirm button, and sends clicks on the button to onViewClicked.
 * unbind clears those fields and removes the click listener.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View loginOkView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.payPwd = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'payPwd'", SafeEdit.class);
    target.payPwdLayout = Utils.findRequiredViewAsType(source, R.id.pay_pwd_layout, "field 'payPwdLayout'", LinearLayout.class);
    target.framlayout = Utils.findRequiredViewAsType(source, R.id.framlayout, "field 'framlayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_ok, "field 'loginOk' and method 'onViewClicked'");
    target.loginOk = Utils.castView(view, R.id.login_ok, "field 'loginOk'", Button.class);
    loginOkView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.payPwd = null;
    target.payPwdLayout = null;
    target.framlayout = null;
    target.loginOk = null;

    // Removing the listener drops its reference to the target, so the activity is not kept alive
    // after unbind.
    loginOkView.setOnClickListener(null);
    loginOkView = null;
  }
}
