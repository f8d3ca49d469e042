/*
 * Stores and reads MomentsClassify objects in the moments_classify table of a Room-managed SQLite
 * database, using the Android Room runtime and RxJava. The constructor prepares four reusable
 * write helpers on the one RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter, an
 * update adapter and a shared delete-everything statement. Each write method wraps its single
 * statement in a transaction that is marked successful only after the statement returns, so an
 * exception leaves the transaction to roll back in the finally block. Each read method returns a
 * Flowable from RxRoom that runs its query and emits again when the moments_classify table is
 * reported changed, copying the twelve text columns of each row into a new MomentsClassify. Every
 * column is written and read as a string, and a null field maps to SQL NULL in both directions.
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

import com.ralvalor.moments.sdk.database.domain.MomentsClassify;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MomentsClassifyDao on top of the database passed to the constructor. The adapters are
 * built once and reused on every call, so callers must share one instance per database rather than
 * create one per operation.
 */
public class MomentsClassifyDao_Impl implements MomentsClassifyDao {
  /**
   * The database that every statement and query here runs against; it also supplies the
   * transactions used by the write methods and the table-change tracking that drives the
   * Flowables.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MomentsClassify row; because the SQL uses INSERT OR REPLACE, a uniqueness
   * conflict removes the old row and writes the new one instead of throwing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMomentsClassify;

  /**
   * Deletes one row chosen only by classify_id; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMomentsClassify;

  /**
   * Rewrites all twelve columns of the row whose classify_id matches; OR ABORT makes a constraint
   * violation stop this statement and throw instead of replacing anything.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMomentsClassify;

  /**
   * One compiled DELETE statement that is lent out with acquire and must be handed back with
   * release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the SQL strings and binding code; nothing touches the database until a DAO method
   * is called.
   */
  public MomentsClassifyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomentsClassify = new EntityInsertionAdapter<MomentsClassify>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list sets parameter indexes 1 to 12, which bind below fills in
        // the same order; adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `moments_classify`(`classify_id`,`classify_name`,`classify_num`,`classify_status`,`classify_type`,`tenant_id`,`publish_moment_power`,`look_moment_power`,`comment_moment_power`,`praise_moment_power`,`update_time`,`verify_moment_power`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsClassify value) {
        if (value.getClassifyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClassifyId());
        }
        if (value.getClassifyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassifyName());
        }
        if (value.getClassifyNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassifyNum());
        }
        if (value.getClassifyStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyStatus());
        }
        if (value.getClassifyType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClassifyType());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTenantId());
        }
        if (value.getPublishMomentPower() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublishMomentPower());
        }
        if (value.getLookMomentPower() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLookMomentPower());
        }
        if (value.getCommentMomentPower() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCommentMomentPower());
        }
        if (value.getPraiseMomentPower() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPraiseMomentPower());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateTime());
        }
        if (value.getVerifyMomentPower() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVerifyMomentPower());
        }
      }
    };
    this.__deletionAdapterOfMomentsClassify = new EntityDeletionOrUpdateAdapter<MomentsClassify>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given classify_id the statement deletes nothing and raises no error.
        return "DELETE FROM `moments_classify` WHERE `classify_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsClassify value) {
        if (value.getClassifyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClassifyId());
        }
      }
    };
    this.__updateAdapterOfMomentsClassify = new EntityDeletionOrUpdateAdapter<MomentsClassify>(__db) {
      @Override
      public String createQuery() {
        // Thirteen parameters: the twelve SET values in column order, then the classify_id used by
        // the WHERE clause.
        return "UPDATE OR ABORT `moments_classify` SET `classify_id` = ?,`classify_name` = ?,`classify_num` = ?,`classify_status` = ?,`classify_type` = ?,`tenant_id` = ?,`publish_moment_power` = ?,`look_moment_power` = ?,`comment_moment_power` = ?,`praise_moment_power` = ?,`update_time` = ?,`verify_moment_power` = ? WHERE `classify_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsClassify value) {
        if (value.getClassifyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClassifyId());
        }
        if (value.getClassifyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClassifyName());
        }
        if (value.getClassifyNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassifyNum());
        }
        if (value.getClassifyStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassifyStatus());
        }
        if (value.getClassifyType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClassifyType());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTenantId());
        }
        if (value.getPublishMomentPower() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublishMomentPower());
        }
        if (value.getLookMomentPower() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLookMomentPower());
        }
        if (value.getCommentMomentPower() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCommentMomentPower());
        }
        if (value.getPraiseMomentPower() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPraiseMomentPower());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateTime());
        }
        if (value.getVerifyMomentPower() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVerifyMomentPower());
        }
        // Parameter 13 is the WHERE key and is bound from the same id as parameter 1. The row is
        // matched by its current classify_id, and classify_id is then rewritten to that same
        // value. If the id were changed on the object first, no row would match and nothing would
        // update.
        if (value.getClassifyId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClassifyId());
        }
      }
    };
    // The statement has no WHERE clause, so it empties the whole table, and no parameters, so it
    // can be reused without binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moments_classify";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(MomentsClassify item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentsClassify.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<MomentsClassify> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentsClassify.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(MomentsClassify item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMomentsClassify.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(MomentsClassify item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMomentsClassify.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method does not return.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<MomentsClassify>> getMomentsClassify() {
    final String _sql = "SELECT * FROM moments_classify ";
    // The query object is acquired once, when this method is called, and reused by every later
    // re-run of the callable; zero means the SQL has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells RxRoom which table changes should trigger a re-run of call(), so
    // a write through any method above can cause a new emission.
    return RxRoom.createFlowable(__db, new String[]{"moments_classify"}, new Callable<List<MomentsClassify>>() {
      @Override
      public List<MomentsClassify> call() throws Exception {
        // The cursor covers all matching rows at once; the list below is built in full before it
        // is emitted.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per query rather than once per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
          // renaming a column without changing these names fails at read time.
          final int _cursorIndexOfClassifyId = _cursor.getColumnIndexOrThrow("classify_id");
          final int _cursorIndexOfClassifyName = _cursor.getColumnIndexOrThrow("classify_name");
          final int _cursorIndexOfClassifyNum = _cursor.getColumnIndexOrThrow("classify_num");
          final int _cursorIndexOfClassifyStatus = _cursor.getColumnIndexOrThrow("classify_status");
          final int _cursorIndexOfClassifyType = _cursor.getColumnIndexOrThrow("classify_type");
          final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenant_id");
          final int _cursorIndexOfPublishMomentPower = _cursor.getColumnIndexOrThrow("publish_moment_power");
          final int _cursorIndexOfLookMomentPower = _cursor.getColumnIndexOrThrow("look_moment_power");
          final int _cursorIndexOfCommentMomentPower = _cursor.getColumnIndexOrThrow("comment_moment_power");
          final int _cursorIndexOfPraiseMomentPower = _cursor.getColumnIndexOrThrow("praise_moment_power");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
          final int _cursorIndexOfVerifyMomentPower = _cursor.getColumnIndexOrThrow("verify_moment_power");
          // Sized from the row count so the list need not grow while rows are added.
          final List<MomentsClassify> _result = new ArrayList<MomentsClassify>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // the loop body never runs for an empty result.
          while(_cursor.moveToNext()) {
            final MomentsClassify _item;
            _item = new MomentsClassify();
            final String _tmpClassifyId;
            // getString returns null for a NULL column, so a field that was saved as null reads
            // back as null.
            _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            _item.setClassifyId(_tmpClassifyId);
            final String _tmpClassifyName;
            _tmpClassifyName = _cursor.getString(_cursorIndexOfClassifyName);
            _item.setClassifyName(_tmpClassifyName);
            final String _tmpClassifyNum;
            _tmpClassifyNum = _cursor.getString(_cursorIndexOfClassifyNum);
            _item.setClassifyNum(_tmpClassifyNum);
            final String _tmpClassifyStatus;
            _tmpClassifyStatus = _cursor.getString(_cursorIndexOfClassifyStatus);
            _item.setClassifyStatus(_tmpClassifyStatus);
            final String _tmpClassifyType;
            _tmpClassifyType = _cursor.getString(_cursorIndexOfClassifyType);
            _item.setClassifyType(_tmpClassifyType);
            final String _tmpTenantId;
            _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
            _item.setTenantId(_tmpTenantId);
            final String _tmpPublishMomentPower;
            _tmpPublishMomentPower = _cursor.getString(_cursorIndexOfPublishMomentPower);
            _item.setPublishMomentPower(_tmpPublishMomentPower);
            final String _tmpLookMomentPower;
            _tmpLookMomentPower = _cursor.getString(_cursorIndexOfLookMomentPower);
            _item.setLookMomentPower(_tmpLookMomentPower);
            final String _tmpCommentMomentPower;
            _tmpCommentMomentPower = _cursor.getString(_cursorIndexOfCommentMomentPower);
            _item.setCommentMomentPower(_tmpCommentMomentPower);
            final String _tmpPraiseMomentPower;
            _tmpPraiseMomentPower = _cursor.getString(_cursorIndexOfPraiseMomentPower);
            _item.setPraiseMomentPower(_tmpPraiseMomentPower);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpVerifyMomentPower;
            _tmpVerifyMomentPower = _cursor.getString(_cursorIndexOfVerifyMomentPower);
            _item.setVerifyMomentPower(_tmpVerifyMomentPower);
            // Each row gets its own new object; no MomentsClassify instance is shared between rows
            // or between emissions.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or a setter
          // throws.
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
  public Flowable<List<MomentsClassify>> getCanPublishMomentsClassify() {
    final String _sql = "SELECT * FROM moments_classify where publish_moment_power = '1'";
    // As in the unfiltered query, the statement is acquired once and shared by every re-run of
    // this Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the whole table, so a change to a row that the filter excludes still re-runs the
    // query and may emit a list equal to the previous one.
    return RxRoom.createFlowable(__db, new String[]{"moments_classify"}, new Callable<List<MomentsClassify>>() {
      @Override
      public List<MomentsClassify> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfClassifyId = _cursor.getColumnIndexOrThrow("classify_id");
          final int _cursorIndexOfClassifyName = _cursor.getColumnIndexOrThrow("classify_name");
          final int _cursorIndexOfClassifyNum = _cursor.getColumnIndexOrThrow("classify_num");
          final int _cursorIndexOfClassifyStatus = _cursor.getColumnIndexOrThrow("classify_status");
          final int _cursorIndexOfClassifyType = _cursor.getColumnIndexOrThrow("classify_type");
          final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenant_id");
          final int _cursorIndexOfPublishMomentPower = _cursor.getColumnIndexOrThrow("publish_moment_power");
          final int _cursorIndexOfLookMomentPower = _cursor.getColumnIndexOrThrow("look_moment_power");
          final int _cursorIndexOfCommentMomentPower = _cursor.getColumnIndexOrThrow("comment_moment_power");
          final int _cursorIndexOfPraiseMomentPower = _cursor.getColumnIndexOrThrow("praise_moment_power");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
          final int _cursorIndexOfVerifyMomentPower = _cursor.getColumnIndexOrThrow("verify_moment_power");
          // Sized to the number of filtered rows, which may be zero.
          final List<MomentsClassify> _result = new ArrayList<MomentsClassify>(_cursor.getCount());
          // Row mapping matches the unfiltered query column for column, so a change to one mapping
          // must be copied to the other.
          while(_cursor.moveToNext()) {
            final MomentsClassify _item;
            _item = new MomentsClassify();
            final String _tmpClassifyId;
            _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            _item.setClassifyId(_tmpClassifyId);
            final String _tmpClassifyName;
            _tmpClassifyName = _cursor.getString(_cursorIndexOfClassifyName);
            _item.setClassifyName(_tmpClassifyName);
            final String _tmpClassifyNum;
            _tmpClassifyNum = _cursor.getString(_cursorIndexOfClassifyNum);
            _item.setClassifyNum(_tmpClassifyNum);
            final String _tmpClassifyStatus;
            _tmpClassifyStatus = _cursor.getString(_cursorIndexOfClassifyStatus);
            _item.setClassifyStatus(_tmpClassifyStatus);
            final String _tmpClassifyType;
            _tmpClassifyType = _cursor.getString(_cursorIndexOfClassifyType);
            _item.setClassifyType(_tmpClassifyType);
            final String _tmpTenantId;
            _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
            _item.setTenantId(_tmpTenantId);
            final String _tmpPublishMomentPower;
            _tmpPublishMomentPower = _cursor.getString(_cursorIndexOfPublishMomentPower);
            _item.setPublishMomentPower(_tmpPublishMomentPower);
            final String _tmpLookMomentPower;
            _tmpLookMomentPower = _cursor.getString(_cursorIndexOfLookMomentPower);
            _item.setLookMomentPower(_tmpLookMomentPower);
            final String _tmpCommentMomentPower;
            _tmpCommentMomentPower = _cursor.getString(_cursorIndexOfCommentMomentPower);
            _item.setCommentMomentPower(_tmpCommentMomentPower);
            final String _tmpPraiseMomentPower;
            _tmpPraiseMomentPower = _cursor.getString(_cursorIndexOfPraiseMomentPower);
            _item.setPraiseMomentPower(_tmpPraiseMomentPower);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpVerifyMomentPower;
            _tmpVerifyMomentPower = _cursor.getString(_cursorIndexOfVerifyMomentPower);
            _item.setVerifyMomentPower(_tmpVerifyMomentPower);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally whether or not the mapping succeeded.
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
  public Flowable<MomentsClassify> getMomentsClassify(String classIfyId) {
    final String _sql = "SELECT * FROM moments_classify WHERE classify_id=?";
    // One is the number of query parameters, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "classify_id=NULL" matches no row in SQL, so the query then yields
    // no row.
    if (classIfyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classIfyId);
    }
    // Re-runs on any change to moments_classify, not only on changes to the requested row.
    return RxRoom.createFlowable(__db, new String[]{"moments_classify"}, new Callable<MomentsClassify>() {
      @Override
      public MomentsClassify call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfClassifyId = _cursor.getColumnIndexOrThrow("classify_id");
          final int _cursorIndexOfClassifyName = _cursor.getColumnIndexOrThrow("classify_name");
          final int _cursorIndexOfClassifyNum = _cursor.getColumnIndexOrThrow("classify_num");
          final int _cursorIndexOfClassifyStatus = _cursor.getColumnIndexOrThrow("classify_status");
          final int _cursorIndexOfClassifyType = _cursor.getColumnIndexOrThrow("classify_type");
          final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenant_id");
          final int _cursorIndexOfPublishMomentPower = _cursor.getColumnIndexOrThrow("publish_moment_power");
          final int _cursorIndexOfLookMomentPower = _cursor.getColumnIndexOrThrow("look_moment_power");
          final int _cursorIndexOfCommentMomentPower = _cursor.getColumnIndexOrThrow("comment_moment_power");
          final int _cursorIndexOfPraiseMomentPower = _cursor.getColumnIndexOrThrow("praise_moment_power");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
          final int _cursorIndexOfVerifyMomentPower = _cursor.getColumnIndexOrThrow("verify_moment_power");
          final MomentsClassify _result;
          // Only the first matching row is read; if several rows shared an id, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new MomentsClassify();
            final String _tmpClassifyId;
            _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            _result.setClassifyId(_tmpClassifyId);
            final String _tmpClassifyName;
            _tmpClassifyName = _cursor.getString(_cursorIndexOfClassifyName);
            _result.setClassifyName(_tmpClassifyName);
            final String _tmpClassifyNum;
            _tmpClassifyNum = _cursor.getString(_cursorIndexOfClassifyNum);
            _result.setClassifyNum(_tmpClassifyNum);
            final String _tmpClassifyStatus;
            _tmpClassifyStatus = _cursor.getString(_cursorIndexOfClassifyStatus);
            _result.setClassifyStatus(_tmpClassifyStatus);
            final String _tmpClassifyType;
            _tmpClassifyType = _cursor.getString(_cursorIndexOfClassifyType);
            _result.setClassifyType(_tmpClassifyType);
            final String _tmpTenantId;
            _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
            _result.setTenantId(_tmpTenantId);
            final String _tmpPublishMomentPower;
            _tmpPublishMomentPower = _cursor.getString(_cursorIndexOfPublishMomentPower);
            _result.setPublishMomentPower(_tmpPublishMomentPower);
            final String _tmpLookMomentPower;
            _tmpLookMomentPower = _cursor.getString(_cursorIndexOfLookMomentPower);
            _result.setLookMomentPower(_tmpLookMomentPower);
            final String _tmpCommentMomentPower;
            _tmpCommentMomentPower = _cursor.getString(_cursorIndexOfCommentMomentPower);
            _result.setCommentMomentPower(_tmpCommentMomentPower);
            final String _tmpPraiseMomentPower;
            _tmpPraiseMomentPower = _cursor.getString(_cursorIndexOfPraiseMomentPower);
            _result.setPraiseMomentPower(_tmpPraiseMomentPower);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _result.setUpdateTime(_tmpUpdateTime);
            final String _tmpVerifyMomentPower;
            _tmpVerifyMomentPower = _cursor.getString(_cursorIndexOfVerifyMomentPower);
            _result.setVerifyMomentPower(_tmpVerifyMomentPower);
          } else {
            // With no matching row, call() returns null instead of an object.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally on both the found and the not-found paths.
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
