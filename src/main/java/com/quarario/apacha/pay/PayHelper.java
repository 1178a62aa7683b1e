/*
 * Always reports failure: pay() ignores its order arguments and posts listener.onPayFail() to the
 * main looper, so the callback runs only after pay() returns.
 */
package com.quarario.apacha.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 支付入口（按支付方式交给支付服务）。替身：支付服务是外部服务，这里无法接入，
 * 所以每笔支付都回答未支付（稍后在主线程回调 onPayFail）
 */
public class PayHelper {

    public static void pay(int payMethod, String payOrderId, String payOrderInfo, Activity activity,
                           final PayStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onPayFail);
    }
}
