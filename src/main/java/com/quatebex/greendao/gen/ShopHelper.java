/*
 * Binds the generic database helper to Shop rows keyed by Long, handing the given DAO to its base.
 */
package com.quatebex.greendao.gen;

import com.quarario.apacha.mvp.module.bean.Shop;

import org.greenrobot.greendao.AbstractDao;

/**
 * Helper for Shop rows.
 */
public class ShopHelper extends BaseDbHelper<Shop, Long> {
    public ShopHelper(AbstractDao mDao) {
        super(mDao);
    }
}
