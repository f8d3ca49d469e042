/*
 * Stores and reads NewCommentsNotification rows in the new_comments table through a RoomDatabase.
 * The constructor builds four helpers: an insertion adapter, a deletion adapter and an update
 * adapter keyed on c_id, and a shared delete-all statement. Each helper holds its SQL and the rule
 * for binding an item's fields to its placeholders. Every write method opens a transaction on the
 * same database, runs one helper, marks success and ends the transaction in finally, so a thrown
 * error rolls the write back. getNewComments instead returns a Flowable that reruns its query each
 * time the table is reported changed.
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

import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class NewCommentsDao_Impl implements NewCommentsDao {
  /**
   * Database shared by every adapter and statement below; the transactions opened in the write
   * methods all run on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewCommentsNotification;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewCommentsNotification;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNewCommentsNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewCommentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns a bound id of 0 into NULL, so an item whose id is still 0 is not stored
    // with c_id 0, while for example id 12 is written as 12; OR REPLACE makes a row that clashes
    // with an existing key replace that row instead of failing.
    this.__insertionAdapterOfNewCommentsNotification = new EntityInsertionAdapter<NewCommentsNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `new_comments`(`c_id`,`comment_id`,`moments_id`,`classify_id`,`comment_user_id`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewCommentsNotification value) {
        stmt.bindLong(1, value.getId());
        // A null String field is written with bindNull, so the column stores SQL NULL rather than
        // a text value.
        if (value.getCommentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentId());
        }
        if (value.getMomentsId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMomentsId());
        }
        if (value.getClassifyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyId());
        }
        if (value.getCommentUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommentUserId());
        }
        stmt.bindLong(6, value.getCreateTime());
      }
    };
    // Deletes by c_id only, so the other fields of the passed item are ignored, and an id that
    // matches no row deletes nothing.
    this.__deletionAdapterOfNewCommentsNotification = new EntityDeletionOrUpdateAdapter<NewCommentsNotification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `new_comments` WHERE `c_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewCommentsNotification value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // OR ABORT makes a constraint clash fail the statement instead of replacing rows; the id is
    // bound twice, at slot 1 for SET and slot 7 for WHERE, so the row keeps its key and is found
    // by it.
    this.__updateAdapterOfNewCommentsNotification = new EntityDeletionOrUpdateAdapter<NewCommentsNotification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `new_comments` SET `c_id` = ?,`comment_id` = ?,`moments_id` = ?,`classify_id` = ?,`comment_user_id` = ?,`create_time` = ? WHERE `c_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewCommentsNotification value) {
        stmt.bindLong(1, value.getId());
        if (value.getCommentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentId());
        }
        if (value.getMomentsId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMomentsId());
        }
        if (value.getClassifyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyId());
        }
        if (value.getCommentUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommentUserId());
        }
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getId());
      }
    };
    // One compiled statement reused across calls; deleteAll must acquire it and release it again
    // when done.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM new_comments";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful must come before endTransaction, or endTransaction rolls the insert
   * back; an exception from insert skips that call and so undoes the write.
   */
  @Override
  public void insertItem(NewCommentsNotification item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewCommentsNotification.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so a failure on any element leaves none of the
   * list stored.
   */
  @Override
  public void insertItems(List<NewCommentsNotification> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewCommentsNotification.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(NewCommentsNotification item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewCommentsNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose c_id equals the item's id; if no row matches, nothing changes and no
   * error is raised.
   */
  @Override
  public void updateItem(NewCommentsNotification item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNewCommentsNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the shared slot even when the delete throws.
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
  public Flowable<List<NewCommentsNotification>> getNewComments() {
    // Rows come newest first by create_time; the Flowable watches only new_comments, so writes to
    // other tables trigger no new emission.
    final String _sql = "SELECT  * FROM new_comments order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"new_comments"}, new Callable<List<NewCommentsNotification>>() {
      @Override
      public List<NewCommentsNotification> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run, so a missing column throws before
          // any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("c_id");
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
          final int _cursorIndexOfMomentsId = _cursor.getColumnIndexOrThrow("moments_id");
          final int _cursorIndexOfClassifyId = _cursor.getColumnIndexOrThrow("classify_id");
          final int _cursorIndexOfCommentUserId = _cursor.getColumnIndexOrThrow("comment_user_id");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final List<NewCommentsNotification> _result = new ArrayList<NewCommentsNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewCommentsNotification _item;
            _item = new NewCommentsNotification();
            final int _tmpId;
            // c_id is read as an int and create_time as a long; getString yields null for a NULL
            // column, and the setters receive that null as is.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCommentId;
            _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
            _item.setCommentId(_tmpCommentId);
            final String _tmpMomentsId;
            _tmpMomentsId = _cursor.getString(_cursorIndexOfMomentsId);
            _item.setMomentsId(_tmpMomentsId);
            final String _tmpClassifyId;
            _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            _item.setClassifyId(_tmpClassifyId);
            final String _tmpCommentUserId;
            _tmpCommentUserId = _cursor.getString(_cursorIndexOfCommentUserId);
            _item.setCommentUserId(_tmpCommentUserId);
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
}
