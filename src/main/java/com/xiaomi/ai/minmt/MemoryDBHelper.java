/*
 * Stores and looks up translation memory in an SQLite file, minmt.db, inside a given directory.
 * Each row maps a language pair and the MD5 hex of a source sentence to a target string encrypted
 * by JniMaceNmtUtils. createTable or load must run before insert or query, because only those two
 * open the db field; free closes it.
 */
package com.xiaomi.ai.minmt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xiaomi.mace.JniMaceNmtUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MemoryDBHelper {
    public static final String TABLE_NAME = "memories";
    private static final String DB_NAME = "minmt.db";
    private static final int DB_VERSION = 1;

    private String dbDirectory;
    private SQLiteDatabase db = null;

    /**
     * One digest instance shared by every md5sum call. It is reset before each use so earlier
     * input does not leak into the next hash.
     */
    private MessageDigest md5;

    public MemoryDBHelper(String dbDirectory) {
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips one trailing slash so that the later dbDirectory + "/" + DB_NAME joins give a
        // single separator; for example "/data/x/" becomes "/data/x".
        if (dbDirectory.endsWith("/")) {
            dbDirectory = dbDirectory.substring(0, dbDirectory.length() - 1);
        }
        this.dbDirectory = dbDirectory;
    }

    /**
     * Hashes the UTF-8 bytes and prints the digest as unsigned hex, so the same text always yields
     * the same key for insert and query. BigInteger drops leading zeros, so a digest whose first
     * byte is 0x0a gives 31 characters rather than 32.
     */
    private String md5sum(String text) {
        md5.reset();
        try {
            md5.update(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BigInteger(1, md5.digest()).toString(16);
    }

    public void createTable() {
        db = SQLiteDatabase.openOrCreateDatabase(dbDirectory + "/" + DB_NAME, null);
        db.rawQuery("PRAGMA journal_mode=OFF", null).close();
        // The composite primary key allows at most one row per language pair and source hash.
        db.execSQL("create table if not exists "
                +  TABLE_NAME +
                " (source_lang TEXT, target_lang TEXT, source TEXT, target TEXT, PRIMARY KEY(source_lang, target_lang, source))");
    }

    public void free() {
        db.close();
    }

    public boolean insert(String sourceLang, String targetLang, String source, String target) {
        String sourceMd5 = md5sum(source);

        ContentValues initialValues = new ContentValues();
        initialValues.put("source_lang", sourceLang);
        initialValues.put("target_lang", targetLang);
        initialValues.put("source", sourceMd5);
        String encryptedTarget = JniMaceNmtUtils.memoryEncrypt(target);
        initialValues.put("target", encryptedTarget);

        // SQLiteDatabase.insert reports a primary-key conflict by returning -1 instead of
        // throwing, and this method returns true whatever that result is.
        db.insert(TABLE_NAME, null, initialValues);
        return true;
    }

    /**
     * Reopens an existing database file without creating the table. A missing file logs an error
     * and returns false, leaving any connection that is already open as it was.
     */
    public boolean load() {
        String dbPath = dbDirectory + "/" + DB_NAME;
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            Log.e("Minmt", "error db path");
            return false;
        }
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        return true;
    }

    public String query(String source, String sourceLang, String targetLang) {
        // Matches on the source's MD5, so the plain source text is never stored or compared. With
        // no matching row the result is the empty string; if several rows were read, the last one
        // would win, but the primary key allows only one.
        if (db == null) {
            throw new IllegalStateException("SQLiteDatabase is not opened or created.");
        }
        String sourceMd5Sum = md5sum(source);
        String[] args = {sourceMd5Sum, sourceLang, targetLang};
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE source == ? and source_lang == ? and target_lang == ?",
                args);
        String target = "";
        while (cursor.moveToNext()) {
            String encryptedTarget = cursor.getString(cursor.getColumnIndex("target"));
            target = JniMaceNmtUtils.memoryDecrypt(encryptedTarget);
        }
        cursor.close();
        return target;
    }

}
