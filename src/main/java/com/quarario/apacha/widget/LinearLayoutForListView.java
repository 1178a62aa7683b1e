/*
 * Turns a LinearLayout into a non-scrolling list by adding one child per adapter item. A
 * DataSetObserver registered on the current adapter rebuilds all children whenever the adapter
 * reports a change or invalidation.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 不滚动的“列表”：把 Adapter 的每一项依次加为子 View，可以放在 ScrollView 里与其他内容一起滚动。
 * 数据变化后调用 adapter.notifyDataSetChanged() 即重新生成子 View。
 */
public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * Both callbacks do a full rebuild, so every change costs one getView per item with no view
     * reuse.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindLinearLayout();
        }

        @Override
        public void onInvalidated() {
            bindLinearLayout();
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first so it can no longer trigger rebuilds of this
        // layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The rebuild runs immediately, so passing null clears all children.
        bindLinearLayout();
    }

    private void bindLinearLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView is passed, so the adapter must inflate a fresh view for every
            // position.
            addView(adapter.getView(i, null, this));
        }
    }
}
