/*
 * Runs once per process before any screen: stores itself in the static appliction field used by
 * helpers that need a context, then initialises toasts, the context cache, the database, region
 * data and sounds in that order.
 */
package com.quarario.apacha;

import android.app.Application;

import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.SoundPlayUtils;
import com.quatebex.greendao.gen.DbCore;

/**
 * 应用入口：在任何界面之前准备上下文、缓存、地区库、数据库和提示音
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before it.
     */
    public static Application appliction;
    public SPUtils.UserInfo userInfo;
    public double longtitude, latitude;
    public String address;

    @Override
    public void onCreate() {
        super.onCreate();
        appliction = this;
        AppToast.init(this);
        //复制地区库并建立缓存
        ContextUtils.getIntace().init(this);
        DbCore.init(this);
        ProvinceCityCountyUtil.init(this);
        SoundPlayUtils.init(this);
    }
}
