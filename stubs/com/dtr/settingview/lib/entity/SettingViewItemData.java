// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. One row of a SettingView: its data and the view
// that shows it.
package com.dtr.settingview.lib.entity;

import com.dtr.settingview.lib.item.ItemView;

public class SettingViewItemData {
    private SettingData data;
    private ItemView itemView;

    public SettingData getData() {
        return data;
    }

    public void setData(SettingData data) {
        this.data = data;
    }

    public ItemView getItemView() {
        return itemView;
    }

    public void setItemView(ItemView itemView) {
        this.itemView = itemView;
    }
}
