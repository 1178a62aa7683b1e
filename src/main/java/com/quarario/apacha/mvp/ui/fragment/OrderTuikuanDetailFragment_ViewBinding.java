/*
 * Connects OrderTuikuanDetailFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it into the fragment's fields, and attaches debouncing click
 * listeners that all forward to the fragment's single onClick. The clickable views are also kept
 * here, so that unbind can detach their listeners and then null both the fragment's fields and
 * this class's own references. Binding must happen before the fragment touches its views, and
 * unbind may run only once.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;

public class OrderTuikuanDetailFragment_ViewBinding<T extends OrderTuikuanDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * These view references are kept only so that unbind can remove their listeners.
   */
  private View btnRefuseView;

  private View btnHuajiView;

  private View btnAgreeView;

  private View orderNoCopyView;

  @UiThread
  public OrderTuikuanDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not the
    // stated type; the quoted text names the field in that failure.
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.order_state_msg = Utils.findRequiredViewAsType(source, R.id.order_state_msg, "field 'order_state_msg'", TextView.class);
    target.order_money = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'order_money'", TextView.class);
    target.tuikuan_money = Utils.findRequiredViewAsType(source, R.id.tuikuan_money, "field 'tuikuan_money'", TextView.class);
    target.tuikuan_reason = Utils.findRequiredViewAsType(source, R.id.tuikuan_reason, "field 'tuikuan_reason'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.order_msg = Utils.findRequiredViewAsType(source, R.id.order_msg, "field 'order_msg'", TextView.class);
    View view;
    // Each button is found once, cast into its field, remembered for unbind, and given a listener.
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'onClick'");
    target.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_huaji, "field 'btn_huaji' and method 'onClick'");
    target.btn_huaji = Utils.castView(view, R.id.btn_huaji, "field 'btn_huaji'", Button.class);
    btnHuajiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy view has no field in the fragment, only a click handler, so it is referenced only
    // here.
    view = Utils.findRequiredView(source, R.id.order_no_copy, "method 'onClick'");
    orderNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.order_state = null;
    target.order_state_msg = null;
    target.order_money = null;
    target.tuikuan_money = null;
    target.tuikuan_reason = null;
    target.container = null;
    target.order_msg = null;
    target.btn_refuse = null;
    target.btn_huaji = null;
    target.btn_agree = null;

    // Removing the listeners means these views no longer hold references back to the fragment.
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnHuajiView.setOnClickListener(null);
    btnHuajiView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    orderNoCopyView.setOnClickListener(null);
    orderNoCopyView = null;

    this.target = null;
  }
}
