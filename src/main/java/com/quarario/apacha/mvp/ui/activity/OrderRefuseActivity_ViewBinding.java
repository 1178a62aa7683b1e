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

public class OrderRefuseActivity_ViewBinding<T extends OrderRefuseActivity> extends BaseAppActivity_ViewBinding<T> {
  private View uploadImgClick;
  private View confirmClick;

  @UiThread
  public OrderRefuseActivity_ViewBinding(final T target, View source) {
    super(target, source);


    target.titleLayout = Utils.findRequiredViewAsType(source
        , R.id.title_layout,  "field 'titleLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source
        , R.id.line,  "field 'line'");
    target.description = Utils.findRequiredViewAsType(source
        , R.id.description,  "field 'description'", EditText.class);
    View view;
    view = Utils.findRequiredView(source
        , R.id.upload_img,  "field 'upload_img' and method 'onClick'");
    target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    uploadImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source
        , R.id.confirm,  "method 'onClick'");
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefuseActivity target = (OrderRefuseActivity) this.target;
    super.unbind();

    target.titleLayout = null;
    target.line = null;
    target.description = null;
    target.upload_img = null;

    uploadImgClick.setOnClickListener(null);
    uploadImgClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
