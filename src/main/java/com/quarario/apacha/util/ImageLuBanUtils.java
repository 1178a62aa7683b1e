package com.quarario.apacha.util;

import android.content.Context;

import com.quarario.apacha.base.IResultListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;

public class ImageLuBanUtils {


    /**
     * Compresses one image into the external cache dir, capped at 500 KB and 1080×1920. On any
     * error the listener gets null instead of a file, so callers must handle null.
     */
    public static void ImageLuBan(Context context, File file, final IResultListener<File> fileIResultView) {
        Luban.compress(file, context.getExternalCacheDir())
                .setMaxSize(500)                // limit the final image size（KB）, but, The sample ratio is measured by experience.
                .setMaxHeight(1920)             // limit image height
                .setMaxWidth(1080)              // limit image width
                .putGear(Luban.CUSTOM_GEAR)     // use CUSTOM GEAR compress mode
                .asObservable()
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        fileIResultView.onResult(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        fileIResultView.onResult(null);
                    }
                });
    }

    /**
     * List variant with the same limits. On error the listener gets null for the whole list, not a
     * partial result.
     */
    public static void ImageLuBan(Context context, List<File> file, final IResultListener<List<File>> fileIResultView) {
        Luban.compress(context, file)
                .setMaxSize(500)                // limit the final image size（KB）, but, The sample ratio is measured by experience.
                .setMaxHeight(1920)             // limit image height
                .setMaxWidth(1080)              // limit image width
                .putGear(Luban.CUSTOM_GEAR)     // use CUSTOM GEAR compress mode
                .asListObservable()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> file) throws Exception {
                        fileIResultView.onResult(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        fileIResultView.onResult(null);
                    }
                });
    }

}
