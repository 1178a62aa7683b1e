/*
 * Maps Personal entities to and from rows of the PERSONAL table for greenDAO's AbstractDao, which
 * calls these hooks: bindValues fills an insert or update statement, readEntity and readKey build
 * objects from cursor rows, and updateKeyAfterInsert stores the row id SQLite assigned. One column
 * order is shared by the Properties ordinals, the CREATE TABLE column list, the bind indices and
 * the cursor offsets, and all four must stay in step. The two bindValues overloads serve
 * greenDAO's Database wrapper and raw Android statements and must bind the same values.
 */
package com.quatebex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.quarario.apacha.mvp.module.bean.Personal;

/**
 * DAO for table "PERSONAL": the signed-in member (Personal) without its extend, which
 * PersonalExendDao stores. Key: the local row id _id.
*/
public class PersonalDao extends AbstractDao<Personal, Long> {

    public static final String TABLENAME = "PERSONAL";

    /**
     * Properties of entity Personal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in the cursor, and its statement
         * bind index is one higher; for example, Gender has ordinal 5 and binds at index 6.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Mobile_phone = new Property(3, String.class, "mobile_phone", false, "MOBILE_PHONE");
        public final static Property Portrait = new Property(4, String.class, "portrait", false, "PORTRAIT");
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Qq = new Property(7, String.class, "qq", false, "QQ");
        public final static Property Store_id = new Property(8, int.class, "store_id", false, "STORE_ID");
    }


    public PersonalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor used when a DaoSession creates its DAOs, so the base class's
     * getSession returns that session.
     */
    public PersonalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, SQLite raises an
        // error if PERSONAL already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is unique, so inserting the same member twice yields two rows with an equal ID;
        // primitive fields get NOT NULL columns because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"USER_NAME\" TEXT," + // 2: user_name
                "\"MOBILE_PHONE\" TEXT," + // 3: mobile_phone
                "\"PORTRAIT\" TEXT," + // 4: portrait
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"QQ\" TEXT," + // 7: qq
                "\"STORE_ID\" INTEGER NOT NULL);"); // 8: store_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Personal entity) {
        // Statements are reused across entities, so bindings are cleared first; otherwise a null
        // field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound, which means NULL, so AUTOINCREMENT assigns the next row id on
        // insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // int fields are always bound, matching their NOT NULL columns; only String fields can
        // become NULL.
        stmt.bindLong(2, entity.getId());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }
 
        String mobile_phone = entity.getMobile_phone();
        if (mobile_phone != null) {
            stmt.bindString(4, mobile_phone);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
 
        stmt.bindLong(6, entity.getGender());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(8, qq);
        }
 
        stmt.bindLong(9, entity.getStore_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Personal entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        stmt.bindLong(2, entity.getId());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }
 
        String mobile_phone = entity.getMobile_phone();
        if (mobile_phone != null) {
            stmt.bindString(4, mobile_phone);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
 
        stmt.bindLong(6, entity.getGender());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(8, qq);
        }
 
        stmt.bindLong(9, entity.getStore_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Personal readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and it is nonzero when
        // the row also carries other entities' columns; with offset 0, store_id comes from column
        // 8.
        Personal entity = new Personal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile_phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // portrait
            cursor.getInt(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // qq
            cursor.getInt(offset + 8) // store_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Personal entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor path above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile_phone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQq(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStore_id(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Personal entity, long rowId) {
        // rowId is the value SQLite chose for the AUTOINCREMENT _id; writing it back lets later
        // update and delete calls find the row by its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Personal entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument and needs a
        // non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Personal entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // insertInTx uses this to decide whether generated row ids are written back into the
        // inserted entities.
        return true;
    }
    
}
