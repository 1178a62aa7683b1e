/*
 * Holds one process-wide greenDAO session in static fields: init builds the helper, then the
 * writable database, then the session, and getDaoSession hands that session out, building it
 * lazily from MyApplication.appliction when init was skipped. Both public methods lock the class,
 * so concurrent callers see either no session or a finished one.
 */
package com.quatebex.greendao.gen;

import android.content.Context;

import com.quarario.apacha.MyApplication;

/**
 * Opens the app database: MyOpenHelper → DaoMaster → DaoSession. init(Context) is called at
 * start-up (MyApplication); getDaoSession() falls back to MyApplication.appliction when it was not.
 */
public class DbCore {
    private static final String DEFAULT_DB_NAME = "apacha.db";

    private static Context mContext;
    private static MyOpenHelper mHelper;
    private static DaoSession daoSession;

    /**
     * Opens (creating its tables the first time) the database of this application. A second call
     * with the same application keeps the open session; another application (a new process
     * image, e.g. under tests) gets its own.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // Comparing and keeping the application context means calls made from different Activities
        // of one app take the early return below.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == mContext && daoSession != null) {
            return;
        }
        if (mHelper != null) {
            // the previous application's database; BaseDbHelper moves to the new session
            mHelper.close();
        }
        mContext = app;
        mHelper = new MyOpenHelper(app, DEFAULT_DB_NAME);
        DaoMaster daoMaster = new DaoMaster(mHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // Still under the class lock, so two first callers open the database only once.
            initFromApplication();
        }
        return daoSession;
    }

    private static void initFromApplication() {
        if (MyApplication.appliction == null) {
            throw new IllegalStateException("DbCore.init(Context) has not been called");
        }
        init(MyApplication.appliction);
    }
}
