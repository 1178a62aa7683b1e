/*
 * Wraps the push-order and order-pool endpoints of the Retrofit API. Each method gets the API and
 * current token from the RetrofitManager singleton, passes the token first, and applies
 * RxSchedulers.io_main. List queries take a caller-built map of request fields and return a
 * ListResultBean. Single-order actions take the order id, and some also take the user id. Nothing
 * is cached or shared between calls.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.base.BaseModle;
import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.BaoJiaBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.Push;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Stateless, so any number of instances behave the same.
 */
public class PushModel implements BaseModle {

    //等待推单/取消推单
    public Flowable<ListResultBean<Push>> push_order(Map<String,String> map) {
        // The map chooses what is listed; the cancel side named in the comment above is not
        // handled separately here.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_order(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //等待接单/重推接单
    public Flowable<ListResultBean<Push>> push_jiedan(Map<String,String> map) {
        // Both waiting and re-pushed jobs come from push_jiedan; the caller's map selects between
        // them.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_jiedan(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //等待报价/重推接单
    public Flowable<ListResultBean<Push>> push_baojia(Map<String,String> map) {
        // Queries push_baojia; the order-number search further down hits the same endpoint.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_baojia(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //已报价/撤销报价
    public Flowable<ListResultBean<Push>> push_yibaojia(Map<String,String> map){
        // Queries push_yibaojia; the same endpoint also serves the order-number search for quoted
        // orders.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_yibaojia(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //接单报价
    public Flowable<ResultBean> push_order_price(Map<String,String> map){
        // The quote fields come entirely from the map; the result is only a ResultBean status.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_order_price(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //抢单
    public Flowable<ResultBean> push_order_jiandan(String orderId){
        // Takes only the order id; the API method is named push_order_jiedan.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_order_jiedan(RetrofitManager.getIntance().getToken(),orderId)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //订单号查询等待接单
    public Flowable<ListResultBean<Push>> push_order_jiedan_number(Map<String,String> map) {
        // Same endpoint as push_jiedan; it differs only in the map the caller supplies, such as
        // one holding an order number.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_jiedan(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //订单号查询待报价
    public Flowable<ListResultBean<Push>> push_order_baojia_number(Map<String,String> map) {
        // Same endpoint as push_baojia, filtered by the caller's map.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_baojia(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //订单号查询已报价
    public Flowable<ListResultBean<Push>> push_order_yibaojia_number(Map<String,String> map) {
        // Same endpoint as push_yibaojia, filtered by the caller's map.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .push_yibaojia(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Push>>io_main());
    }

    //获取报价分单信息
    public Flowable<List<BaoJiaBean>> getPriceDb(Map<String,String> map){
        // Returns a plain List of BaoJiaBean rather than a ListResultBean wrapper.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .getPriceDb(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<List<BaoJiaBean>>io_main());
    }

    //获取推单详情
    public Flowable<Push> getPushDetail(String orderId){
        // Emits a single Push for the given order id.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .getPushDetail(RetrofitManager.getIntance().getToken(),orderId)
                        .compose(RxSchedulers.<Push>io_main());
    }


    //订单池
    public Flowable<ListResultBean<Order>> order_pool(Map<String,String> map){
        // Lists orders as Order beans, not Push, using the caller's map.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_pool(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ListResultBean<Order>>io_main());
    }

    //确认接订单池订单
    public Flowable<ResultBean> order_pool_confirm(String orderId,String userId){
        // Takes both the order id and the user id accepting the pool order.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_pool_confirm(RetrofitManager.getIntance().getToken(),orderId,userId)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //订单详情
    public Flowable<Order> order_pool_detail(String orderId){
        // Pool detail is parsed as Order, unlike orderDetail in OrderModule, which yields
        // OrderDetail.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_pool_detail(RetrofitManager.getIntance().getToken(),orderId)
                        .compose(RxSchedulers.<Order>io_main());
    }



}
