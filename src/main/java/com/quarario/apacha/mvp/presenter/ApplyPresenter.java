/*
 * Starts the network calls of the store application flow: identity checks, verification codes,
 * phone changes, the store submission, credit authorization and status queries. Each method asks
 * the inherited model for an RxJava stream and subscribes a BaseSubscriber that carries the
 * caller's listener and the inherited view. subscribeWith returns that same subscriber, which is
 * handed to addSubscribe. Methods return at once, and results arrive only through the listener.
 * Most methods pass a distinct number from 1001 to 1009 as the subscriber's third argument, while
 * checkUser and applyStatus use the two-argument form.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.ApplyModule;
import com.quarario.apacha.mvp.module.bean.ApplyStatusBean;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;
import com.quarario.apacha.mvp.module.bean.SumbitStroe;
import com.quarario.apacha.mvp.module.bean.ZmxyBean;

import java.io.File;
import java.util.Map;

import retrofit2.Response;

public class ApplyPresenter extends BasePersenter<ApplyModule, BaseView> {

    /**
     * card and name go to the model unchanged, with no null or empty check here.
     */
    public void _apply(String card, String name, IResultListener<ListResultBean<AuthName>> listener) {
        addSubscribe(model._apply(card, name)
                .subscribeWith(new BaseSubscriber<ListResultBean<AuthName>>(listener, view, 1001)));
    }

    /**
     * front and back are passed as File objects together with the bean, and nothing here checks
     * that the files exist or that the bean's setters were called.
     */
    public void applyStroeSumibt(File front, File back, SumbitStroe stroe, IResultListener<ResultBean> listener) {
        addSubscribe(model.applyStroeSumibt(front, back, stroe)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view, 1002)));
    }

    public void sendCode(Map<String, String> params, IResultListener<SendCode> listener) {
        addSubscribe(model.sendCode(params)
                .subscribeWith(new BaseSubscriber<SendCode>(listener, view, 1003)));
    }

    /**
     * The listener receives the retrofit Response itself rather than a parsed bean, so it can read
     * the HTTP status code as well as the raw string body.
     */
    public void voiceCode(Map<String, String> params, IResultListener<Response<String>> listener) {
        addSubscribe(model.voiceCode(params)
                .subscribeWith(new BaseSubscriber<Response<String>>(listener, view, 1004)));
    }

    public void modifyPhone(Map<String, String> params, IResultListener<ResultBean> listener){
        addSubscribe(model.modifyPhone(params)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view, 1005)));
    }

    public void modifyAuthphone(Map<String, String> params, IResultListener<ResultBean> listener){
        addSubscribe(model.modifyAuthPhone(params)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view, 1006)));
    }

    //认证完成，创建开店申请
    public void openStroe(Map<String, String> params, IResultListener<ResultBean> listener) {
        addSubscribe(model.openStroe(params)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view, 1007)));
    }

    //芝麻认证
    public void zmrzUrl(Map<String, String> params, IResultListener<ZmxyBean> listener) {
        addSubscribe(model.zmrzUrl(params)
                .subscribeWith(new BaseSubscriber<ZmxyBean>(listener, view, 1008)));
    }

    public void zmxyResult(Map<String, String> params, IResultListener<ZmxyBean> listener) {
        addSubscribe(model.zmxyResult(params)
                .subscribeWith(new BaseSubscriber<ZmxyBean>(listener, view, 1009)));
    }

    /**
     * Unlike the numbered methods above, this uses the two-argument BaseSubscriber constructor,
     * and applyStatus below does the same.
     */
    public void checkUser(String phone, IResultListener<ResultBean> listener) {
        addSubscribe(model.checkUser(phone)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }

    //获取申请进度
    public void applyStatus(IResultListener<ApplyStatusBean> listener) {
        addSubscribe(model.applyStatus()
                .subscribeWith(new BaseSubscriber<ApplyStatusBean>(listener, view)));
    }

}
