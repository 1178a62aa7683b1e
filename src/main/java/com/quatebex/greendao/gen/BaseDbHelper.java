/*
 * Wraps one greenDAO DAO with insert, insert-or-replace and query-builder access. Each call first
 * goes through getDao, which replaces the held DAO with the one for the same table name whenever
 * DbCore's current session differs from the DAO's own session. A helper can therefore outlive the
 * session it was built with.
 */
package com.quatebex.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Thin wrapper over one DAO. The DAO is kept raw because the key type of a helper need not match
 * the DAO's (ExendHelper says String, the DAOs use Long).
 *
 * DbUtil keeps its helpers for the life of the process; when DbCore has opened a new session since
 * (DbCore.init with another Context), the DAO of the same table in that session is used instead.
 */
@SuppressWarnings("unchecked")
public class BaseDbHelper<T, K> {
    /**
     * The field is not final because getDao swaps it when the session changes.
     */
    private AbstractDao mDao;

    public BaseDbHelper(AbstractDao mDao) {
        this.mDao = mDao;
    }

    private AbstractDao getDao() {
        AbstractDaoSession session = DbCore.getDaoSession();
        // The session is compared by identity, so the table scan only happens after DbCore hands
        // out a different session object.
        if (session != mDao.getSession()) {
            for (AbstractDao<?, ?> dao : session.getAllDaos()) {
                // If no DAO in the new session has a matching table name, the old DAO is kept.
                if (dao.getTablename().equals(mDao.getTablename())) {
                    mDao = dao;
                    break;
                }
            }
        }
        return mDao;
    }

    /**
     * 插入一条记录（insert）
     */
    public void save(T item) {
        // A plain insert, so a row with an existing primary key is not replaced; saveOrUpdate
        // covers that case.
        getDao().insert(item);
    }

    /**
     * 有相同主键时替换，否则插入（insertOrReplace）
     */
    public void saveOrUpdate(T item) {
        getDao().insertOrReplace(item);
    }

    /**
     * 查询构造器（未指定泛型，调用方自行强转 unique() 的结果）
     */
    public QueryBuilder queryBuilder() {
        return getDao().queryBuilder();
    }
}
