package com.quarario.apacha.mvp.module;

import com.quarario.apacha.mvp.module.bean.ImageBean;

import io.reactivex.functions.Function;

/**
 * Stateless, so the single shared INSTANCE is reused instead of creating a new object per call.
 */
public final class _$$Lambda$MainModule$4qLn5HwYerEPB6FYvnw1YH3ooD4 implements Function {
    public static final _$$Lambda$MainModule$4qLn5HwYerEPB6FYvnw1YH3ooD4 INSTANCE = new _$$Lambda$MainModule$4qLn5HwYerEPB6FYvnw1YH3ooD4();

    private _$$Lambda$MainModule$4qLn5HwYerEPB6FYvnw1YH3ooD4() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Passes the element on to MainModule as an ImageBean. Any other element type throws
        // ClassCastException here, and that error travels down the stream as an error.
        return MainModule._lambda$userHeadUpdata$1((ImageBean) obj);
    }
}
