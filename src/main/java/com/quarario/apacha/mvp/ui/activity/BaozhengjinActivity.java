/*
 * Shows a page with an exit action and a help shortcut. Tapping exit first asks the presenter for
 * the current status. Only statuses 1 and 2 open a dialog that collects a reason and passes it,
 * with the device IP, to the presenter's quit call; any other status goes to showErrorMsg. The
 * toolbar's right icon opens BaoZhengJinHelpActivity.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.ToastAppUtils;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_baozhengjin_page,
        toolbarTitle = R.string.baozhengjin
)
public class BaozhengjinActivity extends BaseAppActivity<BankPresenter, BankModule> {
    @BindView(R.id.right_icon)
    ImageView rightIcoon;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        // Made visible and given the help image; its clicks reach onClick through the binding.
        rightIcoon.setVisibility(View.VISIBLE);
        rightIcoon.setImageResource(R.mipmap.nav_help);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    /**
     * Both ids share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.exit, R.id.right_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                // Each tap asks for a fresh status, so the choice never rests on an earlier
                // answer.
                mPersenter.apply_status(result -> {
                    //状态为1/2时可退出保证金
                    if (result.getStatus() == 1 || result.getStatus() == 2) {
                        showDialog();
                    } else {
                        showErrorMsg(result.getStatus(), result.getMsg());
                    }
                });
                break;
            case R.id.right_icon:
                startActivity(new Intent(this, BaoZhengJinHelpActivity.class));
                break;

        }
    }

    private void showDialog() {
        // A new dialog is built on each call, so reason text from an earlier dialog is not carried
        // over.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit_baozhengjin);
        dialog.findViewById(R.id.cancel).setOnClickListener(view -> dialog.dismiss());
        EditText reason = (EditText) dialog.findViewById(R.id.reason);
        dialog.findViewById(R.id.confirm).setOnClickListener(view -> {
            String value = reason.getText().toString().trim();
            // A blank reason trims to empty, shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(value)) {
                ToastAppUtils.info(mContext, "请输入退出理由");
            } else {
                // The dialog closes right after the request is sent, without waiting for the
                // answer. The success toast shows the answer's message, or the fallback text when
                // that message is empty.
                mPersenter.quit(value, NetWorkUtil.getIPAddress(mContext),
                        bean -> ToastAppUtils.success(mContext, TextUtils.isEmpty(bean.getMsg()) ? "退出成功" : bean.getMsg()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
