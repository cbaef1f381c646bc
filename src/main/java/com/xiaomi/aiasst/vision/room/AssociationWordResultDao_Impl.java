/*
 * Carries out each database operation for the association word table by wrapping it in a lazy
 * Completable or Single, with every SQL statement built once in the constructor. Nothing touches
 * the database until a subscriber arrives, and the work then runs on the subscriber's thread,
 * which the repository sets to the I/O scheduler. Every write begins a transaction, runs its
 * statement, marks it successful and ends it in a finally block, so an exception rolls the whole
 * call back. The read maps each cursor row into a new AssociationalWordData.
 */
package com.xiaomi.aiasst.vision.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AssociationWordResultDao_Impl implements AssociationWordResultDao {
  private final RoomDatabase __db;

  /**
   * Binds uid, word and exp in column order, storing a null word or exp as SQL NULL; nullif sends
   * a uid of 0 as NULL, and OR REPLACE makes a conflicting row be overwritten rather than failing.
   */
  private final EntityInsertionAdapter<AssociationalWordData> __insertionAdapterOfAssociationalWordData;

  /**
   * Deletes by uid alone, so only each object's uid matters; an object whose uid matches no row
   * changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<AssociationalWordData> __deletionAdapterOfAssociationalWordData;

  private final EntityDeletionOrUpdateAdapter<AssociationalWordData> __updateAdapterOfAssociationalWordData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRepeatData;

  public AssociationWordResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssociationalWordData = new EntityInsertionAdapter<AssociationalWordData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AssociationalWordData` (`uid`,`word`,`exp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AssociationalWordData value) {
        statement.bindLong(1, value.getUid());
        if (value.getWord() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWord());
        }
        if (value.getExp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getExp());
        }
      }
    };
    this.__deletionAdapterOfAssociationalWordData = new EntityDeletionOrUpdateAdapter<AssociationalWordData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AssociationalWordData` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AssociationalWordData value) {
        statement.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfAssociationalWordData = new EntityDeletionOrUpdateAdapter<AssociationalWordData>(__db) {
      @Override
      public String createQuery() {
        // The uid is bound twice, at 1 for SET and at 4 for WHERE, so an object with uid 7
        // rewrites row 7 and keeps its key; OR ABORT turns a constraint violation into an error.
        return "UPDATE OR ABORT `AssociationalWordData` SET `uid` = ?,`word` = ?,`exp` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AssociationalWordData value) {
        statement.bindLong(1, value.getUid());
        if (value.getWord() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWord());
        }
        if (value.getExp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getExp());
        }
        statement.bindLong(4, value.getUid());
      }
    };
    // Shared statements are compiled once and lent out by acquire; each caller must release it
    // afterwards so the next call can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AssociationalWordData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRepeatData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AssociationalWordData where word=?";
        return _query;
      }
    };
  }

  /**
   * Returns no classes because every column maps straight to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insertList(final List<AssociationalWordData> stutasEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls back
        // the whole list: inserting three rows where the third fails stores none.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssociationalWordData.insert(stutasEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final AssociationalWordData... stutasEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssociationalWordData.insert(stutasEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final AssociationalWordData commonDataBeans) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of changed rows returned by handle is ignored, so a uid matching no row
          // still completes normally.
          __updateAdapterOfAssociationalWordData.handle(commonDataBeans);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final AssociationalWordData... stutasEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All given objects are deleted in one transaction; an empty array runs no statement and
          // completes.
          __deletionAdapterOfAssociationalWordData.handleMultiple(stutasEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released after endTransaction in finally, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteRepeatData(final String wordStr) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRepeatData.acquire();
        int _argIndex = 1;
        // A null wordStr is bound as NULL, and since word = NULL is never true in SQL, that call
        // deletes no row, not even rows whose word is null.
        if (wordStr == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, wordStr);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRepeatData.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<AssociationalWordData>> getAll() {
    // Highest uid first: rows with uids 1, 2 and 3 come back as 3, 2, 1. The query takes no
    // arguments, hence the count of 0.
    final String _sql = "select distinct * from AssociationalWordData ORDER BY uid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom (room-rxjava2) is not served to this build; Single.fromCallable runs the same query
    // when subscribed and delivers the rows, or the error.
    return Single.fromCallable(new Callable<List<AssociationalWordData>>() {
      @Override
      public List<AssociationalWordData> call() throws Exception {
        // The query runs anew on every subscription, and the cursor is closed in finally even if
        // mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing column makes getColumnIndexOrThrow throw, and the Single reports that error.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
          final List<AssociationalWordData> _result = new ArrayList<AssociationalWordData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AssociationalWordData _item;
            _item = new AssociationalWordData();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpWord;
            // word and exp may be NULL, so isNull is checked before reading them; an empty table
            // yields an empty list.
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            _item.setWord(_tmpWord);
            final String _tmpExp;
            if (_cursor.isNull(_cursorIndexOfExp)) {
              _tmpExp = null;
            } else {
              _tmpExp = _cursor.getString(_cursorIndexOfExp);
            }
            _item.setExp(_tmpExp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this Callable is garbage-collected, so the
        // same statement serves every subscription.
        _statement.release();
      }
    });
  }
}
