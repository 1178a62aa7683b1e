/*
 * Passes each result to MainActivity._lambda$orderNumber$12 through one shared, stateless
 * instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.Shop;

public final class MainActivityOrderNumberListener implements IResultListener {
   public static final MainActivityOrderNumberListener INSTANCE = new MainActivityOrderNumberListener();

   private MainActivityOrderNumberListener() {
   }

   @Override
   public void onResult(Object result) {
      // Unlike the ListResultBean listeners, this one expects a Shop, and another type throws
      // ClassCastException here.
      MainActivity._lambda$orderNumber$12((Shop)result);
   }
}
