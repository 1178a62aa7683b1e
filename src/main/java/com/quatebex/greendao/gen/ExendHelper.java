/*
 * Binds BaseDbHelper to user extension entities with a String key type and passes the DAO straight
 * through.
 */
package com.quatebex.greendao.gen;

import com.quarario.apacha.mvp.module.bean.PersonalExend;

import org.greenrobot.greendao.AbstractDao;

public class ExendHelper extends BaseDbHelper<PersonalExend, String> {
    public ExendHelper(AbstractDao mDao) {
        super(mDao);
    }
}
