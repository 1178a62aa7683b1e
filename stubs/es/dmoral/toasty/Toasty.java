// Stand-in for Toasty (es.dmoral.toasty): not served by the Maven registry. Makes toasts with a
// coloured rounded background, white text and an optional icon: red for error, green for success,
// blue for info, amber for warning, dark grey for normal. The returned toast is not shown yet.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds each toast view in code, where the library inflates its own layout over a tinted frame
 * drawable.
 */
public class Toasty {
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Icons here are platform drawables, not the library's own icon set.
        return custom(context, message, withIcon ? icon(context, android.R.drawable.ic_delete) : null,
                ERROR_COLOR, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? icon(context, android.R.drawable.checkbox_on_background) : null,
                SUCCESS_COLOR, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? icon(context, android.R.drawable.ic_dialog_info) : null,
                INFO_COLOR, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? icon(context, android.R.drawable.ic_dialog_alert) : null,
                WARNING_COLOR, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, null, NORMAL_COLOR, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration, Drawable icon) {
        return custom(context, message, icon, NORMAL_COLOR, duration);
    }

    private static Drawable icon(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    private static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tintColor);
        bg.setCornerRadius(24 * density);
        layout.setBackgroundDrawable(bg);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Unlike Toasty, which by default tints the icon to the text colour, this icon keeps its
        // own colours.
        if (icon != null) {
            int size = (int) (24 * density);
            icon.setBounds(0, 0, size, size);
            text.setCompoundDrawables(icon, null, null, null);
            text.setCompoundDrawablePadding(pad / 2);
        }
        layout.addView(text);
        toast.setView(layout);
        return toast;
    }
}
