/*
 * Binds the password-change screen's views to a SettingPassActivity with ButterKnife. The
 * constructor looks up the three SafeEdit fields and the confirm button from the source view and
 * sends button taps to target.onClick(). unbind() clears those fields and detaches the listener.
 * The base binding is built first and released first.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quadelia.safesoftboard.SafeEdit;

public class SettingPassActivity_ViewBinding<T extends SettingPassActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Keeps the confirm button so unbind() can still remove its click listener after the target's
   * btnConfir field has been nulled.
   */
  private View view2131296351;

  @UiThread
  public SettingPassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.oldPassEdit = Utils.findRequiredViewAsType(source, R.id.old_pass_edit, "field 'oldPassEdit'", SafeEdit.class);
    target.newPassEdit = Utils.findRequiredViewAsType(source, R.id.new_pass_edit, "field 'newPassEdit'", SafeEdit.class);
    target.confirPassEdit = Utils.findRequiredViewAsType(source, R.id.confir_pass_edit, "field 'confirPassEdit'", SafeEdit.class);
    View view;
    // The view is looked up once and used both for the btnConfir field and for the listener, so
    // the field and the tapped view are the same object.
    view = Utils.findRequiredView(source, R.id.btn_confir, "field 'btnConfir' and method 'onClick'");
    target.btnConfir = Utils.castView(view, R.id.btn_confir, "field 'btnConfir'", Button.class);
    view2131296351 = view;
    // The debouncing listener keeps a burst of rapid repeat taps from each reaching onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so its fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.oldPassEdit = null;
    target.newPassEdit = null;
    target.confirPassEdit = null;
    target.btnConfir = null;

    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
