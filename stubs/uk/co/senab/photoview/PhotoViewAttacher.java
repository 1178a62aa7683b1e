// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview). The served 1.2.4 library's
// OnPhotoTapListener lacks onOutsidePhotoTap(), which the code implements; this class compiles into
// target/classes over the library's own. Attached to an ImageView it handles: a single tap on the
// picture -> onPhotoTap with the tap's position as fractions of the picture (0..1), a tap beside it
// -> onOutsidePhotoTap; double tap zooms in 2x at the tap (or back out), two fingers pinch-zoom
// (1x..3x), and one finger drags the zoomed picture.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /** x, y: where the picture was tapped, as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap on the view outside the picture. */
        void onOutsidePhotoTap();
    }

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private float mScale = 1f;
    private float mLastRawX;
    private float mLastRawY;

    /**
     * The library's attacher sets the MATRIX scale type and zooms through the image matrix; this
     * stub leaves the scale type alone and scales and moves the whole view instead.
     */
    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The library steps a double tap through its minimum, medium and maximum scales;
                // this stub only toggles between 1x and 2x.
                zoomTo(mScale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                zoomTo(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && mScale > 1f && event.getPointerCount() == 1
                && !mScaleDetector.isInProgress()) {
            translateTo(mImageView.getTranslationX() + event.getRawX() - mLastRawX,
                    mImageView.getTranslationY() + event.getRawY() - mLastRawY);
        }
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        // while zoomed, the drag belongs to the picture, not to a pager around it
        ViewParent parent = mImageView.getParent();
        if (parent != null) {
            // The library hands the drag back to the parent at an edge; here the parent is kept
            // out whenever zoomed.
            parent.requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        return true;
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            mPhotoTapListener.onOutsidePhotoTap();
        }
    }

    /** Where the picture is drawn inside the (unzoomed) view, or null without a picture. */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = mImageView.getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        return rect;
    }

    /** Scales the view about its centre, keeping the point (focusX, focusY) under the finger. */
    private void zoomTo(float scale, float focusX, float focusY) {
        float cx = mImageView.getWidth() / 2f;
        float cy = mImageView.getHeight() / 2f;
        float tx = mImageView.getTranslationX() + (mScale - scale) * (focusX - cx);
        float ty = mImageView.getTranslationY() + (mScale - scale) * (focusY - cy);
        mScale = scale;
        mImageView.setPivotX(cx);
        mImageView.setPivotY(cy);
        mImageView.setScaleX(scale);
        mImageView.setScaleY(scale);
        translateTo(tx, ty);
    }

    /** Moves the zoomed view, never so far that an edge of it comes into view. */
    private void translateTo(float tx, float ty) {
        float maxX = (mScale - 1f) * mImageView.getWidth() / 2f;
        float maxY = (mScale - 1f) * mImageView.getHeight() / 2f;
        mImageView.setTranslationX(Math.max(-maxX, Math.min(maxX, tx)));
        mImageView.setTranslationY(Math.max(-maxY, Math.min(maxY, ty)));
    }
}
