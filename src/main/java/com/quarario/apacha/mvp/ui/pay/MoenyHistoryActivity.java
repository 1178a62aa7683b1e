/*
 * Shows two swipeable history pages under two tab labels that stay in step with the pager.
 * initView builds both fragments, attaches them through an inner adapter and listens for page
 * changes. Tapping a tab moves the pager, and every page change restyles the tabs, so the tab look
 * follows the pager whether the user swipes or taps. The layout id comes from the class
 * annotation.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.ui.fragment.MoenyHistoryFragment;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_moeny_history
        )
public class MoenyHistoryActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.record_charge)
    TextView recordCharge;
    @BindView(R.id.record_receive)
    TextView recordReceive;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * MyPagerAdapter reads this list on every call, so it must be filled before the adapter is
     * set.
     */
    private List<Fragment> mFragments;
    @BindView(R.id.back)
    AppCompatImageView back;

    @Override
    public void initParameter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The back icon goes through finishActivity, which here calls onBackPressed.
        back.setOnClickListener(view -> this.finishActivity());
        mFragments = new ArrayList<>();
        mFragments.clear();
        // Page 0 holds the fragment made with 1 and page 1 the one made with 0, so the charge tab
        // shows getInstance(1) and the receive tab shows getInstance(0).
        mFragments.add(MoenyHistoryFragment.getInstance(1));
        mFragments.add(MoenyHistoryFragment.getInstance(0));
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setTabStyle(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewpager.setCurrentItem(0);
    }

    /**
     * Position 0 fills the charge tab and outlines the receive tab. Any other position does the
     * reverse, so a third page would also be styled as the receive tab.
     */
    private void setTabStyle(int position) {
        if(position==0){
            recordCharge.setTextColor(getResources().getColor(R.color.white));
            recordCharge.setBackgroundResource(R.drawable.tab_primary_left_corner);
            recordReceive.setTextColor(getResources().getColor(R.color.colorPrimary));
            recordReceive.setBackgroundResource(R.drawable.tab_white_primary_right_corner);

        }else {
            recordCharge.setTextColor(getResources().getColor(R.color.colorPrimary));
            recordCharge.setBackgroundResource(R.drawable.tab_white_primary_left_corner);
            recordReceive.setTextColor(getResources().getColor(R.color.white));
            recordReceive.setBackgroundResource(R.drawable.tab_primary_right_corner);
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The binding class attaches a debounced listener to both tabs that calls this method. Clicks
     * from any other id fall through the switch and do nothing.
     */
    @OnClick({R.id.record_charge, R.id.record_receive})
    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent receives the click before the page switch.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.record_charge:
                viewpager.setCurrentItem(0);
                break;
            case R.id.record_receive:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Returns the prebuilt instances instead of creating new fragments. FragmentPagerAdapter asks
     * for an item only when the fragment manager has no fragment for that page yet.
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
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

}
