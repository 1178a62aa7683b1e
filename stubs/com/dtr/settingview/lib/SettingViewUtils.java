// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. Builds a plain row (BasicItemViewH) in the
// library's default colours and sizes.
package com.dtr.settingview.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.BasicItemViewH;

public class SettingViewUtils {

    public static SettingViewItemData getmItemViewData(Context context, String title) {
        return getmItemViewData(context, title, null, null);
    }

    public static SettingViewItemData getmItemViewData(Context context, String title, String subTitle) {
        return getmItemViewData(context, title, subTitle, null);
    }

    /** arrow replaces the row's default arrow (null keeps it). */
    public static SettingViewItemData getmItemViewData(Context context, String title, String subTitle, Drawable arrow) {
        SettingData data = new SettingData();
        data.setTitle(title);
        data.setTitleColor(Color.parseColor("#333333"));
        data.setTitleSize(14);
        data.setSubTitle(subTitle);
        data.setSubTitleColor(Color.parseColor("#999999"));
        data.setSubTitleSize(12);
        data.setArrow(arrow);
        SettingViewItemData item = new SettingViewItemData();
        item.setData(data);
        item.setItemView(new BasicItemViewH(context));
        return item;
    }
}
