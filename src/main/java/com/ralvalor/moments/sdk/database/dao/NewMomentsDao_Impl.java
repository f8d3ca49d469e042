/*
 * Persists NewMomentsNotification rows in the new_moments table, where delete and update match
 * rows by moments_id, and exposes those rows as Flowables. The constructor prepares three entity
 * adapters (insert-or-replace, delete and update) plus two shared delete statements: one filtered
 * by classify_id and one for the whole table. Write methods wrap each adapter or statement in a
 * transaction on the same database and end it in finally, so a failure rolls back. The four read
 * methods each acquire a query object up front and hand RxRoom a callable that reruns it whenever
 * new_moments changes. Depending on the method, that callable returns rows, distinct classify ids
 * or a count.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ralvalor.moments.sdk.database.domain.NewMomentsNotification;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class NewMomentsDao_Impl implements NewMomentsDao {
  /**
   * Database on which every adapter, shared statement and query in this class runs.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewMomentsNotification;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewMomentsNotification;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNewMomentsNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNewMomentsByClassify;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewMomentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert that clashes with an existing key replace that row rather than
    // fail, so reinserting a moment overwrites the stored values with the new ones.
    this.__insertionAdapterOfNewMomentsNotification = new EntityInsertionAdapter<NewMomentsNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `new_moments`(`moments_id`,`classify_id`,`create_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMomentsNotification value) {
        // A missing moments_id or classify_id is bound as SQL NULL.
        if (value.getMomentsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMomentsId());
        }
        if (value.getClassifyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassifyId());
        }
        stmt.bindLong(3, value.getCreateTime());
      }
    };
    // Matches by moments_id only; since column = NULL is never true in SQL, an item with a null
    // moments_id deletes nothing.
    this.__deletionAdapterOfNewMomentsNotification = new EntityDeletionOrUpdateAdapter<NewMomentsNotification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `new_moments` WHERE `moments_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMomentsNotification value) {
        if (value.getMomentsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMomentsId());
        }
      }
    };
    // moments_id is bound at slot 1 and again at slot 4 for WHERE, so the update keeps the key and
    // only rewrites classify_id and create_time; OR ABORT fails the statement on a constraint
    // clash.
    this.__updateAdapterOfNewMomentsNotification = new EntityDeletionOrUpdateAdapter<NewMomentsNotification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `new_moments` SET `moments_id` = ?,`classify_id` = ?,`create_time` = ? WHERE `moments_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMomentsNotification value) {
        if (value.getMomentsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMomentsId());
        }
        if (value.getClassifyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassifyId());
        }
        stmt.bindLong(3, value.getCreateTime());
        if (value.getMomentsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMomentsId());
        }
      }
    };
    // Shared statement whose single placeholder is bound anew on each call of
    // deleteNewMomentsByClassify.
    this.__preparedStmtOfDeleteNewMomentsByClassify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM new_moments where classify_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM new_moments";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(NewMomentsNotification item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewMomentsNotification.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All items go in one transaction, so one failed element undoes the whole batch.
   */
  @Override
  public void insertItems(List<NewMomentsNotification> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewMomentsNotification.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(NewMomentsNotification item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewMomentsNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(NewMomentsNotification item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNewMomentsNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction and released in finally after it ends; its
   * placeholder is bound fresh on each call, and a null classifyId binds NULL, which matches no
   * row, so nothing is deleted.
   */
  @Override
  public void deleteNewMomentsByClassify(String classifyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewMomentsByClassify.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (classifyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, classifyId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewMomentsByClassify.release(_stmt);
    }
  }

  /**
   * Uses the same acquire, transaction and release order as deleteNewMomentsByClassify, with no
   * argument to bind.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Emits the table's row count on subscription and again after each change to new_moments; for
   * example, 3 rows followed by one more insert gives 3, then 4.
   */
  @Override
  public Flowable<Integer> getNewMomentsCount() {
    final String _sql = "SELECT  COUNT(*) FROM new_moments ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"new_moments"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // The count is read from column 0 of the first row and boxed; a missing row or a NULL
          // value yields null instead.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query object to its pool when the callable is collected, since every rerun
        // of call reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<NewMomentsNotification>> getNewMoments() {
    // There is no ORDER BY, so emitted lists follow whatever order SQLite returns.
    final String _sql = "SELECT * FROM new_moments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"new_moments"}, new Callable<List<NewMomentsNotification>>() {
      @Override
      public List<NewMomentsNotification> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMomentsId = _cursor.getColumnIndexOrThrow("moments_id");
          final int _cursorIndexOfClassifyId = _cursor.getColumnIndexOrThrow("classify_id");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          // The list is presized to the cursor's row count before rows are copied into new items.
          final List<NewMomentsNotification> _result = new ArrayList<NewMomentsNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewMomentsNotification _item;
            _item = new NewMomentsNotification();
            final String _tmpMomentsId;
            _tmpMomentsId = _cursor.getString(_cursorIndexOfMomentsId);
            _item.setMomentsId(_tmpMomentsId);
            final String _tmpClassifyId;
            _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            _item.setClassifyId(_tmpClassifyId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<String>> getNewMomentClassify() {
    // DISTINCT collapses repeated classify ids, so three rows with classify_id "a" and one with
    // "b" emit "a" and "b" in no set order; a NULL classify_id shows up once as a null element.
    final String _sql = "SELECT distinct classify_id FROM new_moments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"new_moments"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The only selected column is at index 0.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> getNewMomentsCount(String classifyId) {
    final String _sql = "SELECT  COUNT(*) FROM new_moments where classify_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null classifyId binds NULL, and classify_id = NULL is never true, so the emitted count is
    // 0.
    if (classifyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classifyId);
    }
    return RxRoom.createFlowable(__db, new String[]{"new_moments"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
