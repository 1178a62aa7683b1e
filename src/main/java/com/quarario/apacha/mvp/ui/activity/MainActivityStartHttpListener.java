/*
 * Delivers each result to MainActivity._lambda$startHttp$13 through one shared, stateless
 * instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.NumberOrder;

public final class MainActivityStartHttpListener implements IResultListener {
   public static final MainActivityStartHttpListener INSTANCE = new MainActivityStartHttpListener();

   private MainActivityStartHttpListener() {
   }

   @Override
   public void onResult(Object result) {
      // Only a NumberOrder or null gets through this cast, and other types throw
      // ClassCastException.
      MainActivity._lambda$startHttp$13((NumberOrder)result);
   }
}
