// Stand-in for SettingView (com.dtr.settingview.lib, a locally modified copy that was never
// published): not served by the Maven registry. What one settings row shows. Colour 0 / size 0
// mean "use the row's default".
package com.dtr.settingview.lib.entity;

import android.graphics.drawable.Drawable;

public class SettingData {
    private String title;
    private int titleColor;
    private float titleSize;
    private String subTitle;
    private int subTitleColor;
    private float subTitleSize;
    private boolean checked;
    private boolean hideArrow;
    private Drawable arrow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Title size in sp. */
    public float getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    /** Subtitle size in sp. */
    public float getSubTitleSize() {
        return subTitleSize;
    }

    public void setSubTitleSize(float subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    /** State of a switch row. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHideArrow() {
        return hideArrow;
    }

    /** true removes the trailing arrow of a plain row. */
    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
    }

    /** The row's trailing arrow image; null = the default arrow. */
    public Drawable getArrow() {
        return arrow;
    }

    public void setArrow(Drawable arrow) {
        this.arrow = arrow;
    }
}
