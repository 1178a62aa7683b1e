// 支付宝 SDK 的替身配套：支付宝支付服务是外部服务，这里连不上，AlipayUtils 不会真的付款；
// 本类只解析 AlipayUtils 给出的结果串。
package com.quarario.apacha.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果：解析 "resultStatus={9000};memo={...};result={...}"。
 * resultStatus 9000 成功，8000 等待确认，6001 用户取消，4000 支付失败。
 */
public class PayResult {

    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = ITEM.matcher(rawResult.trim());
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    /**
     * @return 状态码
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return 支付结果数据
     */
    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
