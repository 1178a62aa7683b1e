/*
 * Connects the fragment's layout views to its fields and routes clicks to onViewClicked. The
 * constructor looks up each view by id and stores it in the matching field. Six clickable views
 * get a DebouncingOnClickListener that forwards to onViewClicked, and a reference to each is kept
 * here. unbind reverses this: it nulls every field, detaches the six listeners, and throws if
 * called a second time. The source view must already contain the inflated layout, because every
 * lookup is required.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class UserCardFragment_ViewBinding<T extends UserCardFragment> implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run. unbind uses this null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * These six references exist only so that unbind can remove the click listeners from the same
   * view objects.
   */
  private View cdStartViewRef;

  private View cdEndViewRef;

  private View positiveViewRef;

  private View oppositeViewRef;

  private View submitViewRef;

  private View modifyIdViewRef;

  /**
   * Each findRequired call throws if its id is missing from the source, and each cast throws if
   * the view has the wrong type. A layout mismatch therefore fails here at bind time, not later at
   * first use.
   */
  @UiThread
  public UserCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", MaterialEditText.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", MaterialEditText.class);
    // The view is looked up and cast in separate steps because it serves both as a field and as a
    // click target that must be kept.
    view = Utils.findRequiredView(source, R.id.cd_start, "field 'cdStart' and method 'onViewClicked'");
    target.cdStart = Utils.castView(view, R.id.cd_start, "field 'cdStart'", AppCompatTextView.class);
    cdStartViewRef = view;
    // The debouncing base class filters rapid repeated clicks before forwarding the view to the
    // fragment's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_end, "field 'cdEnd' and method 'onViewClicked'");
    target.cdEnd = Utils.castView(view, R.id.cd_end, "field 'cdEnd'", AppCompatTextView.class);
    cdEndViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onViewClicked'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", AppCompatImageView.class);
    positiveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opposite, "field 'opposite' and method 'onViewClicked'");
    target.opposite = Utils.castView(view, R.id.opposite, "field 'opposite'", AppCompatImageView.class);
    oppositeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only shown or hidden by the fragment, so it gets no listener.
    target.auth_sucess_img = Utils.findRequiredViewAsType(source, R.id.auth_sucess_img, "field 'auth_sucess_img'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_id, "field 'modify_id' and method 'onViewClicked'");
    target.modify_id = Utils.castView(view, R.id.modify_id, "field 'modify_id'", AppCompatTextView.class);
    modifyIdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The result and summary views are only filled and toggled by loadData, so none of them is
    // clickable.
    target.cardSuccessArea = Utils.findRequiredViewAsType(source, R.id.card_success_area, "field 'cardSuccessArea'", LinearLayout.class);
    target.cardSuccessImg = Utils.findRequiredViewAsType(source, R.id.card_success_img, "field 'cardSuccessImg'", ImageView.class);
    target.cardSuccessMsg = Utils.findRequiredViewAsType(source, R.id.card_success_msg, "field 'cardSuccessMsg'", TextView.class);
    target.cardSuccessError = Utils.findRequiredViewAsType(source, R.id.card_success_error, "field 'cardSuccessError'", TextView.class);
    target.userMsgArea = Utils.findRequiredViewAsType(source, R.id.user_msg_area, "field 'userMsgArea'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userCardId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userCardId'", TextView.class);
    target.userInfoArea = Utils.findRequiredViewAsType(source, R.id.user_info_area, "field 'userInfoArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local variable, so a second unbind finds null and throws, not a
    // silent no-op.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding its old views after its layout is
    // discarded.
    target.username = null;
    target.userId = null;
    target.cdStart = null;
    target.cdEnd = null;
    target.positive = null;
    target.opposite = null;
    target.auth_sucess_img = null;
    target.submit = null;
    target.modify_id = null;
    target.cardSuccessArea = null;
    target.cardSuccessImg = null;
    target.cardSuccessMsg = null;
    target.cardSuccessError = null;
    target.userMsgArea = null;
    target.userName = null;
    target.userCardId = null;
    target.userInfoArea = null;

    // Removing each listener breaks the link from a view back to the fragment through the
    // anonymous listener.
    cdStartViewRef.setOnClickListener(null);
    cdStartViewRef = null;
    cdEndViewRef.setOnClickListener(null);
    cdEndViewRef = null;
    positiveViewRef.setOnClickListener(null);
    positiveViewRef = null;
    oppositeViewRef.setOnClickListener(null);
    oppositeViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;
    modifyIdViewRef.setOnClickListener(null);
    modifyIdViewRef = null;

    // Marks these bindings as cleared for the check at the top of unbind.
    this.target = null;
  }
}
