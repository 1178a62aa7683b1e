// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. A vertical list of settings rows separated by thin
// lines. Row i is item i of the list given to setAdapter; tapping a plain row calls the item-click
// listener with i, flipping a switch row calls the switch listener with i and the new state.
package com.dtr.settingview.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.BasicItemViewH;
import com.dtr.settingview.lib.item.ItemView;
import com.dtr.settingview.lib.item.SwitchItemView;

import java.util.ArrayList;
import java.util.List;

public class SettingView extends LinearLayout {

    public interface onSettingViewItemClickListener {
        void onItemClick(int index);
    }

    public interface onSettingViewItemSwitchListener {
        void onSwitchChanged(int index, boolean isChecked);
    }

    private final List<SettingViewItemData> mItems = new ArrayList<>();
    private onSettingViewItemClickListener mItemClickListener;
    private onSettingViewItemSwitchListener mItemSwitchListener;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows these rows in place of any earlier ones. The rows are read now: the caller may clear
     * or refill its list afterwards.
     */
    public void setAdapter(List<SettingViewItemData> items) {
        removeAllViews();
        mItems.addAll(items);
        for (int i = 0; i < mItems.size(); i++) {
            final int index = i;
            SettingViewItemData item = mItems.get(i);
            ItemView row = item.getItemView();
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            row.fillData(item.getData() != null ? item.getData() : new SettingData());
            if (row instanceof SwitchItemView) {
                ((SwitchItemView) row).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mItems.get(index).getData() != null) {
                            mItems.get(index).getData().setChecked(isChecked);
                        }
                        if (mItemSwitchListener != null) {
                            mItemSwitchListener.onSwitchChanged(index, isChecked);
                        }
                    }
                });
            } else {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(index);
                        }
                    }
                });
            }
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Removes every row as well. */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mItems.clear();
    }

    public void setOnSettingViewItemClickListener(onSettingViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(onSettingViewItemSwitchListener listener) {
        mItemSwitchListener = listener;
    }

    /** Replaces the subtitle of row index. */
    public void modifySubTitle(String subTitle, int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        SettingViewItemData item = mItems.get(index);
        if (item.getData() == null) {
            item.setData(new SettingData());
        }
        item.getData().setSubTitle(subTitle);
        item.getItemView().fillData(item.getData());
    }

    /**
     * Replaces the subtitle of row index for rows built by SettingViewUtils, which have a title,
     * a subtitle and an arrow: the new text shows left of the arrow like any subtitle.
     */
    public void modifySubTitleTwo(String subTitle, int index) {
        modifySubTitle(subTitle, index);
    }
}
