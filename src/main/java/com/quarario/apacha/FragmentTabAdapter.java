/*
 * Binds a RadioGroup of tabs to fragments in one container, pairing radio child i with fragment i.
 * The constructor adds fragment 0 and checks the first tab. After that, onCheckedChanged finds the
 * checked child's index, lets an optional extra listener veto the switch, adds or resumes the
 * target, and calls showTab to show it and hide the rest. mCurrentCheckId holds the selected radio
 * id and mCurrentId the shown fragment index.
 */
package com.quarario.apacha;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> mFragments;
    private RadioGroup mRgtabs;
    private FragmentActivity mFragmentActivity;
    private int mFmContainerId;
    private int mCurrentId;
    private int mCurrentCheckId;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
                              RadioGroup rgs,
                              int fmContainerId) {
        mFragmentActivity = fragmentActivity;
        mFragments = fragments;
        mRgtabs = rgs;
        mFmContainerId = fmContainerId;

        // The group that is passed in decides the initial tab id: the buyer group starts on
        // tab_buyer1, and any other group on tab_provider1.
        if (mRgtabs.getId() == R.id.rg_tabs_buyer) {
            mCurrentCheckId = R.id.tab_buyer1;
        }
        else{
            mCurrentCheckId = R.id.tab_provider1;
        }

        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        ft.add(mFmContainerId, fragments.get(0));
        ft.commit();
        // The listener is registered after check(), so this initial check triggers no switch and
        // mCurrentId stays 0, matching fragment 0.
        mRgtabs.check(mCurrentCheckId);
        mRgtabs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reselecting the current tab returns here without any transaction; this includes the
        // re-check done after a veto.
        if (mCurrentCheckId == checkedId) {
            return;
        }

        for (int i = 0; i < mRgtabs.getChildCount(); i++) {
            if (mRgtabs.getChildAt(i).getId() == checkedId) {
                // A listener returning false reverts the selection to the previous tab.
                if (onRgsExtraCheckedChangedListener != null
                        && !onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(mRgtabs, checkedId, i)) {
                    mRgtabs.check(mCurrentCheckId);
                }
                else {
                    Fragment fragment = mFragments.get(i);
                    FragmentTransaction ft = obtainFragmentTransaction(i);

                    // Pausing the old fragment uses mCurrentId, which showTab has not yet updated,
                    // so it still names the tab being left.
                    getCurrentFragment().onPause();

                    if (fragment.isAdded()) {
                        if (i != 4) {
                            ((MarketFragment) mFragments.get(i)).needRefresh = true;
                        }
                        fragment.onResume(); // 启动目标tab的onResume()
                    } else {
                        ft.add(mFmContainerId, fragment);
                    }
                    mCurrentCheckId = checkedId;
                    showTab(i); // 显示目标tab

                    ft.commit();
                }
            }
        }
    }

    private void showTab(int idx) {
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            // Each fragment is shown or hidden in its own transaction, committed immediately.
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }

        mCurrentId = idx; // 更新目标tab为当前tab
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        // 切换动画
        if (index > mCurrentId) {
            ft.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            ft.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
        return ft;
    }

    public int getCurrentTab() {
        return mCurrentId;
    }

    public Fragment getCurrentFragment() {
        // Returns the fragment at the last index shown by showTab, which is index 0 before any
        // switch.
        return mFragments.get(mCurrentId);
    }

    public interface OnRgsExtraCheckedChangedListener {
        /**
         * Return false to reject the switch to index and keep the previous tab checked.
         */
        boolean OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }

    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * 切换只显示的Fragment
     * @param resid view id
     */
    public void setPage(@IdRes int resid) {
        mRgtabs.check(resid);
    }

}
