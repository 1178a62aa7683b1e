/*
 * Hosts one of three identity fragments under a restyled title bar. initParameter() reads the
 * title text and an integer choice from the intent. initView() then applies the title, its colours
 * and the back icon, and replaces the framlayout container's content with the chosen fragment.
 * Only one fragment is ever shown, and none if the choice is out of range.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.ui.fragment.identity.BaoZhengJinFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.ShopAuthFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.UserCardFragment;
import com.quarario.apacha.util.Constance;

@ActivityFragmentInject(contentViewId = R.layout.activity_sponsion, toolbarTitle = R.string.jiao_baozhengjin)
public class SponsionActivity extends BaseAppActivity {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    private String tiltle;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {
        tiltle = getIntent().getStringExtra(Constance.I_TITLE_STATUS);
        // Defaults to 0, so a missing extra shows BaoZhengJinFragment. Values other than 0, 1 or 2
        // add no fragment and leave the container empty.
        status = getIntent().getIntExtra(Constance.I_ID, 0);
    }

    @Override
    public void initView() {
        mTvTitle.setText(tiltle);
        mTvTitle.setTextColor( ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        switch (status) {
            case 0:
                addFragmentToStack(BaoZhengJinFragment.getFragment(false));
                break;
            case 1:
                addFragmentToStack(UserCardFragment.getFragment(false));
                break;
            case 2:
                addFragmentToStack(ShopAuthFragment.getFragment(false));
                break;
        }
    }

    @Override
    protected void finishActivity() {
        // The toolbar back action behaves like the system back key.
        onBackPressed();

    }

    @Override
    public void loadData() {

    }
    /**
     * replace() leaves a single fragment in the container. The transaction is not added to the
     * back stack, so back leaves the activity rather than removing the fragment.
     */
    private void addFragmentToStack(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.framlayout, fragment);
        ft.commit();

    }
}
