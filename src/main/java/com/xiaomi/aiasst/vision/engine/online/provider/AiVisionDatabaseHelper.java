/*
 * Opens aivision.db at schema version 1 with one table, scenelist, which holds each scene name
 * once along with a state flag that defaults to 0. onCreate builds the table, and both version
 * callbacks go through updateDatabase, which steps the old version forward. Below 1 it drops and
 * recreates scenelist; at 1 it creates the table only if it is absent. Requests whose target is
 * not DATABASE_VERSION, or whose old version is higher, are only logged, and the steps still run.
 */
package com.xiaomi.aiasst.vision.engine.online.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.vision.log.Logger;

public class AiVisionDatabaseHelper extends SQLiteOpenHelper {
    private static AiVisionDatabaseHelper sSingleton;
    private static final String DATABASE_NAME = "aivision.db";
    /**
     * Passed to SQLiteOpenHelper and checked by updateDatabase as the only accepted target
     * version.
     */
    static final int DATABASE_VERSION = 1;
    private Context mCtx;
    private static final String TAG = "AiVisionDatabaseHelper";

    private AiVisionDatabaseHelper(Context context, String databaseName, boolean initCache) {
        super(context, databaseName, null, DATABASE_VERSION);
        mCtx = context;
    }

    /**
     * Table name constants shared by the SQL builders below.
     */
    public interface Tables {
        static final String SCENE_LIST = "scenelist";
    }

    private void bootstrapDB(SQLiteDatabase db) {
        Logger.info(TAG, "bootstrapDB(): version: " + DATABASE_VERSION);
        createTable(db, Tables.SCENE_LIST);
    }

    private void createTable(SQLiteDatabase db, String tableName) {
        //scenelist
        if (tableName.equals(Tables.SCENE_LIST)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + Tables.SCENE_LIST + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "scene_name TEXT NOT NULL,"
                    + "state BOOLEAN NOT NULL DEFAULT 0,"
                    + "UNIQUE(scene_name)"
                    + ");");
        }
    }

    /**
     * Synchronized lazy singleton; the first caller's Context is the one kept.
     */
    public static synchronized AiVisionDatabaseHelper getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new AiVisionDatabaseHelper(context, DATABASE_NAME, true);
        }
        return sSingleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        bootstrapDB(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
        Logger.info(TAG, "onDowngrade(): downgrade DB from version " + oldV + " to " + newV);
        /*
         * 0 is passed as the old version so that updateDatabase
         * rebuilds the tables from scratch
         */
        updateDatabase(db, 0, newV);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Logger.info(TAG, "onOpen()");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        Logger.info(TAG, "onUpgrade(): upgrade DB from version " + oldV + " to " + newV);
        // The target passed on is always DATABASE_VERSION rather than newV.
        updateDatabase(db, oldV, DATABASE_VERSION);
    }

    private void updateDatabase(SQLiteDatabase db, int oldV, int newV) {
        int oldVersion = oldV;
        // Both checks only log; the migration steps below run either way.
        if (newV != DATABASE_VERSION) {
            Logger.error(TAG, "Illegal update request. Got " + newV +
                    ", expected " + DATABASE_VERSION);
        } else if (oldVersion > newV) {
            Logger.error(TAG, "Illegal update request: can't downgrade from " +
                    oldVersion + " to " + newV + ". Did you forget to wipe data?");
        }
        // Versions below 1, including the 0 that onDowngrade passes, drop scenelist and recreate
        // it empty; oldVersion advances only if the transaction body completes.
        if (oldVersion < 1) {
            db.beginTransaction();
            try {
                Logger.debug(TAG, "Upgrading database from version " + oldVersion + " to " + newV
                        + ", which will destroy all old data");
                db.execSQL("DROP TABLE IF EXISTS " + Tables.SCENE_LIST);
                createTable(db, Tables.SCENE_LIST);
                db.setTransactionSuccessful();
                oldVersion = 1;
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        // Also runs right after the step above. CREATE TABLE IF NOT EXISTS leaves an existing
        // scenelist and its rows untouched.
        if (oldVersion == 1) {
            db.beginTransaction();
            try {
                Logger.info(TAG, "Upgrading database from version " + oldVersion + " to " + newV);
                createTable(db, Tables.SCENE_LIST);
                db.setTransactionSuccessful();
                oldVersion = 2;
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        // Compares the version the steps reached with the requested one and only logs the result;
        // nothing is thrown.
        if (newV != oldVersion) {
            Logger.error(TAG, "Upgrade database to version " + newV + " fails");
        } else {
            Logger.debug(TAG, "Upgrade database to version " + newV + " success");
        }
    }
}
