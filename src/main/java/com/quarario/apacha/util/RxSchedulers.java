/*
 * Provides a FlowableTransformer, meant for compose, that subscribes upstream on the io scheduler
 * and delivers emissions on the Android main thread.
 */
package com.quarario.apacha.util;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * RxJava切换线程
     */
    public static <T> FlowableTransformer<T, T> io_main() {
        // subscribeOn takes effect wherever it sits in the chain, while observeOn switches only
        // the operators after it. Anything chained after compose therefore runs on the main
        // thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
