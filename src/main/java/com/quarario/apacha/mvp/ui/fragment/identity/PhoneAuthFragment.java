/*
 * Drives phone verification by SMS code, in one of two modes chosen by the boolean argument from
 * getFragment: a step of the ApplyShopActivity flow, or a standalone change of the account phone.
 * The send button checks the number, starts a 60-second countdown and asks the presenter to send a
 * code built by getCode. The voice link only works once a code has been generated. The next button
 * checks the typed code against the codes cached under the phone number, then calls
 * modifyAuthphone or modifyPhone depending on the mode. The countdown subscription is kept in a
 * field so onDestroyView can dispose it.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.ApplyModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.ApplyPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.user.UserCardUpdataActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.RxCountDownUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_phone_auth
)
public class PhoneAuthFragment extends BaseAppFragment<ApplyPresenter, ApplyModule> {
    @BindView(R.id.login_account)
    MaterialEditText loginAccount;
    @BindView(R.id.view_layout)
    View view_layout;
    @BindView(R.id.login_password)
    MaterialEditText loginPassword;
    @BindView(R.id.reg_send)
    Button regSend;
    @BindView(R.id.send_voice)
    AppCompatTextView sendVoice;
    @BindView(R.id.next_step)
    Button nextStep;
    /**
     * Passed to AppUtils.getSedSmsCode on every send. The same instance is reused for the
     * fragment's lifetime.
     */
    private StringBuffer buffer;
    /**
     * Code from the most recent getCode call. It stays 0 until a code has been requested, and
     * voiceCode relies on that to refuse a voice call.
     */
    private long native_checkcode;
    private Disposable subscription;
    /**
     * True when hosted in ApplyShopActivity's apply flow. The code casts the activity to
     * ApplyShopActivity only in that mode.
     */
    private boolean isGoFramgent;



    @Override
    public void initParameter() {
        buffer = new StringBuffer();
        // Needs the arguments bundle set by getFragment; without it getArguments() is null and
        // this throws.
        isGoFramgent = getArguments().getBoolean(Constance.I_ACTIVITY_FRAGMENT);
        if (isGoFramgent) {
            ((ApplyShopActivity) getActivity()).setApplyTitle(getString(R.string.phone_auth));
            ((ApplyShopActivity) getActivity()).setImageProgess(1);
            // Prefills the phone field from the stored personal record only when one exists.
            if (ContextUtils.getIntace().getPersonal()!=null) {
                loginAccount.setText(ContextUtils.getIntace().getPersonal().getMobile_phone());
            }
        }else {
            // In standalone mode the button reads as "complete" and view_layout is hidden.
            nextStep.setText(R.string.complete);
            view_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Starts disabled, because both fields are empty until the listeners below re-run
        // getRegEnabled on each edit.
        nextStep.setEnabled(false);
        loginAccount.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        loginPassword.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        AppUtils.setTextViewLiner(true, ContextCompat.getColor(mContext, R.color.blue_198af0), getString(R.string.voice_code), sendVoice, 7, view -> voiceCode(), true);
    }

    private void voiceCode() {
        // A non-zero native_checkcode means sendCode ran at least once, so the voice request
        // reuses that code for the current phone text.
        if (native_checkcode != 0) {
            mPersenter.voiceCode(AppUtils.getVoiceCode(getText(loginAccount), native_checkcode + ""), response -> {
                if (response.code() == 200 && response.body() != null) {
                    // The body is comma-separated and only a first field of "1" counts as success.
                    // For example, "1,x" shows the success toast and "0,x" shows the failure
                    // toast.
                    if (StringUtils.isEquals("1", response.body().split(",")[0])) {
                        Toasty.success(mContext, getString(R.string.voice_sucess)).show();
                    } else {
                        Toasty.error(mContext, getString(R.string.voice_fail)).show();
                    }

                } else {
                    ToastAppUtils.info(mContext, getString(R.string.voice_fail));
                }
            });
        } else {
            Toast.makeText(mContext, R.string.voice_hint, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer updates regSend after the views are unbound.
        if (subscription!=null&&!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void loadData() {

    }

    protected void getRegEnabled() {
        if (!TextUtils.isEmpty(loginAccount.getText()) && !TextUtils.isEmpty(loginPassword.getText())) {
            nextStep.setEnabled(true);
        } else {
            nextStep.setEnabled(false);
        }
    }

    @OnClick({R.id.next_step, R.id.reg_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                if ( subscription!=null&&  subscription.isDisposed()) {
                    subscription.dispose();
                }
                // The cache value for the phone text is a comma-separated list of codes, and any
                // of them is accepted. For example, cached "111111,222222" with input "222222"
                // clears loginPwdCheck on the second entry.
                String sentCodes = ContextUtils.getIntace().getaCache().getAsString(getText(loginAccount));
                String code = getText(loginPassword);
                if (sentCodes != null) {
                    boolean loginPwdCheck=true;
                    for (String sentCode : sentCodes.split(",")) {
                        if (sentCode.equals(code)) {
                            loginPwdCheck=false;
                            break;
                        }
                    }
                    // loginPwdCheck is false only when a cached code matched. A missing cache
                    // entry also shows code_error.
                    if (!loginPwdCheck) {
                        Map<String,String> map=new HashMap<>();
                        if (!isGoFramgent) {
                            map.put("mobile_phone",getText(loginAccount));
                            // Standalone mode sends only the new phone number. On success it
                            // closes UserCardUpdataActivity, posts event 1015 and goes back.
                            mPersenter.modifyPhone(map, result -> {
                                ToastAppUtils.success(mContext,"认证手机修改成功");
                                AppManager.getAppManager().finishActivity(UserCardUpdataActivity.class);
                                EventBus.getDefault().post(new MessageEvent<>(1015, true));
                                getActivity().onBackPressed();
                            });
                        } else {
                            // Apply-flow mode sends just the flag and then moves ApplyShopActivity
                            // to fragment index 2.
                            map.put("imobileflag","1");
                            mPersenter.modifyAuthphone(map, result -> {
                                ToastAppUtils.success(mContext,"认证手机成功");
                                ((ApplyShopActivity) mContext).addFragment(2);
                                EventBus.getDefault().post(new MessageEvent<>(1015, true));
                            });
                        }
                    } else {
                        Toast.makeText(mContext, R.string.code_error, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext, R.string.code_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reg_send:
                // Accepts an optional "+digits" prefix, then "1", one of 3, 4, 5, 7, 8 or 9, and
                // exactly nine more digits at the end. For example, "13812345678" passes and
                // "12812345678" fails.
                if (!getText(loginAccount).matches("(\\+\\d+)?1[345789]\\d{9}$")) {
                    Toast.makeText(mContext, R.string.input_phone_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // In standalone mode the presenter's checkUser must return result 1 before a code
                // is sent. Any other result shows its message instead.
                if (!isGoFramgent) {
                    mPersenter.checkUser(getText(loginAccount), bean -> {
                        if (bean.getResult() == 1) {
                            sendCode();
                        } else {
                            ToastAppUtils.info(mContext, bean.getMsg());
                        }
                    });
                } else {
                    sendCode();
                }
                break;
        }
    }

    private void sendCode() {
        regSend.setTextColor(Color.parseColor("#e5e5e5"));
        // The countdown disposable replaces any earlier one. The callback checks regSend for null
        // because the binding clears it on unbind.
        subscription = RxCountDownUtils.counDown(60, regSend, getString((R.string.countdown)), isSusss -> {
            if (isSusss && regSend != null) {
                regSend.setEnabled(true);
                regSend.setText(R.string.resent_code);
                regSend.setTextColor(Color.WHITE);
            }
        });
        mPersenter.sendCode(getCode(), bean -> {
            // Status 0 means the send succeeded, and the result text is shown in either case.
            if (bean.getStatus() == 0) {
                ToastAppUtils.success(mContext, bean.getResult());
            } else {
                ToastAppUtils.error(mContext, bean.getResult());
            }
        });
    }

    private Map<String, String> getCode() {
        String phone = getText(loginAccount);
        // Each send makes a new code and overwrites the previous one, so voiceCode always uses the
        // latest.
        native_checkcode = AppUtils.getCodeNumber();
        String msge = AppUtils.getMsge(3, native_checkcode);
        return AppUtils.getSedSmsCode(phone, buffer, native_checkcode, msge);
    }


    /**
     * Factory that stores the mode flag, which initParameter reads back.
     */
    public static PhoneAuthFragment getFragment(boolean isGoFramgent) {
        PhoneAuthFragment fragment=new PhoneAuthFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean(Constance.I_ACTIVITY_FRAGMENT,isGoFramgent);
        fragment.setArguments(bundle);
        return  fragment;

    }
}
