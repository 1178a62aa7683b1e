/*
 * Connects a BankListActivity's fields to the views in its layout and releases them again. The
 * constructor looks up each required view by id in source and stores it on target. It also hooks a
 * debounced click on the right title to target.onViewClicked(). unbind() reverses all of this and
 * expects to run once after construction.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class BankListActivity_ViewBinding<T extends BankListActivity> extends BaseAppActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the click listener from the same view.
   */
  private View rightTitleView;

  @UiThread
  public BankListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.bankRecycleview = Utils.findRequiredViewAsType(source, R.id.bank_recycleview, "field 'bankRecycleview'", RecyclerView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", AppCompatImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // A view that is both a field and a click source is looked up once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind() so the clearing below does not rely on this.target
    // afterwards.
    T target = this.target;
    super.unbind();

    target.bankRecycleview = null;
    target.rightIcon = null;
    target.titleLayout = null;
    target.line = null;
    target.rightTitle = null;

    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
