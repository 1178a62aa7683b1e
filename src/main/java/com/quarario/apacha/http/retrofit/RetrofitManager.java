/*
 * Lazily builds a single Retrofit client under double-checked locking and hands out its Api proxy.
 * Each request passes ServerInterceptor, which may redirect it using the apacha.server property,
 * then the logging interceptor, then the network with fixed timeouts. getToken is separate: it
 * builds the Authorization value from stored preferences for callers to attach.
 */
package com.quarario.apacha.http.retrofit;

import android.content.Context;
import android.util.Log;

import com.quarario.apacha.MyApplication;
import com.quarario.apacha.http.Api;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app: base address Api.HTTP_URL, plain-text answers through the
 * scalars converter (checked first), JSON through Gson, every call as an RxJava 2 Flowable.
 *
 * Run-time setting: the Java system property "apacha.server" (e.g. http://127.0.0.1:8088). When
 * it is set, every request, including those made with an absolute @Url, is sent to its scheme,
 * host and port, keeping its own path and query. It is read for each request, so it may be set or
 * changed after the client was built.
 */
public class RetrofitManager {
    private static final String SERVER_PROPERTY = "apacha.server";

    private static final String TAG = "RetrofitManager";
    /**
     * Timeouts in seconds, applied in getOkHttpClient.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    /**
     * volatile so the double-checked lock in getIntance never sees a partly built instance.
     */
    private static volatile RetrofitManager mRetrofitManager;

    private final Api mApi;

    private RetrofitManager() {
        // Converter order matters: the scalars converter is asked first, so String return types
        // get the raw body and only other types reach Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.HTTP_URL)
                .client(getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApi = retrofit.create(Api.class);
    }

    public static RetrofitManager getIntance() {
        // The outer check skips locking once the instance is built; the inner check stops two
        // threads that both saw null from building two clients.
        if (mRetrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (mRetrofitManager == null) {
                    mRetrofitManager = new RetrofitManager();
                }
            }
        }
        return mRetrofitManager;
    }

    public Api getApi() {
        return mApi;
    }

    /**
     * The Authorization header value: "JWT " + the token the last login stored (prefs "sp_token"),
     * read anew on each call so that a new login or a logout takes effect at once. Without a
     * stored token it is "", so the server answers 401.
     */
    public String getToken() {
        // Falls back to ContextUtils.cxt while the application field is not yet set; with neither
        // there is no token.
        Context context = MyApplication.appliction != null ? MyApplication.appliction : ContextUtils.cxt;
        if (context == null) {
            return "";
        }
        String token = (String) SPUtils.getSharedPreferences(context, "sp_token", "");
        if (token == null || token.trim().length() == 0) {
            return "";
        }
        // Example: a stored " abc " gives "JWT abc".
        return "JWT " + token.trim();
    }

    private OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                message -> logHttpMessage(message));
        // BODY level passes the headers and full bodies of every request and answer to
        // logHttpMessage.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                // first, so the log shows the address actually used
                .addInterceptor(new ServerInterceptor())
                .addInterceptor(logging)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Logger of the HTTP log (request and answer lines, bodies included).
     */
    static void logHttpMessage(String message) {
        // Debug-level log under the tag RetrofitManager.
        Log.d(TAG, message);
    }

    /**
     * The address of "apacha.server", or null when the property is unset, empty or not an
     * address ("host:port" without a scheme is taken as http).
     */
    static HttpUrl serverOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing or blank property returns null before any parsing is tried.
        if (server == null || server.trim().length() == 0) {
            return null;
        }
        server = server.trim();
        if (!server.contains("://")) {
            server = "http://" + server;
        }
        return HttpUrl.parse(server);
    }

    /**
     * Sends the request to the "apacha.server" scheme/host/port when that property is set.
     */
    static final class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read for every request and never cached, so a changed property applies from the next
            // call on.
            HttpUrl server = serverOverride();
            if (server != null) {
                // Only scheme, host and port are replaced, while path, query and headers are kept;
                // server.port() already holds the scheme's default when none was given, e.g. 80
                // for http or 443 for https.
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
