/*
 * Opens the named database through greenDAO's OpenHelper and overrides onUpgrade with an empty
 * body.
 */
package com.quatebex.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Left empty, a schema version change neither migrates nor recreates any tables.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
