/*
 * Stores drafts in the moments_draft table and reads one draft back as a stream that updates
 * itself. The constructor builds three statement adapters on the shared database: insert, delete
 * and update. Each one pairs an SQL template with a bind method that copies MomentDraft getters
 * into numbered parameters. The write methods each run one adapter inside its own transaction.
 * getMomentDraft binds a user id once and reads the matching row again each time the table
 * changes, copying cursor columns back through the setters. Column order in the SQL text, the bind
 * indices and the cursor reads must stay in step.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.ralvalor.moments.sdk.database.domain.MomentDraft;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.Callable;

public class MomentDraftDao_Impl implements MomentDraftDao {
  /**
   * Shared database handle: every write opens and ends a transaction on it, and getMomentDraft
   * both queries it and watches it for changes to moments_draft.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MomentDraft with INSERT OR REPLACE, so a row that clashes on a unique or key
   * column is replaced instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMomentDraft;

  /**
   * Deletes by userId only; no other field of the passed draft affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMomentDraft;

  /**
   * Rewrites every column of the row whose userId equals the draft's userId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMomentDraft;

  public MomentDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The template in createQuery has twenty columns, and bind must fill placeholder n with the
    // value for column n.
    this.__insertionAdapterOfMomentDraft = new EntityInsertionAdapter<MomentDraft>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `moments_draft`(`userId`,`moment_content`,`moment_file_path`,`moment_file_id`,`moment_file_type`,`moment_file_size`,`moment_file_name`,`moment_video_time`,`moment_picture_path`,`moment_picture_id`,`create_time`,`moment_type`,`classify_id`,`classify_Name`,`browse_auth`,`browse_auth_value`,`moment_share_content`,`moment_share_url`,`moment_share_picture`,`at_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentDraft value) {
        // Each nullable String is checked first and bound as SQL NULL, because bindString is never
        // handed a null value here.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getMomentContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMomentContent());
        }
        if (value.getMomentFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMomentFilePath());
        }
        if (value.getMomentFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMomentFileId());
        }
        if (value.getMomentFileType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMomentFileType());
        }
        // File size is a primitive long, so it needs no null check and always binds a number,
        // never NULL.
        stmt.bindLong(6, value.getMomentFileSize());
        if (value.getMomentFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMomentFileName());
        }
        if (value.getMomentVideoTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMomentVideoTime());
        }
        if (value.getMomentPicturePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMomentPicturePath());
        }
        if (value.getMomentPictureId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMomentPictureId());
        }
        // Create time and moment type are primitives at slots 11 and 12; moment type is an int and
        // is widened to long by bindLong.
        stmt.bindLong(11, value.getCreateTime());
        stmt.bindLong(12, value.getMomentType());
        if (value.getClassifyId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClassifyId());
        }
        if (value.getClassifyName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClassifyName());
        }
        // Browse auth is an int at slot 15; browse auth value (slot 16) is its nullable string
        // partner.
        stmt.bindLong(15, value.getBrowseAuth());
        if (value.getBrowseAuthValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBrowseAuthValue());
        }
        if (value.getMomentShareContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMomentShareContent());
        }
        if (value.getMomentShareUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMomentShareUrl());
        }
        if (value.getMomentSharePicture() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMomentSharePicture());
        }
        // At ids is the last slot, 20. Adding a column means changing the INSERT text, this bind,
        // the update bind and the cursor read in getMomentDraft together.
        if (value.getAtIds() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAtIds());
        }
      }
    };
    this.__deletionAdapterOfMomentDraft = new EntityDeletionOrUpdateAdapter<MomentDraft>(__db) {
      @Override
      public String createQuery() {
        // A null userId binds NULL, and `userId = NULL` matches no row in SQL, so deleting a draft
        // with no userId removes nothing.
        return "DELETE FROM `moments_draft` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentDraft value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfMomentDraft = new EntityDeletionOrUpdateAdapter<MomentDraft>(__db) {
      @Override
      public String createQuery() {
        // 21 placeholders: twenty SET values in insert order, then the WHERE key. OR ABORT makes a
        // constraint violation fail this statement.
        return "UPDATE OR ABORT `moments_draft` SET `userId` = ?,`moment_content` = ?,`moment_file_path` = ?,`moment_file_id` = ?,`moment_file_type` = ?,`moment_file_size` = ?,`moment_file_name` = ?,`moment_video_time` = ?,`moment_picture_path` = ?,`moment_picture_id` = ?,`create_time` = ?,`moment_type` = ?,`classify_id` = ?,`classify_Name` = ?,`browse_auth` = ?,`browse_auth_value` = ?,`moment_share_content` = ?,`moment_share_url` = ?,`moment_share_picture` = ?,`at_ids` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentDraft value) {
        // Slots 1 to 20 mirror the insertion bind exactly, so the SET list and the INSERT column
        // list share one order.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getMomentContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMomentContent());
        }
        if (value.getMomentFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMomentFilePath());
        }
        if (value.getMomentFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMomentFileId());
        }
        if (value.getMomentFileType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMomentFileType());
        }
        stmt.bindLong(6, value.getMomentFileSize());
        if (value.getMomentFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMomentFileName());
        }
        if (value.getMomentVideoTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMomentVideoTime());
        }
        if (value.getMomentPicturePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMomentPicturePath());
        }
        if (value.getMomentPictureId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMomentPictureId());
        }
        stmt.bindLong(11, value.getCreateTime());
        stmt.bindLong(12, value.getMomentType());
        if (value.getClassifyId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClassifyId());
        }
        if (value.getClassifyName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClassifyName());
        }
        stmt.bindLong(15, value.getBrowseAuth());
        if (value.getBrowseAuthValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBrowseAuthValue());
        }
        if (value.getMomentShareContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMomentShareContent());
        }
        if (value.getMomentShareUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMomentShareUrl());
        }
        if (value.getMomentSharePicture() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMomentSharePicture());
        }
        if (value.getAtIds() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAtIds());
        }
        // Slot 21 is the WHERE key and comes from the same getter as slot 1, so the update can
        // only rewrite a row under its own userId, never move it to another. A null userId matches
        // no row.
        if (value.getUserId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insertItem(MomentDraft item) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentDraft.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<MomentDraft> items) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if any item fails, none of the items are kept.
      __insertionAdapterOfMomentDraft.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(MomentDraft item) {
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, and that count is dropped here, so deleting a draft
      // with no stored row passes silently.
      __deletionAdapterOfMomentDraft.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(MomentDraft item) {
    __db.beginTransaction();
    try {
      // Like deleteItem, no matching userId just updates zero rows and raises no error.
      __updateAdapterOfMomentDraft.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<MomentDraft> getMomentDraft(String userId) {
    // Matches on userId. If more than one row matches, only the first row the cursor returns is
    // used below.
    final String _sql = "SELECT * FROM moments_draft where userId = ?";
    // The statement is bound once with one argument slot, so every re-run of the query below uses
    // the same userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // RxRoom runs the callable once at subscription and again whenever moments_draft is
    // invalidated, for example by the insert, update or delete methods above.
    return RxRoom.createFlowable(__db, new String[]{"moments_draft"}, new Callable<MomentDraft>() {
      @Override
      public MomentDraft call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name, so the column order returned by SELECT *
          // doesn't matter. A column missing from the table throws here before any row is read.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfMomentContent = _cursor.getColumnIndexOrThrow("moment_content");
          final int _cursorIndexOfMomentFilePath = _cursor.getColumnIndexOrThrow("moment_file_path");
          final int _cursorIndexOfMomentFileId = _cursor.getColumnIndexOrThrow("moment_file_id");
          final int _cursorIndexOfMomentFileType = _cursor.getColumnIndexOrThrow("moment_file_type");
          final int _cursorIndexOfMomentFileSize = _cursor.getColumnIndexOrThrow("moment_file_size");
          final int _cursorIndexOfMomentFileName = _cursor.getColumnIndexOrThrow("moment_file_name");
          final int _cursorIndexOfMomentVideoTime = _cursor.getColumnIndexOrThrow("moment_video_time");
          final int _cursorIndexOfMomentPicturePath = _cursor.getColumnIndexOrThrow("moment_picture_path");
          final int _cursorIndexOfMomentPictureId = _cursor.getColumnIndexOrThrow("moment_picture_id");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfMomentType = _cursor.getColumnIndexOrThrow("moment_type");
          final int _cursorIndexOfClassifyId = _cursor.getColumnIndexOrThrow("classify_id");
          final int _cursorIndexOfClassifyName = _cursor.getColumnIndexOrThrow("classify_Name");
          final int _cursorIndexOfBrowseAuth = _cursor.getColumnIndexOrThrow("browse_auth");
          final int _cursorIndexOfBrowseAuthValue = _cursor.getColumnIndexOrThrow("browse_auth_value");
          final int _cursorIndexOfMomentShareContent = _cursor.getColumnIndexOrThrow("moment_share_content");
          final int _cursorIndexOfMomentShareUrl = _cursor.getColumnIndexOrThrow("moment_share_url");
          final int _cursorIndexOfMomentSharePicture = _cursor.getColumnIndexOrThrow("moment_share_picture");
          final int _cursorIndexOfAtIds = _cursor.getColumnIndexOrThrow("at_ids");
          final MomentDraft _result;
          // moveToFirst is false when no row matches the userId. Only the first row is mapped.
          if(_cursor.moveToFirst()) {
            _result = new MomentDraft();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpMomentContent;
            _tmpMomentContent = _cursor.getString(_cursorIndexOfMomentContent);
            _result.setMomentContent(_tmpMomentContent);
            final String _tmpMomentFilePath;
            _tmpMomentFilePath = _cursor.getString(_cursorIndexOfMomentFilePath);
            _result.setMomentFilePath(_tmpMomentFilePath);
            final String _tmpMomentFileId;
            _tmpMomentFileId = _cursor.getString(_cursorIndexOfMomentFileId);
            _result.setMomentFileId(_tmpMomentFileId);
            final String _tmpMomentFileType;
            _tmpMomentFileType = _cursor.getString(_cursorIndexOfMomentFileType);
            _result.setMomentFileType(_tmpMomentFileType);
            final long _tmpMomentFileSize;
            // File size, create time, moment type and browse auth are read into primitives, while
            // the string columns keep NULL as null.
            _tmpMomentFileSize = _cursor.getLong(_cursorIndexOfMomentFileSize);
            _result.setMomentFileSize(_tmpMomentFileSize);
            final String _tmpMomentFileName;
            _tmpMomentFileName = _cursor.getString(_cursorIndexOfMomentFileName);
            _result.setMomentFileName(_tmpMomentFileName);
            final String _tmpMomentVideoTime;
            _tmpMomentVideoTime = _cursor.getString(_cursorIndexOfMomentVideoTime);
            _result.setMomentVideoTime(_tmpMomentVideoTime);
            final String _tmpMomentPicturePath;
            _tmpMomentPicturePath = _cursor.getString(_cursorIndexOfMomentPicturePath);
            _result.setMomentPicturePath(_tmpMomentPicturePath);
            final String _tmpMomentPictureId;
            _tmpMomentPictureId = _cursor.getString(_cursorIndexOfMomentPictureId);
            _result.setMomentPictureId(_tmpMomentPictureId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final int _tmpMomentType;
            _tmpMomentType = _cursor.getInt(_cursorIndexOfMomentType);
            _result.setMomentType(_tmpMomentType);
            final String _tmpClassifyId;
            _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            _result.setClassifyId(_tmpClassifyId);
            final String _tmpClassifyName;
            _tmpClassifyName = _cursor.getString(_cursorIndexOfClassifyName);
            _result.setClassifyName(_tmpClassifyName);
            final int _tmpBrowseAuth;
            _tmpBrowseAuth = _cursor.getInt(_cursorIndexOfBrowseAuth);
            _result.setBrowseAuth(_tmpBrowseAuth);
            final String _tmpBrowseAuthValue;
            _tmpBrowseAuthValue = _cursor.getString(_cursorIndexOfBrowseAuthValue);
            _result.setBrowseAuthValue(_tmpBrowseAuthValue);
            final String _tmpMomentShareContent;
            _tmpMomentShareContent = _cursor.getString(_cursorIndexOfMomentShareContent);
            _result.setMomentShareContent(_tmpMomentShareContent);
            final String _tmpMomentShareUrl;
            _tmpMomentShareUrl = _cursor.getString(_cursorIndexOfMomentShareUrl);
            _result.setMomentShareUrl(_tmpMomentShareUrl);
            final String _tmpMomentSharePicture;
            _tmpMomentSharePicture = _cursor.getString(_cursorIndexOfMomentSharePicture);
            _result.setMomentSharePicture(_tmpMomentSharePicture);
            final String _tmpAtIds;
            _tmpAtIds = _cursor.getString(_cursorIndexOfAtIds);
            _result.setAtIds(_tmpAtIds);
          } else {
            // No matching row gives a null result instead of an empty MomentDraft.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failed column lookup or setter still releases it
          // on every run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, not after each run,
        // because the callable reuses it on every table change.
        _statement.release();
      }
    });
  }
}
