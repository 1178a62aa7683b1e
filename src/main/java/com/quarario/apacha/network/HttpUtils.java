/*
 * Minimal HttpURLConnection client for text requests: getRequest blocks the calling thread, while
 * postRequest does the same work on a new thread. Both treat only status 200 as success, read the
 * whole body through onSucessResopond and pass the decoded text to an OnResponseListner; any other
 * status or exception reaches the listener's onError as text.
 */
package com.quarario.apacha.network;

import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  基础业务处理工具
 */

public class HttpUtils {


    public static final String BASEURL = "https://app.example/api";
    /**
     * Receives either the decoded body or a failure text such as "HTTP 404" or an exception's
     * toString.
     */
    public interface OnResponseListner{
        void onSucess(String respond);
        void onError(String cause);
    }

    /**
     *  get 请求, 普通简单的处理.
     * @param baseUrl
     * @param params
     * @param encoding
     * @param listner
     */
    public static void getRequest(final String baseUrl, String params, final String encoding, final OnResponseListner listner){
        // Runs entirely on the caller's thread, so on Android it cannot be called from the main
        // thread.
        final StringBuffer stringBuffer = new StringBuffer(baseUrl);

        // The query is appended after a question mark, e.g. baseUrl ".../list" with params
        // "page=1" requests ".../list?page=1".
        if(params != null && params.length() > 0){
            stringBuffer.append("?" + params);
        }

        // A null listener ends the call quietly, before any connection is opened.
        if (listner == null){
            //TODO 是否需要加一个 异常类
            return;
        }
        try {
            URL url = new URL(stringBuffer.toString());
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(3000);
            //打开输入流（参数已在地址中）
            httpURLConnection.setDoInput(true);
            // Any status but 200, even another 2xx such as 201, is reported as "HTTP 201" without
            // reading the body.
            if (httpURLConnection.getResponseCode() == 200){
                onSucessResopond(encoding, listner, httpURLConnection);
            } else {
                listner.onError("HTTP " + httpURLConnection.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(listner, e);
        }

    }

    /**
     *
     * @param baseUrl  基础地址
     * @param params 发送的数据
     *
     */
    public static void postRequest(final String baseUrl, final String params, final String encoding, final OnResponseListner listner){


        // Each call starts its own thread and returns at once; run() is overridden, so the thread
        // only performs this request, and the listener is called on it rather than the UI thread.
        new HandlerThread("httprequest"){
            @Override
            public void run() {
                final StringBuffer stringBuffer = new StringBuffer(params);
                //字符流
                if (listner == null){
                    //TODO 是否需要加一个 异常类
                    return;
                }

                try {

                    URL url = new URL(baseUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setConnectTimeout(3000);
                    //打开输入输出流
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);

                    // The body is encoded with the platform default charset; the encoding argument
                    // only governs decoding the response.
                    byte[] bytes = stringBuffer.toString().getBytes();


                    OutputStream os = httpURLConnection.getOutputStream();
                    os.write(bytes);//设置数据
                    // The body is written and closed before getResponseCode, which completes the
                    // request and waits for the status.
                    os.close();
                    if (httpURLConnection.getResponseCode() == 200){
                        onSucessResopond(encoding, listner, httpURLConnection);
                    } else {
                        listner.onError("HTTP " + httpURLConnection.getResponseCode());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(listner, e);
                }

            }
        }.start();


    }

    private static void onError(OnResponseListner listner, Exception e) {
        listner.onError(e.toString());
    }

    /**
     * Copies the stream in 1024-byte chunks into memory and decodes it once with encoding; an
     * unknown charset name throws here and ends up in the caller's onError.
     */
    private static void onSucessResopond(String encoding, OnResponseListner listner, HttpURLConnection httpURLConnection) throws IOException {
        InputStream is = httpURLConnection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len = 0;
        if (is != null) {
            while ((len = is.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            listner.onSucess(new String(baos.toByteArray(), encoding));

        }

    }


}
