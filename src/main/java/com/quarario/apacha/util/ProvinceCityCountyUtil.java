/*
 * Reads a three-level region table, with rows of region_id, parent_id and region_name in a SQLite
 * database opened through ContextUtils, into static lists for province, city and county pickers,
 * and looks up region names and ids. init clears the shared lists and calls getProvince with
 * parent 0. getProvince walks each top-level row, its children and their children on one open
 * database and appends to provinces, citys and towns in step, so index i in all three refers to
 * the same province. The lookup methods open and close their own database, except
 * getRegionByParentId, which closes the one it is given. Query errors are printed and the partly
 * built result is returned.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ：省市县
 *
 */

public class ProvinceCityCountyUtil {

    /**
     * Id-to-name cache filled by getRegionNameById; ids whose lookup finds no row are not stored,
     * so they are queried again on each call.
     */
    public static Map<String, String> cityMap = new HashMap<String, String>();
    public static ArrayList<String> provinces = new ArrayList<String>();
    /**
     * citys.get(i) holds the city names of provinces.get(i); towns.get(i) holds the county lists
     * built by the two-argument getCity, aligned with cities as described there.
     */
    public static ArrayList<ArrayList<String>> citys = new ArrayList<ArrayList<String>>();
    public static ArrayList<ArrayList<ArrayList<String>>> towns = new ArrayList<ArrayList<ArrayList<String>>>();

    public static void init(Context context) {
        // Clearing first matters: getProvince only appends, so running it twice without init would
        // duplicate every entry.
        provinces.clear();
        citys.clear();
        towns.clear();

        getProvince(context, 0);
    }

    // 省
    public static ArrayList<String> getProvince(Context context, int parent_id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        String sql = "select region_id,parent_id,region_name from region where parent_id=" + parent_id;

        try {
            // One database handle serves the whole walk; getCity and getCounty reuse it and close
            // only their cursors, so it has to stay open until the finally block.
            db = SQLiteDatabase.openOrCreateDatabase(ContextUtils
                    .getIntace().openDatabase(context), null);

            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int region_id = cursor.getInt(cursor.getColumnIndex("region_id"));
                cursor.getInt(cursor.getColumnIndex("parent_id"));
                String region_name = cursor.getString(cursor.getColumnIndex("region_name"));

                // All three lists grow by one entry per top-level row, keeping them index-aligned.
                citys.add(getCity(db, region_id, region_name));
                towns.add(getCity(db, region_id));
                provinces.add(region_name);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return provinces;
    }

    // 市
    public static ArrayList<String> getCity(SQLiteDatabase db, int parent_id, String region_name) {
        Cursor cursor = null;
        ArrayList<String> cityArray = null;

        String sql = "select region_id,parent_id,region_name from region where parent_id=" + parent_id;
        try {
            cityArray = new ArrayList<String>();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int region_id = cursor.getInt(cursor.getColumnIndex("region_id"));
                cursor.getInt(cursor.getColumnIndex("parent_id"));
                String name = cursor.getString(cursor.getColumnIndex("region_name"));

                // The county list is used here only to test whether this child has children of its
                // own.
                ArrayList<String> countyArray = getCounty(db, region_id);
                // A child with no children ends the scan: the province's name, not the child's, is
                // appended and the list returned. For a province P whose first child has no
                // children the result is [P]; for children A (with counties) then B (none) it is
                // [A, P].
                if (countyArray.size() == 0) {
                    cityArray.add(region_name);
                    return cityArray;
                } else {
                    cityArray.add(name);
                }

                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cityArray;
    }

    // 市
    public static ArrayList<ArrayList<String>> getCity(SQLiteDatabase db, int parent_id) {
        Cursor cursor = null;

        ArrayList<ArrayList<String>> list = null;
        ArrayList<String> listCounty = null;

        String sql = "select region_id,parent_id,region_name from region where parent_id=" + parent_id;
        try {
            list = new ArrayList<ArrayList<String>>();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            boolean isLast = false;
            while (!cursor.isAfterLast()) {
                int region_id = cursor.getInt(cursor.getColumnIndex("region_id"));
                cursor.getInt(cursor.getColumnIndex("parent_id"));
                String region_name = cursor.getString(cursor.getColumnIndex("region_name"));

                // Once a child without children is met, isLast stays true, no further county
                // queries run, and that child's name and every later sibling's name are collected
                // into one list.
                if (!isLast) {
                    listCounty = getCounty(db, region_id);
                }

                // Example: children A with counties a1 and a2, then B and C with none. A adds [a1,
                // a2], while B and C go into one list, giving [[a1, a2], [B, C]]. For a province
                // whose first child is a leaf, the result is a single list of all children's
                // names, matching the single [P] entry from the other getCity.
                if (listCounty.size() == 0 || isLast) {
                    isLast = true;
                    listCounty.add(region_name);
                } else {
                    list.add(listCounty);
                }

                cursor.moveToNext();
            }

            // The collected leaf names are added once, after the loop, so they form the last inner
            // list.
            if (isLast) {
                list.add(listCounty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }


    // 县
    public static ArrayList<String> getCounty(SQLiteDatabase db, int parent_id) {
        Cursor cursor = null;
        ArrayList<String> list = null;

        String sql = "select region_id,parent_id,region_name from region where parent_id=" + parent_id;
        try {
            // The list is created before the query, so a failing query returns an empty list
            // rather than null; both getCity methods depend on a non-null result for their size
            // checks.
            list = new ArrayList<String>();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                cursor.getInt(cursor.getColumnIndex("region_id"));
                cursor.getInt(cursor.getColumnIndex("parent_id"));
                String region_name = cursor.getString(cursor.getColumnIndex("region_name"));
                list.add(region_name);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }


    /**
     * 通过id获取名字
     */
    public static String getRegionNameById(String id, Context context) {
        String regionName = "";

        // A cached hit skips the database; a miss opens and closes it for this single lookup, and
        // an id with no row returns the empty string.
        if (cityMap.get(id) != null) {
            return cityMap.get(id);
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;

        String sql = "select region_id,parent_id,region_name from region where region_id =?";
        try {
            db = SQLiteDatabase.openOrCreateDatabase(ContextUtils
                    .getIntace().openDatabase(context), null);

            cursor = db.rawQuery(sql, new String[]{id});
            if (cursor.moveToFirst()) {
                regionName = cursor.getString(cursor.getColumnIndex("region_name"));
                cityMap.put(id, regionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return regionName;
    }

    /**
     * 通过地区名获取父级id
     */
    public static int getRegionByParentId(SQLiteDatabase db, String regionName) {
        // Returns 0 when no row matches, which is also the parent_id of top-level rows, so an
        // unknown name and a top-level region give the same result.
        int parentId = 0;
        Cursor cursor = null;

        String sql = "select region_id,parent_id from region where region_name=?";
        try {
            cursor = db.rawQuery(sql, new String[]{regionName});
            if (cursor.moveToFirst()) {
                parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // The database passed in is closed here, so the caller must not use it after this
            // call.
            if (db != null) {
                db.close();
            }
        }

        return parentId;
    }


    /**
     * 通过收货地址获取id
     */
    public static int getRegionById(String region, Context context) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int regionId = 0;

        String sql = "select region_id,parent_id from region where region_name=?";
        try {
            db = SQLiteDatabase.openOrCreateDatabase(ContextUtils
                    .getIntace().openDatabase(context), null);

            // Only the first matching row is read; if several regions share the name, SQLite
            // decides which comes first. 0 means no match.
            cursor = db.rawQuery(sql, new String[]{region});
            if (cursor.moveToFirst()) {
                regionId = cursor.getInt(cursor.getColumnIndex("region_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return regionId;
    }

    /**
     * 通过城市名获取市一级的id（市的上级是省）；直辖市的省与市同名，按名字查会先得到省的id
     */
    public static int getCityIdByName(String city, Context context) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int regionId = 0;

        // The self-join keeps only rows whose parent has parent_id 0, that is, second-level
        // regions directly under a top-level one.
        String sql = "select c.region_id from region c join region p on c.parent_id = p.region_id"
                + " where c.region_name=? and p.parent_id=0";
        try {
            db = SQLiteDatabase.openOrCreateDatabase(ContextUtils
                    .getIntace().openDatabase(context), null);

            cursor = db.rawQuery(sql, new String[]{city});
            if (cursor.moveToFirst()) {
                // Column 0 is region_id, the only column selected.
                regionId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return regionId;
    }
}
