/*
 * Stores and reads shops and users through greenDAO helpers obtained from DbUtil, matching records
 * by their uniqueid or id field rather than by primary key. Each save first looks up an existing
 * row; if one is found, the stored primary key _id is copied onto the incoming object before
 * saveOrUpdate, so that row is reused. A user's extension record is kept in its own table and is
 * attached to the user on every read.
 */
package com.quatebex.greendao.gen;

import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.PersonalExend;
import com.quarario.apacha.mvp.module.bean.Shop;

public class AppDBUtils {


    /**
     * 保存商铺
     */
    public static void saveShop(Shop shop) {
        Shop myshop = getShop(shop.getUniqueid());
        if (myshop == null) {
            DbUtil.getmShopHelper().save(shop);
        } else {
            // Copies the stored row's primary key so the write targets that row instead of adding
            // a second shop with the same uniqueid.
            shop.set_id(myshop.get_id());
            DbUtil.getmShopHelper().saveOrUpdate(shop);
        }
    }

    /**
     * 获得商铺
     */
    public static Shop getShop(int uniqueid) {
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // has this uniqueid.
        return (Shop) DbUtil.getmShopHelper().queryBuilder().where(ShopDao.Properties.Uniqueid.eq(uniqueid)).unique();
    }

    /**
     * 获得用户的扩展信息
     */
    private static PersonalExend getPersonalExend(int uniqueid) {
        return (PersonalExend) DbUtil.getmExendHelper().queryBuilder().where(PersonalExendDao.Properties.Uniqueid.eq(uniqueid)).unique();
    }

    /**
     * 获得用户信息
     */
    public static Personal getPersonal(int id) {
        Personal personal = (Personal) DbUtil.getmPersonalHelper().queryBuilder().where(PersonalDao.Properties.Id.eq(id)).unique();
        if (personal != null) {
            // The extension is looked up by the user's id, compared against its uniqueid column.
            personal.setExtend(getPersonalExend(id));
        }
        return personal;
    }

    public static void savePersonal(Personal personal) {
        Personal p = getPersonal(personal.getId());
        if (p == null) {
            DbUtil.getmPersonalHelper().save(personal);
            DbUtil.getmExendHelper().save(personal.getExtend());
        } else {
            // Without the copied _id, the update would lack the stored key that links it to the
            // existing user row.
            personal.set_id(p.get_id());
            DbUtil.getmPersonalHelper().saveOrUpdate(personal);
            if (personal.getExtend() != null) {
                // A stored user may have no extension row yet
                if (p.getExtend() != null) {
                    personal.getExtend().set_id(p.getExtend().get_id());
                }
                DbUtil.getmExendHelper().saveOrUpdate(personal.getExtend());
            }
        }
    }

}
