/*
 * Builds the RxJava request streams for bank cards, withdrawals, payments, deposit applications
 * and refunds. Each sends the session token from RetrofitManager and passes through the
 * RxSchedulers.io_main transformer. Most methods forward their arguments unchanged and add fixed
 * values. baozhengjin chains two requests. quit reads the current user from ContextUtils.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.CashBan;
import com.quarario.apacha.mvp.module.bean.CashFree;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.RequestResult;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.RxSchedulers;
import com.quarario.apacha.util.SystemTime;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Map;

public class BankModule extends SmsAndCookieModule {

    //银行列表
    public Flowable<ListResultBean<Bank>> banklist() {
        // The second argument is a fixed "30", sent with every bank-list request.
        return RetrofitManager.getIntance().getApi().bankList(RetrofitManager.getIntance().getToken(), "30")
                .compose(RxSchedulers.<ListResultBean<Bank>>io_main());
    }

    //我的咔
    public Flowable<ListResultBean<MyBank>> MyBanklist() {
        return RetrofitManager.getIntance().getApi().myBankList(RetrofitManager.getIntance().getToken())
                .compose(RxSchedulers.<ListResultBean<MyBank>>io_main());
    }

    //添加银行卡
    public Flowable<MyBank> addBank(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().myAddBank(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<MyBank>io_main());
    }

    //加入提现队列
    public Flowable<CashBan> cash(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().cash(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<CashBan>io_main());
    }

    //提现历史
    public Flowable<ListResultBean<MoenyHistory>> cashList(String type, int page) {
        // Sends a fixed "-id" argument and the page number as a decimal string, so page 3 goes out
        // as "3". Zero or negative pages are passed through unchecked.
        return RetrofitManager.getIntance().getApi().cashList(RetrofitManager.getIntance().getToken(),
                type,
                "-id",
                String.valueOf(page)
        ).compose(RxSchedulers.<ListResultBean<MoenyHistory>>io_main());
    }


    //华吉支付支付

    public Flowable<ListResultBean<MoenyHistory>> orderPayList(String type, int page) {
        // Same argument layout as cashList, against a different endpoint.
        return RetrofitManager.getIntance().getApi().huajiPayList(RetrofitManager.getIntance().getToken(),
                type,
                "-id",
                String.valueOf(page)
        ).compose(RxSchedulers.<ListResultBean<MoenyHistory>>io_main());
    }

    //华吉支付的订单生成
    public Flowable<ResultBean> getOrderNo(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().huajiPay(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //华吉支付的付款
    public Flowable<ResultBean> order_pay(String order_sn, String pay_code,
                                          String password,
                                          Integer is_select_bind,
                                          Integer bank_id) {
        // Only order_sn, pay_code, password, is_select_bind and bank_id come from the caller; the
        // three remaining arguments are fixed at 0. The two Integer parameters are boxed, so a
        // null from the caller is forwarded as is.
        return RetrofitManager.getIntance().getApi().order_pay(RetrofitManager.getIntance().getToken(),
                order_sn,
                pay_code,
                password,
                0,

               is_select_bind,
               bank_id,
                0,
                0

        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //支付时提现密码的验证
    public Flowable<ResultBean> cash_payPassword(String payPassword) {
        return RetrofitManager.getIntance().getApi().paypassword(RetrofitManager.getIntance().getToken(),
                payPassword
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //获取提现赠送次数的数据 type=1,获取可用的次数
    public Flowable<ListResultBean<CashFree>> cash_free_list(String user_id, String type) {
        // user_id and type are forwarded as given, and the last argument is fixed at "0".
        return RetrofitManager.getIntance().getApi().cash_free(RetrofitManager.getIntance().getToken(),
                user_id,
                type,
                "0"
        ).compose(RxSchedulers.<ListResultBean<CashFree>>io_main());
    }

    //支付成功后提现次数的扣减
    public Flowable<ResultBean> cash_free_put(String user_id) {
        // The time from SystemTime.transitionSecond() is read when this method is called, not when
        // the Flowable is subscribed. A fixed "1" is sent alongside it.
        return RetrofitManager.getIntance().getApi().updata_case_free(RetrofitManager.getIntance().getToken(),
                user_id,
                SystemTime.transitionSecond(),
                "1"
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //获取到{user_id}的人品v加的数据
    public Flowable<CashFree> get_cash(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().create_free(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<CashFree>io_main());
    }

    //验证用户名
    public Flowable<ListResultBean<AuthName>> _apply(String user_name, String type) {
        // Same request as ApplyModule._apply.
        return RetrofitManager.getIntance().getApi().apply_user(RetrofitManager.getIntance().getToken(),user_name,type)
                .compose(RxSchedulers.<ListResultBean<AuthName>>io_main());
    }

    //申请承诺金
    public Flowable<ResultBean> baozhengjin(String realName, String IDNumber) {
        // Two-step request: the first call, with "1", must emit before the second runs. The second
        // carries the same "1", then IDNumber, then realName, which is the reverse of this
        // method's parameter order. The first result is only logged.
        return RetrofitManager.getIntance().getApi().baozjinOne(RetrofitManager.getIntance().getToken(),"1")

                .flatMap(new Function<ResultBean, Flowable<ResultBean>>() {
                    @Override
                    public Flowable<ResultBean> apply(ResultBean result) {
                        Logger.d(result);
                        return RetrofitManager.getIntance().getApi().baozjinTwo(RetrofitManager.getIntance().getToken(),
                        "1",
                                IDNumber,
                                realName
                        ).compose(RxSchedulers.<ResultBean>io_main());

                    }
                }).compose(RxSchedulers.<ResultBean>io_main());
    }

    //主邦验证码交押金
    public Flowable<ResultBean> sponsionPay(String sponsionType, String planid) {
        return RetrofitManager.getIntance().getApi().sponsionPay(RetrofitManager.getIntance().getToken(),
                sponsionType,
                planid
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //承诺金报销申请
    public Flowable<ResultBean> plan(String sponsionType,int money, String picture) {
        // money is sent as an int and picture as a string, both unchanged.
        return RetrofitManager.getIntance().getApi().plan(RetrofitManager.getIntance().getToken(),
                sponsionType,
                money,
                picture
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //退款申请
    public Flowable<ResultBean> quit(String sponsionType, String phone) {
        // The leading 1 is fixed. The current user is read from ContextUtils when the method is
        // called, and its id is concatenated with an empty string to send it as a String, followed
        // by its user name.
        return RetrofitManager.getIntance().getApi().quit(RetrofitManager.getIntance().getToken(),
                1,
                sponsionType,
                phone,
                ContextUtils.getIntace().getUser().getId() + "",
                ContextUtils.getIntace().getUser().getUser_name()
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //请求申请数据的状态
    public Flowable<RequestResult> apply_status() {
        return RetrofitManager.getIntance().getApi().apply_status(RetrofitManager.getIntance().getToken())
                .compose(RxSchedulers.<RequestResult>io_main());

    }

}
