/*
 * Wraps the password-setting endpoints. It extends SmsAndCookieModule, so the SMS, voice-code and
 * cookie calls are also available on this class. setPayPassword and cash_payPassword send the
 * token with the password, while updataPass sends only its map.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.Map;

public class SettingModule extends SmsAndCookieModule {


    /**
     * Calls setPayPass with the current token and the given password.
     */
    public Flowable<ResultBean> setPayPassword(String payPassword){
        return RetrofitManager
                .getIntance()
                .getApi()
                .setPayPass(RetrofitManager.getIntance().getToken(),payPassword)
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    //更改密码
    public Flowable<ResultBean> updataPass(Map<String,String> map){
        // No token is sent here; everything the endpoint needs must be in the map.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .updataPass(map)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    /**
     * A different API method, paypassword, from setPayPassword, though the arguments are the same.
     */
    public Flowable<ResultBean> cash_payPassword(String payPassword){
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .paypassword(RetrofitManager.getIntance().getToken(),payPassword)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

}
