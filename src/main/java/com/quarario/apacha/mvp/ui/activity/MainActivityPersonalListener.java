/*
 * Passes each result to MainActivity._lambda$personal$2 through one shared, stateless instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.Personal;

public final class MainActivityPersonalListener implements IResultListener {
   public static final MainActivityPersonalListener INSTANCE = new MainActivityPersonalListener();

   private MainActivityPersonalListener() {
   }

   @Override
   public void onResult(Object result) {
      // The result must be a Personal or null, and any other type throws ClassCastException.
      MainActivity._lambda$personal$2((Personal)result);
   }
}
