// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. Base of the row views: a horizontal row with a
// title on the left; subclasses add what sits on the right.
package com.dtr.settingview.lib.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtr.settingview.lib.entity.SettingData;

public abstract class ItemView extends LinearLayout {
    protected static final int DEFAULT_TITLE_COLOR = Color.parseColor("#333333");
    protected static final int DEFAULT_SUBTITLE_COLOR = Color.parseColor("#999999");

    protected final TextView mTitle;

    public ItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        setPadding(dp(15), dp(8), dp(15), dp(8));
        mTitle = new TextView(context);
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows data in the row. */
    public void fillData(SettingData data) {
        mTitle.setText(data.getTitle());
        mTitle.setTextColor(data.getTitleColor() != 0 ? data.getTitleColor() : DEFAULT_TITLE_COLOR);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getTitleSize() > 0 ? data.getTitleSize() : 15);
    }
}
