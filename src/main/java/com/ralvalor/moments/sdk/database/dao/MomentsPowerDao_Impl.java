/*
 * Implements MomentsPowerDao on a RoomDatabase for the moments_power table, whose rows hold a user
 * id and two power strings. The constructor prepares an insert adapter, a delete adapter, an
 * update adapter and a shared DELETE-all statement. Each write method wraps its call in its own
 * transaction. getMomentsPower returns a Flowable that runs its query again after writes to
 * moments_power.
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

import com.ralvalor.moments.sdk.database.domain.MomentsPower;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class MomentsPowerDao_Impl implements MomentsPowerDao {
  private final RoomDatabase __db;

  /**
   * Binds a MomentsPower into the INSERT OR REPLACE statement; both insertItem and insertItems use
   * it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMomentsPower;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMomentsPower;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMomentsPower;

  /**
   * One compiled DELETE that every deleteAll call reuses through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MomentsPowerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomentsPower = new EntityInsertionAdapter<MomentsPower>(__db) {
      @Override
      public String createQuery() {
        // Under OR REPLACE, a row that collides on a key, such as the user_id the delete and
        // update match on, is replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `moments_power`(`user_id`,`publish_moment_power`,`verify_moment_power`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsPower value) {
        // Each nullable string is bound as SQL NULL when absent, because passing a null string to
        // bindString throws IllegalArgumentException.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPublishMomentPower() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPublishMomentPower());
        }
        if (value.getVerifyMomentPower() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVerifyMomentPower());
        }
      }
    };
    this.__deletionAdapterOfMomentsPower = new EntityDeletionOrUpdateAdapter<MomentsPower>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on user_id alone, so the item's other fields are ignored. A null
        // user_id binds NULL, matches no row and deletes nothing.
        return "DELETE FROM `moments_power` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsPower value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfMomentsPower = new EntityDeletionOrUpdateAdapter<MomentsPower>(__db) {
      @Override
      public String createQuery() {
        // Parameter 4 is the WHERE key. The same user_id fills parameters 1 and 4, so an update
        // never moves a row to a different key. OR ABORT makes a constraint conflict fail the
        // statement.
        return "UPDATE OR ABORT `moments_power` SET `user_id` = ?,`publish_moment_power` = ?,`verify_moment_power` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentsPower value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPublishMomentPower() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPublishMomentPower());
        }
        if (value.getVerifyMomentPower() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVerifyMomentPower());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moments_power";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(MomentsPower item) {
    // The adapter runs inside a transaction. If insert throws, setTransactionSuccessful is
    // skipped, and endTransaction in finally rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentsPower.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<MomentsPower> items) {
    __db.beginTransaction();
    try {
      // Every row of the list goes into one transaction, so a single failure undoes the whole
      // batch. An empty list writes nothing.
      __insertionAdapterOfMomentsPower.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(MomentsPower item) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is dropped here. Deleting a user id that
      // isn't stored completes without error.
      __deletionAdapterOfMomentsPower.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(MomentsPower item) {
    __db.beginTransaction();
    try {
      // An item whose user_id has no stored row updates zero rows and raises no error.
      __updateAdapterOfMomentsPower.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends. This way the next deleteAll can reuse the compiled statement even when the delete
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
  public Flowable<MomentsPower> getMomentsPower() {
    // Without ORDER BY, the query does not fix which user's row comes back when several are
    // stored.
    final String _sql = "SELECT * FROM moments_power LIMIT 1";
    // The pooled query takes 0 bind arguments. It lives as long as the Flowable and goes back to
    // the pool in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs this callable again after each write that touches moments_power, so subscribers
    // see the newest row without subscribing again.
    return RxRoom.createFlowable(__db, new String[]{"moments_power"}, new Callable<MomentsPower>() {
      @Override
      public MomentsPower call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name; a missing column throws IllegalArgumentException
          // instead of reading the wrong field.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfPublishMomentPower = _cursor.getColumnIndexOrThrow("publish_moment_power");
          final int _cursorIndexOfVerifyMomentPower = _cursor.getColumnIndexOrThrow("verify_moment_power");
          final MomentsPower _result;
          // Only the first row is mapped to a new MomentsPower; an empty table gives a null
          // result.
          if(_cursor.moveToFirst()) {
            _result = new MomentsPower();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpPublishMomentPower;
            _tmpPublishMomentPower = _cursor.getString(_cursorIndexOfPublishMomentPower);
            _result.setPublishMomentPower(_tmpPublishMomentPower);
            final String _tmpVerifyMomentPower;
            _tmpVerifyMomentPower = _cursor.getString(_cursorIndexOfVerifyMomentPower);
            _result.setVerifyMomentPower(_tmpVerifyMomentPower);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released in finalize, when the callable is garbage collected, because the
      // Flowable may run the query again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
