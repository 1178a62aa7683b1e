/*
 * Starts the network calls for bank cards, withdrawals, payments, deposits and related account
 * actions. Each method forwards its arguments unchanged to a model call and wraps the caller's
 * listener and the inherited view in a BaseSubscriber, which it registers through addSubscribe.
 * Each method returns immediately, and the outcome reaches only the listener. Several model calls
 * have other names than their methods: caseList calls cashList, payPassowrd calls
 * cash_payPassword, cash_free calls cash_free_list and get_free calls get_cash. banklist through
 * caseList, getOrderNo and sendCode pass a number as the subscriber's third argument, and the rest
 * use the two-argument form.
 */
package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.CashBan;
import com.quarario.apacha.mvp.module.bean.CashFree;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.RequestResult;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;

import java.util.Map;

public class BankPresenter extends BasePersenter<BankModule, BaseView> {

    public void banklist(IResultListener<ListResultBean<Bank>> listener) {
        addSubscribe(model.banklist()
                .subscribeWith(new BaseSubscriber<ListResultBean<Bank>>(listener, view, 1010)));
    }

    public void MyBanklist(IResultListener<ListResultBean<MyBank>> listener) {
        addSubscribe(model.MyBanklist()
                .subscribeWith(new BaseSubscriber<ListResultBean<MyBank>>(listener, view, 1011)));
    }

    //增加储蓄卡
    public void addBank(Map<String, String> params, IResultListener<MyBank> listener) {
        addSubscribe(model.addBank(params)
                .subscribeWith(new BaseSubscriber<MyBank>(listener, view, 1012)));
    }

    //提现
    public void cash(Map<String, String> params, IResultListener<CashBan> listener) {
        addSubscribe(model.cash(params)
                .subscribeWith(new BaseSubscriber<CashBan>(listener, view, 1013)));
    }

    //提现记录
    public void caseList(String userId, int type, IResultListener<ListResultBean<MoenyHistory>> listener) {
        // Forwards to model.cashList, which is spelled differently from this method. userId and
        // type pass through unchanged, and nothing limits type to particular values.
        addSubscribe(model.cashList(userId, type)
                .subscribeWith(new BaseSubscriber<ListResultBean<MoenyHistory>>(listener, view, 1014)));
    }

    //支付记录
    public void orderPayList(String userId, int type, IResultListener<ListResultBean<MoenyHistory>> listener) {
        // Uses the two-argument BaseSubscriber form, unlike caseList just above, even though both
        // deliver a ListResultBean of MoenyHistory.
        addSubscribe(model.orderPayList(userId, type)
                .subscribeWith(new BaseSubscriber<ListResultBean<MoenyHistory>>(listener, view)));

    }


    public void getOrderNo(Map<String, String> params, IResultListener<ResultBean> listener) {
        addSubscribe(model.getOrderNo(params)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view, 1016)));
    }

    //订单支付
    public void order_pay(String uid, String sinfo, String out_trade_no, Integer fpaytype, Integer pay_type, IResultListener<ResultBean> listener) {
        // fpaytype and pay_type are boxed Integers, so a caller may pass null. Nothing here
        // unboxes them, so null reaches the model as is.
        addSubscribe(model.order_pay(uid, sinfo, out_trade_no, fpaytype, pay_type)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }

    //设置支付密码
    public void payPassowrd(String uid, IResultListener<ResultBean> listener) {
        // Only the user id is passed to model.cash_payPassword, and no password value is an
        // argument of this method.
        addSubscribe(model.cash_payPassword(uid)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }

    //获取保证金免提现手续费接口
    public void cash_free(String phone,String userid,IResultListener<ListResultBean<CashFree>> listener) {
        // The listener receives a list of CashFree entries, whereas get_free below receives a
        // single CashFree.
        addSubscribe(model.cash_free_list(phone,userid)
                .subscribeWith(new BaseSubscriber<ListResultBean<CashFree>>(listener, view)));
    }
    // 交保证金接口
    public void cash_free_put(String id,IResultListener<ResultBean> listener) {
        addSubscribe(model.cash_free_put(id)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }
    //免提现手续费接口
    public void get_free(Map<String,String> params,IResultListener<CashFree> listener) {
        // Calls model.get_cash, not a method named get_free, and passes the map unchanged.
        addSubscribe(model.get_cash(params)
                .subscribeWith(new BaseSubscriber<CashFree>(listener, view)));
    }

    /**
     * Shares its name with ApplyPresenter._apply but takes userid and code instead of card and
     * name, and passes no number to BaseSubscriber.
     */
    public   void _apply(String userid,String code,  IResultListener<ListResultBean<AuthName>> listener){
        addSubscribe(model._apply(userid,code)
                .subscribeWith(new BaseSubscriber<ListResultBean<AuthName>>(listener, view)));

    }
    //缴纳保障金
    public void baozhengjin(String userid,String deposit,IResultListener<ResultBean> listener){
        // deposit travels as a String, so no numeric parsing or rounding happens here, and the
        // caller's text is passed on as is.
        addSubscribe(model.baozhengjin(userid,deposit)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }
    /**
     * Passes 1003, the same number ApplyPresenter.sendCode uses, so code requests from both
     * presenters reach BaseSubscriber with the same number.
     */
    public void sendCode(Map<String, String> params, IResultListener<SendCode> listener) {
        addSubscribe(model.sendCode(params)
                .subscribeWith(new BaseSubscriber<SendCode>(listener, view, 1003)));
    }
    //赞助
    public void sponsionPay(String userId,String nmoney,IResultListener<ResultBean> listener){
        // nmoney is also a String and reaches model.sponsionPay unchanged.
        addSubscribe(model.sponsionPay(userId,nmoney)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }


    /**
     * plan is an int and number is a String, and neither is checked before model.plan receives
     * them.
     */
    public void plan(String userId,int plan,String number,IResultListener<ResultBean> listener){
        addSubscribe(model.plan(userId,plan,number)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }


    /**
     * cause is passed as given, so an empty or null cause is not rejected here.
     */
    public  void quit(String userId,String cause,IResultListener<ResultBean> listener){
        addSubscribe(model.quit(userId,cause)
                .subscribeWith(new BaseSubscriber<ResultBean>(listener, view)));
    }


    //获取审核状态
    public void apply_status(IResultListener<RequestResult> listener){
        // Needs only the listener. Its result type is RequestResult, unlike
        // ApplyPresenter.applyStatus, which yields ApplyStatusBean.
        addSubscribe(model.apply_status()
                .subscribeWith(new BaseSubscriber<RequestResult>(listener, view)));
    }

}
