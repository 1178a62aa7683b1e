/*
 * Shows two message tabs in a ViewPager with a SlidingTabLayout, and clears the unread badge on
 * the first tab once the user moves to the second. When the shared order-message count is
 * non-zero, initView shows a badge on tab 0 and asks the presenter for those messages, collecting
 * their ids into buffer. Selecting page 1 then resets the count, hides the badge and sends the
 * comma-joined ids through msgRed. The tab layout and pager drive each other through listeners,
 * and both use the same titles and fragment list.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.MainModule;
import com.quarario.apacha.mvp.presenter.MainPresenter;
import com.quarario.apacha.mvp.ui.fragment.NewsFragment;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtils;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_mynews,
        toolbarTitle = R.string.news_percenter
)
public class MyNewsActivity extends BaseAppActivity<MainPresenter, MainModule> {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout segmentTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index 0 labels the first page and index 1 the second; the adapter and the tab layout both
     * read this array.
     */
    private String[] mTitle = {"订单消息", "站内信"};
    private List<Fragment> mFragments;
    /**
     * Null unless there were unread order messages; filled asynchronously with ids, each followed
     * by a comma.
     */
    private StringBuffer buffer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chageStatusBarColor(true);

    }

    @Override
    public void initParameter() {
        mFragments = new ArrayList<>();
    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each tab gets half the screen width, converted to dp, so the two tabs span it; e.g. a
        // 1080 px screen gives 540 px per tab before conversion.
        segmentTabLayout.setTabWidth(DensityUtils.px2dp(dm.widthPixels / 2));
        // The loop runs backwards, so page 0 holds NewsFragment.getInstance(1) and page 1 holds
        // getInstance(0).
        for (int i = mTitle.length - 1; i >= 0; i--) {
            mFragments.add(NewsFragment.getInstance(i));
        }
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mTitle));
        segmentTabLayout.setViewPager(viewpager, mTitle);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
                // buffer stays empty until the getMessage callback has appended ids, so switching
                // to page 1 before then sends nothing.
                if (buffer != null && !StringUtils.isEmpty(buffer.toString())) {
                    if (mPersenter != null) {
                        if (position == 1) {
                            ContextUtils.getIntace().message_order_count = 0;
                            // The badge was shown on tab 0, the order messages just left.
                            segmentTabLayout.hideMsg(0);
                            // Drops the trailing comma: "12,15," becomes "12,15".
                            String ids = buffer.subSequence(0, buffer.length() - 1).toString();
                            mPersenter.msgRed(ids);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
        if (ContextUtils.getIntace().message_order_count != 0) {
            buffer = new StringBuffer();
            segmentTabLayout.showMsg(0, 0);
            // The callback only appends each result's msg_id and a comma to buffer; the badge
            // shown above stays until page 1 is selected.
            mPersenter.getMessage(1, 3, ContextUtils.getIntace().message_order_count, listResultBean -> {
                for (int i = 0, size = listResultBean.getResults().size(); i < size; i++) {
                    buffer.append(listResultBean.getResults().get(i).getMsg_id()).append(",");
                }
            });
        }
    }

    @Override
    public void loadData() {


    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles;

        public MyPagerAdapter(FragmentManager fm, String[] mTitle) {
            super(fm);
            mTitles = mTitle;


        }

        @Override
        public int getCount() {
            // The count comes from mFragments rather than mTitles; both hold two entries, and
            // getPageTitle relies on them staying equal.
            return mFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            return mFragments.get(position);

        }


    }
}
