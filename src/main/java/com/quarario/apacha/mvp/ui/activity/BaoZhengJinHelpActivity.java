/*
 * Shows a static help page. Layout and title come from the annotation, and initView restyles the
 * shared toolbar with a close icon and the nav background. There is no data to prepare or load.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_baozhengjin_help,
        toolbarTitle = R.string.baozhengjin_help
)
public class BaoZhengJinHelpActivity extends BaseAppActivity {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_close);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
    }

    @Override
    public void loadData() {

    }
    @Override
    protected void finishActivity() {
        // Closing takes the same path as Back.
        onBackPressed();
    }
}
