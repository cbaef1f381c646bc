/*
 * Opens the AiVision.db database at schema version 2 and defines its two tables, cloud_config and
 * at_setting_item. A bit mask selects the tables each step acts on: 0x1 is cloud_config and 0x2 is
 * at_setting_item, so the stored mask 3 covers both. Creating, upgrading and downgrading all drop
 * the selected tables and recreate them inside one transaction, so any version change discards
 * existing rows. The delete helpers trim tables by rowid or remove rows matching one column value.
 */
package com.xiaomi.aiasst.vision.engine.online.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.vision.log.Logger;

public class SmartPDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "SmartPDBHelper";
    /**
     * Table mask used by creation, version changes and the short delete overload; 3 equals 0x1 |
     * 0x2, both tables.
     */
    private int mTableIndex = 3;
    private static SmartPDBHelper sInstance = null;

    private SmartPDBHelper(Context context, String name) {
        // Version 2 with no cursor factory; when the stored version differs, the framework calls
        // onUpgrade or onDowngrade.
        super(context, name, null, 2);
        Logger.debug(TAG, "SmartPDBHelper()");
    }

    private void bootstrapDB(SQLiteDatabase db) {
        Logger.debug(TAG, "bootstrapDB(): version: 2");
        createTable(db, this.mTableIndex);
    }

    private void createTable(SQLiteDatabase db, int index) {
        if ((index & 0x1) != 0) {
            // The column strings after params are separated by commas, so SQLite parses them
            // as separate columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS cloud_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "config_name TEXT UNIQUE, " +
                    "group_name TEXT, " +
                    "enable INTEGER, " +
                    "version INTEGER, " +
                    "with_model INTEGER, " +
                    "model TEXT, " +
                    "params TEXT, "
                    + "anchor TEXT, "
                    + "anchor_percents TEXT, "
                    + "anchor_values TEXT, "
                    + "value_type TEXT, "
                    + "final_value TEXT"
                    + ");");
        }
        if ((index & 0x2) != 0) {
            // at_setting_item has no primary key or unique constraint, so nothing stops several
            // rows from sharing the same type.
            db.execSQL("CREATE TABLE IF NOT EXISTS at_setting_item (" + "type" + " INTEGER," + "lang" + " INTEGER," + "display_lang" + " INTEGER," + "text_size" + " INTEGER," + "alpha" + " INTEGER," +
                    "audio_path" + " INTEGER" + ");");
        }

    }

    private void dropTable(SQLiteDatabase db, int index) {
        if ((index & 0x1) != 0) {
            db.execSQL("DROP TABLE IF EXISTS cloud_config");
        }
        if ((index & 0x2) != 0) {
            db.execSQL("DROP TABLE IF EXISTS at_setting_item");
        }

    }

    public void delete(SQLiteDatabase db, int size) {
        // Uses the default mask in descending order, so size 5 removes the five most recently
        // inserted rows from each table.
        delete(db, size, this.mTableIndex, false);
    }

    /**
     * Removes up to size rows per selected table, oldest first when ascending and newest first
     * otherwise, ordered by rowid (insertion order); a failing statement is logged and the whole
     * transaction rolls back.
     */
    public void delete(SQLiteDatabase db, int size, int index, boolean ascending) {

        Logger.debug(TAG, "delete size : " + size);

        String orderby = ascending ? "asc" : "desc";

        db.beginTransaction();
        try {

            if ((index & 0x1) != 0) {
                // size is placed directly into the LIMIT clause, and the subquery picks which
                // rowids go; asc with size 2 takes the two smallest rowids.
                db.execSQL("delete from cloud_config where rowid in(select rowid from cloud_config order by rowid " + orderby + " limit " + size + ");");
            }
            if ((index & 0x2) != 0) {
                db.execSQL("delete from at_setting_item where rowid in(select rowid from at_setting_item order by rowid " + orderby + " limit " + size + ");");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
    }


    /**
     * where names one column compared for equality, so where type with value 1 deletes every row
     * whose type is 1; errors are logged and rolled back.
     */
    public void deleteOneRecord(SQLiteDatabase db, String tableName, String where, String value) {
        db.beginTransaction();
        try {
            db.delete(tableName, where + "=?", new String[]{value});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one helper; the Context from the first
     * call is the one kept.
     */
    public static synchronized SmartPDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmartPDBHelper(context, "AiVision.db");
        }
        return sInstance;
    }

    public void onCreate(SQLiteDatabase db) {
        Logger.debug(TAG, "onCreate()");
        db.beginTransaction();
        try {
            // The drop and the create share one transaction, so an exception rolls both back and
            // is only logged; onCreate does not rethrow.
            dropTable(db, this.mTableIndex);
            bootstrapDB(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
        Logger.debug(TAG, "onDowngrade(): downgrade DB from version " + oldV + " to " + newV);
        db.beginTransaction();
        try {
            // Uses the same drop-and-recreate as onUpgrade, so a downgrade also wipes both tables
            // instead of failing.
            dropTable(db, this.mTableIndex);
            createTable(db, this.mTableIndex);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    public void onOpen(SQLiteDatabase db) {
        Logger.info(TAG, "onOpen()");
    }

    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        Logger.debug(TAG, "onUpgrade(): upgrade DB from version " + oldV + " to " + newV);
        db.beginTransaction();
        try {
            dropTable(db, this.mTableIndex);
            // Every upgrade, whatever oldV is, rebuilds the tables from scratch instead of
            // migrating them, so stored settings and cloud config rows are lost.
            createTable(db, this.mTableIndex);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
}
