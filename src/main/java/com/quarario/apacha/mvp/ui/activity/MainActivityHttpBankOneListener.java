/*
 * Forwards each result to MainActivity._lambda$httpBank$5 through one shared instance, and the
 * private constructor keeps it a singleton.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.ListResultBean;

public final class MainActivityHttpBankOneListener implements IResultListener {
   public static final MainActivityHttpBankOneListener INSTANCE = new MainActivityHttpBankOneListener();

   private MainActivityHttpBankOneListener() {
   }

   @Override
   public void onResult(Object result) {
      // Throws ClassCastException for any result that is not a ListResultBean, and passes null on
      // as it is.
      MainActivity._lambda$httpBank$5((ListResultBean)result);
   }
}
