/*
 * Turns an HTTP error response into toasts by reading its body as text and parsing it according to
 * the status code with JsonUtils. An unreadable or empty body, an unlisted status or any parse
 * failure shows nothing.
 */
package com.quarario.apacha.network;

import com.quarario.apacha.AppToast;
import com.quarario.apacha.JsonUtils;
import com.quarario.apacha.network.bean.ErrorMessage;
import com.quarario.apacha.network.bean.ErrorMessage2;

import java.io.IOException;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 *  http相关错误的封装
 */

public class ErrorManager {
    public static void parseError(HttpException e){
        if (e == null){
            return;
        }

        String errorBody;
        try {
            // string() consumes the error body, so it can be read only once; a read failure is
            // printed and the method returns.
            errorBody = e.response().errorBody().string();
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        if (errorBody == null || errorBody.equals("")){
            return;
        }

        // 解析失败时静默忽略
        try{
            // 422 expects a JSON array and shows one toast per ErrorMessage, so two entries give
            // two toasts; the other listed codes expect a single ErrorMessage2 object and show its
            // message.
            switch (e.code()){
                case 401:
                case 403:
                case 400:
                case 404:
                case 410:
                case 500:
                    ErrorMessage2 message2  = JsonUtils.jsonToBean(errorBody, ErrorMessage2.class);
                    AppToast.showToast(message2.getMessage());
                    return;
                case 422:
                    List<ErrorMessage> errorMessage = new JsonUtils<ErrorMessage>().jsonToList(errorBody, ErrorMessage.class);
                    for (ErrorMessage eMsg: errorMessage){
                        AppToast.showToast(eMsg.getMessage());
                    }
                    return;
                default:
                    return;

            }
        }catch (Exception e1){
        }
    }
}
