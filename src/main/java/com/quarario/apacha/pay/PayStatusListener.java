/*
 * Callback pair for a payment result; PayHelper only calls onPayFail.
 */
package com.quarario.apacha.pay;

/**
 * 支付结果
 */
public interface PayStatusListener {
    void onPaySuccess();

    void onPayFail();
}
