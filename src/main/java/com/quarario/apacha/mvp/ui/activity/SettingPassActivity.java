/*
 * Changes the pay password. The confirm button is enabled only while all three fields hold text. A
 * click first checks that the new and confirmation entries match, then asks the presenter to check
 * the old password and, in that call's callback, to set the new one. On success the screen shows a
 * toast, posts event 1013 with true, finishes, and may also close SettingPayActivity.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.SettingModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.SettingPresenter;
import com.quarario.apacha.mvp.ui.activity.shop.ShopManageActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quadelia.safesoftboard.SafeEdit;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(contentViewId = R.layout.activity_setpass, toolbarTitle = R.string.pay_pwd_up)
public class SettingPassActivity extends BaseAppActivity<SettingPresenter, SettingModule> {
    @BindView(R.id.old_pass_edit)
    SafeEdit oldPassEdit;
    @BindView(R.id.new_pass_edit)
    SafeEdit newPassEdit;
    @BindView(R.id.confir_pass_edit)
    SafeEdit confirPassEdit;
    @BindView(R.id.btn_confir)
    Button btnConfir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        // Starts disabled because all three fields start empty.
        btnConfir.setEnabled(false);
        // Each edit in any of the three fields runs getRegEnabled again, so the button state
        // follows the current texts.
        oldPassEdit.addTextChangedListener(new EditViewAddOnTextListnener(text -> getRegEnabled()));
        newPassEdit.addTextChangedListener(new EditViewAddOnTextListnener(text -> getRegEnabled()));
        confirPassEdit.addTextChangedListener(new EditViewAddOnTextListnener(text -> getRegEnabled()));
    }

    protected void getRegEnabled() {
        if (TextUtils.isEmpty(oldPassEdit.getText()) || TextUtils.isEmpty(newPassEdit.getText()) || TextUtils.isEmpty(confirPassEdit.getText())) {
            btnConfir.setEnabled(false);
        } else {
            btnConfir.setEnabled(true);
        }
    }


    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @OnClick(R.id.btn_confir)
    public void onClick() {
        // A mismatch stops the click here with a toast, before the progress dialog or any
        // presenter call.
        if (!getText(newPassEdit).equals(getText(confirPassEdit))) {
            Toast.makeText(this, "新密码和确认密码输入不一样", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadDialogUtils.startProgressDialog(mContext);
        mPersenter.payPassowrd(getText(oldPassEdit), response -> {
            LoadDialogUtils.startProgressDialog(mContext);
            // Sends the confirmation text, which equals the new password after the check above.
            mPersenter.setPayPassword(getText(confirPassEdit), res -> {
                ToastAppUtils.success(SettingPassActivity.this, "支付密码修改成功");
                EventBus.getDefault().post(new MessageEvent<>(1013, true));
                finish();
                // SettingPayActivity is closed as well only when AppManager does not report
                // ShopManageActivity as present.
                if (!AppManager.getAppManager().ContainActivity(ShopManageActivity.class)) {
                    AppManager.getAppManager().finishActivity(SettingPayActivity.class);
                }
            });
        });
    }

}
