/*
 * Connects RetrofitManager's logging to OkHttp's HttpLoggingInterceptor. The interceptor calls log
 * once for each line it writes, from the thread that is running the request.
 */
package com.quarario.apacha.http.retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stateless HttpLoggingInterceptor.Logger. The shared INSTANCE forwards every log line unchanged
 * to RetrofitManager.logHttpMessage.
 */
public final class RetrofitManagerHttpLogger implements HttpLoggingInterceptor.Logger {
    public static final RetrofitManagerHttpLogger INSTANCE = new RetrofitManagerHttpLogger();

    private RetrofitManagerHttpLogger() {
    }

    @Override
    public final void log(String message) {
        RetrofitManager.logHttpMessage(message);
    }
}
