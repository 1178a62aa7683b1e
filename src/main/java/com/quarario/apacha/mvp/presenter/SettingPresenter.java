/*
 * Presenter for account settings. It sends pay-password, login-password and verification-code
 * requests to SettingModule, subscribes each with a BaseSubscriber built from the caller's
 * listener and the view, and registers it through addSubscribe.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.SettingModule;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;

import java.util.Map;

public class SettingPresenter extends BasePersenter<SettingModule, BaseView> {

    /**
     * The code string is the only value sent to the model.
     */
    public void setPayPassword(String code, IResultListener<ResultBean> listener) {
        addSubscribe(model.setPayPassword(code)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void updataPass(Map<String, String> map, IResultListener<ResultBean> listener) {
        addSubscribe(model.updataPass(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }


    /**
     * 发送验证码
     *
     * @param params
     * @param listener
     */
    public void sendCode(Map<String, String> params, IResultListener<SendCode> listener) {
        addSubscribe(model.sendCode(params)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void payPassowrd(String phone,IResultListener<ResultBean>listener){
        // Sends just the phone number, through the model's cash_payPassword request.
        addSubscribe(model.cash_payPassword(phone)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }
}
