/*
 * Binds LoginActivity's views. The constructor finds each required view by id in source, casts it
 * to the field's type and assigns it to the target. It also wires the four clickable views to the
 * target's single onClick. unbind reverses this by clearing the target fields and detaching every
 * listener; it relies on the views the constructor stored, so it must run only after a full
 * construction.
 */
package com.quarario.apacha.mvp.ui.activity.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * These are kept only so unbind can remove the click listeners from these views.
   */
  private View loginOkView;
  private View noSeeView;
  private View regView;
  private View loginForgetView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type.
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", MaterialEditText.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'logo'", ImageView.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.login_ok, "field 'loginOk' and method 'onClick'");
    target.loginOk = Utils.castView(view, R.id.login_ok, "field 'loginOk'", Button.class);
    loginOkView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_see, "field 'noSee' and method 'onClick'");
    target.noSee = Utils.castView(view, R.id.no_see, "field 'noSee'", AppCompatImageView.class);
    noSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reg and login_forget have no field on the target; they are bound only to the shared onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.reg, "method 'onClick'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'onClick'");
    loginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before super.unbind and uses that local for all the clears
    // that follow.
    T target = this.target;
    super.unbind();
    target.loginAccount = null;
    target.logo = null;
    target.loginPassword = null;
    target.loginOk = null;
    target.titleLayout = null;
    target.noSee = null;

    // Removing the listeners drops their references to the target, so these views no longer hold
    // the activity.
    loginOkView.setOnClickListener(null);
    loginOkView = null;
    noSeeView.setOnClickListener(null);
    noSeeView = null;
    regView.setOnClickListener(null);
    regView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;
  }
}
