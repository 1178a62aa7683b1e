// 支付宝支付 SDK 的替身：支付宝是外部支付服务，这里无法连接，所以本类不付款。
// payOfAli 总是给出“支付失败”（resultStatus 4000）的结果串，和真实 SDK 失败时的格式相同，
// 再以 EventBus 事件 1018 发出，PayActivity / OrderPayActivity 照常按未付款处理。
package com.quarario.apacha.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quarario.apacha.mvp.module.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 支付宝支付（替身，不付款）
 */
public class AlipayUtils {

    /** 支付失败 */
    private static final String STATUS_FAIL = "4000";

    /**
     * 发起支付宝支付。
     *
     * @param activity 发起支付的页面
     * @param dealId   交易数据 id（商户订单号）
     * @param amount   金额（元）
     * @param subject  商品标题
     * @return 商户订单号（dealId）；支付结果随后以 MessageEvent(1018, 结果串) 发出
     */
    public String payOfAli(Activity activity, String dealId, double amount, String subject) {
        // Logs the order id, the amount to two decimals and the subject at warning level; no
        // payment request is sent.
        Log.w("AlipayUtils", String.format(Locale.CHINA,
                "支付宝SDK替身：不付款 out_trade_no=%s total_amount=%.2f subject=%s", dealId, amount, subject));
        // The result always carries resultStatus 4000, so listeners for event 1018 handle the
        // order as unpaid.
        final String result = "resultStatus={" + STATUS_FAIL + "};memo={支付服务不可用，未付款};result={}";
        // 真实 SDK 在子线程支付、之后回主线程通知；这里同样在本次调用之后再发出结果
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new MessageEvent<>(1018, result)));
        // Returns the caller's dealId before the event is delivered, because the posted runnable
        // runs on a later turn of the main loop.
        return dealId;
    }
}
