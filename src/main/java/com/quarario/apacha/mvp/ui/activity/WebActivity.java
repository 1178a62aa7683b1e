/*
 * Shows web content through BaseWebActivity with the news layout and a fixed toolbar title. Only
 * the toolbar back action is overridden, and it behaves like the system back key.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseWebActivity;

@ActivityFragmentInject(contentViewId = R.layout.activity_news, toolbarTitle = R.string.huajikefu)
public class WebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishActivity() {
        onBackPressed();

    }
}
