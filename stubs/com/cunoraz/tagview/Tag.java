// Stand-in for TagView (com.cunoraz.tagview): not served by the Maven registry. Data of one tag
// chip: its text, an id chosen by the caller, and how it is drawn.
package com.cunoraz.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Tag {
    public int id;
    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    public Drawable background;

    public Tag(String text) {
        this.text = text;
    }
}
