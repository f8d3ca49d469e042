/*
 * Implements the download-record DAO on top of a Room database. The constructor builds three
 * statement adapters (insert-or-replace, delete by id, update by id), each copying DownInfo fields
 * into positional SQL parameters. Each write method wraps its adapter call in a transaction, and
 * getDownInfo binds the id, reads at most one row back into a new DownInfo, and releases its
 * cursor and statement.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ralvalor.moments.sdk.database.domain.DownInfo;

import java.util.List;

public class DownInfoDao_Impl implements DownInfoDao {
  /**
   * Shared by all adapters and used for every transaction and query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDownInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownInfo;

  public DownInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the SQL fixes the parameter order: bind index 1 is id through index 8 is
    // update_progress, and any column change must shift both together.
    this.__insertionAdapterOfDownInfo = new EntityInsertionAdapter<DownInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `download_info`(`id`,`save_path`,`file_length`,`read_length`,`connection_time`,`state`,`url`,`update_progress`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownInfo value) {
        // A null string field is stored as SQL NULL.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSavePath());
        }
        // Field names differ from column names here: getCountLength fills file_length and
        // getStateInte fills state.
        stmt.bindLong(3, value.getCountLength());
        stmt.bindLong(4, value.getReadLength());
        stmt.bindLong(5, value.getConnectionTime());
        stmt.bindLong(6, value.getStateInte());
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        final int _tmp;
        // Stored as 1 or 0 because SQLite has no boolean type; getDownInfo reads any nonzero value
        // back as true.
        _tmp = value.isUpdateProgress() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfDownInfo = new EntityDeletionOrUpdateAdapter<DownInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object do not affect which row
        // is deleted.
        return "DELETE FROM `download_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownInfo value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
      }
    };
    this.__updateAdapterOfDownInfo = new EntityDeletionOrUpdateAdapter<DownInfo>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, once in SET and once in WHERE, which is why this statement takes
        // nine parameters against eight for the insert.
        return "UPDATE OR ABORT `download_info` SET `id` = ?,`save_path` = ?,`file_length` = ?,`read_length` = ?,`connection_time` = ?,`state` = ?,`url` = ?,`update_progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownInfo value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSavePath());
        }
        stmt.bindLong(3, value.getCountLength());
        stmt.bindLong(4, value.getReadLength());
        stmt.bindLong(5, value.getConnectionTime());
        stmt.bindLong(6, value.getStateInte());
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        final int _tmp;
        _tmp = value.isUpdateProgress() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Parameter 9 is the WHERE id, taken from the same getter as parameter 1, so the row
        // updated is the one whose id equals the object's id.
        if (value.getFileId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileId());
        }
      }
    };
  }

  @Override
  public void insertItem(DownInfo item) {
    // setTransactionSuccessful runs only if the write returns normally; if it throws,
    // endTransaction in finally ends the transaction without marking it successful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownInfo.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<DownInfo> items) {
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so a failure on any item leaves none of the list
      // written.
      __insertionAdapterOfDownInfo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(DownInfo item) {
    __db.beginTransaction();
    try {
      // An object whose id matches no row deletes nothing.
      __deletionAdapterOfDownInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(DownInfo item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDownInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DownInfo getDownInfo(String fileId) {
    final String _sql = "SELECT * FROM download_info where id = ?";
    // Takes a pooled query sized for one argument; it is given back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch fails here
      // before any row is read.
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("save_path");
      final int _cursorIndexOfCountLength = _cursor.getColumnIndexOrThrow("file_length");
      final int _cursorIndexOfReadLength = _cursor.getColumnIndexOrThrow("read_length");
      final int _cursorIndexOfConnectionTime = _cursor.getColumnIndexOrThrow("connection_time");
      final int _cursorIndexOfStateInte = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfUpdateProgress = _cursor.getColumnIndexOrThrow("update_progress");
      final DownInfo _result;
      // Only the first row is read; an empty result gives null, for example for an unknown id.
      if(_cursor.moveToFirst()) {
        _result = new DownInfo();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpSavePath;
        _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
        _result.setSavePath(_tmpSavePath);
        final long _tmpCountLength;
        _tmpCountLength = _cursor.getLong(_cursorIndexOfCountLength);
        _result.setCountLength(_tmpCountLength);
        final long _tmpReadLength;
        _tmpReadLength = _cursor.getLong(_cursorIndexOfReadLength);
        _result.setReadLength(_tmpReadLength);
        final int _tmpConnectionTime;
        _tmpConnectionTime = _cursor.getInt(_cursorIndexOfConnectionTime);
        _result.setConnectionTime(_tmpConnectionTime);
        final int _tmpStateInte;
        _tmpStateInte = _cursor.getInt(_cursorIndexOfStateInte);
        _result.setStateInte(_tmpStateInte);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final boolean _tmpUpdateProgress;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpdateProgress);
        // Any nonzero stored value becomes true, matching the 1 or 0 written by the adapters.
        _tmpUpdateProgress = _tmp != 0;
        _result.setUpdateProgress(_tmpUpdateProgress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both success and exception so the cursor is closed and the query returns to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
