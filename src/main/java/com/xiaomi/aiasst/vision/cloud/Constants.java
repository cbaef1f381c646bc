/*
 * Schema and access helpers for the app's SQLite store: database name and version, table names,
 * the cloud_config columns, its CREATE statement and static query and insert helpers that open the
 * database through SmartPDBHelper's singleton. The query helpers return raw cursors the caller
 * must close, while getCount closes its own. insert turns a CommonCloudBean into one row, storing
 * booleans as 1 or 0, the model as JSON through ModelBeanSerializer, and A/B test fields only when
 * present. At_Setting_Columns only names columns for the translation settings table.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xiaomi.aiasst.vision.cloud.beans.ABTestBean;
import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.aiasst.vision.cloud.beans.ModelBean;
import com.xiaomi.aiasst.vision.engine.online.database.SmartPDBHelper;

public class Constants {
    private Constants() {
    }

    public static class CommonValue {

        /**
         * Returned by getCount when the query gives no cursor.
         */
        public static final int INVALID = -1;
    }

    public interface SPDB {
        String DATABASE_NAME = "AiVision.db";
        int DATABASE_VERSION = 2;

        public interface Table {
            String TAB_CLOUD_CONFIG_NAME = "cloud_config";
            String TAB_AT_SETTING_ITEM_NAME = "at_setting_item";

            int TAB_BUCKET_CLOUD_CONFIG_INDEX = 1;
            int TAB_AT_SETTING_ITEM_INDEX = 2;

        }
    }

    public static final class StorageTable implements BaseColumns {
        public static final String TABITEM_BODY = "body";

        private StorageTable() {
        }

        public static class Cloud_Columns implements BaseColumns {

            public static final String CONFIG_NAME = "config_name";
            public static final String GROUP_NAME = "group_name";
            public static final String ENABLE = "enable";
            public static final String VERSION = "version";
            public static final String WITH_MODEL = "with_model";
            public static final String MODEL = "model";
            public static final String PARAMS = "params";
            public static final String ANCHOR = "anchor";
            public static final String ANCHOR_PERCENT = "anchor_percents";
            public static final String ANCHOR_VALUE = "anchor_values";
            public static final String VALUE_TYPE = "value_type";
            public static final String FINAL_VALUE = "final_value";

            /**
             * Column positions in a SELECT * row, counting _ID as 0, e.g.
             * cursor.getString(CONFIG_NAME_INDEX) reads config_name; they must move with any
             * change to the column order in CREATE_TABLE.
             */
            public static final int CONFIG_NAME_INDEX = 1;
            public static final int GROUP_NAME_INDEX = 2;
            public static final int ENABLE_INDEX = 3;
            public static final int VERSION_INDEX = 4;
            public static final int WITH_MODEL_INDEX = 5;
            public static final int MODEL_INDEX = 6;
            public static final int PARAMS_INDEX = 7;
            public static final int ANCHOR_INDEX = 8;
            public static final int ANCHOR_PERCENT_INDEX = 9;
            public static final int ANCHOR_VALUE_INDEX = 10;
            public static final int VALUE_TYPE_INDEX = 11;
            public static final int FINAL_VALUE_INDEX = 12;

            /**
             * IF NOT EXISTS makes this a no-op on an existing table, so adding a column here does
             * not reach databases already created.
             */
            public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
                    Constants.SPDB.Table.TAB_CLOUD_CONFIG_NAME
                    + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CONFIG_NAME + " TEXT UNIQUE, "
                    + GROUP_NAME + " TEXT, "
                    + ENABLE + " INTEGER, " //1：有效配置 0：无效配置
                    + VERSION + " INTEGER, "
                    + WITH_MODEL + " INTEGER, " //1：带模型 0：不带模型
                    + MODEL + " TEXT, "
                    + PARAMS + " TEXT, "
                    + ANCHOR + " TEXT, "
                    + ANCHOR_PERCENT + " TEXT, "
                    + ANCHOR_VALUE + " TEXT, "
                    + VALUE_TYPE + " TEXT, "
                    + FINAL_VALUE + " TEXT"
                    + ");";

            /**
             * These queries spell out cloud_config instead of using TAB_CLOUD_CONFIG_NAME, so a
             * table rename must change both.
             */
            public static final String SELECT_COUNT = "SELECT COUNT(*) FROM cloud_config";
            public static final String SELECT_CONFIG = "SELECT * FROM cloud_config where config_name = ?";
            public static final String SELECT_ALL_CONFIG = "SELECT * FROM cloud_config";

            private Cloud_Columns() {
            }

            /**
             * Returns an open cursor over every row; the caller must close it.
             */
            public static Cursor getAllCloudConfig(Context context) {
                SQLiteDatabase db = SmartPDBHelper.getInstance(context).getReadableDatabase();
                return db.rawQuery(SELECT_ALL_CONFIG, null);
            }

            /**
             * config_name is UNIQUE, so the cursor holds at most one row; the caller must close
             * it.
             */
            public static Cursor getCloudConfig(Context context, String configName) {
                SQLiteDatabase db = SmartPDBHelper.getInstance(context).getReadableDatabase();
                return db.rawQuery(SELECT_CONFIG, new String[]{configName});
            }

            /**
             * Writes one row and returns its row id, or -1 if the insert fails. CONFLICT_REPLACE
             * deletes any row with the same config_name before inserting, so the row gets a new
             * _ID and any column not set in values ends up NULL rather than keeping its old
             * content.
             */
            public static long insert(Context context, CommonCloudBean cloudBean,
                                      String allParams) {
                SQLiteDatabase db = SmartPDBHelper.getInstance(context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(CONFIG_NAME, cloudBean.configName);
                values.put(GROUP_NAME, cloudBean.groupName);
                values.put(ENABLE, cloudBean.enable ? 1 : 0);
                values.put(VERSION, cloudBean.version);
                values.put(WITH_MODEL, cloudBean.withModel ? 1 : 0);

                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(ModelBean.class, new ModelBeanSerializer());
                Gson gson = builder.create();
                // A null model is written as the text "null", since Gson serialises null as JSON
                // null.
                values.put(MODEL, gson.toJson(cloudBean.model));

                values.put(PARAMS, allParams);
                // Without an A/B test the five anchor columns are left out and stay NULL.
                if (cloudBean.abTest != null) {
                    ABTestBean abTestBean = cloudBean.abTest;
                    values.put(ANCHOR, abTestBean.anchor);
                    // anchorPercent and anchorValue are stored using their toString output; one
                    // left null by a partial parse is stored as NULL.
                    values.put(ANCHOR_PERCENT, abTestBean.anchorPercent == null ? null : abTestBean.anchorPercent.toString());
                    values.put(ANCHOR_VALUE, abTestBean.anchorValue == null ? null : abTestBean.anchorValue.toString());
                    values.put(VALUE_TYPE, abTestBean.valueType);
                    values.put(FINAL_VALUE, abTestBean.finalValue);
                }
                return db.insertWithOnConflict(Constants.SPDB.Table.TAB_CLOUD_CONFIG_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            public static long getCount(Context context) {
                SQLiteDatabase db = SmartPDBHelper.getInstance(context).getReadableDatabase();
                Cursor c = db.rawQuery(SELECT_COUNT, null);
                long count = CommonValue.INVALID;
                // COUNT(*) always yields exactly one row, so an empty table gives 0, not INVALID.
                if (c != null) {
                    c.moveToFirst();
                    count = c.getLong(0);
                    c.close();
                }
                return count;
            }
        }

        /**
         * Only names the columns of the translation settings table; it has no queries.
         */
        public class At_Setting_Columns {
            //Audio Translation 参数表
            public static final String LANG = "lang";
            public static final String DISPLAY_LANG = "display_lang";
            public static final String AUDIO_PATH = "audio_path";
            //Screen Translation 参数表
            public static final String TYPE = "type";
            public static final String TEXT_SIZE = "text_size";
            public static final String ALPHA = "alpha";

            private At_Setting_Columns() {

            }
        }
    }
}
