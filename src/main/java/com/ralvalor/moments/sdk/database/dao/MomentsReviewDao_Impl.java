/*
 * Implements MomentsReviewDao on a RoomDatabase for the moments_review table. Rows are keyed by
 * the numeric c_id and also hold a moments id, a classify id, a type and a creation time. Writes
 * go through insertion, deletion and update adapters or two shared DELETE statements, each inside
 * its own transaction. The two count methods return Flowables that run the query again after
 * writes to moments_review.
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

import com.ralvalor.moments.sdk.database.domain.MomentsReviewNotification;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class MomentsReviewDao_Impl implements MomentsReviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMomentsReviewNotification;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMomentsReviewNotification;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMomentsReviewNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared DELETE ... WHERE type=? whose single argument is bound again on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMomentsReviewByType;

  public MomentsReviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomentsReviewNotification = new EntityInsertionAdapter<MomentsReviewNotification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in c_id instead of 0 when the item's id is 0. A nonzero id that
        // matches a stored row is replaced under OR REPLACE.
        return "INSERT OR REPLACE INTO `moments_review`(`c_id`,`moments_id`,`classify_id`,`type`,`create_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsReviewNotification value) {
        // id and createTime are primitives, so they are bound directly with no null check.
        stmt.bindLong(1, value.getId());
        if (value.getMomentsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMomentsId());
        }
        if (value.getClassifyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassifyId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfMomentsReviewNotification = new EntityDeletionOrUpdateAdapter<MomentsReviewNotification>(__db) {
      @Override
      public String createQuery() {
        // Deletion uses c_id alone, so an item whose id is still 0 deletes nothing unless a row
        // has c_id 0.
        return "DELETE FROM `moments_review` WHERE `c_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsReviewNotification value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMomentsReviewNotification = new EntityDeletionOrUpdateAdapter<MomentsReviewNotification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `moments_review` SET `c_id` = ?,`moments_id` = ?,`classify_id` = ?,`type` = ?,`create_time` = ? WHERE `c_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsReviewNotification value) {
        stmt.bindLong(1, value.getId());
        if (value.getMomentsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMomentsId());
        }
        if (value.getClassifyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassifyId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getCreateTime());
        // Parameter 6 repeats the id as the WHERE key, so the row keeps its c_id and only the
        // other four columns change.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moments_review";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMomentsReviewByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moments_review where type=?";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(MomentsReviewNotification item) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentsReviewNotification.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<MomentsReviewNotification> items) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a single failing row undoes the batch. An empty
      // list writes nothing.
      __insertionAdapterOfMomentsReviewNotification.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(MomentsReviewNotification item) {
    __db.beginTransaction();
    try {
      // handle's count of deleted rows is dropped, so deleting an id that isn't stored completes
      // without error.
      __deletionAdapterOfMomentsReviewNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(MomentsReviewNotification item) {
    __db.beginTransaction();
    try {
      // An id with no stored row updates zero rows and raises no error.
      __updateAdapterOfMomentsReviewNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Released in finally after endTransaction, so the compiled DELETE can be reused even when it
    // throws.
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

  @Override
  public void deleteMomentsReviewByType(String type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMomentsReviewByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null type binds NULL, and type = NULL never matches. deleteMomentsReviewByType(null)
      // therefore removes no rows, including rows whose type is NULL.
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the next call can rebind and reuse the statement.
      __preparedStmtOfDeleteMomentsReviewByType.release(_stmt);
    }
  }

  @Override
  public Flowable<Integer> getMomentsReviewCount() {
    final String _sql = "SELECT COUNT(*) FROM moments_review";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the count again after each insert, update or delete on moments_review, so
    // subscribers get the new total without subscribing again.
    return RxRoom.createFlowable(__db, new String[]{"moments_review"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // COUNT(*) yields one row even on an empty table, so an empty table emits 0.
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

      // The pooled query returns to the pool only when the callable is garbage collected, since
      // the Flowable may run it again until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> getMomentsReviewCount(String type) {
    final String _sql = "SELECT COUNT(*) FROM moments_review where type=?";
    // The type is bound once here, so every later run of this Flowable counts the same type. To
    // count another type, call the method again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type compares type = NULL, which SQL never matches, so the count is always 0.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createFlowable(__db, new String[]{"moments_review"}, new Callable<Integer>() {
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
              // For example, three rows of the bound type give 3; if rows of that type are
              // deleted, the Flowable emits the smaller total.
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
