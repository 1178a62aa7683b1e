/*
 * Lets page JavaScript reach native code in the host WebView: simple helpers show a dialog, step
 * back in history or log out, and execute dispatches a named call by reflection to a static method
 * of Webview. execute checks the page's minimum Android version before dispatching. It answers the
 * page's callback itself only on failure; on success the invoked method reports its own result.
 */
package com.quarario.apacha.jsscope;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebView;

import com.quarario.apacha.HomeActivity;
import com.quarario.apacha.JsonUtils;
import com.quarario.apacha.SystemUtils;
import com.quarario.apacha.jsscope.bean.CallbackBean;
import com.quarario.apacha.jsscope.bean.LowestAppVersionBean;
import com.quarario.apacha.jsscope.method.Webview;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MarketJsScope {
    /**
     * Builds the dialog on the WebView's context, so that context must be able to host a window.
     * setCancelable(false) means back and outside taps are ignored, so only the button closes it.
     */
    public static void alert(WebView webView, String alertMsg) {
        Log.d("BleJsScope", "尝试调用alert");
        AlertDialog.Builder dialog = new AlertDialog.Builder(webView.getContext());
        dialog.setMessage(alertMsg);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    /**
     * Moves the WebView one step back in its own history; the hosting screen stays open.
     */
    public static void relocation(WebView webView) {
        Log.d("BleJsScope", "尝试调用alert");
        webView.goBack();
    }

    /**
     * Works only when the WebView sits directly in a HomeActivity; any other context makes the
     * cast throw ClassCastException.
     */
    public static void logout(WebView webView) {
        ((HomeActivity) webView.getContext()).logout();
    }

    /**
     * minVersion is JSON whose android field must be a decimal integer string. For example,
     * {"android":"120"} with an installed version code of 118 gives 118 < 120, so the page is told
     * to upgrade and nothing is invoked.
     */
    public static boolean execute(final WebView webView, final String objectName, final String methodName, String methodParams, final String callBackName, String minVersion) {
        LowestAppVersionBean androidLowestVersionBean = JsonUtils.jsonToBean(minVersion, LowestAppVersionBean.class);
        if (SystemUtils.getVersionCode(webView.getContext()) < Integer.parseInt(androidLowestVersionBean.android)) {
            return answerFailure(webView, callBackName, "app版本过低，不支持该功能，请升级app");
        }

        // Only the object name "Webview" is dispatched; any other name skips the switch and ends
        // in the failure answer below.
        switch (objectName) {
            case "Webview":
                Class webViewClass = Webview.class;
                String className = webViewClass.getName();
                Class targetClass;
                Method targetMethod;
                Map targetMethodParams;
                try {
                    targetMethodParams = JsonUtils.jsonToMap(methodParams);
                    targetClass = Class.forName(className);
                    // The target must be a public static method of Webview taking (WebView, Map,
                    // String). For example, methodName "pop" resolves to Webview.pop, and an
                    // unknown name raises NoSuchMethodException.
                    targetMethod = targetClass.getMethod(methodName, WebView.class, Map.class, String.class);
                    // The null receiver works because the targets are static. The result is
                    // unboxed from Boolean. If the target throws, including NumberFormatException
                    // or NullPointerException from a missing param, the exception arrives wrapped
                    // in InvocationTargetException and leads to the failure answer.
                    return (boolean) targetMethod.invoke(null, webView, targetMethodParams, callBackName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
        }
        // No such method, or it failed: the page's callback still gets an answer
        return answerFailure(webView, callBackName, "调用失败");
    }

    /** Answers the page's callback with {"status":"failure","msg":msg}; returns false, as execute does on failure. */
    private static boolean answerFailure(WebView webView, String callBackName, String msg) {
        CallbackBean bean = new CallbackBean();
        Map<String, Object> map = new HashMap<>();
        bean.callBackName = callBackName;
        map.put("status", "failure");
        map.put("msg", msg);
        bean.callBackParams = JsonUtils.objectToJson(map);
        // The bean is serialized as a JSON object literal and passed to the page's LL.callBack
        // function.
        webView.loadUrl("javascript:LL.callBack(" + JsonUtils.objectToJson(bean) + ")");
        return false;
    }
}
