package com.quarario.apacha.mvp.ui.activity;

import com.dtr.settingview.lib.SettingView;
import com.tencent.bugly.beta.Beta;

public final class SettingAboutActivityItemClickListener implements SettingView.onSettingViewItemClickListener {
   public static final SettingAboutActivityItemClickListener INSTANCE = new SettingAboutActivityItemClickListener();

   private SettingAboutActivityItemClickListener() {
   }

   @Override
   public void onItemClick(int position) {
      // The same call as SettingAboutActivity's own listener: every row checks for a new version.
      Beta.checkUpgrade();
   }
}
