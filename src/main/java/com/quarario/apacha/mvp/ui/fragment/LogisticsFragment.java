/*
 * Wraps the bound scroll view with newViewLayout once the view exists, then switches to the
 * no-data layout and sets its err_text to a fixed message. loadData is empty, so nothing here
 * replaces that layout or fills the other bound views.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.LazyLoadFragment;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_logistics
      )
public class LogisticsFragment extends LazyLoadFragment {

    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.logistics_status)
    TextView logisticsStatus;
    @BindView(R.id.logistics_desc)
    TextView logisticsDesc;
    @BindView(R.id.logistics_orderno)
    TextView logisticsOrderno;
    @BindView(R.id.log_layout)
    LinearLayout logLayout;
    @BindView(R.id.main_layout)
    ScrollView mainLayout;

    @Override
    public void initView() {
        newViewLayout(mainLayout);
        showLayout(R.layout.view_no_data);
        ((TextView) mFristLoadView.getCurrentLayout().findViewById(R.id.err_text)).setText("暂无物流信息");
    }

    @Override
    protected void loadData() {

    }
}
