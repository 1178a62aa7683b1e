package com.quarario.apacha.mvp.ui.activity;

import com.dtr.settingview.lib.SettingView;

public final class SettingAboutActivityItemClickListener implements SettingView.onSettingViewItemClickListener {
   public static final SettingAboutActivityItemClickListener INSTANCE = new SettingAboutActivityItemClickListener();

   private SettingAboutActivityItemClickListener() {
   }

   @Override
   public void onItemClick(int position) {
      // The clicked position is passed through unchanged to the static handler in
      // SettingAboutActivity.
      SettingAboutActivity._lambda$initView$0(position);
   }
}
