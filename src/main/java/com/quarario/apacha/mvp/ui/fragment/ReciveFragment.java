/*
 * Shows the details of the florist an order came from, loaded once the lazy-load hook runs.
 * loadData takes the order number from the host DetailActivity, starts a progress dialog and asks
 * the presenter for the order detail. The callback stores the result in orderDetail and then calls
 * setView, which fills the six bound text views from it.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.LazyLoadFragment;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.module.bean.OrderDetail;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.mvp.ui.activity.DetailActivity;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;

/**
 * 接单商家信息
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_recvied)
public class ReciveFragment extends LazyLoadFragment<OrderPresenter, OrderModule> {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.cell_phone)
    TextView cellPhone;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.QQ)
    TextView QQ;

    /**
     * Stays null until the order-detail callback runs, and setView reads it, so setView must run
     * only after that assignment.
     */
    private OrderDetail orderDetail;


    @Override
    public void initView() {
    }

    @Override
    protected void loadData() {
        LoadDialogUtils.startProgressDialog(mContext);
        // The cast means this fragment must sit inside a DetailActivity, whose order_no names the
        // order to fetch.
        mPersenter.orderDetail(((DetailActivity) getActivity()).order_no, orderDetail -> {
            this.orderDetail = orderDetail;
            setView();
        });
    }

    /**
     * Copies the sender florist's id, shop name, address, phone, mobile and QQ from orderDetail
     * into the views.
     */
    private void setView() {
        name.setText(orderDetail.getFrom_florist_id());
        shopName.setText(orderDetail.getFrom_florist_name());
        // Province and city ids are turned into strings, looked up as region names and joined with
        // " | ", giving text such as "<province> | <city>".
        addr.setText(ProvinceCityCountyUtil.getRegionNameById(String.valueOf(orderDetail.getFrom_florist_province()), mContext) + " | " + ProvinceCityCountyUtil.getRegionNameById(String.valueOf(orderDetail.getFrom_florist_city()), mContext));
        cellPhone.setText(orderDetail.getFrom_florist_phone());
        phone.setText(orderDetail.getFrom_florist_mobile());
        QQ.setText(orderDetail.getFrom_florist_qq());
    }
}
