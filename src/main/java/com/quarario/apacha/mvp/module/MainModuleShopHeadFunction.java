/*
 * Wraps MainModule's typed shopHeadFunction as a raw RxJava Function, so it can be passed where an
 * untyped operator function is needed. It only casts and delegates, and exceptions from the
 * delegate propagate unchanged.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.mvp.module.bean.ImageBean;

import io.reactivex.functions.Function;

/**
 * Stateless, so the single shared INSTANCE is reused instead of creating a new object per call.
 */
public final class MainModuleShopHeadFunction implements Function {
    public static final MainModuleShopHeadFunction INSTANCE = new MainModuleShopHeadFunction();

    private MainModuleShopHeadFunction() {
    }

    @Override
    public final Object apply(Object element) throws Exception {
        // Passes the element on to MainModule as an ImageBean. Any other element type throws
        // ClassCastException here, and that error travels down the stream as an error.
        return MainModule.shopHeadFunction.apply((ImageBean) element);
    }
}
