/*
 * Shows a full-width popup with camera, gallery and cancel actions. Each action dismisses the
 * popup first, then calls the matching OnClickListener method if one is set.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quarario.apacha.R;

/**
 * 选择照片来源的底部弹窗：拍照、从相册选择、取消
 */
public class PhotoSelectPopupWindows extends PopupWindow {

    public interface OnClickListener {
        void fromCamera();

        void fromGallery();
    }

    private OnClickListener listener;

    public PhotoSelectPopupWindows(Context context) {
        // The fourth argument makes the popup focusable, so the back key closes it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_photo_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set so that outside touches can dismiss the popup
        // while nothing visible is drawn behind it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.photo_from_camera).setOnClickListener(v -> {
            // Dismissing before the callback means the popup is gone before any camera or gallery
            // screen opens.
            dismiss();
            if (listener != null) {
                listener.fromCamera();
            }
        });
        view.findViewById(R.id.photo_from_gallery).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.fromGallery();
            }
        });
        view.findViewById(R.id.photo_cancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
