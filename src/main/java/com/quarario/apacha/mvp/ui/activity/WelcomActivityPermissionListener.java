package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.util.LogUtil;
import com.quarario.apacha.util.RxPermission;

public final class WelcomActivityPermissionListener implements RxPermission.IPermissionSuccess {
   public static final WelcomActivityPermissionListener INSTANCE = new WelcomActivityPermissionListener();

   private WelcomActivityPermissionListener() {
   }

   @Override
   public void onPermission() {
      // The same call as WelcomActivity's own listener: the granted permission is only logged.
      LogUtil.d("手机权限已允许");
   }
}
