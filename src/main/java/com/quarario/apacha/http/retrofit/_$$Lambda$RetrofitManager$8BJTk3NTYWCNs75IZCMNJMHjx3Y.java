package com.quarario.apacha.http.retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stateless HttpLoggingInterceptor.Logger. The shared INSTANCE forwards every log line unchanged
 * to RetrofitManager.logHttpMessage.
 */
public final class _$$Lambda$RetrofitManager$8BJTk3NTYWCNs75IZCMNJMHjx3Y implements HttpLoggingInterceptor.Logger {
    public static final _$$Lambda$RetrofitManager$8BJTk3NTYWCNs75IZCMNJMHjx3Y INSTANCE = new _$$Lambda$RetrofitManager$8BJTk3NTYWCNs75IZCMNJMHjx3Y();

    private _$$Lambda$RetrofitManager$8BJTk3NTYWCNs75IZCMNJMHjx3Y() {
    }

    @Override
    public final void log(String message) {
        RetrofitManager.logHttpMessage(message);
    }
}
