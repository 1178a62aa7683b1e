/*
 * Fills RegActivity's view fields from the inflated layout and routes clicks on phone_area,
 * reg_send, no_see and login_ok to its onViewClicked. Each clickable view is kept in a field so
 * unbind can detach its listener. unbind then nulls every bound field on the activity.
 */
package com.quarario.apacha.mvp.ui.activity.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegActivity_ViewBinding<T extends RegActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View view2131296759;

  private View view2131296813;

  private View view2131296689;

  private View view2131296602;

  @UiThread
  public RegActivity_ViewBinding(final T target, View source) {
    // The base binding handles the fields declared in BaseAppActivity before this class binds its
    // own.
    super(target, source);

    // Utils.findRequiredViewAsType fails with an exception naming the field when the id is missing
    // or the view has the wrong type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    View view;
    // The description string names both the field and the method, for use in the error message if
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.phone_area, "field 'phoneArea' and method 'onViewClicked'");
    target.phoneArea = Utils.castView(view, R.id.phone_area, "field 'phoneArea'", AppCompatTextView.class);
    view2131296759 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", MaterialEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.reg_send, "field 'regSend' and method 'onViewClicked'");
    target.regSend = Utils.castView(view, R.id.reg_send, "field 'regSend'", AppCompatTextView.class);
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendVoice = Utils.findRequiredViewAsType(source, R.id.send_voice, "field 'sendVoice'", AppCompatTextView.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.no_see, "field 'noSee' and method 'onViewClicked'");
    target.noSee = Utils.castView(view, R.id.no_see, "field 'noSee'", AppCompatImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ok, "field 'loginOk' and method 'onViewClicked'");
    target.loginOk = Utils.castView(view, R.id.login_ok, "field 'loginOk'", Button.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regHint = Utils.findRequiredViewAsType(source, R.id.reg_hint, "field 'regHint'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind, and the fields are cleared through that
    // copy afterwards.
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.phoneArea = null;
    target.loginAccount = null;
    target.codeEdit = null;
    target.regSend = null;
    target.sendVoice = null;
    target.loginPassword = null;
    target.noSee = null;
    target.loginOk = null;
    target.regHint = null;

    // Removing each listener drops its reference to the activity, and the stored view is then
    // released.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
  }
}
