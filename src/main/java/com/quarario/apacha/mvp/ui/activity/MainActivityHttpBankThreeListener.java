/*
 * Routes each result callback to MainActivity._lambda$httpBank$7, and since it holds no state, the
 * single INSTANCE can be reused everywhere.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.ListResultBean;

public final class MainActivityHttpBankThreeListener implements IResultListener {
   public static final MainActivityHttpBankThreeListener INSTANCE = new MainActivityHttpBankThreeListener();

   private MainActivityHttpBankThreeListener() {
   }

   @Override
   public void onResult(Object result) {
      // A result of another type fails here with ClassCastException, and null reaches the handler.
      MainActivity._lambda$httpBank$7((ListResultBean)result);
   }
}
