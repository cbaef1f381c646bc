/*
 * Thin SQLite access layer over the helper's database, with settings rows keyed by table name.
 * insert, updateTable and deleteTable each run inside a transaction that commits only when
 * setTransactionSuccessful is reached, logging and swallowing exceptions. Only the at_setting_item
 * table gets column values, update and delete; getTableSize counts rows in any named table.
 */
package com.xiaomi.aiasst.vision.engine.online;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.aiasst.vision.engine.online.database.SmartPDBHelper;

import app.vision.log.Logger;

import org.json.JSONObject;

public class AiVisionStorageManager {
    static final String TAG = "AiVisionStorageManager";
    private static AiVisionStorageManager mAiVisionStorageManager;
    private Context mContext;
    private SmartPDBHelper mDBHelper;

    public AiVisionStorageManager(Context context) {
        mContext = context;
        mDBHelper = SmartPDBHelper.getInstance(context);
    }

    /**
     * Lazily creates one instance from the first caller's context; contexts passed in later calls
     * are ignored.
     */
    public static AiVisionStorageManager getInstance(Context context) {
        if (mAiVisionStorageManager == null) {
            mAiVisionStorageManager = new AiVisionStorageManager(context);
        }
        return mAiVisionStorageManager;

    }

    public void insert(String service, Object... values) {
        if (service == null) {
            return;
        }
        // Only the first vararg is read, and it must be a JSONObject. This cast sits outside the
        // try, so a value of the wrong type propagates to the caller.
        JSONObject json = (JSONObject) values[0];
        if (json == null) {
            Logger.error(TAG, "insert data is NULL");
            return;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            if ("at_setting_item".equals(service)) {
                // Missing keys fall back to defaults: for {"lang":5} the row gets type 1, lang 5,
                // display_lang 2, text_size 20 and alpha 60.
                final int lang = json.optInt("lang", 2);
                final int displayLang = json.optInt("display_lang", 2);
                final int textSize = json.optInt("text_size", 20);
                final int alpha = json.optInt("alpha", 60);
                cv.put("type", 1);
                cv.put("lang", lang);
                cv.put("display_lang", displayLang);
                cv.put("text_size", textSize);
                cv.put("alpha", alpha);
            }

            db.beginTransaction();
            // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written,
            // so a failed insert is still logged and the transaction is still marked successful.
            long rowId = db.insert(service, "", cv);
            Logger.info(TAG, "insert the rowId is " + rowId);

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.error(TAG, "insert invalid json data reson is : " + ex.toString());
        } finally {
            db.endTransaction();
        }
    }

    public void updateTable(String service, ContentValues values) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Returning here still runs the finally block, which ends the transaction without
            // marking it successful, so nothing is committed.
            if (service == null || values == null) {
                Logger.error(TAG, "table or updateTable contentValues is NULL");
                return;
            }
            if ("at_setting_item".equals(service)) {
                // Rows are matched on the type value carried inside the same ContentValues, so
                // values must include type. Those same values are also written into the matched
                // rows.
                db.update(service, values, "type" + "=?", new String[]{values.getAsString("type")});
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            Logger.error(TAG, "insert invalid json data reson is : " + ex.toString());
        } finally {
            db.endTransaction();
        }
    }

    public void deleteTable(String service, ContentValues values) {
        // No transaction is open yet, so bail out before the finally block would end one
        if (service == null || values == null) {
            Logger.error(TAG, "table or updateTable contentValues is NULL");
            return;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Other table names delete nothing, and the transaction ends without being marked
            // successful.
            if ("at_setting_item".equals(service)) {
                String deleteSql = "type" + "=?";
                db.delete(service, deleteSql, new String[]{values.getAsString("type")});
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            Logger.error(TAG, "delete invalid json data reson is : " + ex.toString());
        } finally {
            db.endTransaction();
        }
    }

    public int getTableSize(String service) {

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = null;
        long size = 0;
        // Counts all rows in the table. On any query failure size stays 0, so 0 means either an
        // empty table or one that could not be read. The long count is narrowed to int on return.
        String sql = "SELECT count(*) from " + service;
        try {
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            size = cursor.getLong(0);
        } catch (Exception ex) {
            Logger.error(TAG, "getTableSize ex:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return (int) size;
    }
}
