package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class OrderSignActivity_ViewBinding<T extends OrderSignActivity> extends BaseAppActivity_ViewBinding<T> {
  private View selfClick;
  private View otherClick;
  private View oneClick;
  private View twoClick;
  private View threeClick;
  private View orderSignClick;
  private View signClick;

  @UiThread
  public OrderSignActivity_ViewBinding(final T target, View source) {
    super(target, source);


    target.titleLayout = Utils.findRequiredViewAsType(source
        , R.id.title_layout,  "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source
        , R.id.line,  "field 'line'");
    View view;
    view = Utils.findRequiredView(source
        , R.id.self,  "field 'self' and method 'onClick'");
    target.self = Utils.castView(view, R.id.self, "field 'self'", TextView.class);
    selfClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.other,  "field 'other' and method 'onClick'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", EditText.class);
    otherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.one,  "field 'one' and method 'onClick'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", ImageView.class);
    oneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.two,  "field 'two' and method 'onClick'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", ImageView.class);
    twoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.three,  "field 'three' and method 'onClick'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", ImageView.class);
    threeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.order_sign,  "field 'order_sign' and method 'onClick'");
    target.order_sign = Utils.castView(view, R.id.order_sign, "field 'order_sign'", ImageView.class);
    orderSignClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.sign,  "method 'onClick'");
    signClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSignActivity target = (OrderSignActivity) this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.self = null;
    target.other = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.order_sign = null;

    selfClick.setOnClickListener(null);
    selfClick = null;
    otherClick.setOnClickListener(null);
    otherClick = null;
    oneClick.setOnClickListener(null);
    oneClick = null;
    twoClick.setOnClickListener(null);
    twoClick = null;
    threeClick.setOnClickListener(null);
    threeClick = null;
    orderSignClick.setOnClickListener(null);
    orderSignClick = null;
    signClick.setOnClickListener(null);
    signClick = null;
  }
}
