/*
 * Wraps the user and store profile updates, the identity check, and avatar upload.
 * _UserOrStoreHeadUpdata first uploads the image through the private upload method. It then sends
 * the returned URL to either the user or the store update endpoint, chosen by isUser. The other
 * methods pass their arguments to a single API call with the current token, and then apply
 * RxSchedulers.io_main.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.base.BaseModle;
import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.ImageBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;
import com.quarario.apacha.util.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdataModels implements BaseModle {

    //修改个人账户
    public Flowable<ResultBean> _UserUpdata(Map<String,String> map){
        // The fields to change come entirely from the map.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .userUpdata(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //审核
    public Flowable<ListResultBean<AuthName>> apply_user(String name ,String idCard){
        // The API takes idCard before name, the reverse of this method's parameters.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .apply_user(RetrofitManager.getIntance().getToken(),idCard,name)
                        .compose(RxSchedulers.<ListResultBean<AuthName>>io_main());
    }

    //修改门店账户
    public Flowable<ResultBean> _StroreUpdata(Map<String,String> map){
        // Store counterpart of _UserUpdata, sent to stroeUpdata.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .stroeUpdata(RetrofitManager.getIntance().getToken(),map)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //验证码
    public Flowable<SendCode> sendCode(Map<String, String> map) {
        // Sends the same SMS request as SmsAndCookieModule.sendCode, with no token.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .sendCode("https://api.flowershop.example/sms.php/", map)
                        .compose(RxSchedulers.<SendCode>io_main());
    }

    //修改头像
    public  Flowable<ResultBean> _UserOrStoreHeadUpdata(File file, final boolean isUser){
        // Image upload runs first; the profile update is made only after upload emits an
        // ImageBean.
        return upload(file)
                .flatMap(new Function<ImageBean, Flowable<ResultBean>>() {
                    @Override
                    public Flowable<ResultBean> apply(ImageBean image) {

                        // A fresh one-entry map per emission, holding only the image field.
                        Map<String ,String> map =  new HashMap<>();
                        if (isUser){
                            // User accounts store the URL under "portrait" and go to userUpdata.
                            map.put("portrait",image.getImage_url());
                            return
                                    RetrofitManager
                                            .getIntance()
                                            .getApi()
                                            .userUpdata(RetrofitManager.getIntance().getToken(),map)
                                            .compose(RxSchedulers.<ResultBean>io_main());
                        }else {
                            // Store accounts store it under "florist_pic" and go to stroeUpdata
                            // instead.
                            map.put("florist_pic",image.getImage_url());
                            return
                                    RetrofitManager
                                            .getIntance()
                                            .getApi()
                                            .stroeUpdata(RetrofitManager.getIntance().getToken(),map)
                                            .compose(RxSchedulers.<ResultBean>io_main());

                        }
                    }

                })
                .compose(RxSchedulers.<ResultBean>io_main());
    }



    /**
     * Returns the upload without any scheduler; the caller's chain applies io_main.
     */
    private Flowable<ImageBean> upload(File file){
        Map<String ,RequestBody> requestBodyMap = new HashMap<>();
        // The part is labelled image/png whatever the file's real format.
        RequestBody image= RequestBody.create(MediaType.parse("image/png"),file);
        // Retrofit writes a part-map key into the header as name="key", so this key also injects a
        // filename. For "a.png" the header reads name="file";filename="a.png".
        requestBodyMap.put("file\";filename=\""+file.getName(),image);
        return RetrofitManager
                .getIntance()
                .getApi()
                .upload_img(RetrofitManager.getIntance().getToken(),requestBodyMap);
    }
}
