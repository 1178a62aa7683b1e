/*
 * Forwards each result callback to MainActivity._lambda$applyShop$4 through one shared, stateless
 * instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.ListResultBean;

public final class MainActivityApplyShopListener implements IResultListener {
   public static final MainActivityApplyShopListener INSTANCE = new MainActivityApplyShopListener();

   private MainActivityApplyShopListener() {
   }

   @Override
   public void onResult(Object result) {
      // A result that is not a ListResultBean throws ClassCastException here, while a null result
      // passes the cast unchanged.
      MainActivity._lambda$applyShop$4((ListResultBean)result);
   }
}
