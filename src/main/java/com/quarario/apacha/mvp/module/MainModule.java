/*
 * Builds the RxJava request streams behind the main screens: withdrawal history, bank lists,
 * personal and store status, orders, messages and avatar changes. Each sends the session token
 * from RetrofitManager and ends with the RxSchedulers.io_main transformer. The two avatar methods
 * first upload the image through the inherited imageUpload. A static flatMap function then sends
 * the returned URL as one map field to an update endpoint.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.ApplyShopBean;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.ImageBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.module.bean.MsgResult;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.NumberOrder;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;
import com.quarario.apacha.util.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainModule extends ImageUploadModule {
    //提现历史
    public Flowable<ListResultBean<MoenyHistory>> cashList(String type, int page) {
        // Same request as BankModule.cashList: a fixed "-id" and the page as a decimal string.
        return RetrofitManager.getIntance().getApi().cashList(RetrofitManager.getIntance().getToken(),
                type,
                "-id",
                String.valueOf(page)
        ).compose(RxSchedulers.<ListResultBean<MoenyHistory>>io_main());
    }

    //提现时获取银行列表
    public Flowable<ListResultBean<Bank>> banklist() {
        return RetrofitManager.getIntance().getApi().bankList(RetrofitManager.getIntance().getToken(), "30")
                .compose(RxSchedulers.<ListResultBean<Bank>>io_main());
    }

    //提现时获取我的银行列表
    public Flowable<ListResultBean<MyBank>> MyBanklist() {
        return RetrofitManager.getIntance().getApi().myBankList(RetrofitManager.getIntance().getToken())
                .compose(RxSchedulers.<ListResultBean<MyBank>>io_main());
    }


    //提货商状态
    public Flowable<Personal> _info(String userID) {
        return RetrofitManager.getIntance().getApi().my_info(RetrofitManager.getIntance().getToken(), userID)
                .compose(RxSchedulers.<Personal>io_main());
    }

    //isstore
    public Flowable<Shop> isStroe(String type, String store) {
        // The fourth argument is fixed at "1". This isStore overload takes strings, unlike the
        // SumbitStroe form used by ApplyModule.
        return RetrofitManager.getIntance().getApi().isStore(RetrofitManager.getIntance().getToken(),
                type,
                store,
                "1"
        ).compose(RxSchedulers.<Shop>io_main());
    }

    //申请列表
    public Flowable<ListResultBean<ApplyShopBean>> applyShop(String mt_pic) {
        // mt_pic is forwarded in the second position, followed by a fixed "1" and "-id".
        return RetrofitManager.getIntance().getApi().applyShop(RetrofitManager.getIntance().getToken(),
                mt_pic,
                "1",
                "-id"
        ).compose(RxSchedulers.<ListResultBean<ApplyShopBean>>io_main());
    }

    //获取提货商订单
    public Flowable<NumberOrder> getOrderNumber(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().getOrderNumber(RetrofitManager.getIntance().getToken(), map)
                .compose(RxSchedulers.<NumberOrder>io_main());
    }

    /**
     * The map is forwarded as given, with no keys added.
     */
    public Flowable<ListResultBean<MsgResult>> getMessage(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().getMessage(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<ListResultBean<MsgResult>>io_main());
    }

    //标记已读
    public Flowable<ResultBean> msgRed(String id) {
        return RetrofitManager.getIntance().getApi().msgRead(RetrofitManager.getIntance().getToken(),
                id
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //提货商更换头像
    public Flowable<ResultBean> shopHeadUpdata(File file) {
        // The upload must finish before the update runs; an upload error skips the update and goes
        // straight to onError.
        return imageUpload(file, "0")
                .flatMap(shopHeadFunction)
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    /**
     * Static and stateless, so one instance serves every call. It builds a fresh map per item,
     * puts the uploaded URL under florist_pic and sends it with stroeUpdata. It adds no scheduler
     * transformer itself and relies on the one applied after flatMap in shopHeadUpdata.
     */
    static Function<ImageBean, Flowable<ResultBean>> shopHeadFunction = new Function<ImageBean, Flowable<ResultBean>>() {
        @Override
        public Flowable<ResultBean> apply(ImageBean imageBean) throws Exception {
            Map<String, String> map = new HashMap<>();
            map.put("florist_pic", imageBean.getImage_url());
            return RetrofitManager.getIntance().getApi().stroeUpdata(RetrofitManager.getIntance().getToken(),
                    map
            );
        }
    };

    //用户更换头像

    public Flowable<ResultBean> userHeadUpdata(File file) {
        // Same flow as shopHeadUpdata, but the update goes through userHeadFunction.
        return imageUpload(file, "0")
                .flatMap(userHeadFunction)
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    /**
     * Like shopHeadFunction, but the URL goes under portrait and is sent with userUpdata, the
     * endpoint ApplyModule.modifyPhone also uses.
     */
    static Function<ImageBean, Flowable<ResultBean>> userHeadFunction = new Function<ImageBean, Flowable<ResultBean>>() {
        @Override
        public Flowable<ResultBean> apply(ImageBean imageBean) throws Exception {
            Map<String, String> map = new HashMap<>();
            map.put("portrait", imageBean.getImage_url());
            return RetrofitManager.getIntance().getApi().userUpdata(RetrofitManager.getIntance().getToken(),
                      map
                    );
        }
    };

    //未结算数据
    public Flowable<UnJiesuan> unJieSuan() {
        return RetrofitManager.getIntance().getApi().unjiesuan(RetrofitManager.getIntance().getToken())
                .compose(RxSchedulers.<UnJiesuan>io_main());
    }

}
