// Stand-in for AdvancedLuban (me.shaohui.advancedluban, RxJava 2 line): not served by the Maven
// registry. Compresses images to JPEG files in a cache folder: each image is scaled down to fit
// the max width/height, then re-encoded at falling quality until it is under the max size (KB).
// Work runs on the io scheduler and results arrive on the main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Offers only a builder with Rx results; the library's launch methods with listener callbacks are
 * absent, and gear presets carry no rules of their own.
 */
public class Luban {
    /** Compress to the limits set with setMaxSize / setMaxWidth / setMaxHeight. */
    public static final int CUSTOM_GEAR = 4;

    private final List<File> mFiles;
    private final File mCacheDir;
    private int mMaxSizeKb;
    private int mMaxWidth;
    private int mMaxHeight;
    /** 0 = default limits (1080x1920, 200 KB). */
    private int mGear;

    private Luban(List<File> files, File cacheDir) {
        mFiles = files;
        mCacheDir = cacheDir;
    }

    /** One image; the result goes into cacheDir (the temp folder when null). */
    public static Luban compress(File file, File cacheDir) {
        return new Luban(Collections.singletonList(file),
                cacheDir != null ? cacheDir : new File(System.getProperty("java.io.tmpdir")));
    }

    /** Several images; the results go into the app's cache folder. */
    public static Luban compress(Context context, List<File> files) {
        return new Luban(new ArrayList<>(files), new File(context.getCacheDir(), "luban_disk_cache"));
    }

    /** Largest result in KB (0 = no limit). */
    public Luban setMaxSize(int maxSizeKb) {
        mMaxSizeKb = maxSizeKb;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    /** The compressed file of the first (single) image. */
    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressOne(mFiles.get(0));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The compressed files, in the order of the input list. */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                List<File> results = new ArrayList<>();
                for (File file : mFiles) {
                    results.add(compressOne(file));
                }
                return results;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compressOne(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a readable image: " + source);
        }
        // Any gear but CUSTOM_GEAR, and CUSTOM_GEAR with a limit left at 0, falls back to these
        // fixed 1080x1920 bounds and 200 KB; in the library each gear brings its own limits.
        int maxWidth = mGear == CUSTOM_GEAR && mMaxWidth > 0 ? mMaxWidth : 1080;
        int maxHeight = mGear == CUSTOM_GEAR && mMaxHeight > 0 ? mMaxHeight : 1920;
        int sample = 1;
        while (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a readable image: " + source);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        int maxBytes = (mGear == CUSTOM_GEAR && mMaxSizeKb > 0 ? mMaxSizeKb : 200) * 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        File target = new File(mCacheDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}
