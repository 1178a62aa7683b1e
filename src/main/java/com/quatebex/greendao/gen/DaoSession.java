/*
 * Holds one DAO per entity (users, user extensions, shops) for one database connection. Each DAO
 * gets its own copy of a shared config, with an identity scope of the given type. Each DAO is
 * registered under its entity class.
 */
package com.quatebex.greendao.gen;

import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.PersonalExend;
import com.quarario.apacha.mvp.module.bean.Shop;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig personalDaoConfig;
    private final DaoConfig personalExendDaoConfig;
    private final DaoConfig shopDaoConfig;

    private final PersonalDao personalDao;
    private final PersonalExendDao personalExendDao;
    private final ShopDao shopDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the shared map, so several
        // sessions never share cached entities.
        personalDaoConfig = daoConfigMap.get(PersonalDao.class).clone();
        personalDaoConfig.initIdentityScope(type);

        personalExendDaoConfig = daoConfigMap.get(PersonalExendDao.class).clone();
        personalExendDaoConfig.initIdentityScope(type);

        shopDaoConfig = daoConfigMap.get(ShopDao.class).clone();
        shopDaoConfig.initIdentityScope(type);

        personalDao = new PersonalDao(personalDaoConfig, this);
        personalExendDao = new PersonalExendDao(personalExendDaoConfig, this);
        shopDao = new ShopDao(shopDaoConfig, this);

        // Registration maps the entity class to its DAO, so the session's generic calls can find
        // the right DAO from an object's class.
        registerDao(Personal.class, personalDao);
        registerDao(PersonalExend.class, personalExendDao);
        registerDao(Shop.class, shopDao);
    }

    /**
     * Empties all three identity-scope caches, so later loads read rows from the database instead
     * of returning cached instances.
     */
    public void clear() {
        personalDaoConfig.clearIdentityScope();
        personalExendDaoConfig.clearIdentityScope();
        shopDaoConfig.clearIdentityScope();
    }

    public PersonalDao getPersonalDao() {
        return personalDao;
    }

    public PersonalExendDao getPersonalExendDao() {
        return personalExendDao;
    }

    public ShopDao getShopDao() {
        return shopDao;
    }

}
