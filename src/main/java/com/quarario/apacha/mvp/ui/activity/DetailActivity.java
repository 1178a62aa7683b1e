/*
 * Shows one order's details in a swipeable pager, optionally preceded by a refund-detail page.
 * initParameter reads the order number either from plain intent extras or, when that extra is
 * absent, from a JPush notification payload, and picks the tab titles. initView then builds the
 * fragment list, links tab strip and pager in both directions, and hands the order number to the
 * opening page. finishActivity starts MainActivity when AppManager's stack lacks it, before going
 * back.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.bean.JpushMessage;
import com.quarario.apacha.mvp.ui.fragment.OrderDetailFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderTuikuanDetailFragment;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.activity_detail, toolbarTitle = R.string.order_detail)
public class DetailActivity extends BaseAppActivity {
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout segmentTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    /**
     * Index of the page shown first, and of the only fragment that receives the order number; it
     * stays 0 on the notification path.
     */
    private int tabCount;
    public String order_no;
    public int titleStatus;
    private List<Fragment> mFragments;
    private String[] mTitles;
    private boolean isBanck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chageStatusBarColor(true);
        //将Activity添加到栈中
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        order_no = getIntent().getStringExtra(Constance.I_ORDER_NO);
        Bundle bundle = getIntent().getExtras();
        // A missing order-number extra with extras present is treated as a JPush launch: the order
        // number comes from the payload string in EXTRA_EXTRA, and titleStatus and tabCount keep
        // 0.
        if (order_no == null && bundle != null) {
            isBanck = bundle.getBoolean("openActivity", false);
            JpushMessage messageJ = JpushMessage.objectFromData(bundle.getString(JPushInterface.EXTRA_EXTRA));
            order_no = messageJ.getOrder_no();
        } else {
            // Ordinary launches give the status (512 when absent) and the starting tab (0 when
            // absent).
            titleStatus = getIntent().getIntExtra(Constance.I_TITLE_STATUS, 512);
            tabCount = getIntent().getIntExtra(Constance.I_TAB, 0);
        }
        if (getIntent().getBooleanExtra("rebated", false))
            mTitles = mResources.getStringArray(R.array.order_detail_tuikuan);
        else
            mTitles = mResources.getStringArray(R.array.order_detail);
        mFragments = new ArrayList<>();
        mFragments.clear();
    }

    @Override
    public void initView() {
        RelativeLayout layout = ((RelativeLayout) findViewById(R.id.title_layout));
        layout.setBackgroundResource(R.drawable.ic_bg_nav);
        mTvTitle.setTextColor(getResources().getColor(R.color.black_text));
        mIvBanck.setImageResource(R.mipmap.ic_back);
        // With rebated set, the refund page is index 0 and the order page index 1; otherwise the
        // order page is the sole page at index 0.
        if (getIntent().getBooleanExtra("rebated", false)) {
            segmentTabLayout.setVisibility(View.VISIBLE);
            mFragments.add(new OrderTuikuanDetailFragment());
        }
        mFragments.add(new OrderDetailFragment());
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        segmentTabLayout.setViewPager(viewpager, mTitles);
        // Tab taps move the pager and page changes move the tab, keeping the two in step.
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // tabCount must be a valid page index, 0 or, when rebated adds a page, 1; any other value
        // makes get() throw IndexOutOfBoundsException.
        Bundle bundle = new Bundle();
        bundle.putString(Constance.I_ORDER_NO, order_no);
        mFragments.get(tabCount).setArguments(bundle);
        viewpager.setCurrentItem(tabCount);
        viewpager.setNoScroll(false);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void finishActivity() {
        // isc is true when AppManager has no stack; then, or when the stack lacks MainActivity,
        // MainActivity is started with tablayout 1 before going back.
        boolean isc = AppManager.getAppManager().getActivityStack() == null;
        if (!(!isc && AppManager.getAppManager().ContainActivity(MainActivity.class))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tablayout", 1);
            startActivity(intent);
        }
        onBackPressed();
    }

    /**
     * Serves pages straight from mFragments, so the page count is whatever initView put in the
     * list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page position needs an entry in mTitles, or this index throws.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
