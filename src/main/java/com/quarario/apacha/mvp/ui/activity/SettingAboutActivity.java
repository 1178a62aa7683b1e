/*
 * Shows the app version and a one-row settings list whose only row starts Beta.checkUpgrade for a
 * manual update check. initView wraps a titled SettingData in a SettingViewItemData with a
 * BasicItemViewH, then hands the list to the SettingView. It sets the version label to V followed
 * by AppUtils.getVersionName.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.BasicItemViewH;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.util.AppUtils;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_about,
        toolbarTitle = R.string.about
)
public class SettingAboutActivity extends BaseAppActivity {
    @BindView(R.id.qq_style_setting_view_01)
    SettingView mSettingView;
    @BindView(R.id.image)
    ImageView img;
    @BindView(R.id.version)
    TextView version;

    private SettingData mItemData = null;
    private SettingViewItemData mItemViewData = null;
    /**
     * Backing list for the SettingView; initView adds its single row.
     */
    private List<SettingViewItemData> mListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("检查新版本");
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        mSettingView.setAdapter(mListData);
        // The position is ignored, which works because the list has only one row.
        mSettingView.setOnSettingViewItemClickListener((position) -> {
            Beta.checkUpgrade();
        });
        // Example: a version name of 1.2 shows as V1.2.
        version.setText("V" + AppUtils.getVersionName(this));
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void finishActivity() {
        // Toolbar back simply finishes this screen.
        finish();
    }

    @Override
    public void initParameter() {
    }
}
