/*
 * Opens a full-screen image viewer activity with a list of image paths and a start index,
 * animating from the tapped view. The single-path overload wraps its argument in a one-element
 * list and delegates to the list overload. The Context must be an Activity, because both
 * transition paths cast it.
 */
package com.quarario.apacha.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.quarario.apacha.R;

import java.util.ArrayList;

public class SeeImageBig {

    /**
     * 放大查看图片
     */
    public static void lookUpImage(String image, Context context, Class<?> className, int state, View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(image);
        lookUpImage(list, context, className, state, view);
    }

    public static void lookUpImage(ArrayList<String> imagePath, Context context, Class<?> className, int state, View view) {
        Intent intent = new Intent(context, className);
        // The receiving activity reads the paths and the start index under these Constance keys.
        intent.putStringArrayListExtra(Constance.IMAGE_URL, imagePath);
        intent.putExtra(Constance.IMAGE_INDEX, state);

        // From API 21 the view is shared under the transition name "sharedView", so the target
        // layout needs a view with that name for the animation to pair. Older versions fall back
        // to a scale and alpha animation, which overridePendingTransition must apply right after
        // startActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, view, "sharedView");
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
        }
    }
}
