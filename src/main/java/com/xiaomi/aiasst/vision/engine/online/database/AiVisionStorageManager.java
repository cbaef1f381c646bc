/*
 * Stores overlay settings in the at_setting_item table of the database reached through the shared
 * SmartPDBHelper. insert turns a JSON object into one row, filling in defaults for missing keys.
 * updateTable and deleteTable find rows by their type column, and getTableSize counts the rows of
 * any table. Each write runs in its own transaction, and an exception inside it is logged and
 * rolled back instead of reaching the caller.
 */
package com.xiaomi.aiasst.vision.engine.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.vision.log.Logger;

import org.json.JSONObject;

public class AiVisionStorageManager {
    /**
     * Created lazily by getInstance; later calls return the first instance whatever Context they
     * pass.
     */
    private static AiVisionStorageManager mAiVisionStorageManager;
    private Context mContext;
    private SmartPDBHelper mDBHelper;
    static final String TAG = "AiVisionStorageManager";

    public AiVisionStorageManager(Context context) {
        this.mContext = context;
        this.mDBHelper = SmartPDBHelper.getInstance(mContext);
    }

    public static AiVisionStorageManager getInstance(Context context) {
        if (mAiVisionStorageManager == null) {
            mAiVisionStorageManager = new AiVisionStorageManager(context);
        }
        return mAiVisionStorageManager;
    }

    public void deleteTable(String table, ContentValues contentValues) {
        // Checked before touching the database: ending a transaction that was never begun throws
        if (table == null || contentValues == null) {
            Logger.error(TAG, "table or updateTable contentValues is NULL");
            return;
        }

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            // Only at_setting_item is handled; for other tables the transaction ends without being
            // marked successful. Rows are matched by the type value in contentValues, so type 1
            // removes the rows written by insert.
            if ("at_setting_item".equals(table)) {
                db.delete(table, "type=?", new String[]{contentValues.getAsString("type")});
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Logger.error(TAG, "delete invalid json data reson is : " + e.toString());
        } finally {
            db.endTransaction();
        }
    }


    public int getTableSize(String tableName) {

        long count = 0L;

        SQLiteDatabase database = mDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) from " + tableName;
            // The table name goes straight into the SQL, so an unknown name throws; the exception
            // is logged and 0 is returned.
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            Logger.error(TAG,"getTableSize ex:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // count(*) is read as a long and narrowed to int; 0 also comes back when the query fails.
        return (int) count;
    }

    public void insert(String table, Object... objs) {

        if (table == null) return;
        // The first vararg must be a JSONObject: an empty array or another type throws here,
        // before the try, and the exception reaches the caller. A null first element is only
        // logged.
        JSONObject json = (JSONObject) objs[0];
        if (json == null) {
            Logger.error(TAG, "insert data is NULL");
            return;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {

            ContentValues itemValues = new ContentValues();

            // Missing keys fall back to defaults, so {alpha: 80} yields lang 2, display_lang 2,
            // text_size 20 and alpha 80; type is always 1 whatever the JSON holds.
            if ("at_setting_item".equals(table)) {
                int lang = json.optInt("lang",2);
                int displayLang = json.optInt("display_lang",2);
                int textSize = json.optInt("text_size",20);
                int alpha = json.optInt("alpha",60);
                itemValues.put("type", 1);
                itemValues.put("lang", lang);
                itemValues.put("display_lang", displayLang);
                itemValues.put("text_size", textSize);
                itemValues.put("alpha", alpha);
            }

            db.beginTransaction();

            // SQLiteDatabase.insert reports failure as rowId -1 instead of throwing, and the id is
            // only logged here.
            long rowId = db.insert(table, "", itemValues);
            Logger.verbose(TAG, "insert the rowId is " + rowId);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, "insert invalid json data reson is : " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    public void updateTable(String table, ContentValues contentValues) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // The check sits inside the transaction, so the early return still passes through
            // finally and ends the transaction without committing.
            if (table == null || contentValues == null) {
                Logger.error(TAG, "table or updateTable contentValues is NULL");
                return;
            }

            if ("at_setting_item".equals(table)) {
                // contentValues must carry type: it selects the rows and is also written back
                // unchanged, along with every other column it holds.
                db.update(table, contentValues, "type=?", new String[]{contentValues.getAsString("type")});
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Logger.error(TAG, "insert invalid json data reson is : " + e.toString());
        } finally {
            db.endTransaction();
        }

    }


}
