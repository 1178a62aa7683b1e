package com.quarario.apacha.mvp.module.bean;

/**
 * One quote of apach/order_quoted/search/. Only carried as a type (PushModel.getPriceDb); no
 * field of it is read anywhere, so none is mapped.
 */
public class BaoJiaBean {
}
