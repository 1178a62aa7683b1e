/*
 * Runs a five-page application wizard inside one container. initParameter picks the starting page
 * and builds the page list, and initView shows that page. loadData asks the presenter for the
 * application status and jumps to the page that status points to. fragmentIndex is the shared
 * cursor: addFragment moves it, and loadData checks it to drop a stale answer. The progress header
 * is restyled separately through setImageProgess.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.ApplyModule;
import com.quarario.apacha.mvp.module.bean.ApplyStatusBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.ApplyPresenter;
import com.quarario.apacha.mvp.ui.fragment.identity.BaoZhengJinFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.PhoneAuthFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.ReadHajiFragemnt;
import com.quarario.apacha.mvp.ui.fragment.identity.ShopAuthFragment;
import com.quarario.apacha.mvp.ui.fragment.identity.UserCardFragment;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_applyshop,
        toolbarTitle = R.string.apply
)
public class ApplyShopActivity extends BaseAppActivity<ApplyPresenter, ApplyModule> {

    @BindView(R.id.apply_progress)
    AppCompatImageView applyProgress;
    @BindView(R.id.apply_one)
    AppCompatTextView applyOne;
    @BindView(R.id.apply_two)
    AppCompatTextView applyTwo;
    @BindView(R.id.apply_three)
    AppCompatTextView applyThree;
    @BindView(R.id.apply_four)
    AppCompatTextView applyFour;
    @BindView(R.id.apply_five)
    AppCompatTextView applyFive;
    @BindView(R.id.apply_fragment)
    FrameLayout applyFragment;
    @BindView(R.id.progress_layout)
    LinearLayout applyLayout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.num_one)
    ImageView num_one;
    @BindView(R.id.num_two)
    ImageView num_two;
    @BindView(R.id.num_three)
    ImageView num_three;
    @BindView(R.id.num_two_left_line)
    View num_two_left_line;
    @BindView(R.id.num_two_right_line)
    View num_two_right_line;
    @BindView(R.id.num_three_left_line)
    View num_three_left_line;
    @BindView(R.id.num_one_title)
    TextView num_one_title;
    @BindView(R.id.num_two_title)
    TextView num_two_title;
    @BindView(R.id.num_three_title)
    TextView num_three_title;
    int textColor;//默认文字颜色
    int textBlueColor;//高亮文字颜色
    /**
     * Holds only the latest transaction; each addFragmentToStack call replaces it with a fresh
     * one.
     */
    private FragmentTransaction ft;
    /**
     * Pages in wizard order: 0 ReadHajiFragemnt, 1 PhoneAuthFragment, 2 UserCardFragment, 3
     * BaoZhengJinFragment, 4 ShopAuthFragment. Valid indices are 0 to 4.
     */
    private List<Fragment> mFragmetns;
    /**
     * Last status answer; null until the first answer arrives.
     */
    private ApplyStatusBean applyStatusBean;
    /**
     * Written here only on scheme launches. Being static, it is shared by all instances in the
     * process and keeps its value after this activity finishes.
     */
    public static int AUTH_STATUS;
    /**
     * Index of the page on screen; loadData compares it with the value captured at request time.
     */
    private int fragmentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {
        // Non-null only when the launching intent carries a data URI.
        String scheme = getIntent().getScheme();
        // Defaults to 0 when the extra is absent.
        fragmentIndex = getIntent().getIntExtra(Constance.IMAGE_INDEX, 0);
        if (scheme != null) {
            // Resetting the cached mark to an empty string makes it one-shot, so the next scheme
            // launch takes the AUTH_STATUS 1 branch unless the mark is set to "true" again.
            if (StringUtils.isEquals("true", ContextUtils.getIntace().getaCache().getAsString("isActivity"))) {
                ContextUtils.getIntace().getaCache().put("isActivity", "");
                // applyLayout is a bound view, so binding must already have run when initParameter
                // is called.
                applyLayout.setVisibility(View.GONE);
                AUTH_STATUS = 3;
            } else {
                AUTH_STATUS = 1;
            }
            // Overrides the extra, so every scheme launch starts on page 2 whichever branch ran.
            fragmentIndex = 2;
        }
        // Callers must keep the extra between 0 and 4.

        textColor = ContextCompat.getColor(mContext, R.color.black_999);
        // setImageProgess reads both colors; before this they are 0, which paints labels
        // transparent.
        textBlueColor = ContextCompat.getColor(mContext, R.color.blue_198af0);
        // initView reads this list by fragmentIndex, so initParameter must run before initView.
        mFragmetns = new ArrayList<>();
        mFragmetns.add(ReadHajiFragemnt.getFragment());
        mFragmetns.add(PhoneAuthFragment.getFragment(true));
        mFragmetns.add(UserCardFragment.getFragment(true));
        mFragmetns.add(BaoZhengJinFragment.getFragment(true));
        mFragmetns.add(ShopAuthFragment.getFragment(true));
    }


    @Override
    public void initView() {
        // Styles the shared toolbar, then shows the page chosen in initParameter.
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_close);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        addFragmentToStack(mFragmetns.get(fragmentIndex));
    }

    @Override
    public void loadData() {
        // The return of a changed identity's verification (AUTH_STATUS 3) only shows its result and
        // leaves: the status answer must not replace that page (and drop the result) first.
        if (AUTH_STATUS == 3) {
            return;
        }
        // Captured before the request so the callback can tell whether the page moved while the
        // request was pending.
        final int askedIndex = fragmentIndex;
        mPersenter.applyStatus(applyStatusBean -> {
            // The lambda parameter shadows the field, so the qualified this is needed. The answer
            // is stored before any check, so getApplyStatusBean sees it even when the page does
            // not move.
            ApplyShopActivity.this.applyStatusBean = applyStatusBean;//申请状态
            // A status of 0 changes no page and posts no event.
            if (applyStatusBean.getStatus() != 0) {
                int nextIndex;
                // Status 1 with done 1 goes one page further. Status 1 and done 1 gives 3; status
                // 1 and done 0 gives 2; status 3 gives 4; status 5 gives 6, capped to 4.
                if (applyStatusBean.getDone() == 1 && applyStatusBean.getStatus() == 1){
                    nextIndex = applyStatusBean.getStatus()+1+1 <= 4 ? applyStatusBean.getStatus()+1+1 : 4;
                }else{
                    nextIndex = applyStatusBean.getStatus()+1 <= 4 ? applyStatusBean.getStatus()+1 : 4;
                }
            // An answer older than a step taken meanwhile (the verification's result on return from
            // the scheme moves to step 3) must not send the wizard back.
            if (nextIndex < fragmentIndex && fragmentIndex != askedIndex) return;
            // For example, asked on page 2 and moved to 3 meanwhile, an answer of status 1 gives 2
            // and is dropped. Had the index stayed at 3, the same answer would move the wizard
            // back to 2.
            addFragment(nextIndex);
            // commitAllowingStateLoss only schedules the transaction, so the new page may not be
            // attached yet when this event is delivered.
            EventBus.getDefault().post(new MessageEvent<>(1033));

          }

        });
    }

    @Override
    public void showErrorMsg(int status, String msg) {

    }

    /**
     * Returns null until a status answer arrives, and stays null on the AUTH_STATUS 3 path, where
     * nothing is requested.
     */
    public ApplyStatusBean getApplyStatusBean() {
        return applyStatusBean;
    }


    /**
     * Replaces the toolbar title set by the annotation.
     */
    public void setApplyTitle(String titleContent) {
        mTvTitle.setText(titleContent);
    }


    /**
     * First resets all five labels to the default color at size 10, then each case applies its own
     * highlight, with the current label at size 12. Cases run from 0 to 5; any other index leaves
     * every label reset and both images unchanged.
     */
    public void setImageProgess(int index) {
        applyOne.setTextColor(textColor);
        applyOne.setTextSize(10);
        applyTwo.setTextColor(textColor);
        applyTwo.setTextSize(10);
        applyThree.setTextColor(textColor);
        applyThree.setTextSize(10);
        applyFour.setTextColor(textColor);
        applyFour.setTextSize(10);
        applyFive.setTextColor(textColor);
        applyFive.setTextSize(10);
        switch (index) {
            case 0:
                applyProgress.setBackgroundResource(R.mipmap.icon_apply_one);
                applyOne.setTextColor(textBlueColor);
                applyOne.setTextSize(12);
                break;
            case 1:
                applyProgress.setBackgroundResource(R.mipmap.icon_apply_two);
                applyOne.setTextColor(textBlueColor);
                applyOne.setTextSize(10);
                applyTwo.setTextColor(textBlueColor);
                applyTwo.setTextSize(12);
                break;
            case 2:
                applyProgress.setBackgroundResource(R.mipmap.icon_apply_three_no);
                applyOne.setTextColor(textBlueColor);
                applyOne.setTextSize(10);
                applyTwo.setTextColor(textBlueColor);
                applyTwo.setTextSize(10);
                applyThree.setTextColor(textBlueColor);
                applyThree.setTextSize(12);
                // Only cases 2, 4 and 5 redraw the three-step indicator; other cases leave it as
                // last drawn. Case 2 marks step one, 4 step two and 5 step three, and connecting
                // lines turn colorPrimary once passed.
                num_one.setImageResource(R.mipmap.ic_11);
                num_two.setImageResource(R.mipmap.ic_2);
                num_three.setImageResource(R.mipmap.ic_3);
                num_two_left_line.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                num_two_right_line.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                num_three_left_line.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

                num_one_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                num_two_title.setTextColor(getResources().getColor(R.color.black_text));
                num_three_title.setTextColor(getResources().getColor(R.color.black_text));
                break;
            case 3:
                applyProgress.setBackgroundResource(R.mipmap.icon_apply_three_ok);
                break;
            case 4:
                applyProgress.setBackgroundResource(R.mipmap.icon_apply_four);
                applyOne.setTextColor(textBlueColor);
                applyOne.setTextSize(10);
                applyTwo.setTextColor(textBlueColor);
                applyTwo.setTextSize(10);
                applyThree.setTextColor(textBlueColor);
                applyThree.setTextSize(10);
                applyFour.setTextColor(textBlueColor);
                applyFour.setTextSize(12);
                num_one.setImageResource(R.mipmap.ic_1);
                num_two.setImageResource(R.mipmap.ic_22);
                num_three.setImageResource(R.mipmap.ic_3);
                num_two_left_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                num_two_right_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                num_three_left_line.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                num_one_title.setTextColor(getResources().getColor(R.color.black_text));
                num_two_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                num_three_title.setTextColor(getResources().getColor(R.color.black_text));

                break;
            case 5:
                applyProgress.setBackgroundResource(R.mipmap.icon_apply_five);
                applyOne.setTextColor(textBlueColor);
                applyOne.setTextSize(10);
                applyTwo.setTextColor(textBlueColor);
                applyTwo.setTextSize(10);
                applyThree.setTextColor(textBlueColor);
                applyThree.setTextSize(10);
                applyFour.setTextColor(textBlueColor);
                applyFour.setTextSize(10);
                applyFive.setTextColor(textBlueColor);
                applyFive.setTextSize(12);
                num_one.setImageResource(R.mipmap.ic_1);
                num_two.setImageResource(R.mipmap.ic_1);
                num_three.setImageResource(R.mipmap.ic_33);
                num_two_left_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                num_two_right_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                num_three_left_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                num_one_title.setTextColor(getResources().getColor(R.color.black_text));
                num_two_title.setTextColor(getResources().getColor(R.color.black_text));
                num_three_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Sets fragmentIndex before the swap so a pending status answer sees the move. An index
     * outside 0 to 4 makes get throw IndexOutOfBoundsException.
     */
    public void addFragment(int index) {
        this.fragmentIndex = index;
        addFragmentToStack(mFragmetns.get(fragmentIndex));
    }

    /**
     * Uses replace, so the container holds one page at a time. The transaction is not added to the
     * back stack, so Back leaves the activity rather than returning to an earlier step. The status
     * answer can come after the activity state has been saved, so the commit allows state loss.
     */
    private void addFragmentToStack(Fragment fragment) {
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.apply_fragment, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void finishActivity() {
        // Closing takes the same path as Back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
