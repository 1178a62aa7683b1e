/*
 * Hands each result to MainActivity._lambda$message$10 through one shared, stateless listener
 * instance.
 */
package com.quarario.apacha.mvp.ui.activity;

import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.bean.ListResultBean;

public final class MainActivityMessageTwoListener implements IResultListener {
   public static final MainActivityMessageTwoListener INSTANCE = new MainActivityMessageTwoListener();

   private MainActivityMessageTwoListener() {
   }

   @Override
   public void onResult(Object result) {
      // Any result other than a ListResultBean or null throws ClassCastException before the
      // handler runs.
      MainActivity._lambda$message$10((ListResultBean)result);
   }
}
