// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. A plain row: title, subtitle on the right, then an
// arrow (hidden by setHideArrow; replaced by the data's arrow drawable when one is given).
package com.dtr.settingview.lib.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dtr.settingview.lib.entity.SettingData;

public class BasicItemViewH extends ItemView {
    private final TextView mSubTitle;
    private final TextView mArrow;

    public BasicItemViewH(Context context) {
        super(context);
        mSubTitle = new TextView(context);
        mSubTitle.setSingleLine(true);
        mSubTitle.setGravity(Gravity.END);
        addView(mSubTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mArrow = new TextView(context);
        mArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mArrow.setTextColor(DEFAULT_SUBTITLE_COLOR);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(mArrow, lp);
        setClickable(true);
    }

    @Override
    public void fillData(SettingData data) {
        super.fillData(data);
        mSubTitle.setText(data.getSubTitle());
        mSubTitle.setTextColor(data.getSubTitleColor() != 0 ? data.getSubTitleColor() : DEFAULT_SUBTITLE_COLOR);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getSubTitleSize() > 0 ? data.getSubTitleSize() : 13);
        if (data.isHideArrow()) {
            mArrow.setVisibility(GONE);
        } else if (data.getArrow() != null) {
            mArrow.setText("");
            mArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, data.getArrow(), null);
            mArrow.setVisibility(VISIBLE);
        } else {
            mArrow.setText("\u203A");
            mArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mArrow.setVisibility(VISIBLE);
        }
    }
}
