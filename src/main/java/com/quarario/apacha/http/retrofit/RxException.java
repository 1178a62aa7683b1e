/*
 * Turns a Throwable from a network call into a message for display by testing its type in a fixed
 * order: timeout, connection and host failures, parse errors, HTTP errors, null pointer, then
 * anything else. HTTP errors split on the status code. For 5xx the exception's own message is used
 * when it contains Chinese characters, otherwise a generic server message. Other codes read the
 * response error body through JosnUtils.errorJosn.
 */
package com.quarario.apacha.http.retrofit;

import com.google.gson.JsonParseException;
import com.quarario.apacha.util.JosnUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.regex.Pattern;

import org.json.JSONException;

import retrofit2.HttpException;

public class RxException {
   private static final String NULL_ERROR = "空指针错误";
    private static final String CLIENT_ERROR = "客户端请求错误";
    private static final String SERVICE_ERROR = "服务器获取数据失败";
    private static final String OTHER_ERROR = "其他错误";
    private static final String SOCKETTIMEOUTEXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试";
    private static final String CONNECTEXCEPTION = "网络连接异常，请检查您的网络状态";
    private static final String UNKNOWNHOSTEXCEPTION = "网络异常，请检查您的网络状态";
    private static final String JSON_ERROR = "数据解析异常";
    public static String accept(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return SOCKETTIMEOUTEXCEPTION;
        } else if (e instanceof ConnectException) {
            return CONNECTEXCEPTION;
        } else if (e instanceof UnknownHostException) {
            return UNKNOWNHOSTEXCEPTION;
        } else if(e instanceof JsonParseException||
                e instanceof JSONException||
                e instanceof ParseException){
            return JSON_ERROR;
        } else if (e instanceof HttpException) {
            // Example: code 503 takes the first branch. Code 404 reads the error body and returns
            // CLIENT_ERROR if the body is absent or reading it throws IOException.
            int code = ((HttpException) e).code();
//            通过code的值处理相关逻辑
            if (code >= 500){
                return isContainsChina(e.getMessage())?e.getMessage():SERVICE_ERROR;
            }else {
                try {

                    return ((HttpException) e).response().errorBody()==null
                            ?CLIENT_ERROR: JosnUtils.errorJosn(((HttpException) e).response().errorBody().string()) ;
                } catch (IOException e1) {
                    return CLIENT_ERROR;
                }
            }
        } else if (e instanceof NullPointerException){
            return NULL_ERROR;
        }else{
            // Falls back to the throwable's own message, or OTHER_ERROR when that message is null.
            return e.getMessage()==null?OTHER_ERROR:e.getMessage();
        }

    }

    /**
     * Returns true if any character lies in the range U+4E00 to U+9FA5, the basic CJK ideographs.
     */
    private static boolean isContainsChina(String str){
        // 利用正则表达式判断字符串是否包含中文字符
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }



}
