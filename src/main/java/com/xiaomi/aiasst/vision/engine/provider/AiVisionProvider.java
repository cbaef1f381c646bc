package com.xiaomi.aiasst.vision.engine.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.xiaomi.ai.capability.log.SmartLog;

/**
 * Provider under the com.xiaomi.aivision authority; no URIs are added to the matcher and the
 * helper field is never set here.
 */
public class AiVisionProvider extends ContentProvider {
    public static final String TAG = "AiVision_AiVisionProvider";

    public static final String AUTHORITY = "com.xiaomi.aivision";
    private static final String DEFAULT_SORT_ORDER = "_id asc";

    private static final int SCENCE_LIST_MANAGER = 1;


    private static final UriMatcher sUriMatcher = new UriMatcher(-1);

    private AiVisionDatabaseHelper mAiVisionDatabaseHelper = null;


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SmartLog.d(TAG, "query");
        // Every query returns null, so callers must cope with a null cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored; the given uri comes back unchanged, and delete and update always
        // report zero rows.
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
