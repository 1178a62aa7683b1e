/*
 * Hands each result to MainActivity._lambda$message$11 through one shared instance with no fields
 * of its own.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.ListResultBean;

public final class MainActivityMessageOneListener implements IResultListener {
   public static final MainActivityMessageOneListener INSTANCE = new MainActivityMessageOneListener();

   private MainActivityMessageOneListener() {
   }

   @Override
   public void onResult(Object result) {
      // The cast fails with ClassCastException for anything but a ListResultBean or null.
      MainActivity._lambda$message$11((ListResultBean)result);
   }
}
