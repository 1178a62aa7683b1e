/*
 * Presenter for repair-push and trailer-delivery screens that sends each request to PushModel and
 * registers every subscription through addSubscribe. The list queries subscribe with a
 * BaseSubscriber that also carries code 1018. Count queries, actions and detail lookups use the
 * two-argument form. getPriceDb is the exception: it subscribes with plain success and error
 * lambdas and reports through its own OnPriceResultListener.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.http.retrofit.RxException;
import com.quarario.apacha.mvp.module.PushModel;
import com.quarario.apacha.mvp.module.bean.BaoJiaBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.Push;
import com.quarario.apacha.mvp.module.bean.ResultBean;

import java.util.List;
import java.util.Map;

public class PushPresenter extends BasePersenter<PushModel, BaseView> {

    /**
     * The caller's map reaches the model untouched, so the caller supplies all paging and filter
     * keys.
     */
    public void push_order(Map<String, String> map, IResultListener<ListResultBean<Push>> listener) {
        addSubscribe(model.push_order(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1018)));
    }

    /**
     * 车开抢修列表
     *
     * @param listener
     */
    public void push_jiedan(Map<String, String> map, IResultListener<ListResultBean<Push>> listener) {
        addSubscribe(model.push_jiedan(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1018)));
    }

    /**
     * 车开抢修列表
     * @param listener
     */
    public void push_baojia(Map<String, String> map,IResultListener<ListResultBean<Push>> listener){
        addSubscribe(model.push_baojia(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1018)));
    }

    /**
     * 已报价
     *
     * @param map
     * @param listener
     */
    public void push_yibaojia(Map<String, String> map, IResultListener<ListResultBean<Push>> listener) {
        addSubscribe(model.push_yibaojia(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1018)));
    }

    /**
     * 定损员价格修理反馈单
     * @param map
     * @param listener
     */
    public void push_order_price(Map<String, String> map, IResultListener<ResultBean> listener) {
        // Price feedback is built entirely from the caller's map, and the reply is a plain
        // ResultBean with no 1018 code passed.
        addSubscribe(model.push_order_price(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 放弃抢修
     *
     * @param pushId
     * @param listener
     */
    public void push_order_jiandan(String pushId, IResultListener<ResultBean> listener) {
        // Only the push id is sent; no user id is passed from here.
        addSubscribe(model.push_order_jiandan(pushId)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * The *_number calls take a caller map like the list calls but subscribe without the 1018
     * code.
     */
    public void push_order_jiedan_number(Map<String, String> map, IResultListener<ListResultBean<Push>> listener) {
        addSubscribe(model.push_order_jiedan_number(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void push_order_baojia_number(Map<String, String> map, IResultListener<ListResultBean<Push>> listener) {
        addSubscribe(model.push_order_baojia_number(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void push_order_yibaojia_number(Map<String, String> map, IResultListener<ListResultBean<Push>> listener) {
        addSubscribe(model.push_order_yibaojia_number(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }


    /**
     * 获取可用金额
     *
     * @param map
     * @param listener
     */
    public void getPriceDb(Map<String, String> map, OnPriceResultListener<List<BaoJiaBean>> listener) {
        // No BaseSubscriber is used and the view is not involved. A successful list goes straight
        // to onPriceResult, and any error goes to RxException.accept, so the listener is never
        // called on failure.
        addSubscribe(model.getPriceDb(map)
                .subscribe(bean -> {
                    listener.onPriceResult(bean);
                }, e -> {
                    RxException.accept(e);
                }));
    }

    /**
     * Single-method callback with a result type parameter, used by getPriceDb in place of
     * IResultListener; it only ever receives success values.
     */
    public interface OnPriceResultListener<T> {
        void onPriceResult(T t);
    }

    /**
     * 获取推送详情
     *
     * @param pushId
     * @param listener
     */
    public void getPushDetail(String pushId, IResultListener<Push> listener) {
        addSubscribe(model.getPushDetail(pushId)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    //==============拖车配送需求=======================

    //订单池
    public void order_pool(Map<String, String> map, IResultListener<ListResultBean<Order>> listener) {
        // Like the list calls above it passes 1018, for which PushFragment shows the failure
        // layout; the trailer-delivery calls below use the plain two-argument BaseSubscriber.
        addSubscribe(model.order_pool(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1018)));
    }

    //抢单
    public void order_pool_confirm(String id, String uid, IResultListener<ResultBean> listener) {
        // Sends the pool order id together with the user id.
        addSubscribe(model.order_pool_confirm(id, uid)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void order_pool_detail(String id, IResultListener<Order> listener) {
        // Fetches one pool order by id and yields a single Order, not the ListResultBean that
        // order_pool yields.
        addSubscribe(model.order_pool_detail(id)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

}
