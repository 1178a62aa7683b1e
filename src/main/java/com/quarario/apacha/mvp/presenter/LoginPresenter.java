/*
 * Runs the login, registration, verification-code and password-recovery requests, and also fetches
 * and stores a per-user cookie. Most methods take a stream from the inherited model and subscribe
 * a BaseSubscriber built from the listener and the inherited view. Each then registers that
 * subscriber with addSubscribe, so results reach only the listener. getCookie works differently:
 * it builds a JSON body from a User, subscribes with two lambdas and writes the outcome to shared
 * preferences instead of calling a listener.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.LoginModule;
import com.quarario.apacha.mvp.module.bean.CodeBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.module.bean.UserBean;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.MD5;
import com.quarario.apacha.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class LoginPresenter extends BasePersenter<LoginModule, BaseView> {

    public void login(String userName, String pwd, IResultListener<User> listener) {
        addSubscribe(model.login(userName, pwd)
                .subscribeWith(new BaseSubscriber<User>(listener, view)));
    }

    public void sign(String phone, String pwd, String srcpwd, String code, IResultListener<User> listener) {
        addSubscribe(model.sign(phone, pwd, srcpwd, code)
                .subscribeWith(new BaseSubscriber<User>(listener, view)));
    }

    /**
     * Despite its name, this calls model.sendCode, the same model call as the sendCode methods of
     * the other presenters.
     */
    public void isPhone(Map<String, String> params, IResultListener<SendCode> listener) {
        addSubscribe(model.sendCode(params)
                .subscribeWith(new BaseSubscriber<SendCode>(listener, view)));
    }

    public void voiceCode(Map<String, String> params, IResultListener<Response<String>> listener) {
        addSubscribe(model.voiceCode(params)
                .subscribeWith(new BaseSubscriber<Response<String>>(listener, view)));
    }

    /**
     * timestamp is a long passed through unchanged, and this method neither reads the clock nor
     * checks the code.
     */
    public void auth_code(String userName,int type,String code,long timestamp,String phone, IResultListener<CodeBean> listener) {
        addSubscribe(model.auth_code(userName,type,code,timestamp,phone)
                .subscribeWith(new BaseSubscriber<CodeBean>(listener, view)));
    }


    public void findPass(Map<String, String> params, IResultListener<ResultBean> listener) {
        addSubscribe(model.findPass(params)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }


    public void checkUser(String phone, IResultListener<ResultBean> listener) {
        addSubscribe(model.checkUser(phone)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }


    public void getUser(String userName, IResultListener<UserBean> listener) {
        addSubscribe(model.getUser(userName)
                .subscribeWith(new BaseSubscriber<UserBean>(listener, view)));
    }


    public void getCookie(User user) {
        // Values are typed Object so that the map can hold the user object alongside plain strings
        // before JosnUtils.tojson turns it into one JSON string.
        Map<String, Object> map = new HashMap<>();
        map.put("user", user.getUser());
        map.put("token", user.getToken());
        // The value is the MD5 digest of a fixed string constant, so it is the same on every call
        // and for every user.
        map.put("preg_token", MD5.getMD5("PREG_TOKEN_SECRET"));
        String big = JosnUtils.tojson(map);
        // Subscribes directly with a success lambda and an error lambda instead of a
        // BaseSubscriber. Neither a listener nor the view hears the outcome, and the subscription
        // is not passed to addSubscribe.
        model.getCookie(big)
                .subscribe(bean -> {
                            // The key ends with the user's id, so each account keeps its own
                            // entry; for example, id 42 gives "sp_cookie42". user.getUser() must
                            // be non-null here as well as when the map was built.
                            SPUtils.putSharedPreferences(ContextUtils.cxt, "sp_cookie" + user.getUser().getId(), bean.getData());
                        },
                        e -> {
                            // On any error the same key is overwritten with an empty string, so a
                            // cookie stored earlier for this user does not survive a failed fetch.
                            SPUtils.putSharedPreferences(ContextUtils.cxt, "sp_cookie" + user.getUser().getId(), "");
                        }
                );
    }

}
