/*
 * Presenter for the main screens: it sends each request to MainModule and passes the reply to a
 * listener the caller supplies. The requests cover cash history, bank lists, shop checks and
 * applications, personal info, order counts, messages, head-image uploads and unsettled amounts.
 * Most methods subscribe the model's observable with a BaseSubscriber built from the listener and
 * the presenter's view, then register it through addSubscribe. Only getOrderNumber and getMessage
 * build their own request maps, and msgRed alone bypasses both BaseSubscriber and addSubscribe.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.MainModule;
import com.quarario.apacha.mvp.module.bean.ApplyShopBean;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.module.bean.MsgResult;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.NumberOrder;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePersenter<MainModule, BaseView> {

    public void caseList(String cashStatus, int page, IResultListener<ListResultBean<MoenyHistory>> listener) {
        // Arguments go to the model unchanged, and every other request method here except msgRed
        // repeats this listener-plus-view subscription.
        addSubscribe(model.cashList(cashStatus, page)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void banklist(IResultListener<ListResultBean<Bank>> listener) {
        addSubscribe(model.banklist()
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void MyBanklist(IResultListener<ListResultBean<MyBank>> listener) {
        addSubscribe(model.MyBanklist()
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void _isStroe(String shopId, String uid, IResultListener<Shop> listener) {
        addSubscribe(model.isStroe(shopId, uid)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void applyShop(String uid, IResultListener<ListResultBean<ApplyShopBean>> listener) {
        addSubscribe(model.applyShop(uid)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void _info(String id, IResultListener<Personal> listener) {
        addSubscribe(model._info(id)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * The type argument chooses the query side and is also sent as uid_type, while manual_status
     * is always "0". For example, type "2" gives query_type=seller, uid_type=2, manual_status=0,
     * and type "1" or any other string gives query_type=member with uid_type set to that string.
     */
    public void getOrderNumber(String type, IResultListener<NumberOrder> listener) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isEquals("2", type)) {
            params.put("query_type", "seller");
        } else {
            params.put("query_type", "member");
        }
        params.put("uid_type", type);
        params.put("manual_status", "0");
        addSubscribe(model.getOrderNumber(params)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void getMessage(int page, int type, IResultListener<ListResultBean<MsgResult>> listener) {
        // Overload that fixes page_size at 10 and passes page and type to the four-argument
        // version.
        getMessage(page, type, 10, listener);
    }

    /**
     * 消息列表
     *
     * @param page
     * @param type
     * @param page_size
     * @param listener
     */
    public void getMessage(int page, int type, int page_size, IResultListener<ListResultBean<MsgResult>> listener) {
        Map<String, String> params = new HashMap<>();
        // With no logged-in user, to_id is still sent, as an empty string; otherwise the user id
        // is turned into text by concatenation.
        params.put("to_id", ContextUtils.getIntace().getUser() != null ?
                ContextUtils.getIntace().getUser().getId() + "" : "");
        // Sort order and paging are set for every type before the type-specific keys are added.
        params.put("ordering", "-add_time");
        params.put("page_size", String.valueOf(page_size));
        params.put("page", String.valueOf(page));
        //全部消息
        if (type == 0) {
            // A type other than 0 to 3 adds no filter, so only to_id, ordering and paging are
            // sent.
            params.put("query_type", "all");
        } else if (type == 1) {
            /**
             * 订单消息
             */
            params.put("query_type", "order");
        } else if (type == 2) {
            /**
             * 未读消息数量
             */
            params.put("new", "0");
        } else if (type == 3) {
            /**
             * 红点
             */
            params.put("query_type", "order");
            // For example, page 2 and type 3 with the default size send page=2, page_size=10,
            // query_type=order and new=0, along with to_id and ordering.
            params.put("new", "0");
        }
        addSubscribe(model.getMessage(params)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void msgRed(String id) {
        // Not added to the subscriptions: NewsFragment sends it as its screen closes, and
        // detachView would cancel it. Once marked, event 1002 has MainActivity reload the unread
        // counts; an error is ignored, and the view is not involved.
        model.msgRed(id)
                .subscribe(bean -> {
                    EventBus.getDefault().post(new MessageEvent(1002));
                }, throwable -> {

                });
    }

    public void shopHeadUpdata(File file, IResultListener<ResultBean> listener) {
        addSubscribe(model.shopHeadUpdata(file)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void userHeadUpdata(File file, IResultListener<ResultBean> listener) {
        addSubscribe(model.userHeadUpdata(file)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void unJieSuan(IResultListener<UnJiesuan> listener) {
        addSubscribe(model.unJieSuan()
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

}
