/*
 * Wires ApplyShopActivity's view fields to the layout and releases them again. The constructor
 * looks up each id in source and assigns the matching field. Butter Knife's required lookups throw
 * IllegalStateException when an id is missing or the view has the wrong type, so every bound id
 * must exist in the layout. unbind nulls the same fields, and any later use of them throws
 * NullPointerException. Adding or removing a @BindView field in the activity needs a matching line
 * in both methods.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class ApplyShopActivity_ViewBinding<T extends ApplyShopActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public ApplyShopActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted text names the field in the exception message when a lookup fails.
    target.applyProgress = Utils.findRequiredViewAsType(source, R.id.apply_progress, "field 'applyProgress'", AppCompatImageView.class);
    target.applyOne = Utils.findRequiredViewAsType(source, R.id.apply_one, "field 'applyOne'", AppCompatTextView.class);
    target.applyTwo = Utils.findRequiredViewAsType(source, R.id.apply_two, "field 'applyTwo'", AppCompatTextView.class);
    target.applyThree = Utils.findRequiredViewAsType(source, R.id.apply_three, "field 'applyThree'", AppCompatTextView.class);
    target.applyFour = Utils.findRequiredViewAsType(source, R.id.apply_four, "field 'applyFour'", AppCompatTextView.class);
    target.applyFive = Utils.findRequiredViewAsType(source, R.id.apply_five, "field 'applyFive'", AppCompatTextView.class);
    target.applyFragment = Utils.findRequiredViewAsType(source, R.id.apply_fragment, "field 'applyFragment'", FrameLayout.class);
    target.applyLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'applyLayout'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // line and the num_*_line fields are plain View fields, so they are found without a cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.num_one = Utils.findRequiredViewAsType(source, R.id.num_one, "field 'num_one'", ImageView.class);
    target.num_two = Utils.findRequiredViewAsType(source, R.id.num_two, "field 'num_two'", ImageView.class);
    target.num_three = Utils.findRequiredViewAsType(source, R.id.num_three, "field 'num_three'", ImageView.class);
    target.num_two_left_line = Utils.findRequiredView(source, R.id.num_two_left_line, "field 'num_two_left_line'");
    target.num_two_right_line = Utils.findRequiredView(source, R.id.num_two_right_line, "field 'num_two_right_line'");
    target.num_three_left_line = Utils.findRequiredView(source, R.id.num_three_left_line, "field 'num_three_left_line'");
    target.num_one_title = Utils.findRequiredViewAsType(source, R.id.num_one_title, "field 'num_one_title'", TextView.class);
    target.num_two_title = Utils.findRequiredViewAsType(source, R.id.num_two_title, "field 'num_two_title'", TextView.class);
    target.num_three_title = Utils.findRequiredViewAsType(source, R.id.num_three_title, "field 'num_three_title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the clearing below does not depend on what the
    // base call does to the stored target.
    ApplyShopActivity target = this.target;

    super.unbind();

    // Dropping each reference stops the activity holding these views once unbound.
    target.applyProgress = null;
    target.applyOne = null;
    target.applyTwo = null;
    target.applyThree = null;
    target.applyFour = null;
    target.applyFive = null;
    target.applyFragment = null;
    target.applyLayout = null;
    target.titleLayout = null;
    target.line = null;
    target.num_one = null;
    target.num_two = null;
    target.num_three = null;
    target.num_two_left_line = null;
    target.num_two_right_line = null;
    target.num_three_left_line = null;
    target.num_one_title = null;
    target.num_two_title = null;
    target.num_three_title = null;
  }
}
