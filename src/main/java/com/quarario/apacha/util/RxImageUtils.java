/*
 * Handles picking images and showing them in views. Two methods open the RxGalleryFinal
 * multi-picker and hand the result to an IResultListener. Three methods load a URL into an
 * ImageView through Glide, each with its own placeholder and error drawable. The setImageView
 * family uses the file extension to decide whether a URL is drawn as a picture or as a spreadsheet
 * or document icon that opens WebActivity when tapped. Every method here, and isImage too, uses
 * the same substring test on '.xls', '.xlsx', '.doc', '.docx' and '.pdf', so a change to the
 * recognised extensions has to be repeated in each of them.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bumptech.glide.Glide;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.ui.activity.BigImageActivity;
import com.quarario.apacha.mvp.ui.activity.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RxImageUtils {


    /**
     * Opens the gallery in multi-select mode but compresses only the first picked image. The
     * listener is called exactly once, with the same event object, whether or not compression
     * produced a file.
     */
    public static void avaterImage(Context context, IResultListener<ImageMultipleResultEvent> resultView) {
        RxGalleryFinal.with(context)
                .image()
                .multiple()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // get(0) assumes the picker returned at least one image; an empty result
                        // list would throw IndexOutOfBoundsException here before the listener is
                        // reached.
                        ImageLuBanUtils.ImageLuBan(context, new File(imageMultipleResultEvent.getResult().get(0).getOriginalPath()), file -> {
                            if (file != null) {
                                // The compressed file's absolute path overwrites the first bean's
                                // original path, so the listener reads the compressed copy. When
                                // file is null the bean keeps its original path.
                                imageMultipleResultEvent.getResult().get(0).setOriginalPath(file.getAbsolutePath());
                                resultView.onResult(imageMultipleResultEvent);
                            } else {
                                resultView.onResult(imageMultipleResultEvent);
                            }
                        });
                    }
                })
                .openGallery();

    }

    /**
     * Lets the user pick up to 5 images with the beans in selectlist already ticked, then passes
     * the full uncompressed result list to the listener.
     */
    public static void openImage(Context context, List<MediaBean> selectlist, IResultListener<List<MediaBean>> resultView) {
        RxGalleryFinal.with(context)
                .image()
                .multiple()
                .maxSize(5)
                .selected(selectlist)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        resultView.onResult(imageMultipleResultEvent.getResult());
                    }
                })
                .openGallery();
    }


    /**
     * Crops to the view's bounds first and then applies GlideCircleTransform, so the output is a
     * circle cut from the centre. The placeholder and the error image are the same head icon, so a
     * failed load looks the same as one still in progress.
     */
    public static void circleImage(Context context, ImageView imageView, String imageUrl) {
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.mipmap.icon_new_head) //加载中图片
                .error(R.mipmap.icon_new_head)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }


    /**
     * Shows order_01 while loading and only the flat image_bg colour if the load fails.
     */
    public static void imageUrl(Context context, ImageView imageView, String imageUrl) {
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.mipmap.order_01) //加载中图片
                .error(R.color.image_bg)
                .into(imageView);
    }


    /**
     * Uses me_pro_pic both while loading and on failure.
     */
    public static void imageHeadUrl(Context context, ImageView imageView, String imageUrl) {
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.mipmap.me_pro_pic) //加载中图片
                .error(R.mipmap.me_pro_pic)
                .into(imageView);
    }


    /**
     * 常用图片布局
     */

    public static void setImageView(ArrayList<String> listImage, final ImageView imageView, Context context, String no) {
        setImageView(listImage, imageView, context, no, 0);
    }

    /**
     * Only the first URL decides which branch runs, and only that URL is loaded; the whole list
     * goes to the full-screen viewer. An empty listImage throws at get(0).
     */
    public static void setImageView(ArrayList<String> listImage, final ImageView imageView, Context context, String no, final int i) {
        final String url = listImage.get(0);
        // contains searches the whole string, so 'report.xls?v=2' also takes this branch, and
        // '.xls' alone already matches '.xlsx'.
        if (url.contains(".xlsx") || url.contains(".xls")) {
            // The preview address carries no, a key that is the MD5 of no followed by a fixed
            // suffix, and the index i. A different i gives a different preview for the same no.
            final String urlPdf = "http://docs.example/doc/prview_new.php?no=" + no + "&key=" + MD5.getMD5(no + "SIGN_SALT_PLACEHOLDER") + "&i=" + i;
            imageView.setOnClickListener(view -> {
                Intent ints = new Intent(context, WebActivity.class);
                ints.putExtra("title", "文件");
                ints.putExtra("url", urlPdf);
                context.startActivity(ints);
            });
            imageView.setImageResource(R.mipmap.xlsico);
        } else if (url.contains(".docx") || url.contains(".doc") || url.contains(".pdf")) {
            final String urlPdf = "http://docs.example/doc/prview_new.php?no=" + no + "&key=" + MD5.getMD5(no + "SIGN_SALT_PLACEHOLDER") + "&i=" + i;
            imageView.setOnClickListener(view -> {
                Intent ints = new Intent(context, WebActivity.class);
                ints.putExtra("title", "文件");
                ints.putExtra("url", urlPdf);
                context.startActivity(ints);
            });
            imageView.setImageResource(R.mipmap.wordico);
        } else {
            // A tap opens BigImageActivity on the whole list, always starting at index 0 whatever
            // i is, with this view as the shared-element source.
            imageView.setOnClickListener(view -> {
                SeeImageBig.lookUpImage(listImage, context, BigImageActivity.class, 0, imageView);
            });
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.mipmap.order_01) //加载中图片
                    .error(R.color.image_bg)
                    .into(imageView);
        }
    }

    public static void setImageView(String url, final ImageView imageView, Context context, String no) {
        setImageView(url, imageView, context, no, 0);
    }

    /**
     * Same branching as the list version, except that the picture branch sets no click listener. A
     * listener left on a reused view from an earlier binding therefore stays in place.
     */
    public static void setImageView(String url, final ImageView imageView, Context context, String no, final int i) {
        if (url.contains(".xlsx") || url.contains(".xls")) {
            final String urlPdf = "http://docs.example/doc/prview_new.php?no=" + no + "&key=" + MD5.getMD5(no + "SIGN_SALT_PLACEHOLDER") + "&i=" + i;
            imageView.setOnClickListener(view -> {
                Intent ints = new Intent(context, WebActivity.class);
                ints.putExtra("title", "文件");
                ints.putExtra("url", urlPdf);
                context.startActivity(ints);
            });
            imageView.setImageResource(R.mipmap.xlsico);
        } else if (url.contains(".docx") || url.contains(".doc") || url.contains(".pdf")) {
            final String urlPdf = "http://docs.example/doc/prview_new.php?no=" + no + "&key=" + MD5.getMD5(no + "SIGN_SALT_PLACEHOLDER") + "&i=" + i;
            imageView.setOnClickListener(view -> {
                Intent ints = new Intent(context, WebActivity.class);
                ints.putExtra("title", "文件");
                ints.putExtra("url", urlPdf);
                context.startActivity(ints);
            });
            imageView.setImageResource(R.mipmap.wordico);
        } else {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.mipmap.order_01) //加载中图片
                    .error(R.color.image_bg)
                    .into(imageView);
        }
    }

    /**
     * The document branches pass url itself to WebActivity rather than building a preview address,
     * so no plays no part in the result.
     */
    public static void setImageViewByUrl(String url, final ImageView imageView, Context context, String no) {
        if (url.contains(".xlsx") || url.contains(".xls")) {
            final String urlPdf = url;
            imageView.setOnClickListener(view -> {
                Intent ints = new Intent(context, WebActivity.class);
                ints.putExtra("title", "文件");
                ints.putExtra("url", urlPdf);
                context.startActivity(ints);
            });
            imageView.setImageResource(R.mipmap.xlsico);
        } else if (url.contains(".docx") || url.contains(".doc") || url.contains(".pdf")) {
            final String urlPdf = url;
            imageView.setOnClickListener(view -> {
                Intent ints = new Intent(context, WebActivity.class);
                ints.putExtra("title", "文件");
                ints.putExtra("url", urlPdf);
                context.startActivity(ints);
            });
            imageView.setImageResource(R.mipmap.wordico);
        } else {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.mipmap.order_01) //加载中图片
                    .error(R.color.image_bg)
                    .into(imageView);
        }
    }


    /**
     * 判断是否为图片
     */
    public static boolean isImage(String fileUrl) {
        // Returns false for any string containing a spreadsheet or document extension and true
        // otherwise, including strings with no extension. For example, 'x.png' gives true and
        // 'x.docx' gives false; a null argument throws NullPointerException.
        if (fileUrl.contains(".xlsx") || fileUrl.contains(".xls")) {
            return false;
        } else if (fileUrl.contains(".docx") || fileUrl.contains(".doc") || fileUrl.contains(".pdf")) {
            return false;
        }
        return true;
    }


}
