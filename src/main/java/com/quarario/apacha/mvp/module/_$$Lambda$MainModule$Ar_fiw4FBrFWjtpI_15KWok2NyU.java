package com.quarario.apacha.mvp.module;

import com.quarario.apacha.mvp.module.bean.ImageBean;

import io.reactivex.functions.Function;

/**
 * Stateless, so the single shared INSTANCE is reused instead of creating a new object per call.
 */
public final class _$$Lambda$MainModule$Ar_fiw4FBrFWjtpI_15KWok2NyU implements Function {
    public static final _$$Lambda$MainModule$Ar_fiw4FBrFWjtpI_15KWok2NyU INSTANCE = new _$$Lambda$MainModule$Ar_fiw4FBrFWjtpI_15KWok2NyU();

    private _$$Lambda$MainModule$Ar_fiw4FBrFWjtpI_15KWok2NyU() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Passes the element on to MainModule as an ImageBean. Any other element type throws
        // ClassCastException here, and that error travels down the stream as an error.
        return MainModule._lambda$shopHeadUpdata$0((ImageBean) obj);
    }
}
