/*
 * Offers two rows for changing the bound phone number. Row 0 opens a CustomVersionDialog and
 * passes the map it returns to the presenter's isPhone call. The reply's status picks a success or
 * an error toast. When the dialog reports a successful code, BindPhoneActivity opens with the
 * I_STRORE extra set to true; row 1 opens it directly without that extra.
 */
package com.quarario.apacha.mvp.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.BasicItemViewH;
import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.LoginModule;
import com.quarario.apacha.mvp.presenter.LoginPresenter;
import com.quarario.apacha.mvp.ui.activity.BindPhoneActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomVersionDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_usercard_updata,
        toolbarTitle = R.string.user_card_updata)
public class UserCardUpdataActivity extends BaseAppActivity<LoginPresenter, LoginModule> {
    @BindView(R.id.user_card_updata)
    SettingView userCardUpdata;
    @BindView(R.id.service)
    AppCompatTextView service;

    private List<SettingViewItemData> mListData;
    private SettingData mItemData = null;
    private SettingViewItemData mItemViewData = null;
    /**
     * Taken from the Constance.I_PHONE intent extra; null when the caller did not supply it.
     */
    private String phone;

    @Override
    protected void finishActivity() {
        // Closing goes through onBackPressed, so the usual back handling runs instead of a direct
        // finish.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the list kept by AppManager.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        phone = getIntent().getStringExtra(Constance.I_PHONE);
        mListData = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Row 0 (number can receive codes) is added before row 1, and loadData's switch depends on
        // this order.
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("原手机号能接收验证码");
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(mContext));
        mListData.add(mItemViewData);
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("原手机号不能接收验证码");
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(mContext));
        mListData.add(mItemViewData);
        userCardUpdata.setAdapter(mListData);
        // Styles the service text in blue at size 12 via AppUtils.setTextViewLiner.
        AppUtils.setTextViewLiner(
               false, ContextCompat.getColor(mContext, R.color.blue_198af0),
                getString(R.string.call_service), service, 12,
                view -> {
                }, true);
    }

    @Override
    public void loadData() {
        userCardUpdata.setOnSettingViewItemClickListener(position -> {
            switch (position) {
                case 0://原手机号
                    CustomVersionDialog dialog = new CustomVersionDialog(mContext, 3);
                    dialog.setResultListener(map -> {
                        mPersenter.isPhone(map, sendCode -> {
                            // Status 0 counts as success; any other status shows the server's
                            // result text as an error toast.
                            if (sendCode.getStatus() == 0) {
                                ToastAppUtils.success(mContext, sendCode.getResult());
                            } else {
                                ToastAppUtils.error(mContext, sendCode.getResult());
                            }
                        });
                    });
                    // Runs once the dialog reports a successful code; the I_STRORE extra set to
                    // true is what sets this path apart from row 1.
                    dialog.setCodeSucessResultListener(bean -> {
                        Intent intent = new Intent(mContext, BindPhoneActivity.class);
                        intent.putExtra(Constance.I_STRORE, true);
                        startActivity(intent);
                    });
                    // A Dialog is shown through VdsAgent.showDialog so the analytics agent records
                    // it; any other type is shown with show().
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                    // Applied after showing: touches outside the dialog do not dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    break;
                case 1: //原手机号不能接收
                    startActivity(new Intent(mContext, BindPhoneActivity.class));
                    break;
            }
        });
    }
}
