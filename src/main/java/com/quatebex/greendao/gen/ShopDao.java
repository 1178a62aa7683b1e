/*
 * Maps Shop entities to rows of the 33-column SHOP table through greenDAO's AbstractDao hooks:
 * bindValues copies an entity into a reused insert or update statement, readEntity and readKey
 * rebuild entities from a cursor row, and updateKeyAfterInsert stores the row id SQLite generated.
 * One column order is shared by the Properties ordinals, the CREATE TABLE list, the one-based bind
 * indices and the cursor offsets, so a field that is added or moved must change in all four. The
 * two bindValues overloads serve greenDAO's Database wrapper and raw Android statements and must
 * bind identical values. Every column except _id lacks a UNIQUE constraint, so inserting the same
 * shop twice leaves two rows.
 */
package com.quatebex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.quarario.apacha.mvp.module.bean.Shop;

/**
 * DAO for table "SHOP": the user's shop (Shop) without ext and apply, which are not stored.
 * Key: the local row id _id; AppDBUtils looks shops up by uniqueid.
*/
public class ShopDao extends AbstractDao<Shop, Long> {

    /**
     * DaoConfig reads this constant by reflection, so it has to name the same table that
     * createTable and dropTable use.
     */
    public static final String TABLENAME = "SHOP";

    /**
     * Properties of entity Shop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary key; ordinal 0 means it is always this entity's first column in
         * a cursor row and is bound at index 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        /**
         * Id and Uniqueid are plain int columns without a UNIQUE constraint, so several rows may
         * share either value.
         */
        public final static Property Uniqueid = new Property(2, int.class, "uniqueid", false, "UNIQUEID");
        /**
         * Userid is a String column while Id and Uniqueid are int; the DAO does no conversion
         * between them.
         */
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Florist_pic = new Property(4, String.class, "florist_pic", false, "FLORIST_PIC");
        public final static Property Floristname = new Property(5, String.class, "floristname", false, "FLORISTNAME");
        public final static Property Florist_info = new Property(6, String.class, "florist_info", false, "FLORIST_INFO");
        public final static Property Florist_touchman = new Property(7, String.class, "florist_touchman", false, "FLORIST_TOUCHMAN");
        public final static Property Province = new Property(8, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Town = new Property(10, String.class, "town", false, "TOWN");
        public final static Property Florist_im = new Property(11, String.class, "florist_im", false, "FLORIST_IM");
        /**
         * Sponsion, Excellent_flag, Itype, Shop_type and Open_status are int fields and therefore
         * NOT NULL columns, so a Shop read back always has a number in each of them.
         */
        public final static Property Sponsion = new Property(12, int.class, "sponsion", false, "SPONSION");
        public final static Property Mobile = new Property(13, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        /**
         * Floristreg_time is a String, unlike the long time field below, so it is stored and
         * returned as text without parsing.
         */
        public final static Property Floristreg_time = new Property(15, String.class, "floristreg_time", false, "FLORISTREG_TIME");
        /**
         * Gaoji and Plan_begin_time are the only long fields; they are stored in INTEGER columns
         * and read with getLong, so values beyond the int range keep all their bits.
         */
        public final static Property Gaoji = new Property(16, long.class, "gaoji", false, "GAOJI");
        public final static Property Plan_begin_time = new Property(17, long.class, "plan_begin_time", false, "PLAN_BEGIN_TIME");
        public final static Property Excellent_flag = new Property(18, int.class, "excellent_flag", false, "EXCELLENT_FLAG");
        public final static Property Itype = new Property(19, int.class, "itype", false, "ITYPE");
        public final static Property Address = new Property(20, String.class, "address", false, "ADDRESS");
        public final static Property Phone = new Property(21, String.class, "phone", false, "PHONE");
        public final static Property Finfo_in2 = new Property(22, String.class, "finfo_in2", false, "FINFO_IN2");
        public final static Property Shop_type = new Property(23, int.class, "shop_type", false, "SHOP_TYPE");
        public final static Property Open_status = new Property(24, int.class, "open_status", false, "OPEN_STATUS");
        /**
         * The _ch columns are TEXT columns separate from Province, City and Town; saving one never
         * updates the other.
         */
        public final static Property Province_ch = new Property(25, String.class, "province_ch", false, "PROVINCE_CH");
        public final static Property City_ch = new Property(26, String.class, "city_ch", false, "CITY_CH");
        public final static Property Town_ch = new Property(27, String.class, "town_ch", false, "TOWN_CH");
        public final static Property Gcatagory = new Property(28, String.class, "gcatagory", false, "GCATAGORY");
        public final static Property Radius = new Property(29, String.class, "radius", false, "RADIUS");
        public final static Property Msg = new Property(30, String.class, "msg", false, "MSG");
        /**
         * Lon and Lat are TEXT, so coordinates round-trip as the entity's strings and any SQL
         * ordering on them is textual; for example, the string "10.5" sorts before "9.1".
         */
        public final static Property Lon = new Property(31, String.class, "lon", false, "LON");
        /**
         * The highest ordinal is 32, giving bind index 33 and cursor column offset+32, which
         * matches the 33 columns created below.
         */
        public final static Property Lat = new Property(32, String.class, "lat", false, "LAT");
    }


    public ShopDao(DaoConfig config) {
        // Without a session, the base class has no DaoSession to return from getSession.
        super(config);
    }
    
    /**
     * Constructor used when a DaoSession creates its DAOs.
     */
    public ShopDao(DaoConfig config, DaoSession daoSession) {
        // Passing the session lets the base class hand it back from getSession.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing SHOP table is kept; with false, SQLite raises an error if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row for a later insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"UNIQUEID\" INTEGER NOT NULL ," + // 2: uniqueid
                "\"USERID\" TEXT," + // 3: userid
                "\"FLORIST_PIC\" TEXT," + // 4: florist_pic
                "\"FLORISTNAME\" TEXT," + // 5: floristname
                "\"FLORIST_INFO\" TEXT," + // 6: florist_info
                "\"FLORIST_TOUCHMAN\" TEXT," + // 7: florist_touchman
                "\"PROVINCE\" TEXT," + // 8: province
                "\"CITY\" TEXT," + // 9: city
                "\"TOWN\" TEXT," + // 10: town
                "\"FLORIST_IM\" TEXT," + // 11: florist_im
                "\"SPONSION\" INTEGER NOT NULL ," + // 12: sponsion
                "\"MOBILE\" TEXT," + // 13: mobile
                "\"EMAIL\" TEXT," + // 14: email
                "\"FLORISTREG_TIME\" TEXT," + // 15: floristreg_time
                "\"GAOJI\" INTEGER NOT NULL ," + // 16: gaoji
                "\"PLAN_BEGIN_TIME\" INTEGER NOT NULL ," + // 17: plan_begin_time
                "\"EXCELLENT_FLAG\" INTEGER NOT NULL ," + // 18: excellent_flag
                "\"ITYPE\" INTEGER NOT NULL ," + // 19: itype
                "\"ADDRESS\" TEXT," + // 20: address
                "\"PHONE\" TEXT," + // 21: phone
                "\"FINFO_IN2\" TEXT," + // 22: finfo_in2
                "\"SHOP_TYPE\" INTEGER NOT NULL ," + // 23: shop_type
                "\"OPEN_STATUS\" INTEGER NOT NULL ," + // 24: open_status
                "\"PROVINCE_CH\" TEXT," + // 25: province_ch
                "\"CITY_CH\" TEXT," + // 26: city_ch
                "\"TOWN_CH\" TEXT," + // 27: town_ch
                "\"GCATAGORY\" TEXT," + // 28: gcatagory
                "\"RADIUS\" TEXT," + // 29: radius
                "\"MSG\" TEXT," + // 30: msg
                "\"LON\" TEXT," + // 31: lon
                "\"LAT\" TEXT);"); // 32: lat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only ifExists changes the text, giving for example DROP TABLE IF EXISTS "SHOP".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Shop entity) {
        // Statements are cached and reused between entities, so clearing first makes every skipped
        // null String bind as NULL instead of as the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id is left NULL so SQLite picks the next row id; a non-null one targets that
        // exact row.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // int and long fields are bound without checks, matching the NOT NULL constraint on their
        // columns.
        stmt.bindLong(2, entity.getId());
 
        stmt.bindLong(3, entity.getUniqueid());
 
        // String fields are bound only when non-null; an empty string is still bound and stored as
        // empty text, not as NULL.
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String florist_pic = entity.getFlorist_pic();
        if (florist_pic != null) {
            stmt.bindString(5, florist_pic);
        }
 
        String floristname = entity.getFloristname();
        if (floristname != null) {
            stmt.bindString(6, floristname);
        }
 
        String florist_info = entity.getFlorist_info();
        if (florist_info != null) {
            stmt.bindString(7, florist_info);
        }
 
        String florist_touchman = entity.getFlorist_touchman();
        if (florist_touchman != null) {
            stmt.bindString(8, florist_touchman);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(11, town);
        }
 
        String florist_im = entity.getFlorist_im();
        if (florist_im != null) {
            stmt.bindString(12, florist_im);
        }
 
        // sponsion is an int field, so it binds without the null check that the String fields
        // need.
        stmt.bindLong(13, entity.getSponsion());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(14, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String floristreg_time = entity.getFloristreg_time();
        if (floristreg_time != null) {
            stmt.bindString(16, floristreg_time);
        }
 
        // bindLong takes the full long for gaoji and plan_begin_time, so nothing is truncated on
        // the way into the INTEGER column.
        stmt.bindLong(17, entity.getGaoji());
 
        stmt.bindLong(18, entity.getPlan_begin_time());
 
        stmt.bindLong(19, entity.getExcellent_flag());
 
        stmt.bindLong(20, entity.getItype());
 
        String address = entity.getAddress();
        if (address != null) {
            // These are nullable Strings: a null address, phone or finfo_in2 leaves index 21, 22
            // or 23 cleared to NULL.
            stmt.bindString(21, address);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(22, phone);
        }
 
        String finfo_in2 = entity.getFinfo_in2();
        if (finfo_in2 != null) {
            stmt.bindString(23, finfo_in2);
        }
 
        // shop_type and open_status bind at 24 and 25, their ordinals 23 and 24 plus one.
        stmt.bindLong(24, entity.getShop_type());
 
        stmt.bindLong(25, entity.getOpen_status());
 
        String province_ch = entity.getProvince_ch();
        if (province_ch != null) {
            stmt.bindString(26, province_ch);
        }
 
        String city_ch = entity.getCity_ch();
        if (city_ch != null) {
            stmt.bindString(27, city_ch);
        }
 
        String town_ch = entity.getTown_ch();
        if (town_ch != null) {
            stmt.bindString(28, town_ch);
        }
 
        String gcatagory = entity.getGcatagory();
        if (gcatagory != null) {
            stmt.bindString(29, gcatagory);
        }
 
        String radius = entity.getRadius();
        if (radius != null) {
            stmt.bindString(30, radius);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(31, msg);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            // lon and lat are checked separately, so a Shop with only one coordinate set stores
            // the other as NULL.
            stmt.bindString(32, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            // The bind index is always the ordinal plus one; lat has ordinal 32 and binds at 33.
            stmt.bindString(33, lat);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Shop entity) {
        // Mirrors the DatabaseStatement overload for raw Android SQLiteStatement; both must bind
        // the same field at the same index.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // The same rule applies here: an unset _id stays NULL for AUTOINCREMENT.
            stmt.bindLong(1, _id);
        }
 
        // id and uniqueid are bound unconditionally at indices 2 and 3, as in the other overload.
        stmt.bindLong(2, entity.getId());
 
        stmt.bindLong(3, entity.getUniqueid());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String florist_pic = entity.getFlorist_pic();
        if (florist_pic != null) {
            stmt.bindString(5, florist_pic);
        }
 
        String floristname = entity.getFloristname();
        if (floristname != null) {
            stmt.bindString(6, floristname);
        }
 
        String florist_info = entity.getFlorist_info();
        if (florist_info != null) {
            stmt.bindString(7, florist_info);
        }
 
        String florist_touchman = entity.getFlorist_touchman();
        if (florist_touchman != null) {
            stmt.bindString(8, florist_touchman);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(11, town);
        }
 
        String florist_im = entity.getFlorist_im();
        if (florist_im != null) {
            stmt.bindString(12, florist_im);
        }
 
        stmt.bindLong(13, entity.getSponsion());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(14, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String floristreg_time = entity.getFloristreg_time();
        if (floristreg_time != null) {
            stmt.bindString(16, floristreg_time);
        }
 
        // These are the same long bindings as in the other overload; changing a field's type means
        // editing both.
        stmt.bindLong(17, entity.getGaoji());
 
        stmt.bindLong(18, entity.getPlan_begin_time());
 
        stmt.bindLong(19, entity.getExcellent_flag());
 
        stmt.bindLong(20, entity.getItype());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(21, address);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(22, phone);
        }
 
        String finfo_in2 = entity.getFinfo_in2();
        if (finfo_in2 != null) {
            stmt.bindString(23, finfo_in2);
        }
 
        stmt.bindLong(24, entity.getShop_type());
 
        stmt.bindLong(25, entity.getOpen_status());
 
        String province_ch = entity.getProvince_ch();
        if (province_ch != null) {
            stmt.bindString(26, province_ch);
        }
 
        String city_ch = entity.getCity_ch();
        if (city_ch != null) {
            stmt.bindString(27, city_ch);
        }
 
        String town_ch = entity.getTown_ch();
        if (town_ch != null) {
            stmt.bindString(28, town_ch);
        }
 
        String gcatagory = entity.getGcatagory();
        if (gcatagory != null) {
            stmt.bindString(29, gcatagory);
        }
 
        String radius = entity.getRadius();
        if (radius != null) {
            stmt.bindString(30, radius);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(31, msg);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(32, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            // lat at index 33 fills the last of the 33 parameters in the generated statement, one
            // per column.
            stmt.bindString(33, lat);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset+0, and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Shop readEntity(Cursor cursor, int offset) {
        // offset is where Shop's columns begin in the cursor row; with offset 0, plan_begin_time
        // is column 17, and with offset 9, as after another entity's 9 columns, it is column 26.
        Shop entity = new Shop( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // uniqueid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // florist_pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // floristname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // florist_info
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // florist_touchman
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // province
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // town
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // florist_im
            cursor.getInt(offset + 12), // sponsion
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mobile
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // floristreg_time
            cursor.getLong(offset + 16), // gaoji
            cursor.getLong(offset + 17), // plan_begin_time
            cursor.getInt(offset + 18), // excellent_flag
            cursor.getInt(offset + 19), // itype
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // address
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // phone
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // finfo_in2
            cursor.getInt(offset + 23), // shop_type
            cursor.getInt(offset + 24), // open_status
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // province_ch
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // city_ch
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // town_ch
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // gcatagory
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // radius
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // msg
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // lon
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // lat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Shop entity, int offset) {
        // Fills an existing instance from the row, replacing all 33 fields so nothing from its
        // previous state remains.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        // uniqueid comes from offset+2, after _id and id.
        entity.setUniqueid(cursor.getInt(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlorist_pic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFloristname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlorist_info(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlorist_touchman(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvince(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTown(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFlorist_im(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSponsion(cursor.getInt(offset + 12));
        entity.setMobile(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFloristreg_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getLong here matches the long fields; getInt would cut off values outside the int range.
        entity.setGaoji(cursor.getLong(offset + 16));
        entity.setPlan_begin_time(cursor.getLong(offset + 17));
        entity.setExcellent_flag(cursor.getInt(offset + 18));
        entity.setItype(cursor.getInt(offset + 19));
        entity.setAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // isNull decides the null case explicitly for each String column, so the entity gets null
        // exactly where the row holds NULL.
        entity.setPhone(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFinfo_in2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShop_type(cursor.getInt(offset + 23));
        // Both int status fields are read with getInt; their NOT NULL columns mean a stored row
        // always provides a value.
        entity.setOpen_status(cursor.getInt(offset + 24));
        entity.setProvince_ch(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCity_ch(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTown_ch(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setGcatagory(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRadius(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMsg(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLon(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // The last setter reads column offset+32, the same position the constructor path uses for
        // lat.
        entity.setLat(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Shop entity, long rowId) {
        // rowId is the AUTOINCREMENT value SQLite assigned on insert; writing it into the entity
        // lets hasKey report true and lets later updates and deletes target this row.
        entity.set_id(rowId);
        // Returned as the key that the base class uses for its identity scope, if the session
        // keeps one.
        return rowId;
    }
    
    @Override
    public Long getKey(Shop entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Shop entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument; a Shop not yet
        // inserted has a null _id and returns false.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // With true, insertInTx writes each generated row id back into the entities via
        // updateKeyAfterInsert.
        return true;
    }
    
}
