/*
 * Wraps the verification-code and cookie requests. The two code methods pass a fixed full endpoint
 * address as their first argument instead of the session token. getCookie builds its address from
 * HttpUtils.HTTP_H5. Unlike the other modules, getCookie both subscribes and observes on
 * Schedulers.io.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.base.BaseModle;
import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Response;

public class SmsAndCookieModule implements BaseModle {

    //发送手机验证码
    public Flowable<SendCode> sendCode(Map<String, String> map) {
        // The map carries the SMS request fields; this request sends no session token.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .sendCode("https://api.flowershop.example/sms.php/", map)
                        .compose(RxSchedulers.<SendCode>io_main());
    }

    //发送语音验证码
    public Flowable<Response<String>> voiceCode(Map<String, String> map) {
        // Emits the raw Retrofit Response<String>, so callers read the status and body themselves.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .voiceCode("http://www.yzmsms.cn/sendSmsYY.do", map)
                        .compose(RxSchedulers.<Response<String>>io_main());
    }

    //发送Cookie
    public Flowable<ResultBean> getCookie(String cookie) {
        // Observed on Schedulers.io, so results arrive on a background thread; a caller that
        // updates views must switch threads itself.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .getCookie(HttpUtils.HTTP_H5+"test/", cookie)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                ;
    }
}
