// Stand-in for FlycoTabLayout (com.flyco.tablayout): not served by the Maven registry. One tab of
// the stand-in tab layouts: optional icon above the title, a selected state, and a badge ("msg")
// drawn right of the title's box (the title and the tab's padding).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TabView extends FrameLayout {
    static final int TEXT_SELECT_COLOR = Color.parseColor("#198AF0");
    static final int TEXT_UNSELECT_COLOR = Color.parseColor("#666666");

    final LinearLayout content;
    final ImageView icon;
    final TextView title;
    final TextView msg;
    private float mMsgLeftPadding;
    private float mMsgBottomPadding;

    TabView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        content.addView(icon, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF63130"));
        bg.setCornerRadius(dp(9));
        msg.setBackgroundDrawable(bg);
        msg.setVisibility(GONE);
        setClipToPadding(false);
        addView(msg, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    void setTabSelected(boolean selected, int iconRes) {
        title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
    }

    /** num > 0 shows the number ("99+" above 99); num <= 0 shows a plain dot. */
    void showMsg(int num) {
        if (num <= 0) {
            msg.setText("");
            msg.setMinWidth(dp(8));
            msg.setMinHeight(dp(8));
            msg.setPadding(0, 0, 0, 0);
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setMinWidth(dp(18));
            msg.setMinHeight(dp(18));
            msg.setPadding(dp(5), 0, dp(5), 0);
        }
        msg.setVisibility(VISIBLE);
    }

    void hideMsg() {
        msg.setVisibility(GONE);
    }

    /** Offsets in dp: the badge's left edge from the title box's right edge, its centre below the title's top. */
    void setMsgMargin(float leftPadding, float bottomPadding) {
        mMsgLeftPadding = leftPadding;
        mMsgBottomPadding = bottomPadding;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // a tab that wraps its title grows on both sides (the title stays centred) to hold the badge
        int room = msg.getVisibility() == VISIBLE ? Math.max(0, dp(mMsgLeftPadding) + msg.getMeasuredWidth()) : 0;
        setMeasuredDimension(resolveSize(getMeasuredWidth() + 2 * room, widthMeasureSpec), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // place the badge right of the title's box, shifted by the msg margins
        int x = content.getLeft() + title.getRight() + getPaddingRight() + dp(mMsgLeftPadding);
        int y = content.getTop() + title.getTop() + dp(mMsgBottomPadding) - msg.getMeasuredHeight() / 2;
        msg.setTranslationX(x - msg.getLeft());
        msg.setTranslationY(y - msg.getTop());
    }
}
