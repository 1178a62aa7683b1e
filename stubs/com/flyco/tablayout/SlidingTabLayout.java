// Stand-in for FlycoTabLayout (com.flyco.tablayout): not served by the Maven registry. A scrollable
// row of title tabs bound to a ViewPager, one tab per page, with an underline under the current
// tab. Tapping a tab moves the pager and calls the OnTabSelectListener (onTabReselect for the tab
// already shown); page changes move the selection. Tabs can carry a badge (showMsg/hideMsg).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    /** Fixed tab width in dp; 0 = tabs share the width (or wrap their titles when they do not fit). */
    private float mTabWidth;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's tl_ XML attributes (indicator style and colour, text sizes and colours, tab
     * padding, equal spacing and so on) are ignored here. The underline is always 2dp in the
     * selected text colour, and tabs always get 15dp side padding.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(TabView.TEXT_SELECT_COLOR);
    }

    /**
     * Binds to vp with one tab per title. The pager must have its adapter, and titles one entry
     * per page.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mViewPager = vp;
        mTitles = titles;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.title.setText(mTitles[i]);
            int padding = tab.dp(15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, tabLayoutParams(tab));
        }
        updateTabSelection();
    }

    private LinearLayout.LayoutParams tabLayoutParams(TabView tab) {
        if (mTabWidth > 0) {
            return new LinearLayout.LayoutParams(tab.dp(mTabWidth), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Selects a tab and shows its page, without calling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public int getTabCount() {
        return mTitles == null ? 0 : mTitles.length;
    }

    /** Tab width in dp, the same for every tab. */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TabView tab = (TabView) mTabsContainer.getChildAt(i);
            tab.setLayoutParams(tabLayoutParams(tab));
        }
    }

    /** Shows a badge on a tab: num > 0 a count, otherwise a dot. */
    public void showMsg(int position, int num) {
        TabView tab = tabAt(position);
        if (tab != null) {
            tab.showMsg(num);
        }
    }

    public void hideMsg(int position) {
        TabView tab = tabAt(position);
        if (tab != null) {
            tab.hideMsg();
        }
    }

    /** Moves a tab's badge: leftPadding dp right of the title box's end (the title and the tab's padding), bottomPadding dp down. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TabView tab = tabAt(position);
        if (tab != null) {
            tab.setMsgMargin(leftPadding, bottomPadding);
        }
    }

    /** Positions past the last tab go to the last tab. */
    private TabView tabAt(int position) {
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return null;
        }
        return (TabView) mTabsContainer.getChildAt(Math.min(position, count - 1));
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TabView) mTabsContainer.getChildAt(i)).setTabSelected(i == mCurrentTab, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
    }

    /**
     * This is empty in the stub. The library's SlidingTabLayout follows the drag here, moving the
     * underline and scrolling the tab strip with the page offset. This one updates only when
     * onPageSelected fires, so the underline jumps to the new tab.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
