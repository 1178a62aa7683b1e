/*
 * Prompts a user to open a shop. onCreate records a per-user flag in shared preferences. loadData
 * takes the cached personal profile or, when there is none, fetches it through the presenter. The
 * go_open handler then uses that profile to pick which ApplyShopActivity page to open. Skip
 * finishes the screen, and the back key is ignored.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.MainModule;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.presenter.MainPresenter;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.SPUtils;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_ask_open_shop)
public class HuaJiOpenActivity extends BaseAppActivity<MainPresenter, MainModule> {


    /**
     * Stays null until the profile is loaded; while it is null, go_open clicks do nothing.
     */
    private Personal personal;

    @Override
    protected void finishActivity() {

    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        personal = ContextUtils.getIntace().getPersonal();
        if (personal == null) {
            // The progress dialog is started only for the fetch, whose end stops it.
            LoadDialogUtils.startProgressDialog(mContext);
            // The response is saved to the cache as JSON under Constance.PERSONAL joined with the
            // user id. It is then kept in the field that go_open reads.
            mPersenter._info(String.valueOf(ContextUtils.getIntace().getUser().getId()), personal -> {
                ContextUtils.getIntace().getaCache().put(Constance.PERSONAL + ContextUtils.getIntace().getUser().getId(), JosnUtils.tojson(personal));
                HuaJiOpenActivity.this.personal = personal;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is FIRST_LOGIN_REG joined with the user id, so each user has a separate flag. It
        // is set to true every time the screen is created.
        SPUtils.putSharedPreferences(mContext, Constance.FIRST_LOGIN_REG + ContextUtils.getIntace().getUser().getId(), true);
    }

    @OnClick({R.id.skip, R.id.go_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip:
                finish();
                break;
            case R.id.go_open:
                // The checks run in order and the first match wins: 0 when imobileflag is 0, 2
                // when ipic4 is 0, 3 when nmoney parses below 1000 (an unparsable value counts as
                // 0), 4 when store_id is 0, and 0 otherwise. For example, flag 1, ipic4 1 and
                // nmoney "500" give 3. A null extend skips the first three checks.
                if (personal != null) {
                    if (personal.getExtend() != null && personal.getExtend().getImobileflag() == 0) {
                        intentApply(0);
                    } else if (personal.getExtend() != null && personal.getExtend().getIpic4() == 0) {
                        intentApply(2);
                    } else if (personal.getExtend() != null && AppUtils.getStringToInt(personal.getExtend().getNmoney(), 0) < 1000) {
                        intentApply(3);
                    } else if (personal.getStore_id() == 0) {
                        intentApply(4);
                    } else {
                        intentApply(0);
                    }

                }

                break;
        }
    }

    /**
     * The empty body replaces the default back behaviour, so the screen can only be left through
     * skip or go_open.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Passes the page index as the IMAGE_INDEX extra, then finishes so this prompt does not stay
     * underneath ApplyShopActivity.
     */
    private void intentApply(int index) {
        Intent intent = new Intent(mContext, ApplyShopActivity.class);
        intent.putExtra(Constance.IMAGE_INDEX, index);
        startActivity(intent);
        finish();
    }
}
