/*
 * Keeps one process-wide SQLite helper for the scene list database. Its single table holds a
 * unique scene name and an on/off state for each row. A fresh install runs onCreate, which creates
 * the table. A version change goes through updateDatabase, where a downgrade starts from version 0
 * and so drops and recreates the table. Callers get the helper from the synchronized getInstance
 * and open databases through it. Table creation goes through createTable, so the schema lives in
 * one place.
 */
package com.xiaomi.aiasst.vision.engine.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.ai.capability.log.SmartLog;

public class AiVisionDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "AiVision_AiVisionDatabaseHelper";

    /**
     * Passed to SQLiteOpenHelper, which compares it with the stored version to choose onCreate,
     * onUpgrade or onDowngrade; onUpgrade also uses it as the target version.
     */
    static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "aivision.db";
    /**
     * Created on the first getInstance call with that call's context; later calls return the same
     * helper whatever context they pass.
     */
    private static AiVisionDatabaseHelper sSingleton = null;

    private Context mCtx = null;

    public interface Tables {
        String SCENE_LIST = "scenelist";
    }

    private AiVisionDatabaseHelper(Context context, String name, boolean optimizationsEnabled) {
        super(context, name, null, DATABASE_VERSION);
        mCtx = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a helper over the same
     * database file.
     */
    public static synchronized AiVisionDatabaseHelper getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new AiVisionDatabaseHelper(context, DATABASE_NAME, true);
        }
        // return the single instance
        return sSingleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        bootstrapDB(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        SmartLog.d(TAG, "onOpen()");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SmartLog.d(TAG, "onUpgrade(): upgrade DB from version " + oldVersion + " to " + newVersion);
        updateDatabase(db, oldVersion, DATABASE_VERSION);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SmartLog.d(TAG, "onDowngrade(): downgrade DB from version " + oldVersion + " to "
                + newVersion);
        // A fromVersion of 0 makes the first step in updateDatabase run, so a downgrade drops the
        // scene list and loses its rows.
        updateDatabase(db, 0, newVersion);
    }

    private void bootstrapDB(SQLiteDatabase db) {
        SmartLog.d(TAG, "bootstrapDB(): version: " + DATABASE_VERSION);
        createTable(db, Tables.SCENE_LIST);
    }


    /**
     * This is called from onUpgrade and onDowngrade to update DB.
     *
     * @param fromVersion If equal to 0 then it is a downgrade
     */
    private void updateDatabase(SQLiteDatabase db, int fromVersion, int toVersion) {
        // These checks only log; the steps below run whatever their outcome.
        if (toVersion != DATABASE_VERSION) {
            SmartLog.e(TAG, "Illegal update request. Got " + toVersion + ", expected " +
                    DATABASE_VERSION);
        } else if (fromVersion > toVersion) {
            SmartLog.e(TAG, "Illegal update request: can't downgrade from " +
                    fromVersion + " to " + toVersion + ". Did you forget to wipe data?");
        }
        // The steps run in order, and each moves upgradeVersion on only when its transaction
        // commits. An exception is logged and leaves upgradeVersion unchanged, so later steps
        // keyed to the next version do not run.
        int upgradeVersion = fromVersion;
        if (upgradeVersion < 1) {
            db.beginTransaction();
            try {
                SmartLog.i(TAG, "Upgrading database from version " + upgradeVersion + " to "
                        + toVersion + ", which will destroy all old data");
                // Dropping first means the recreated table starts empty, even if a table with an
                // older layout existed.
                db.execSQL("DROP TABLE IF EXISTS " + Tables.SCENE_LIST);
                createTable(db, Tables.SCENE_LIST);
                db.setTransactionSuccessful();
                upgradeVersion = 1;
            } catch (Exception e) {
                SmartLog.e(TAG, e.getMessage());
            } finally {
                db.endTransaction();
            }
        }

        if (upgradeVersion == 1) {
            db.beginTransaction();
            try {
                SmartLog.d(TAG, "Upgrading database from version " + upgradeVersion
                        + " to " + toVersion);
                createTable(db, Tables.SCENE_LIST);
                db.setTransactionSuccessful();
                upgradeVersion = 2;
            } catch (Exception e) {
                SmartLog.e(TAG, e.getMessage());
            } finally {
                db.endTransaction();
            }
        }

        if (toVersion != upgradeVersion) {
            SmartLog.e(TAG, "Upgrade database to version " + toVersion + " fails");
        } else {
            SmartLog.i(TAG, "Upgrade database to version " + toVersion + " success");
        }
    }

    /**
     * Table names other than the scene list create nothing. IF NOT EXISTS lets this run without
     * error on a database that already has the table. UNIQUE(scene_name) makes an insert fail when
     * a row with the same name already exists.
     */
    private void createTable(SQLiteDatabase db, String table) {
        if (table.equals(Tables.SCENE_LIST)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + Tables.SCENE_LIST
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "scene_name TEXT NOT NULL," +
                    "state BOOLEAN NOT NULL DEFAULT 0," +
                    "UNIQUE(scene_name));"
            );
        }
    }

}
