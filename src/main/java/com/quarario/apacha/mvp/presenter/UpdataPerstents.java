/*
 * Presenter for profile and shop updates. It sends head uploads, user and store field updates,
 * name-authentication lookups and verification codes to UpdataModels. Each reply is wrapped in a
 * BaseSubscriber with the view and registered with addSubscribe.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.UpdataModels;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;

import java.io.File;
import java.util.Map;

public class UpdataPerstents extends BasePersenter<UpdataModels, BaseView> {

    /**
     * isStore goes to the model with the file, and this presenter does not branch on it.
     */
    public void _UserOrStoreHeadUpdata(File file, boolean isStore, IResultListener<ResultBean> listener) {
        addSubscribe(model._UserOrStoreHeadUpdata(file, isStore)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void _UserUpdata(Map<String, String> map, int type_code, IResultListener<ResultBean> listener) {
        addSubscribe(model._UserUpdata(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * The store update reply reaches the listener as a String, not a ResultBean.
     */
    public void _StroreUpdata(Map<String, String> map, int type_code, IResultListener<String> listener) {
        addSubscribe(model._StroreUpdata(map)
                .subscribeWith(new BaseSubscriber(listener, view)));
    }

    /**
     * uid and status are forwarded unchanged, and the listener receives a ListResultBean of
     * AuthName entries.
     */
    public void apply_user(String uid, String status, IResultListener<ListResultBean<AuthName>> listener) {
        addSubscribe(model.apply_user(uid, status)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * Works like SettingPresenter.sendCode but calls UpdataModels.sendCode with the caller's map.
     */
    public void sendCode(Map<String,String> params,IResultListener<SendCode> listener){
        addSubscribe(model.sendCode(params)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }
}
