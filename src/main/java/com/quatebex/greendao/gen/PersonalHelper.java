/*
 * Binds BaseDbHelper to Personal entities keyed by the Long row id, adding nothing of its own.
 */
package com.quatebex.greendao.gen;

import com.quarario.apacha.mvp.module.bean.Personal;

import org.greenrobot.greendao.AbstractDao;

/**
 * Helper for Personal rows.
 */
public class PersonalHelper extends BaseDbHelper<Personal, Long> {
    public PersonalHelper(AbstractDao mDao) {
        super(mDao);
    }
}
