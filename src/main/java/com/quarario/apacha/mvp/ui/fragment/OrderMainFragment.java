/*
 * Hosts one order fragment at a time in R.id.fragment, supplied by MainActivity, and switches by
 * hiding the previous one and then adding or showing the new one. mTempOrderFragment holds the
 * fragment on screen, so switching to it again does nothing. toJiesuan and setTabFragment give a
 * fragment that is not yet added its mode (512 for index 0, 513 otherwise) and, for index 0 with
 * openMorePage, starting tab 3. An already-added fragment is shown and then moved by a direct
 * call.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.util.Constance;

@ActivityFragmentInject(contentViewId = R.layout.fragment_ordermain)
public class OrderMainFragment extends BaseAppFragment {
    private Fragment mTempOrderFragment = null;
    /**
     * isMyTab comes from the I_TAB argument, and shouldSetTab is true only when arguments exist;
     * both are passed to MainActivity.getOrderFragment.
     */
    private boolean isMyTab,shouldSetTab;
    @Override
    public void initParameter() {
        mTempOrderFragment = null;
        if (getArguments() != null) {
            isMyTab = getArguments().getBoolean(Constance.I_TAB,false);
            shouldSetTab = true;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        switchOrderFragment(((MainActivity)getActivity()).getOrderFragment(isMyTab,shouldSetTab));
    }

    public void switchOrderFragment(Fragment fragment) {
        if (fragment != mTempOrderFragment) {
            // A fragment not yet added is added to the container, and an added one is only shown;
            // the current fragment, if any, is hidden in the same transaction.
            if (!fragment.isAdded()) {
                if (mTempOrderFragment == null)
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitAllowingStateLoss();
                else
                    getChildFragmentManager().beginTransaction().hide(mTempOrderFragment).add(R.id.fragment, fragment).commitAllowingStateLoss();
            } else {
                if (mTempOrderFragment == null)
                    getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                else
                    getChildFragmentManager().beginTransaction().hide(mTempOrderFragment).show(fragment).commitAllowingStateLoss();
            }
            mTempOrderFragment = fragment;

        }
    }

    public void toJiesuan(int index, Fragment f, boolean openMorePage) {
        if (!f.isAdded()) {
            Bundle bundle = new Bundle();
            // Arguments are set only while the fragment is not yet added, so
            // OrderFragment.initParameter reads them when it starts.
            bundle.putInt(Constance.I_ORDER_TITLE_STATUS, index == 0 ? 512 : 513);
            if (openMorePage && index == 0) {
                bundle.putInt(Constance.I_TAB, 3);
            }
            f.setArguments(bundle);
            switchOrderFragment(f);
        } else {
            switchOrderFragment(f);
            // An added OrderFragment is moved to page 3 with popup choice 1 through its own
            // toJiesuan.
            if (index == 0 && openMorePage) {
                ((OrderFragment) f).toJiesuan(3);
            }
        }
    }
    public void setTabFragment(int index, Fragment f, boolean openMorePage) {
        if (!f.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constance.I_ORDER_TITLE_STATUS, index == 0 ? 512 : 513);
            if (openMorePage && index == 0) {
                bundle.putInt(Constance.I_TAB, 3);
            }
            f.setArguments(bundle);
            switchOrderFragment(f);
        } else {
            switchOrderFragment(f);
            // setTabInt(3) only moves the pager and leaves page 3's status as it was.
            if (index == 0 && openMorePage) {
                ((OrderFragment) f).setTabInt(3);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Passes being shown on to the current child, whose handler checks login and shop
            // state again.
            mTempOrderFragment.onHiddenChanged(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that initView on the next view adds or shows its fragment again.
        mTempOrderFragment = null;
    }
}
