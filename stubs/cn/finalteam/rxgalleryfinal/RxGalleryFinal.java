// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, RxJava 2 line): not served by the
// Maven registry. openGallery() shows a dialog listing the device's pictures (from MediaStore,
// newest first) with check boxes; confirming passes the checked ones (at most maxSize, earlier
// selection pre-checked) to the subscriber as an ImageMultipleResultEvent. Nothing is sent when
// no picture is checked or the dialog is cancelled.
package cn.finalteam.rxgalleryfinal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

/**
 * Unlike RxGalleryFinal, which opens its own full-screen picture grid with thumbnails, this stub
 * works through the AlertDialog built in openGallery.
 */
public class RxGalleryFinal {
    private final Context mContext;
    private int mMaxSize = 9;
    private List<MediaBean> mSelected = new ArrayList<>();
    private RxBusResultDisposable<ImageMultipleResultEvent> mSubscriber;

    private RxGalleryFinal(Context context) {
        mContext = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Pictures only (the only kind this gallery lists). */
    public RxGalleryFinal image() {
        return this;
    }

    /** Several pictures may be chosen (up to maxSize). */
    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    /** Pictures shown as already checked. */
    public RxGalleryFinal selected(List<MediaBean> selected) {
        mSelected = selected == null ? new ArrayList<MediaBean>() : selected;
        return this;
    }

    /**
     * The loader type is ignored: this stub lists file names without thumbnails, whereas
     * RxGalleryFinal draws its grid with the chosen image library.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        mSubscriber = subscriber;
        return this;
    }

    public void openGallery() {
        final List<String> paths = queryImages();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setNegativeButton("取消", null);
        if (paths.isEmpty()) {
            builder.setTitle("选择图片").setMessage("没有可选的图片").show();
            return;
        }
        String[] names = new String[paths.size()];
        final boolean[] checked = new boolean[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            names[i] = new File(paths.get(i)).getName();
            for (MediaBean bean : mSelected) {
                if (paths.get(i).equals(bean.getOriginalPath())) {
                    checked[i] = true;
                }
            }
        }
        builder.setTitle("选择图片（最多" + mMaxSize + "张）")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked && count(checked) > mMaxSize) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<MediaBean> result = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                MediaBean bean = new MediaBean();
                                bean.setOriginalPath(paths.get(i));
                                result.add(bean);
                            }
                        }
                        if (!result.isEmpty() && mSubscriber != null && !mSubscriber.isDisposed()) {
                            mSubscriber.onNext(new ImageMultipleResultEvent(result));
                        }
                    }
                })
                .show();
    }

    private static int count(boolean[] checked) {
        int n = 0;
        for (boolean c : checked) {
            if (c) {
                n++;
            }
        }
        return n;
    }

    /** File paths of the pictures in MediaStore, newest first; empty when they cannot be read. */
    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the pictures: nothing to list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }
}
