/*
 * Draws grouped section headers over a RecyclerView of MoenyHistory records, grouping consecutive
 * records by their tag. getItemOffsets reserves header space above the first record of each group,
 * and onDraw paints those inline headers. onDrawOver paints a pinned header for the first visible
 * child's group on top, sliding it up as the next group's header approaches. All three methods
 * read the shared list by adapter position, so the list must match the adapter's data.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.quarario.apacha.R;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;

import java.util.List;

/**
 * 资金记录的分组标题（“本月”、“5月”、“2017年12月”…）：每组第一条记录上方留出标题高度并画出
 * 该组的 tag；列表滚动时当前组的标题吸附在顶部，下一组标题到达时把它顶上去。
 * 与适配器共用同一个 List，追加数据后 notifyDataSetChanged 即可。
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final List<MoenyHistory> mList;
    /**
     * 32dp and 15dp are converted to pixels once at construction, so these values do not follow
     * later density changes.
     */
    private final int mHeaderHeight;
    private final int mTextPaddingLeft;
    private final Paint mBgPaint;
    private final Paint mTextPaint;
    private final Rect mTextBounds = new Rect();

    public StickyHeaderDecoration(Context context, List<MoenyHistory> list) {
        this.mList = list;
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.grey_bg));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.black_999));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private String getTag(int position) {
        // Any out-of-range position, including NO_POSITION (-1) for detached views, or a null
        // record, yields null, and no header is drawn for it.
        if (mList == null || position < 0 || position >= mList.size() || mList.get(position) == null) {
            return null;
        }
        return mList.get(position).getTag();
    }

    /**
     * 第一条或 tag 与上一条不同的记录是一组的开头
     */
    private boolean isFirstInGroup(int position) {
        // A record without a tag never starts a group. A tagged record after an untagged one does,
        // because TextEquals sees null and the tag as different.
        if (getTag(position) == null) {
            return false;
        }
        return position == 0 || !TextUtils.equals(getTag(position), getTag(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(position)) {
            // The reserved space sits above the child, which is where onDraw paints the inline
            // header.
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstInGroup(position)) {
                // The inline header fills the reserved gap, from child top minus the header height
                // up to the child top.
                int bottom = child.getTop();
                drawHeader(c, getTag(position), left, bottom - mHeaderHeight, right, bottom);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        // The pinned header uses the group of whichever child is first in layout order. The first
        // visible record need not start its group.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = getTag(position);
        if (tag == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // 下一组的第一条快到顶部时，把当前标题向上推
        if (parent.getChildCount() > 1) {
            View next = parent.getChildAt(1);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (isFirstInGroup(nextPosition)) {
                int nextHeaderTop = next.getTop() - mHeaderHeight;
                // The push starts once the next header's top is within one header height of the
                // top. For example, with a 32px header and no padding, a next child at top 50
                // gives a next header at 18, which is under 32, so top becomes -14. The pinned
                // header then spans -14 to 18 and ends exactly where the next header begins.
                if (nextHeaderTop < top + mHeaderHeight) {
                    top = nextHeaderTop - mHeaderHeight;
                }
            }
        }
        drawHeader(c, tag, left, top, right, top + mHeaderHeight);
    }

    private void drawHeader(Canvas c, String tag, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        mTextPaint.getTextBounds(tag, 0, tag.length(), mTextBounds);
        // Centers the text's bounding height in the band; for example, band 0–32 and text height
        // 10 give a baseline at 21.
        float baseline = top + (bottom - top) / 2f + mTextBounds.height() / 2f;
        c.drawText(tag, left + mTextPaddingLeft, baseline, mTextPaint);
    }
}
