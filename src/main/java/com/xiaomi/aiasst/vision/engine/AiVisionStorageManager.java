/*
 * Reads and writes rows through the database helper, with special handling for the at_setting_item
 * table keyed by its type column. insert() builds a row from a JSONObject and fills defaults for
 * missing fields, while updateTable() and deleteTable() match rows on the type value in the given
 * ContentValues. Each write runs in its own transaction, which is committed only when the
 * at_setting_item branch completes. Errors are logged rather than thrown.
 */
package com.xiaomi.aiasst.vision.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.aiasst.vision.engine.database.SmartPDBHelper;
import com.xiaomi.ai.capability.log.SmartLog;

import org.json.JSONObject;

public class AiVisionStorageManager {
    static final String TAG = "AiVision__AiVisionStorageManager";

    private Context mContext;
    private SmartPDBHelper mDBHelper;
    private static AiVisionStorageManager mAiVisionStorageManager;

    public static AiVisionStorageManager getInstance(Context context) {
        if (null == mAiVisionStorageManager) {
            mAiVisionStorageManager = new AiVisionStorageManager(context);
        }
        return mAiVisionStorageManager;
    }

    public AiVisionStorageManager(Context context) {
        this.mContext = context;
        this.mDBHelper = SmartPDBHelper.getInstance(mContext);
    }

    /**
     * The table name is concatenated into the SQL, so it must be a known table name. Any error is
     * logged and yields 0, and the long count is narrowed to int.
     */
    public int getTableSize(String table) {

        SQLiteDatabase db = mDBHelper.getReadableDatabase();

        long count = 0;
        Cursor cursor = null;
        try {
            String SQL = "SELECT count(*) from " + table;
            cursor = db.rawQuery(SQL, null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            SmartLog.e(TAG, "getTableSize ex:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return (int)count;
    }

    /**
     * Only data[0] is used, and it must be a JSONObject or null. For at_setting_item, missing
     * fields take defaults and type is always 1: {"alpha":80} stores type 1, lang 2, display_lang
     * 2, text_size 20 and alpha 80. For any other table the values stay empty.
     */
    public void insert(String table, Object... data) {
        if (table == null) {
            return;
        }
        JSONObject json = (JSONObject)data[0];
        if (json == null) {
            SmartLog.e(TAG, "insert data is NULL");
            return;
        }

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            if ("at_setting_item".equals(table)) {
                int lang = json.optInt("lang", 2);
                int displayLang = json.optInt("display_lang", 2);
                int fontSize = json.optInt("text_size", 20);
                int transparency = json.optInt("alpha", 60);

                values.put("type", 1);
                values.put("lang", lang);
                values.put("display_lang", displayLang);
                values.put("text_size", fontSize);
                values.put("alpha", transparency);

            }

            // If the insert throws, the transaction ends without being marked successful and is
            // rolled back.
            db.beginTransaction();
            long rowId = db.insert(table, "", values);
            SmartLog.w(TAG, "insert the rowId is " + rowId);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SmartLog.e(TAG, "insert invalid json data reson is : " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The transaction starts before the null check; the finally block still ends it, so an early
     * return commits nothing.
     */
    public void updateTable(String table, ContentValues values) {

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            if (table == null || values == null) {
                SmartLog.e(TAG, "table or updateTable contentValues is NULL");
                return;
            }
            if ("at_setting_item".equals(table)) {
                // Rows are matched on the type value carried in values itself, and that value is
                // also written back. Other tables are never updated, and their transaction is not
                // committed.
                db.update(table, values,
                        "type=?", new String[]{values.getAsString("type")});
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            SmartLog.e(TAG, "insert invalid json data reson is : " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    public void deleteTable(String table, ContentValues values) {

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            if (table == null || values == null) {
                SmartLog.e(TAG, "table or updateTable contentValues is NULL");
                return;
            }
            db.beginTransaction();
            if ("at_setting_item".equals(table)) {
                // Only the type entry of values is read, and it is used as the match key.
                db.delete(table, "type=?",
                        new String[]{String.valueOf(values.getAsString("type"))});
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            SmartLog.e(TAG, "delete invalid json data reson is : " + e.toString());
        } finally {
            db.endTransaction();
        }
    }
}
