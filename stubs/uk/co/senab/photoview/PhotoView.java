// Stand-in for PhotoView (uk.co.senab.photoview). The served 1.2.4 library's tap listener lacks
// onOutsidePhotoTap(), which the code implements, so this stand-in and PhotoViewAttacher compile
// into target/classes over the library's own two classes (the library's other classes are then
// unused). The app zooms and taps through a PhotoViewAttacher it creates itself, so the view is a
// plain ImageView (fit-centre unless the layout says otherwise).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The library's PhotoView zooms by itself through its own attacher; this one behaves as a plain
 * ImageView.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
