/*
 * Routes each result callback to MainActivity._lambda$httpBank$6 through a single reusable,
 * stateless instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.ListResultBean;

public final class MainActivityHttpBankTwoListener implements IResultListener {
   public static final MainActivityHttpBankTwoListener INSTANCE = new MainActivityHttpBankTwoListener();

   private MainActivityHttpBankTwoListener() {
   }

   @Override
   public void onResult(Object result) {
      // Results that are not ListResultBean throw ClassCastException, and a null result is
      // forwarded unchanged.
      MainActivity._lambda$httpBank$6((ListResultBean)result);
   }
}
