/*
 * Shows the agreement step of the ApplyShopActivity flow. It sets the step title, records in
 * shared preferences that this step was reached, and turns part of the agreement text into a link
 * that opens the agreement page in WebActivity. The next button advances the activity to fragment
 * index 1, but only while the agreement button is checked.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.WebActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.ToastAppUtils;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_readhuaji
)

public class ReadHajiFragemnt extends BaseAppFragment {

    @BindView(R.id.agreement)
    RadioButton agreement;
    @BindView(R.id.agreement_txt)
    AppCompatTextView agreementTxt;
    /**
     * Desired checked state of the agreement button, flipped on each click. It exists so the click
     * can also uncheck a RadioButton.
     */
    boolean checked=true;
    @Override
    public void initParameter() {
        ((ApplyShopActivity) getActivity()).setApplyTitle(getString(R.string.apply_read_title));
        // Stores true under Constance.READHAJIFRAGEMNT as soon as this step starts.
        SPUtils.putSharedPreferences(mContext, Constance.READHAJIFRAGEMNT,true);
    }

    @Override
    public void initView() {
        // The link is styled in the blue colour and opens WebActivity with a title and the H5
        // agreement path.
        AppUtils.setTextViewLiner(false, ContextCompat.getColor(mContext, R.color.blue_198af0), getString(R.string.argument_bao), agreementTxt, 9, view -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", getString(R.string.huaji_service_agreement));
            intent.putExtra("url", HttpUtils.HTTP_H5 + "login/agreement");
            startActivity(intent);
        }, true);
        agreement.setOnClickListener(view -> {
            checked=!checked;
            agreement.setChecked(checked);
        });
    }

    @OnClick(R.id.next_step)
    public void onViewClicked() {
        // Reads the button's own checked state, which the click listener keeps equal to checked.
        if (!agreement.isChecked()) {
            ToastAppUtils.info(mContext, getString(R.string.apply_read_agreement_err));
            return;
        }
        ((ApplyShopActivity) getActivity()).addFragment(1);
    }

    @Override
    public void loadData() {

    }
    /**
     * Factory that attaches an empty arguments bundle.
     */
    public static ReadHajiFragemnt getFragment() {
        ReadHajiFragemnt fragment=new ReadHajiFragemnt();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return  fragment;

    }
}
