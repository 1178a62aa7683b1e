/*
 * Binds HuajiInvolvedActivity. The title layout, line, the four text fields and the three picture
 * views are assigned to the target. The three picture views and the confirm button get debouncing
 * listeners that forward to onClick. unbind nulls every bound field, then detaches and drops the
 * four views saved for their listeners.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class HuajiInvolvedActivity_ViewBinding<T extends HuajiInvolvedActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * These hold the views for pic0, pic1, pic2 and confirm, kept only so unbind can remove their
   * click listeners.
   */
  private View view2131296763;
  private View view2131296764;
  private View view2131296765;
  private View view2131296417;

  @UiThread
  public HuajiInvolvedActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", EditText.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    // Each picture view is both a field and a click target. It is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.pic0, "field 'pic0' and method 'onClick'");
    target.pic0 = Utils.castView(view, R.id.pic0, "field 'pic0'", ImageView.class);
    view2131296763 = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated taps in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic1, "field 'pic1' and method 'onClick'");
    target.pic1 = Utils.castView(view, R.id.pic1, "field 'pic1'", ImageView.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2, "field 'pic2' and method 'onClick'");
    target.pic2 = Utils.castView(view, R.id.pic2, "field 'pic2'", ImageView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm is a click target only, so it gets a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind, so its fields can still be cleared after the
    // base class unbinds.
    T target = this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.contact = null;
    target.telephone = null;
    target.qq = null;
    target.description = null;
    target.pic0 = null;
    target.pic1 = null;
    target.pic2 = null;

    // Removing the listeners stops the released views from calling back into the activity.
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
