/*
 * Connects a ShopAuthFragment to the views of an inflated layout and to its click handling. The
 * constructor looks up each required view by id in the source view, casts it to the expected
 * widget type and stores it in a field of the target. Ten of those views also get a debounced
 * click listener that forwards every click to the single target.onViewClicked method. It also
 * copies two string arrays from resources into the target. unbind undoes the view and listener
 * work once, and a second call throws.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ShopAuthFragment_ViewBinding<T extends ShopAuthFragment> implements Unbinder {
  /**
   * Held until unbind runs; null means the bindings are already cleared, which unbind checks
   * before doing anything.
   */
  protected T target;

  /**
   * Each of these view fields keeps one clickable view so unbind can detach its listener after the
   * matching target field has been set to null.
   */
  private View view2131296943;

  private View view2131296400;

  private View view2131296399;

  private View view2131296433;

  private View view2131296889;

  private View view2131296890;

  private View view2131296388;

  private View view2131296387;

  private View view2131296948;

  private View view2131296465;

  @UiThread
  public ShopAuthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view between lookup, cast and listener
    // registration.
    View view;
    target.stroeName = Utils.findRequiredViewAsType(source, R.id.stroe_name, "field 'stroeName'", MaterialEditText.class);
    target.stroeRealname = Utils.findRequiredViewAsType(source, R.id.stroe_realname, "field 'stroeRealname'", MaterialEditText.class);
    target.stroePhone = Utils.findRequiredViewAsType(source, R.id.stroe_phone, "field 'stroePhone'", MaterialEditText.class);
    target.stroeQQ = Utils.findRequiredViewAsType(source, R.id.stroe_QQ, "field 'stroeQQ'", MaterialEditText.class);
    // Lookup and cast are split for clickable views because the same uncast View is then kept in a
    // field and given a listener; the description therefore mentions both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.stroe_place, "field 'stroePlace' and method 'onViewClicked'");
    target.stroePlace = Utils.castView(view, R.id.stroe_place, "field 'stroePlace'", AppCompatTextView.class);
    view2131296943 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap produces at most
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same handler with the clicked view, so the fragment must tell
        // them apart by that view (for example its id).
        target.onViewClicked(p0);
      }
    });
    // Plain input fields like this one get no listener and so need no stored view field.
    target.detailPlace = Utils.findRequiredViewAsType(source, R.id.detail_place, "field 'detailPlace'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.choice_peisong_type, "field 'choicePeisongType' and method 'onViewClicked'");
    target.choicePeisongType = Utils.castView(view, R.id.choice_peisong_type, "field 'choicePeisongType'", AppCompatTextView.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_jinhuo_type, "field 'choiceJinhuoType' and method 'onViewClicked'");
    target.choiceJinhuoType = Utils.castView(view, R.id.choice_jinhuo_type, "field 'choiceJinhuoType'", AppCompatTextView.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.manganSystom = Utils.findRequiredViewAsType(source, R.id.mangan_systom, "field 'manganSystom'", MaterialEditText.class);
    target.yyNumber = Utils.findRequiredViewAsType(source, R.id.yy_number, "field 'yyNumber'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.date_limit, "field 'dateLimit' and method 'onViewClicked'");
    target.dateLimit = Utils.castView(view, R.id.date_limit, "field 'dateLimit'", AppCompatTextView.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopMax = Utils.findRequiredViewAsType(source, R.id.shop_max, "field 'shopMax'", MaterialEditText.class);
    target.shopMaxPeople = Utils.findRequiredViewAsType(source, R.id.shop_max_people, "field 'shopMaxPeople'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.shop_img, "field 'shopImg' and method 'onViewClicked'");
    target.shopImg = Utils.castView(view, R.id.shop_img, "field 'shopImg'", AppCompatImageView.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_img_zheng, "field 'shopImgZheng' and method 'onViewClicked'");
    target.shopImgZheng = Utils.castView(view, R.id.shop_img_zheng, "field 'shopImgZheng'", AppCompatImageView.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_start, "field 'cdStart' and method 'onViewClicked'");
    target.cdStart = Utils.castView(view, R.id.cd_start, "field 'cdStart'", AppCompatTextView.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_end, "field 'cdEnd' and method 'onViewClicked'");
    target.cdEnd = Utils.castView(view, R.id.cd_end, "field 'cdEnd'", AppCompatTextView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button goes through the same debounced path, so a fast double tap cannot trigger
    // two submissions through this listener.
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.distance_txt, "field 'distanceTxt' and method 'onViewClicked'");
    target.distanceTxt = Utils.castView(view, R.id.distance_txt, "field 'distanceTxt'", AppCompatTextView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last view lookup; it only fills the field and registers nothing.
    target.delieryDistance = Utils.findRequiredViewAsType(source, R.id.deliery_distance, "field 'delieryDistance'", LinearLayout.class);

    // Resources come from the source view's context. The arrays are read once here, and unbind
    // does not clear them.
    Resources res = source.getResources();
    target.deliveryArr = res.getStringArray(R.array.delivery);
    target.channelsArr = res.getStringArray(R.array.channels);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and all the field writes below use one reference.
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops all twenty view references so the fragment does not keep the old view hierarchy alive
    // after its views are destroyed.
    target.stroeName = null;
    target.stroeRealname = null;
    target.stroePhone = null;
    target.stroeQQ = null;
    target.stroePlace = null;
    target.detailPlace = null;
    target.choicePeisongType = null;
    target.choiceJinhuoType = null;
    target.manganSystom = null;
    target.yyNumber = null;
    target.dateLimit = null;
    target.shopMax = null;
    target.shopMaxPeople = null;
    target.shopImg = null;
    target.shopImgZheng = null;
    target.cdStart = null;
    target.cdEnd = null;
    target.sumbit = null;
    target.distanceTxt = null;
    target.delieryDistance = null;

    // Listeners are removed through the stored view fields because the target's fields were
    // already nulled above. Each listener holds the target, so leaving it attached would keep the
    // fragment reachable from the view.
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;

    // Clearing the target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
