/*
 * Creates each helper lazily from the current DbCore session on first request and caches it in a
 * static field. DbCore must already provide a session when a getter is first called.
 */
package com.quatebex.greendao.gen;

public class DbUtil {
    private static ShopHelper mShopHelper;
    private static PersonalHelper mPersonalHelper;
    private static ExendHelper mExendHelper;

    public static ShopHelper getmShopHelper() {
        if (mShopHelper == null) {
            // The helper keeps the DAO from the session present at this first call.
            mShopHelper = new ShopHelper(DbCore.getDaoSession().getShopDao());
        }

        return mShopHelper;
    }

    public static PersonalHelper getmPersonalHelper() {
        if (mPersonalHelper == null) {
            mPersonalHelper = new PersonalHelper(DbCore.getDaoSession().getPersonalDao());
        }
        return mPersonalHelper;
    }

    public static ExendHelper getmExendHelper() {
        if (mExendHelper == null) {
            mExendHelper = new ExendHelper(DbCore.getDaoSession().getPersonalExendDao());
        }
        return mExendHelper;
    }
}
