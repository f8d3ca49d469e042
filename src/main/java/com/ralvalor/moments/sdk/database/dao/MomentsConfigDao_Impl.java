/*
 * Stores and reads MomentsConfig objects in the moments_config table through Room. The constructor
 * builds three entity adapters and one shared delete-all statement, and the write methods reuse
 * them. Each write method wraps its statement in a transaction on the same RoomDatabase, so a
 * failure rolls back every row touched by that call. The two read methods build a query once and
 * hand it to RxRoom. The resulting Flowable reruns the query whenever moments_config changes,
 * reads the first row by column name, and maps it into a new MomentsConfig.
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

import com.ralvalor.moments.sdk.database.domain.MomentsConfig;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class MomentsConfigDao_Impl implements MomentsConfigDao {
  /**
   * The database that every adapter, shared statement and query in this class is bound to. The
   * write methods begin and end their transactions on it.
   */
  private final RoomDatabase db;

  /**
   * Binds all fifteen columns of a MomentsConfig for INSERT OR REPLACE. Both insertItem and
   * insertItems use it.
   */
  private final EntityInsertionAdapter insertionAdapterOfMomentsConfig;

  /**
   * Deletes by user_id alone, so no other field of the passed object affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapterOfMomentsConfig;

  /**
   * Rewrites every column of the row whose user_id matches the object's own user_id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfMomentsConfig;

  /**
   * A delete-all statement that is compiled lazily and reused. Callers must pair each acquire with
   * a release, as deleteAll does.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public MomentsConfigDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfMomentsConfig = new EntityInsertionAdapter<MomentsConfig>(db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 15 in bind below. Adding or moving a
        // column means changing the column list, the placeholder count and the bind indexes
        // together. OR REPLACE makes SQLite delete any existing row that clashes on a unique
        // constraint and then insert the new one, instead of failing.
        return "INSERT OR REPLACE INTO `moments_config`(`user_id`,`switch_moment_verify`,`switch_home_show_comment`,`switch_show_comment_way`,`switch_home_show_praise`,`switch_show_praise_way`,`switch_show_friend`,`switch_hide_moment`,`switch_moment_top_num`,`switch_comment_sort_way`,`switch_praise_sort_way`,`switch_forward_moment`,`switch_share_moment`,`switch_look_scope`,`switch_look_scope_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsConfig value) {
        // Every field is a nullable String, so each one is tested and bound either as SQL NULL or
        // as text at its fixed position.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getSwitchMomentVerify() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSwitchMomentVerify());
        }
        if (value.getSwitchHomeShowComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSwitchHomeShowComment());
        }
        if (value.getSwitchShowCommentWay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSwitchShowCommentWay());
        }
        if (value.getSwitchHomeShowPraise() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSwitchHomeShowPraise());
        }
        if (value.getSwitchShowPraiseWay() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSwitchShowPraiseWay());
        }
        if (value.getSwitchShowFriend() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSwitchShowFriend());
        }
        if (value.getSwitchHideMoment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSwitchHideMoment());
        }
        if (value.getSwitchMomentTopNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSwitchMomentTopNum());
        }
        if (value.getSwitchCommentSortWay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSwitchCommentSortWay());
        }
        if (value.getSwitchPraiseSortWay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSwitchPraiseSortWay());
        }
        if (value.getSwitchForwardMoment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSwitchForwardMoment());
        }
        if (value.getSwitchShareMoment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSwitchShareMoment());
        }
        if (value.getSwitchLookScope() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSwitchLookScope());
        }
        if (value.getSwitchLookScopeValue() == null) {
          stmt.bindNull(15);
        } else {
          // Position 15 is the last placeholder in the INSERT column list above.
          stmt.bindString(15, value.getSwitchLookScopeValue());
        }
      }
    };
    this.deletionAdapterOfMomentsConfig = new EntityDeletionOrUpdateAdapter<MomentsConfig>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `moments_config` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsConfig value) {
        // If user_id is null, the statement becomes user_id = NULL. In SQL that comparison is
        // never true, so the delete removes no row.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.updateAdapterOfMomentsConfig = new EntityDeletionOrUpdateAdapter<MomentsConfig>(db) {
      @Override
      public String createQuery() {
        // There are sixteen placeholders: fifteen SET values and then the user_id in the WHERE
        // clause. OR ABORT means a constraint violation stops this statement, undoes its changes
        // and raises an error.
        return "UPDATE OR ABORT `moments_config` SET `user_id` = ?,`switch_moment_verify` = ?,`switch_home_show_comment` = ?,`switch_show_comment_way` = ?,`switch_home_show_praise` = ?,`switch_show_praise_way` = ?,`switch_show_friend` = ?,`switch_hide_moment` = ?,`switch_moment_top_num` = ?,`switch_comment_sort_way` = ?,`switch_praise_sort_way` = ?,`switch_forward_moment` = ?,`switch_share_moment` = ?,`switch_look_scope` = ?,`switch_look_scope_value` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsConfig value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getSwitchMomentVerify() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSwitchMomentVerify());
        }
        if (value.getSwitchHomeShowComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSwitchHomeShowComment());
        }
        if (value.getSwitchShowCommentWay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSwitchShowCommentWay());
        }
        if (value.getSwitchHomeShowPraise() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSwitchHomeShowPraise());
        }
        if (value.getSwitchShowPraiseWay() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSwitchShowPraiseWay());
        }
        if (value.getSwitchShowFriend() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSwitchShowFriend());
        }
        if (value.getSwitchHideMoment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSwitchHideMoment());
        }
        if (value.getSwitchMomentTopNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSwitchMomentTopNum());
        }
        if (value.getSwitchCommentSortWay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSwitchCommentSortWay());
        }
        if (value.getSwitchPraiseSortWay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSwitchPraiseSortWay());
        }
        if (value.getSwitchForwardMoment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSwitchForwardMoment());
        }
        if (value.getSwitchShareMoment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSwitchShareMoment());
        }
        if (value.getSwitchLookScope() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSwitchLookScope());
        }
        if (value.getSwitchLookScopeValue() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSwitchLookScopeValue());
        }
        // Position 16 is the WHERE key. It is bound from the same getUserId as position 1, so an
        // update rewrites a row in place and never moves it to another user_id. A null user_id
        // matches no row.
        if (value.getUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserId());
        }
      }
    };
    // Has no parameters, so one compiled statement can be reused for every deleteAll call.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moments_config";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(MomentsConfig items) {
    // setTransactionSuccessful runs only if the insert returns normally. endTransaction in finally
    // then commits, or rolls back if an exception skipped the success mark.
    db.beginTransaction();
    try {
      insertionAdapterOfMomentsConfig.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<MomentsConfig> items) {
    db.beginTransaction();
    try {
      // Every element is inserted in this one transaction. If any insert throws, the earlier rows
      // in the list are rolled back too.
      insertionAdapterOfMomentsConfig.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteItem(MomentsConfig items) {
    db.beginTransaction();
    try {
      // handle returns the count of deleted rows, which is dropped here. Deleting an object with
      // no matching user_id finishes quietly.
      deletionAdapterOfMomentsConfig.handle(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateItem(MomentsConfig items) {
    db.beginTransaction();
    try {
      // If no row has this user_id, zero rows are updated and no error is raised. The row is not
      // created, so callers that need an upsert should use insertItem instead.
      updateAdapterOfMomentsConfig.handle(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. It therefore goes back to the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<MomentsConfig> getMomentsConfig() {
    // There is no ORDER BY. When several rows exist, SQL does not define which one LIMIT 1 keeps.
    final String _sql = "SELECT  * FROM moments_config LIMIT 1 ";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the moments_config table and calls the Callable again after each change to
    // it. The same _statement is queried on every run.
    return RxRoom.createFlowable(db, new String[]{"moments_config"}, new Callable<MomentsConfig>() {
      @Override
      public MomentsConfig call() throws Exception {
        // A new cursor is opened on each run of the Flowable and closed in the finally block
        // below.
        final Cursor _cursor = db.query(_statement);
        try {
          // Columns are found by name, so the order of columns in the table does not matter. If a
          // column is missing, getColumnIndexOrThrow throws and the Flowable receives that error.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSwitchMomentVerify = _cursor.getColumnIndexOrThrow("switch_moment_verify");
          final int _cursorIndexOfSwitchHomeShowComment = _cursor.getColumnIndexOrThrow("switch_home_show_comment");
          final int _cursorIndexOfSwitchShowCommentWay = _cursor.getColumnIndexOrThrow("switch_show_comment_way");
          final int _cursorIndexOfSwitchHomeShowPraise = _cursor.getColumnIndexOrThrow("switch_home_show_praise");
          final int _cursorIndexOfSwitchShowPraiseWay = _cursor.getColumnIndexOrThrow("switch_show_praise_way");
          final int _cursorIndexOfSwitchShowFriend = _cursor.getColumnIndexOrThrow("switch_show_friend");
          final int _cursorIndexOfSwitchHideMoment = _cursor.getColumnIndexOrThrow("switch_hide_moment");
          final int _cursorIndexOfSwitchMomentTopNum = _cursor.getColumnIndexOrThrow("switch_moment_top_num");
          final int _cursorIndexOfSwitchCommentSortWay = _cursor.getColumnIndexOrThrow("switch_comment_sort_way");
          final int _cursorIndexOfSwitchPraiseSortWay = _cursor.getColumnIndexOrThrow("switch_praise_sort_way");
          final int _cursorIndexOfSwitchForwardMoment = _cursor.getColumnIndexOrThrow("switch_forward_moment");
          final int _cursorIndexOfSwitchShareMoment = _cursor.getColumnIndexOrThrow("switch_share_moment");
          final int _cursorIndexOfSwitchLookScope = _cursor.getColumnIndexOrThrow("switch_look_scope");
          final int _cursorIndexOfSwitchLookScopeValue = _cursor.getColumnIndexOrThrow("switch_look_scope_value");
          final MomentsConfig _result;
          // moveToFirst returns false on an empty result. In that case no object is built and null
          // is returned.
          if(_cursor.moveToFirst()) {
            _result = new MomentsConfig();
            final String _tmpUserId;
            // Each column is copied into the matching setter of the new object. Every value is
            // read as a String, in the same way the adapters write them.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpSwitchMomentVerify;
            _tmpSwitchMomentVerify = _cursor.getString(_cursorIndexOfSwitchMomentVerify);
            _result.setSwitchMomentVerify(_tmpSwitchMomentVerify);
            final String _tmpSwitchHomeShowComment;
            _tmpSwitchHomeShowComment = _cursor.getString(_cursorIndexOfSwitchHomeShowComment);
            _result.setSwitchHomeShowComment(_tmpSwitchHomeShowComment);
            final String _tmpSwitchShowCommentWay;
            _tmpSwitchShowCommentWay = _cursor.getString(_cursorIndexOfSwitchShowCommentWay);
            _result.setSwitchShowCommentWay(_tmpSwitchShowCommentWay);
            final String _tmpSwitchHomeShowPraise;
            _tmpSwitchHomeShowPraise = _cursor.getString(_cursorIndexOfSwitchHomeShowPraise);
            _result.setSwitchHomeShowPraise(_tmpSwitchHomeShowPraise);
            final String _tmpSwitchShowPraiseWay;
            _tmpSwitchShowPraiseWay = _cursor.getString(_cursorIndexOfSwitchShowPraiseWay);
            _result.setSwitchShowPraiseWay(_tmpSwitchShowPraiseWay);
            final String _tmpSwitchShowFriend;
            _tmpSwitchShowFriend = _cursor.getString(_cursorIndexOfSwitchShowFriend);
            _result.setSwitchShowFriend(_tmpSwitchShowFriend);
            final String _tmpSwitchHideMoment;
            _tmpSwitchHideMoment = _cursor.getString(_cursorIndexOfSwitchHideMoment);
            _result.setSwitchHideMoment(_tmpSwitchHideMoment);
            final String _tmpSwitchMomentTopNum;
            _tmpSwitchMomentTopNum = _cursor.getString(_cursorIndexOfSwitchMomentTopNum);
            _result.setSwitchMomentTopNum(_tmpSwitchMomentTopNum);
            final String _tmpSwitchCommentSortWay;
            _tmpSwitchCommentSortWay = _cursor.getString(_cursorIndexOfSwitchCommentSortWay);
            _result.setSwitchCommentSortWay(_tmpSwitchCommentSortWay);
            final String _tmpSwitchPraiseSortWay;
            _tmpSwitchPraiseSortWay = _cursor.getString(_cursorIndexOfSwitchPraiseSortWay);
            _result.setSwitchPraiseSortWay(_tmpSwitchPraiseSortWay);
            final String _tmpSwitchForwardMoment;
            _tmpSwitchForwardMoment = _cursor.getString(_cursorIndexOfSwitchForwardMoment);
            _result.setSwitchForwardMoment(_tmpSwitchForwardMoment);
            final String _tmpSwitchShareMoment;
            _tmpSwitchShareMoment = _cursor.getString(_cursorIndexOfSwitchShareMoment);
            _result.setSwitchShareMoment(_tmpSwitchShareMoment);
            final String _tmpSwitchLookScope;
            _tmpSwitchLookScope = _cursor.getString(_cursorIndexOfSwitchLookScope);
            _result.setSwitchLookScope(_tmpSwitchLookScope);
            final String _tmpSwitchLookScopeValue;
            _tmpSwitchLookScopeValue = _cursor.getString(_cursorIndexOfSwitchLookScopeValue);
            _result.setSwitchLookScopeValue(_tmpSwitchLookScopeValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query is given back only when this Callable is garbage collected. It
        // therefore stays held for as long as the Flowable keeps a reference to the Callable.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<MomentsConfig> getMomentsConfig(String userId) {
    // The user_id is bound once, here, and that value is used on every rerun of the Flowable.
    // Changing the user means calling this method again.
    final String _sql = "SELECT  * FROM moments_config where user_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as NULL. Because user_id = NULL never matches, the Flowable then
    // yields no row.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createFlowable(db, new String[]{"moments_config"}, new Callable<MomentsConfig>() {
      @Override
      public MomentsConfig call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSwitchMomentVerify = _cursor.getColumnIndexOrThrow("switch_moment_verify");
          final int _cursorIndexOfSwitchHomeShowComment = _cursor.getColumnIndexOrThrow("switch_home_show_comment");
          final int _cursorIndexOfSwitchShowCommentWay = _cursor.getColumnIndexOrThrow("switch_show_comment_way");
          final int _cursorIndexOfSwitchHomeShowPraise = _cursor.getColumnIndexOrThrow("switch_home_show_praise");
          final int _cursorIndexOfSwitchShowPraiseWay = _cursor.getColumnIndexOrThrow("switch_show_praise_way");
          final int _cursorIndexOfSwitchShowFriend = _cursor.getColumnIndexOrThrow("switch_show_friend");
          final int _cursorIndexOfSwitchHideMoment = _cursor.getColumnIndexOrThrow("switch_hide_moment");
          final int _cursorIndexOfSwitchMomentTopNum = _cursor.getColumnIndexOrThrow("switch_moment_top_num");
          final int _cursorIndexOfSwitchCommentSortWay = _cursor.getColumnIndexOrThrow("switch_comment_sort_way");
          final int _cursorIndexOfSwitchPraiseSortWay = _cursor.getColumnIndexOrThrow("switch_praise_sort_way");
          final int _cursorIndexOfSwitchForwardMoment = _cursor.getColumnIndexOrThrow("switch_forward_moment");
          final int _cursorIndexOfSwitchShareMoment = _cursor.getColumnIndexOrThrow("switch_share_moment");
          final int _cursorIndexOfSwitchLookScope = _cursor.getColumnIndexOrThrow("switch_look_scope");
          final int _cursorIndexOfSwitchLookScopeValue = _cursor.getColumnIndexOrThrow("switch_look_scope_value");
          final MomentsConfig _result;
          // Only the first matching row is mapped. If user_id is not unique and several rows
          // match, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new MomentsConfig();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpSwitchMomentVerify;
            _tmpSwitchMomentVerify = _cursor.getString(_cursorIndexOfSwitchMomentVerify);
            _result.setSwitchMomentVerify(_tmpSwitchMomentVerify);
            final String _tmpSwitchHomeShowComment;
            _tmpSwitchHomeShowComment = _cursor.getString(_cursorIndexOfSwitchHomeShowComment);
            _result.setSwitchHomeShowComment(_tmpSwitchHomeShowComment);
            final String _tmpSwitchShowCommentWay;
            _tmpSwitchShowCommentWay = _cursor.getString(_cursorIndexOfSwitchShowCommentWay);
            _result.setSwitchShowCommentWay(_tmpSwitchShowCommentWay);
            final String _tmpSwitchHomeShowPraise;
            _tmpSwitchHomeShowPraise = _cursor.getString(_cursorIndexOfSwitchHomeShowPraise);
            _result.setSwitchHomeShowPraise(_tmpSwitchHomeShowPraise);
            final String _tmpSwitchShowPraiseWay;
            _tmpSwitchShowPraiseWay = _cursor.getString(_cursorIndexOfSwitchShowPraiseWay);
            _result.setSwitchShowPraiseWay(_tmpSwitchShowPraiseWay);
            final String _tmpSwitchShowFriend;
            _tmpSwitchShowFriend = _cursor.getString(_cursorIndexOfSwitchShowFriend);
            _result.setSwitchShowFriend(_tmpSwitchShowFriend);
            final String _tmpSwitchHideMoment;
            _tmpSwitchHideMoment = _cursor.getString(_cursorIndexOfSwitchHideMoment);
            _result.setSwitchHideMoment(_tmpSwitchHideMoment);
            final String _tmpSwitchMomentTopNum;
            _tmpSwitchMomentTopNum = _cursor.getString(_cursorIndexOfSwitchMomentTopNum);
            _result.setSwitchMomentTopNum(_tmpSwitchMomentTopNum);
            final String _tmpSwitchCommentSortWay;
            _tmpSwitchCommentSortWay = _cursor.getString(_cursorIndexOfSwitchCommentSortWay);
            _result.setSwitchCommentSortWay(_tmpSwitchCommentSortWay);
            final String _tmpSwitchPraiseSortWay;
            _tmpSwitchPraiseSortWay = _cursor.getString(_cursorIndexOfSwitchPraiseSortWay);
            _result.setSwitchPraiseSortWay(_tmpSwitchPraiseSortWay);
            final String _tmpSwitchForwardMoment;
            _tmpSwitchForwardMoment = _cursor.getString(_cursorIndexOfSwitchForwardMoment);
            _result.setSwitchForwardMoment(_tmpSwitchForwardMoment);
            final String _tmpSwitchShareMoment;
            _tmpSwitchShareMoment = _cursor.getString(_cursorIndexOfSwitchShareMoment);
            _result.setSwitchShareMoment(_tmpSwitchShareMoment);
            final String _tmpSwitchLookScope;
            _tmpSwitchLookScope = _cursor.getString(_cursorIndexOfSwitchLookScope);
            _result.setSwitchLookScope(_tmpSwitchLookScope);
            final String _tmpSwitchLookScopeValue;
            _tmpSwitchLookScopeValue = _cursor.getString(_cursorIndexOfSwitchLookScopeValue);
            _result.setSwitchLookScopeValue(_tmpSwitchLookScopeValue);
          } else {
            // A null result means no row currently has this user_id.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on both the success path and the error path.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Like the unfiltered read, this releases the bound query only when the Callable is
        // garbage collected.
        _statement.release();
      }
    });
  }
}
