/*
 * Maps PersonalExend entities to rows of PERSONAL_EXEND through greenDAO's AbstractDao hooks:
 * bindValues writes an entity into a reusable insert or update statement, readEntity and readKey
 * rebuild entities from cursor rows, and updateKeyAfterInsert stores the row id SQLite generated.
 * The Properties ordinals, the CREATE TABLE columns, the one-based bind indices and the cursor
 * offsets share a single column order, so adding or moving a field means changing all four
 * together. Both bindValues overloads must stay identical, because the base class picks one of
 * them according to the statement type.
 */
package com.quatebex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.quarario.apacha.mvp.module.bean.PersonalExend;

/**
 * DAO for table "PERSONAL_EXEND": the wallet / verification part of a member, matched to its
 * Personal by uniqueid (= the user id). Key: the local row id _id.
*/
public class PersonalExendDao extends AbstractDao<PersonalExend, Long> {

    /**
     * DaoConfig reads this field by reflection to build its SQL, so it must match the name used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "PERSONAL_EXEND";

    /**
     * Properties of entity PersonalExend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Uniqueid is an int column and Userid a separate String column; nothing in this DAO keeps
         * the two consistent with each other.
         */
        public final static Property Uniqueid = new Property(1, int.class, "uniqueid", false, "UNIQUEID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Itype = new Property(3, int.class, "itype", false, "ITYPE");
        /**
         * The money columns, here and at ordinals 6 and 12, are TEXT, so values round-trip as the
         * exact strings the entity holds and SQL comparisons on them are textual, not numeric.
         */
        public final static Property Nmoney = new Property(4, String.class, "nmoney", false, "NMONEY");
        public final static Property Spaypassword = new Property(5, String.class, "spaypassword", false, "SPAYPASSWORD");
        public final static Property Nfrozenmoney = new Property(6, String.class, "nfrozenmoney", false, "NFROZENMONEY");
        public final static Property Imobileflag = new Property(7, int.class, "imobileflag", false, "IMOBILEFLAG");
        public final static Property Shortcut = new Property(8, String.class, "shortcut", false, "SHORTCUT");
        public final static Property Ipic4 = new Property(9, int.class, "ipic4", false, "IPIC4");
        public final static Property Floristname = new Property(10, String.class, "floristname", false, "FLORISTNAME");
        public final static Property Sponsion_flag = new Property(11, int.class, "sponsion_flag", false, "SPONSION_FLAG");
        /**
         * The last ordinal, 12, maps to bind index 13 and to cursor column offset+12.
         */
        public final static Property Sponsion_money = new Property(12, String.class, "sponsion_money", false, "SPONSION_MONEY");
    }


    public PersonalExendDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when a DaoSession builds its DAOs; the single-argument constructor above leaves the
     * base class without a session.
     */
    public PersonalExendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True makes the statement a no-op on an existing table; false lets SQLite raise an error
        // when PERSONAL_EXEND already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUEID has no UNIQUE constraint, so saving the extend of the same member twice creates
        // a second row rather than replacing the first.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONAL_EXEND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"UNIQUEID\" INTEGER NOT NULL ," + // 1: uniqueid
                "\"USERID\" TEXT," + // 2: userid
                "\"ITYPE\" INTEGER NOT NULL ," + // 3: itype
                "\"NMONEY\" TEXT," + // 4: nmoney
                "\"SPAYPASSWORD\" TEXT," + // 5: spaypassword
                "\"NFROZENMONEY\" TEXT," + // 6: nfrozenmoney
                "\"IMOBILEFLAG\" INTEGER NOT NULL ," + // 7: imobileflag
                "\"SHORTCUT\" TEXT," + // 8: shortcut
                "\"IPIC4\" INTEGER NOT NULL ," + // 9: ipic4
                "\"FLORISTNAME\" TEXT," + // 10: floristname
                "\"SPONSION_FLAG\" INTEGER NOT NULL ," + // 11: sponsion_flag
                "\"SPONSION_MONEY\" TEXT);"); // 12: sponsion_money
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Quoting the name matches createTable; with ifExists false, dropping a missing table
        // fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONAL_EXEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonalExend entity) {
        // Clearing first matters because greenDAO reuses prepared statements: a null String field
        // is skipped below and would otherwise carry the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // An unset _id is left as NULL so SQLite assigns one; a set _id is bound so that the
        // statement targets that exact row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Primitive fields are bound unconditionally, which satisfies the NOT NULL constraint on
        // their columns.
        stmt.bindLong(2, entity.getUniqueid());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        stmt.bindLong(4, entity.getItype());
 
        String nmoney = entity.getNmoney();
        if (nmoney != null) {
            stmt.bindString(5, nmoney);
        }
 
        String spaypassword = entity.getSpaypassword();
        if (spaypassword != null) {
            stmt.bindString(6, spaypassword);
        }
 
        String nfrozenmoney = entity.getNfrozenmoney();
        if (nfrozenmoney != null) {
            stmt.bindString(7, nfrozenmoney);
        }
 
        stmt.bindLong(8, entity.getImobileflag());
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(9, shortcut);
        }
 
        stmt.bindLong(10, entity.getIpic4());
 
        String floristname = entity.getFloristname();
        if (floristname != null) {
            stmt.bindString(11, floristname);
        }
 
        stmt.bindLong(12, entity.getSponsion_flag());
 
        String sponsion_money = entity.getSponsion_money();
        if (sponsion_money != null) {
            stmt.bindString(13, sponsion_money);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonalExend entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for raw Android
        // statements; a change to one must be copied to the other.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        stmt.bindLong(2, entity.getUniqueid());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        stmt.bindLong(4, entity.getItype());
 
        String nmoney = entity.getNmoney();
        if (nmoney != null) {
            stmt.bindString(5, nmoney);
        }
 
        String spaypassword = entity.getSpaypassword();
        if (spaypassword != null) {
            stmt.bindString(6, spaypassword);
        }
 
        String nfrozenmoney = entity.getNfrozenmoney();
        if (nfrozenmoney != null) {
            stmt.bindString(7, nfrozenmoney);
        }
 
        stmt.bindLong(8, entity.getImobileflag());
 
        String shortcut = entity.getShortcut();
        if (shortcut != null) {
            stmt.bindString(9, shortcut);
        }
 
        stmt.bindLong(10, entity.getIpic4());
 
        String floristname = entity.getFloristname();
        if (floristname != null) {
            stmt.bindString(11, floristname);
        }
 
        stmt.bindLong(12, entity.getSponsion_flag());
 
        String sponsion_money = entity.getSponsion_money();
        if (sponsion_money != null) {
            stmt.bindString(13, sponsion_money);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, which lets the base class look up an entity by its key
        // before building it from the rest of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PersonalExend readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the ordinal; for example, with offset 0 sponsion_flag
        // comes from column 11, and with offset 13, as when another entity's 13 columns come
        // first, it comes from column 24.
        PersonalExend entity = new PersonalExend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // uniqueid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.getInt(offset + 3), // itype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nmoney
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // spaypassword
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nfrozenmoney
            cursor.getInt(offset + 7), // imobileflag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shortcut
            cursor.getInt(offset + 9), // ipic4
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // floristname
            cursor.getInt(offset + 11), // sponsion_flag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // sponsion_money
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PersonalExend entity, int offset) {
        // Refills an existing instance from the row, setting every field including _id, so no
        // stale value survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueid(cursor.getInt(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItype(cursor.getInt(offset + 3));
        entity.setNmoney(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpaypassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNfrozenmoney(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImobileflag(cursor.getInt(offset + 7));
        entity.setShortcut(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIpic4(cursor.getInt(offset + 9));
        entity.setFloristname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSponsion_flag(cursor.getInt(offset + 11));
        entity.setSponsion_money(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PersonalExend entity, long rowId) {
        // rowId is the AUTOINCREMENT value SQLite assigned; storing it marks the entity as keyed
        // for hasKey and for later update or delete calls.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PersonalExend entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences the entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PersonalExend entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets insertInTx write each generated row id back through updateKeyAfterInsert.
        return true;
    }
    
}
