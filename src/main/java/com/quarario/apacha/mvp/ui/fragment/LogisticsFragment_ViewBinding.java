/*
 * Binds LogisticsFragment's six view fields to views found by id under the source view and clears
 * them in unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws with the
 * field's name when the id is missing or the view has a different type.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class LogisticsFragment_ViewBinding<T extends LogisticsFragment> implements Unbinder {
  protected T target;

  /**
   * All six fields, ivOrder and logLayout included, are required, so the layout passed in must
   * contain every one of these ids.
   */
  @UiThread public LogisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.logisticsStatus = Utils.findRequiredViewAsType(source, R.id.logistics_status, "field 'logisticsStatus'", TextView.class);
    target.logisticsDesc = Utils.findRequiredViewAsType(source, R.id.logistics_desc, "field 'logisticsDesc'", TextView.class);
    target.logisticsOrderno = Utils.findRequiredViewAsType(source, R.id.logistics_orderno, "field 'logisticsOrderno'", TextView.class);
    target.logLayout = Utils.findRequiredViewAsType(source, R.id.log_layout, "field 'logLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ScrollView.class);
  }

  /**
   * Sets the fields and then the target to null; calling it again throws IllegalStateException
   * because target is already null.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOrder = null;
    target.logisticsStatus = null;
    target.logisticsDesc = null;
    target.logisticsOrderno = null;
    target.logLayout = null;
    target.mainLayout = null;

    this.target = null;
  }
}
