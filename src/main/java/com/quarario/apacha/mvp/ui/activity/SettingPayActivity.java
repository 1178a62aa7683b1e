/*
 * Shows one of two menus in a SettingView, chosen by a boolean intent extra read in
 * initParameter(): account security, or payment password. Each row tap leads to another screen or
 * to a verification dialog. initView() builds the rows, sets the adapter and installs the tap
 * listener, and it relies on isPay already being set. Tapping the payment row when a payment
 * password already exists sets isPay to true and rebuilds this same screen as the payment menu.
 * Verified codes lead to UpdataPayPassActivity with a mode extra of 0, 1 or 2.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.SettingViewUtils;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.LoginModule;
import com.quarario.apacha.mvp.presenter.LoginPresenter;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.MD5;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomVersionDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.activity_setting, toolbarTitle = R.string.pay_pwd_up)
public class SettingPayActivity extends BaseAppActivity<LoginPresenter, LoginModule> {
    @BindView(R.id.qq_style_setting_view_01)
    SettingView mSettingView;
    @BindView(R.id.login_out)
    Button loginOut;
    /**
     * Rows for the SettingView. They are cleared at the start of every initView(), so a rebuild
     * replaces the old rows instead of appending to them.
     */
    private List<SettingViewItemData> mListData = new ArrayList<>();
    /**
     * True selects the payment-password rows and false the account-security rows. It can flip to
     * true at runtime, in setListener().
     */
    boolean isPay;
    /**
     * Set only in the account branch of initView(). It is true when no payment password is on
     * record.
     */
    boolean isFisrtPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager so UpdataPayPassActivity can later finish this screen by its
        // class.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        // Defaults to false, so a launch without the extra shows the account-security menu.
        isPay = getIntent().getBooleanExtra(Constance.I_PWD_PAY_LOGIN, false);

    }

    @Override
    public void initView() {
        loginOut.setVisibility(View.GONE);
        mListData.clear();
        if (isPay) {
            mTvTitle.setText(R.string.pay_pwd_up);
            mListData.add(SettingViewUtils.getmItemViewData(mContext, "修改支付密码"));
            mListData.add(SettingViewUtils.getmItemViewData(mContext, "忘记支付密码"));
            mSettingView.setAdapter(mListData);
        } else {
            mTvTitle.setText("账户安全");
            mListData.add(SettingViewUtils.getmItemViewData(mContext, "登录密码"));
            // A payment password counts as present only when the personal record, its extend
            // object and a non-empty spaypassword all exist. A null anywhere in that chain falls
            // through to the set-up row.
            if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null && !StringUtils.isEmpty(ContextUtils.getIntace().getPersonal().getExtend().getSpaypassword()))
            {
                mListData.add(SettingViewUtils.getmItemViewData(mContext, "支付密码"));
                isFisrtPay = false;
            }
            else {
                mListData.add(SettingViewUtils.getmItemViewData(mContext, "设置支付密码"));
                isFisrtPay = true;
            }
            mSettingView.setAdapter(mListData);

        }

        setListener();
    }


    /**
     * Positions follow the row order built in initView(). In the payment menu, 0 is the first row
     * and any other position the second. In the account menu, 0 is the login-password row and 1
     * the payment row.
     */
    private void setListener() {
        mSettingView.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isPay) {
                    // In the payment menu, taps do nothing while no personal record is loaded.
                    if(ContextUtils.getIntace().getPersonal()!=null){
                    if (position == 0) {
                        Intent pass = new Intent(SettingPayActivity.this, SettingPassActivity.class);
                        startActivity(pass);
                    } else {
                        // The dialog's result map goes to mPersenter.isPhone. Status 0 shows the
                        // server text as a success and anything else shows it as an error.
                        CustomVersionDialog  dialog= new CustomVersionDialog(mContext, 2);
                        dialog.show();
                        dialog.setResultListener(map -> {
                            mPersenter.isPhone(map,bean -> {
                                if(bean.getStatus()==0){
                                    ToastAppUtils.success(mContext,bean.getResult());

                                }else{

                                    ToastAppUtils.error(mContext,bean.getResult());
                                }
                            });
                        });

                        dialog.setCodeSucessResultListener(sendCode -> {
                            Intent pass = new Intent(SettingPayActivity.this, UpdataPayPassActivity.class);
                            // Mode 0 makes the next screen change the payment password. No code
                            // extra is sent.
                            pass.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                            startActivity(pass);
                        });
                    }
                    }
                } else {
                    switch (position) {
                        case 0:
                            CustomVersionDialog  dialog= new CustomVersionDialog(mContext, 2);
                            // Server-code mode. The result map must carry the phone number under
                            // "mobile".
                            dialog.setServerCode(true);
                            dialog.show();
                            dialog.setResultListener(map -> {
                                String phone =map.get("mobile");
                                long times=System.currentTimeMillis();
                                // The request is signed with the MD5 of the phone, the timestamp
                                // and a fixed suffix joined by "|". For phone "123" at time 5, the
                                // hashed text is "123|5|" followed by the suffix. The same times
                                // value is passed alongside the hash.
                                mPersenter.auth_code(phone,2,"msg",times,MD5.getMD5(phone+"|"+times+"|YOUR_SIGN_SALT"),resultBean -> {
                                    if (resultBean.getStatus()== 0) {
                                        ToastAppUtils.success(mContext, "发送成功");
                                    } else {
                                        ToastAppUtils.error(mContext, "获取验证码失败");
                                    }
                                });
                            });

                            dialog.setCodeSucessResultListener(sendCode -> {
                                    Intent pass = new Intent(SettingPayActivity.this, UpdataPayPassActivity.class);
                                    pass.putExtra(Constance.I_PWD_PAY_LOGIN,1);
                                    // Mode 1 makes the next screen reset the login password. The
                                    // code read from the dialog is forwarded as the "code" extra,
                                    // which UpdataPayPassActivity puts into its request.
                                    pass.putExtra("code",dialog.getSendCode());
                                    startActivity(pass);
                            });
                            break;
                        case 1:
                            // With no payment password on record, mode 2 opens the set-up screen
                            // directly. Otherwise the menu is rebuilt in place: removeAllViews()
                            // drops the old rows before initView() adds the payment rows and
                            // re-registers this listener.
                            if(isFisrtPay){
                                Intent pass = new Intent(SettingPayActivity.this, UpdataPayPassActivity.class);
                                pass.putExtra(Constance.I_PWD_PAY_LOGIN,2);
                                startActivity(pass);
                            }else {
                                isPay = true;
                                mSettingView.removeAllViews();
                                initView();
                            }
                            break;
                    }
                }
            }
        });
    }


    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    public void loadData() {

    }


}
