package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.util.RxPermission;

public final class WelcomActivityPermissionListener implements RxPermission.IPermissionSuccess {
   public static final WelcomActivityPermissionListener INSTANCE = new WelcomActivityPermissionListener();

   private WelcomActivityPermissionListener() {
   }

   @Override
   public void onPermission() {
      // Takes no arguments, so the WelcomActivity handler gets no permission details from here.
      WelcomActivity._lambda$onResume$1();
   }
}
