/*
 * Delivers each result to MainActivity._lambda$unJieSuan$14 through one shared, stateless
 * instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;

public final class MainActivityUnJieSuanListener implements IResultListener {
   public static final MainActivityUnJieSuanListener INSTANCE = new MainActivityUnJieSuanListener();

   private MainActivityUnJieSuanListener() {
   }

   @Override
   public void onResult(Object result) {
      // The result must be an UnJiesuan or null, otherwise the cast throws ClassCastException.
      MainActivity._lambda$unJieSuan$14((UnJiesuan)result);
   }
}
