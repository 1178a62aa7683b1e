/*
 * Builds the RxJava request streams for login, registration, user lookup, verification codes and
 * password changes. Unlike the other modules, none of them attach the session token. Each forwards
 * its arguments unchanged to the API and applies RxSchedulers.io_main.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.CodeBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.module.bean.UserBean;
import com.quarario.apacha.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.Map;

public class LoginModule extends SmsAndCookieModule {
    public Flowable<User> login(String user_name, String password) {
        return RetrofitManager.getIntance().getApi().login(user_name, password)
                .compose(RxSchedulers.<User>io_main());

    }

    //注册
    public Flowable<User> sign(String user_name, String password, String confirm_password, String phone) {
        return RetrofitManager.getIntance().getApi().register(user_name, password, confirm_password, phone)
                .compose(RxSchedulers.<User>io_main());
    }

    //关于我们页面查询真实用户名
    public Flowable<UserBean> getUser(String key) {
        return RetrofitManager.getIntance().getApi().getUser(key)
                .compose(RxSchedulers.<UserBean>io_main());
    }

    //获取验证码
    public Flowable<CodeBean> auth_code(String phone, int user_id, String type, long time, String sign) {
        // time and sign are passed through as given; nothing here derives the signature, so the
        // caller must compute it.
        return RetrofitManager.getIntance().getApi().auth_code(phone, user_id, type, time, sign)
                .compose(RxSchedulers.<CodeBean>io_main());
    }

    //修改密码
    public Flowable<ResultBean> findPass(Map<String, String> map) {
        // The map is forwarded as is; nothing here checks or adds keys.
        return RetrofitManager.getIntance().getApi().updataPass(map)
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    //关于我们页面查询真实用户名
    public Flowable<ResultBean> checkUser(String user_name) {
        // Same call as ApplyModule.checkUser.
        return RetrofitManager.getIntance().getApi().checkUser(user_name)
                .compose(RxSchedulers.<ResultBean>io_main());
    }

}
