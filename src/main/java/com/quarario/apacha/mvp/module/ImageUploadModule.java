/*
 * Builds a multipart upload from a picture file through the shared Retrofit API and returns the
 * server's answer as a Flowable. The code-sending methods only hand off to one owned
 * SmsAndCookieModule. Nothing is sent until the Flowable is subscribed, but the token is read when
 * imageUpload is called, not when it is subscribed.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.base.BaseModle;
import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.ImageBean;
import com.quarario.apacha.mvp.module.bean.SendCode;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Base of the modules that upload pictures (ApplyModule, MainModule, OrderModule). The picture
 * arrives already compressed (RxImageUtils compresses on picking), so it is sent as it is.
 * Also offers the SMS / voice code requests of SmsAndCookieModule, which ApplyPresenter calls on
 * its ApplyModule.
 */
public class ImageUploadModule implements BaseModle {

    /**
     * Each module instance has its own helper, and sendCode and voiceCode only delegate to it.
     */
    private final SmsAndCookieModule mSmsModule = new SmsAndCookieModule();

    /**
     * 上传图片，返回图片地址（image_url）
     *
     * @param type upload kind; every caller passes "0" (a public picture), the only kind
     *             members/apply/upload_file_public/ takes, so it is not sent
     */
    public Flowable<ImageBean> imageUpload(File file, String type) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The part is labelled image/png whatever the file's real format. OkHttp reads the file
        // only when the request body is written, so the file must still exist at that point.
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
        // Same part naming as UpdataModels.upload: name="file";filename="<name>".
        requestBodyMap.put("file\";filename=\"" + file.getName(), image);
        return RetrofitManager
                .getIntance()
                .getApi()
                .upload_img(RetrofitManager.getIntance().getToken(), requestBodyMap)
                // Only subscribeOn: the callers chain the next request in flatMap, which must not
                // start on the main thread; they compose io_main at the end themselves.
                .subscribeOn(Schedulers.io());
    }

    //发送手机验证码
    public Flowable<SendCode> sendCode(Map<String, String> map) {
        return mSmsModule.sendCode(map);
    }

    //发送语音验证码
    public Flowable<Response<String>> voiceCode(Map<String, String> map) {
        return mSmsModule.voiceCode(map);
    }
}
