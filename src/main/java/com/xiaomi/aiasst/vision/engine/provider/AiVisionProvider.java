/*
 * Exposes the scene list table to other apps as a content provider, passing each query, insert,
 * update and delete straight to the shared database helper. Every call first checks the uri
 * against the one registered path. Any other uri touches no data and gets null, the uri itself, or
 * 0. The database is opened on each call through the helper that onCreate fetched.
 */
package com.xiaomi.aiasst.vision.engine.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.xiaomi.ai.capability.log.SmartLog;

/**
 * Provider under the com.xiaomi.aivision authority: other apps read and change the scene list
 * (content://com.xiaomi.aivision/scenelist) kept by AiVisionDatabaseHelper.
 */
public class AiVisionProvider extends ContentProvider {
    public static final String TAG = "AiVision_AiVisionProvider";

    public static final String AUTHORITY = "com.xiaomi.aivision";
    private static final String DEFAULT_SORT_ORDER = "_id asc";

    private static final int SCENCE_LIST_MANAGER = 1;


    /**
     * -1 is UriMatcher.NO_MATCH, returned for any uri not added below.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);

    static {
        sUriMatcher.addURI(AUTHORITY, AiVisionDatabaseHelper.Tables.SCENE_LIST, SCENCE_LIST_MANAGER);
    }

    private AiVisionDatabaseHelper mAiVisionDatabaseHelper = null;


    @Override
    public boolean onCreate() {
        // Only fetches the helper; the database file is opened or created on the first
        // getReadableDatabase or getWritableDatabase call.
        mAiVisionDatabaseHelper = AiVisionDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SmartLog.d(TAG, "query");
        // An unknown uri gives a null cursor.
        if (sUriMatcher.match(uri) != SCENCE_LIST_MANAGER) {
            return null;
        }
        // Selection and selection args go to SQLite as given; with no sort order, rows come back
        // by ascending _id.
        return mAiVisionDatabaseHelper.getReadableDatabase().query(AiVisionDatabaseHelper.Tables.SCENE_LIST,
                projection, selection, selectionArgs, null, null,
                sortOrder == null ? DEFAULT_SORT_ORDER : sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // An unknown uri stores nothing and comes back unchanged.
        if (sUriMatcher.match(uri) != SCENCE_LIST_MANAGER) {
            return uri;
        }
        long id = mAiVisionDatabaseHelper.getWritableDatabase().insert(AiVisionDatabaseHelper.Tables.SCENE_LIST, null, values);
        // SQLite returns -1 when the row cannot be stored, for example a second row with an
        // existing scene_name, and the caller then gets null. A new row with id 5 returns the
        // scene list uri with /5 appended.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (sUriMatcher.match(uri) != SCENCE_LIST_MANAGER) {
            return 0;
        }
        // A null selection deletes every row; the number of removed rows is returned.
        return mAiVisionDatabaseHelper.getWritableDatabase().delete(AiVisionDatabaseHelper.Tables.SCENE_LIST, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (sUriMatcher.match(uri) != SCENCE_LIST_MANAGER) {
            return 0;
        }
        // Returns the number of rows changed; a null selection applies the values to every row.
        return mAiVisionDatabaseHelper.getWritableDatabase().update(AiVisionDatabaseHelper.Tables.SCENE_LIST, values, selection, selectionArgs);
    }
}
