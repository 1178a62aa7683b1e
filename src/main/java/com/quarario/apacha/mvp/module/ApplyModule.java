/*
 * Builds the RxJava request streams for the store application and account-update screens, and
 * passes each through the RxSchedulers.io_main transformer. All but checkUser take the session
 * token from RetrofitManager. Store submission first uploads zero, one or two images through the
 * inherited imageUpload. It writes the returned URLs into the SumbitStroe object, and only then
 * sends that object with isStore. The remaining methods each wrap a single API call with no
 * further processing.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.ApplyStatusBean;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.ImageBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SumbitStroe;
import com.quarario.apacha.mvp.module.bean.ZmxyBean;
import com.quarario.apacha.util.RxSchedulers;
import com.quarario.apacha.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

public class ApplyModule extends ImageUploadModule {

    //验证用户名
    public Flowable<ListResultBean<AuthName>> _apply(String user_name, String type) {
        return RetrofitManager.getIntance().getApi().apply_user(RetrofitManager.getIntance().getToken(), user_name, type)
                .compose(RxSchedulers.<ListResultBean<AuthName>>io_main());
    }

    //提交门头照
    public Flowable<ResultBean> applyStroeSumibt(File file_yy, File file_ren, SumbitStroe sumbitStroe) {
        // Buffer captured by both inner functions: the zip function appends a marker, and the
        // flatMap step compares the resulting string before submitting.
        final StringBuffer key = new StringBuffer();
        // The branch is chosen by which files are non-null: file_ren's uploaded URL goes to mt_pic
        // and file_yy's to yy_pic. With neither file, the form is submitted directly.
        if (file_ren != null && file_yy != null) {
            //如果包含门头和营业执照
            return Flowable.zip(imageUpload(file_ren, "0"), imageUpload(file_yy, "0"), new BiFunction<ImageBean, ImageBean, String>() {
                @Override
                public String apply(ImageBean imageBean, ImageBean imageBean0) {

                    // Mutates the caller's SumbitStroe in place, so the caller's object carries
                    // the uploaded URLs afterwards.
                    sumbitStroe.setMt_pic(imageBean.getImage_url());
                    sumbitStroe.setYy_pic(imageBean0.getImage_url());
                    key.append("true");
                    return key.toString();
                }
            }).flatMap(new Function<String, Flowable<ResultBean>>() {
                @Override
                public Flowable<ResultBean> apply(String s) {
                    // Submission runs only after both URLs have been set on sumbitStroe.
                    if (StringUtils.isEquals("true", s)) {
                        return RetrofitManager.getIntance().getApi().isStore(RetrofitManager.getIntance().getToken(), sumbitStroe).compose(RxSchedulers.<ResultBean>io_main());
                    }
                    return Flowable.error(new Throwable(key.toString()));
                }
            }).compose(RxSchedulers.<ResultBean>io_main());
        } else if (file_ren != null && file_yy == null) {
            //仅门头照
            return imageUpload(file_ren, "0")
                    .flatMap(new Function<ImageBean, Flowable<ResultBean>>() {
                        @Override
                        public Flowable<ResultBean> apply(ImageBean imageBean) {
                            sumbitStroe.setMt_pic(imageBean.getImage_url());
                            return RetrofitManager.getIntance().getApi().isStore(RetrofitManager.getIntance().getToken(), sumbitStroe).compose(RxSchedulers.<ResultBean>io_main());

                        }
                    }).compose(RxSchedulers.<ResultBean>io_main());

        } else if (file_ren == null && file_yy != null) {
            // 仅营业执照
            return imageUpload(file_yy, "0")
                    .flatMap(new Function<ImageBean, Flowable<ResultBean>>() {
                        @Override
                        public Flowable<ResultBean> apply(ImageBean imageBean) {
                            sumbitStroe.setYy_pic(imageBean.getImage_url());
                            return RetrofitManager.getIntance().getApi().isStore(RetrofitManager.getIntance().getToken(), sumbitStroe).compose(RxSchedulers.<ResultBean>io_main());
                        }
                    }).compose(RxSchedulers.<ResultBean>io_main());
        } else {
            //交资料
            return RetrofitManager.getIntance().getApi().isStore(RetrofitManager.getIntance().getToken(), sumbitStroe).compose(RxSchedulers.<ResultBean>io_main());
        }
    }


    //一帐通更换手机号
    public Flowable<ResultBean> modifyPhone(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().userUpdata(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //芝麻信用更换手机号
    public Flowable<ResultBean> modifyAuthPhone(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().userMextend(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<ResultBean>io_main());
    }

    //用户申请提货商信息查询
    public Flowable<ZmxyBean> zmrzUrl(Map<String, String> map) {
        // Unlike the other calls here, this one passes an explicit base URL as the first argument
        // to the API method.
        return RetrofitManager.getIntance().getApi()
                .getZmrzUrl("https://www.shop.example/zmxy/", RetrofitManager.getIntance().getToken(),
                        map
                ).compose(RxSchedulers.<ZmxyBean>io_main());
    }

    /**
     * Same shape as zmrzUrl, with its own explicit base URL and the map forwarded unchanged.
     */
    public Flowable<ZmxyBean> zmxyResult(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi()
                .zmxyResult("https://www.shop.example/zmxy/return.php/", RetrofitManager.getIntance().getToken(),
                        map
                ).compose(RxSchedulers.<ZmxyBean>io_main());
    }

    //添加毛卖证
    public Flowable<ResultBean> openStroe(Map<String, String> map) {
        return RetrofitManager.getIntance().getApi().stroeUpdata(RetrofitManager.getIntance().getToken(),
                map
        ).compose(RxSchedulers.<ResultBean>io_main());
    }


    //关于我们页面查询真实用户名
    public Flowable<ResultBean> checkUser(String user_name) {
        // Sent without the session token.
        return RetrofitManager.getIntance().getApi().checkUser(user_name)
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    //申请提货商的真实姓名
    public Flowable<ApplyStatusBean> applyStatus() {
        return RetrofitManager.getIntance().getApi().applyStatus(RetrofitManager.getIntance().getToken())
                .compose(RxSchedulers.<ApplyStatusBean>io_main());
    }
}
