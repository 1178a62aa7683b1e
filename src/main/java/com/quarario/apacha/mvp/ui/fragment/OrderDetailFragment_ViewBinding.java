/*
 * Binds the views of an order-detail layout to fields of an OrderDetailFragment and sends taps on
 * nineteen of those views to the fragment's single onClick method. The constructor looks up each
 * view by resource id inside the given source view, casts it to the field's widget type and stores
 * it on the target. For each clickable view it also keeps a private reference, so the listener can
 * be removed later even when the target has no field for that view. unbind reverses the work: it
 * nulls the target's view fields, detaches every listener and clears the target, so it can run
 * only once per instance.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.widget.LinearLayoutForListView;

public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, and that null is the only
   * sign that bindings were already cleared.
   */
  protected T target;

  /**
   * Private references to the clickable views start here. They exist only so unbind can call
   * setOnClickListener(null) on each one. The fragment's own fields are nulled first, and five
   * views have no fragment field at all.
   */
  private View btnLiftClickable;

  private View btnRightClickable;

  private View showAllGoodsAreaClickable;

  private View btnNoteClickable;

  private View btnPrintClickable;

  private View btnLogisticsClickable;

  private View btnSignClickable;

  private View btnRefuseClickable;

  private View btnAgreeClickable;

  private View btnHuajiClickable;

  private View btnPayClickable;

  private View btnGiveUpClickable;

  private View btnReceiveClickable;

  private View btnReadLogisticsClickable;

  /**
   * The last five references point to views that are bound only for clicks. Nothing else holds
   * them between binding and unbinding.
   */
  private View recLocationView;

  private View dialogTelView;

  private View sendMsgView;

  private View orderNoCopyView;

  private View addressView;

  /**
   * Must be called on the UI thread with a source view that contains every listed id. Any missing
   * id, or a view of the wrong class, fails at once with an exception whose message uses the
   * quoted field description. That happens partway through, so the fields set before the failure
   * stay set.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable lookup. Each listener works on the
    // clicked view it is handed, not on this variable, so reassigning it later does not change
    // earlier listeners.
    View view;
    // A single call finds the view by id and casts it to the field's type. It is used for fields
    // that need no listener.
    target.detailOrderNo = Utils.findRequiredViewAsType(source, R.id.detail_order_no, "field 'detailOrderNo'", TextView.class);
    target.monthly_pay = Utils.findRequiredViewAsType(source, R.id.monthly_pay, "field 'monthly_pay'", ImageView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    target.detaile_time = Utils.findRequiredViewAsType(source, R.id.detaile_time, "field 'detaile_time'", TextView.class);
    target.detail_name = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detail_name'", TextView.class);
    target.detailPhone = Utils.findRequiredViewAsType(source, R.id.detail_phone, "field 'detailPhone'", TextView.class);
    target.rAddr = Utils.findRequiredViewAsType(source, R.id.r_addr, "field 'rAddr'", TextView.class);
    target.rNote = Utils.findRequiredViewAsType(source, R.id.r_note, "field 'rNote'", TextView.class);
    target.heka = Utils.findRequiredViewAsType(source, R.id.heka, "field 'heka'", TextView.class);
    // The three list-like containers are bound as the app's LinearLayoutForListView class. A
    // layout that declares a plain LinearLayout under these ids would fail the cast.
    target.detailShopLinearLayout = Utils.findRequiredViewAsType(source, R.id.detail_shop_linearLayout, "field 'detailShopLinearLayout'", LinearLayoutForListView.class);
    target.detailShopTotal = Utils.findRequiredViewAsType(source, R.id.detail_shop_total, "field 'detailShopTotal'", TextView.class);
    target.detailShopService = Utils.findRequiredViewAsType(source, R.id.detail_shop_service, "field 'detailShopService'", TextView.class);
    target.detailShopPay = Utils.findRequiredViewAsType(source, R.id.detail_shop_pay, "field 'detailShopPay'", TextView.class);
    target.photoLinearlayoutlistview = Utils.findRequiredViewAsType(source, R.id.photo_linearlayoutlistview, "field 'photoLinearlayoutlistview'", LinearLayoutForListView.class);
    // The field is chosen by resource id, not by name. Here the id detail_linearLayoutListView
    // fills mTimeLinearLayout.
    target.mTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.detail_linearLayoutListView, "field 'mTimeLinearLayout'", LinearLayoutForListView.class);
    target.signName = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'signName'", TextView.class);
    // Clickable views take two steps. They are found untyped, because the raw View is kept for
    // listener removal, and then cast for the fragment field.
    view = Utils.findRequiredView(source, R.id.btn_lift, "field 'btnLift' and method 'onClick'");
    target.btnLift = Utils.castView(view, R.id.btn_lift, "field 'btnLift'", Button.class);
    // This reference outlives the fragment's btnLift field during unbind, which is why the
    // listener can still be detached after that field is null.
    btnLiftClickable = view;
    // Every listener in this constructor forwards to the same target.onClick with the tapped view.
    // The fragment has to tell the sources apart by id, for example R.id.btn_lift versus
    // R.id.btn_right. The debouncing listener drops a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on, plain display fields need no listener, so they use the single-step lookup.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.sign_layout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'sign_layout'", LinearLayout.class);
    // The id note_msg fills the field named notMsg. The field name stays as it is because the
    // fragment declares it that way.
    target.notMsg = Utils.findRequiredViewAsType(source, R.id.note_msg, "field 'notMsg'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.recPersonMsg = Utils.findRequiredViewAsType(source, R.id.rec_person_msg, "field 'recPersonMsg'", TextView.class);
    target.recAddress = Utils.findRequiredViewAsType(source, R.id.rec_address, "field 'recAddress'", TextView.class);
    target.noteBuy = Utils.findRequiredViewAsType(source, R.id.note_buy, "field 'noteBuy'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderServiceMoney = Utils.findRequiredViewAsType(source, R.id.order_service_money, "field 'orderServiceMoney'", TextView.class);
    target.orderRefundMoney = Utils.findRequiredViewAsType(source, R.id.order_refund_money, "field 'orderRefundMoney'", TextView.class);
    target.payTotal = Utils.findRequiredViewAsType(source, R.id.pay_total, "field 'payTotal'", TextView.class);
    target.buyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'buyerName'", TextView.class);
    target.buyerTel = Utils.findRequiredViewAsType(source, R.id.buyer_tel, "field 'buyerTel'", TextView.class);
    target.orderMsg = Utils.findRequiredViewAsType(source, R.id.order_msg, "field 'orderMsg'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", LinearLayout.class);
    // The label showAllGoods is only displayed. Taps are caught by the surrounding
    // showAllGoodsArea container bound just below.
    target.showAllGoods = Utils.findRequiredViewAsType(source, R.id.show_all_goods, "field 'showAllGoods'", TextView.class);
    // The container is cast to LinearLayout for the fragment, while the untyped reference is kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.show_all_goods_area, "field 'showAllGoodsArea' and method 'onClick'");
    target.showAllGoodsArea = Utils.castView(view, R.id.show_all_goods_area, "field 'showAllGoodsArea'", LinearLayout.class);
    showAllGoodsAreaClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining buttons follow the btnLift pattern. The id, the fragment field and the private
    // reference share the same suffix, and each button gets its own forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_note, "field 'btn_note' and method 'onClick'");
    target.btn_note = Utils.castView(view, R.id.btn_note, "field 'btn_note'", Button.class);
    btnNoteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btn_print' and method 'onClick'");
    target.btn_print = Utils.castView(view, R.id.btn_print, "field 'btn_print'", Button.class);
    btnPrintClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logistics, "field 'btn_logistics' and method 'onClick'");
    target.btn_logistics = Utils.castView(view, R.id.btn_logistics, "field 'btn_logistics'", Button.class);
    btnLogisticsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'onClick'");
    target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", Button.class);
    btnSignClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'onClick'");
    target.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
    btnRefuseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
    btnAgreeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Like the other buttons, btn_huaji is required. A layout variant without this id cannot be
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_huaji, "field 'btn_huaji' and method 'onClick'");
    target.btn_huaji = Utils.castView(view, R.id.btn_huaji, "field 'btn_huaji'", Button.class);
    btnHuajiClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_give_up, "field 'btn_give_up' and method 'onClick'");
    target.btn_give_up = Utils.castView(view, R.id.btn_give_up, "field 'btn_give_up'", Button.class);
    btnGiveUpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btn_receive' and method 'onClick'");
    target.btn_receive = Utils.castView(view, R.id.btn_receive, "field 'btn_receive'", Button.class);
    btnReceiveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_logistics, "field 'btn_read_logistics' and method 'onClick'");
    target.btn_read_logistics = Utils.castView(view, R.id.btn_read_logistics, "field 'btn_read_logistics'", Button.class);
    btnReadLogisticsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The fragment has no field for these five views, so only the private reference and the
    // listener are set. The lookup is still required, and a missing view fails with the "method
    // 'onClick'" description.
    view = Utils.findRequiredView(source, R.id.rec_location, "method 'onClick'");
    recLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tel, "method 'onClick'");
    dialogTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg, "method 'onClick'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_no_copy, "method 'onClick'");
    orderNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id address is bound for clicks only. rec_address above is a separate TextView field.
    view = Utils.findRequiredView(source, R.id.address, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the field clearing all act on the same
    // instance.
    T target = this.target;
    // A second call, or a call after a failed clear, finds target null and throws. It does not
    // silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls exactly the fields the constructor assigned, including the buttons whose clicks are
    // also wired. The five click-only views are not among them.
    target.detailOrderNo = null;
    target.monthly_pay = null;
    target.order_status = null;
    target.detaile_time = null;
    target.detail_name = null;
    target.detailPhone = null;
    target.rAddr = null;
    target.rNote = null;
    target.heka = null;
    target.detailShopLinearLayout = null;
    target.detailShopTotal = null;
    target.detailShopService = null;
    target.detailShopPay = null;
    target.photoLinearlayoutlistview = null;
    target.mTimeLinearLayout = null;
    target.signName = null;
    target.btnLift = null;
    target.btnRight = null;
    target.bottomLayout = null;
    target.sign_layout = null;
    target.notMsg = null;
    target.orderState = null;
    target.recPersonMsg = null;
    target.recAddress = null;
    target.noteBuy = null;
    target.card = null;
    target.goodsCount = null;
    target.orderMoney = null;
    target.orderServiceMoney = null;
    target.orderRefundMoney = null;
    target.payTotal = null;
    target.buyerName = null;
    target.buyerTel = null;
    target.orderMsg = null;
    target.goodsList = null;
    target.showAllGoods = null;
    target.showAllGoodsArea = null;
    target.btn_note = null;
    target.btn_print = null;
    target.btn_logistics = null;
    target.btn_sign = null;
    target.btn_refuse = null;
    target.btn_agree = null;
    target.btn_huaji = null;
    target.btn_pay = null;
    target.btn_give_up = null;
    target.btn_receive = null;
    target.btn_read_logistics = null;

    // Listeners are removed through the private references, not the fragment fields, because those
    // fields were nulled above. Each anonymous listener holds the final target parameter, so
    // clearing it releases the fragment from the view tree.
    btnLiftClickable.setOnClickListener(null);
    btnLiftClickable = null;
    btnRightClickable.setOnClickListener(null);
    btnRightClickable = null;
    showAllGoodsAreaClickable.setOnClickListener(null);
    showAllGoodsAreaClickable = null;
    btnNoteClickable.setOnClickListener(null);
    btnNoteClickable = null;
    btnPrintClickable.setOnClickListener(null);
    btnPrintClickable = null;
    btnLogisticsClickable.setOnClickListener(null);
    btnLogisticsClickable = null;
    btnSignClickable.setOnClickListener(null);
    btnSignClickable = null;
    btnRefuseClickable.setOnClickListener(null);
    btnRefuseClickable = null;
    btnAgreeClickable.setOnClickListener(null);
    btnAgreeClickable = null;
    btnHuajiClickable.setOnClickListener(null);
    btnHuajiClickable = null;
    btnPayClickable.setOnClickListener(null);
    btnPayClickable = null;
    btnGiveUpClickable.setOnClickListener(null);
    btnGiveUpClickable = null;
    btnReceiveClickable.setOnClickListener(null);
    btnReceiveClickable = null;
    btnReadLogisticsClickable.setOnClickListener(null);
    btnReadLogisticsClickable = null;
    // These five views are reachable only through these references. The listener is dropped first,
    // then the reference.
    recLocationView.setOnClickListener(null);
    recLocationView = null;
    dialogTelView.setOnClickListener(null);
    dialogTelView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    orderNoCopyView.setOnClickListener(null);
    orderNoCopyView = null;
    addressView.setOnClickListener(null);
    addressView = null;

    // Cleared last, so that the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
