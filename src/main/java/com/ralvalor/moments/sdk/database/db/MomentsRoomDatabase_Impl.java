/*
 * Defines the SQLite schema for the moments SDK's eight tables, opens the database, and hands out
 * one lazily created DAO per table, all on top of the Room runtime. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates the tables and stores an identity
 * hash. The factory supplied in the DatabaseConfiguration then builds the real helper. The
 * invalidation tracker watches the same table names, and clearAllTables empties them in one
 * transaction. The DAO getters share this instance as their lock, so each DAO is built once and
 * reused.
 */
package com.ralvalor.moments.sdk.database.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.ralvalor.moments.sdk.database.dao.DownInfoDao;
import com.ralvalor.moments.sdk.database.dao.DownInfoDao_Impl;
import com.ralvalor.moments.sdk.database.dao.MomentDraftDao;
import com.ralvalor.moments.sdk.database.dao.MomentDraftDao_Impl;
import com.ralvalor.moments.sdk.database.dao.MomentsClassifyDao;
import com.ralvalor.moments.sdk.database.dao.MomentsClassifyDao_Impl;
import com.ralvalor.moments.sdk.database.dao.MomentsConfigDao;
import com.ralvalor.moments.sdk.database.dao.MomentsConfigDao_Impl;
import com.ralvalor.moments.sdk.database.dao.MomentsPowerDao;
import com.ralvalor.moments.sdk.database.dao.MomentsPowerDao_Impl;
import com.ralvalor.moments.sdk.database.dao.MomentsReviewDao;
import com.ralvalor.moments.sdk.database.dao.MomentsReviewDao_Impl;
import com.ralvalor.moments.sdk.database.dao.NewCommentsDao;
import com.ralvalor.moments.sdk.database.dao.NewCommentsDao_Impl;
import com.ralvalor.moments.sdk.database.dao.NewMomentsDao;
import com.ralvalor.moments.sdk.database.dao.NewMomentsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each field below stays null until its getter first runs. It is volatile so a thread that reads
 * it outside the lock sees a fully built DAO.
 */
@SuppressWarnings("unchecked")
public class MomentsRoomDatabase_Impl extends MomentsRoomDatabase {
  private volatile NewMomentsDao _newMomentsDao;

  private volatile NewCommentsDao _newCommentsDao;

  private volatile MomentsReviewDao _momentsReviewDao;

  private volatile MomentsConfigDao _momentsConfigDao;

  private volatile MomentsClassifyDao _momentsClassifyDao;

  private volatile MomentsPowerDao _momentsPowerDao;

  private volatile MomentDraftDao _momentDraftDao;

  private volatile DownInfoDao _downInfoDao;

  /**
   * Room calls this once while building the database. The returned helper's callback is the
   * RoomOpenHelper made here, so every create, open or upgrade of the file runs through the
   * delegate methods below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first string after the delegate must
    // equal the identity_hash that createAllTables writes. RoomOpenHelper compares the stored
    // value with it when opening and refuses a database whose schema identity differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file is new. It builds every table plus the bookkeeping table in one
      // pass, and IF NOT EXISTS keeps a second run from failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // c_id is an AUTOINCREMENT rowid key, so several notification rows may share the same
        // comment_id or moments_id. Only create_time is NOT NULL, so inserts must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `new_comments` (`c_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_id` TEXT, `moments_id` TEXT, `classify_id` TEXT, `comment_user_id` TEXT, `create_time` INTEGER NOT NULL)");
        // moments_id is the primary key here, so at most one row exists per moment id. The other
        // tables key on their own id columns the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `new_moments` (`moments_id` TEXT NOT NULL, `classify_id` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`moments_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moments_review` (`c_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moments_id` TEXT, `classify_id` TEXT, `type` TEXT, `create_time` INTEGER NOT NULL)");
        // Keyed by user_id, so this table holds at most one settings row per user. Every switch
        // column is nullable TEXT, so a missing switch reads back as null rather than a default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moments_config` (`user_id` TEXT NOT NULL, `switch_moment_verify` TEXT, `switch_home_show_comment` TEXT, `switch_show_comment_way` TEXT, `switch_home_show_praise` TEXT, `switch_show_praise_way` TEXT, `switch_show_friend` TEXT, `switch_hide_moment` TEXT, `switch_moment_top_num` TEXT, `switch_comment_sort_way` TEXT, `switch_praise_sort_way` TEXT, `switch_forward_moment` TEXT, `switch_share_moment` TEXT, `switch_look_scope` TEXT, `switch_look_scope_value` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moments_classify` (`classify_id` TEXT NOT NULL, `classify_name` TEXT, `classify_num` TEXT, `classify_status` TEXT, `classify_type` TEXT, `tenant_id` TEXT, `publish_moment_power` TEXT, `look_moment_power` TEXT, `comment_moment_power` TEXT, `praise_moment_power` TEXT, `update_time` TEXT, `verify_moment_power` TEXT, PRIMARY KEY(`classify_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moments_power` (`user_id` TEXT NOT NULL, `publish_moment_power` TEXT, `verify_moment_power` TEXT, PRIMARY KEY(`user_id`))");
        // One draft row per userId. The key column is camelCase, unlike the snake_case used
        // elsewhere. validateMigration expects exactly "userId" and "classify_Name", so renaming
        // either in only one place makes validation throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moments_draft` (`userId` TEXT NOT NULL, `moment_content` TEXT, `moment_file_path` TEXT, `moment_file_id` TEXT, `moment_file_type` TEXT, `moment_file_size` INTEGER NOT NULL, `moment_file_name` TEXT, `moment_video_time` TEXT, `moment_picture_path` TEXT, `moment_picture_id` TEXT, `create_time` INTEGER NOT NULL, `moment_type` INTEGER NOT NULL, `classify_id` TEXT, `classify_Name` TEXT, `browse_auth` INTEGER NOT NULL, `browse_auth_value` TEXT, `moment_share_content` TEXT, `moment_share_url` TEXT, `moment_share_picture` TEXT, `at_ids` TEXT, PRIMARY KEY(`userId`))");
        // Rows are keyed by the text id. The length, state and progress columns are NOT NULL
        // integers, so a row cannot be stored without them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_info` (`id` TEXT NOT NULL, `save_path` TEXT, `file_length` INTEGER NOT NULL, `read_length` INTEGER NOT NULL, `connection_time` INTEGER NOT NULL, `state` INTEGER NOT NULL, `url` TEXT, `update_progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The bookkeeping table gets one row whose hash is read back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier row with the same id, so the table never holds
        // more than that single row. This string must stay identical to the first hash argument
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5abc24609798e82bc7710c04e9be8f13\")");
      }

      // Drops exactly the eight tables that createAllTables builds. No table here declares foreign
      // keys, so the drop order does not matter. A table added to createAllTables but not here
      // would survive a destructive reset.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `new_comments`");
        _db.execSQL("DROP TABLE IF EXISTS `new_moments`");
        _db.execSQL("DROP TABLE IF EXISTS `moments_review`");
        _db.execSQL("DROP TABLE IF EXISTS `moments_config`");
        _db.execSQL("DROP TABLE IF EXISTS `moments_classify`");
        _db.execSQL("DROP TABLE IF EXISTS `moments_power`");
        _db.execSQL("DROP TABLE IF EXISTS `moments_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `download_info`");
      }

      // Runs after createAllTables on a new file. It forwards to any callbacks registered on the
      // database builder, in registration order, and skips them when the list is null.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration. mDatabase is set first so the
      // invalidation tracker and the user callbacks see an open database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The tracker can only be set up here, once the tables exist. Doing it earlier would find
        // nothing to watch.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after a migration. For each table it builds the expected shape, reads the real one
      // from the file and compares them. The first mismatch throws, which stops the open instead
      // of handing out DAOs over a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map is sized to the number of columns that follow, six here. The same holds for
        // every table below.
        final HashMap<String, TableInfo.Column> _columnsNewComments = new HashMap<String, TableInfo.Column>(6);
        // The Column arguments are name, SQL type, not-null flag and primary-key position. For
        // example, c_id is INTEGER, not null and first in the key, while comment_id is nullable
        // TEXT at position 0, meaning it is not in the key.
        _columnsNewComments.put("c_id", new TableInfo.Column("c_id", "INTEGER", true, 1));
        _columnsNewComments.put("comment_id", new TableInfo.Column("comment_id", "TEXT", false, 0));
        _columnsNewComments.put("moments_id", new TableInfo.Column("moments_id", "TEXT", false, 0));
        _columnsNewComments.put("classify_id", new TableInfo.Column("classify_id", "TEXT", false, 0));
        _columnsNewComments.put("comment_user_id", new TableInfo.Column("comment_user_id", "TEXT", false, 0));
        _columnsNewComments.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        // Both sets are empty because createAllTables declares no foreign keys or indices for this
        // table. The same holds for all the others.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewComments = new TableInfo("new_comments", _columnsNewComments, _foreignKeysNewComments, _indicesNewComments);
        // Reads the live column list from the migrated file, so the comparison reflects what the
        // migration actually left behind.
        final TableInfo _existingNewComments = TableInfo.read(_db, "new_comments");
        // The message shows both the expected and the found schema, so a failed open shows which
        // columns differ.
        if (! _infoNewComments.equals(_existingNewComments)) {
          throw new IllegalStateException("Migration didn't properly handle new_comments(com.ralvalor.moments.sdk.database.domain.NewCommentsNotification).\n"
                  + " Expected:\n" + _infoNewComments + "\n"
                  + " Found:\n" + _existingNewComments);
        }
        // For new_moments, moments_id must be a not-null key at position 1. This matches the
        // PRIMARY KEY clause in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsNewMoments = new HashMap<String, TableInfo.Column>(3);
        _columnsNewMoments.put("moments_id", new TableInfo.Column("moments_id", "TEXT", true, 1));
        _columnsNewMoments.put("classify_id", new TableInfo.Column("classify_id", "TEXT", false, 0));
        _columnsNewMoments.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewMoments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewMoments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewMoments = new TableInfo("new_moments", _columnsNewMoments, _foreignKeysNewMoments, _indicesNewMoments);
        final TableInfo _existingNewMoments = TableInfo.read(_db, "new_moments");
        if (! _infoNewMoments.equals(_existingNewMoments)) {
          throw new IllegalStateException("Migration didn't properly handle new_moments(com.ralvalor.moments.sdk.database.domain.NewMomentsNotification).\n"
                  + " Expected:\n" + _infoNewMoments + "\n"
                  + " Found:\n" + _existingNewMoments);
        }
        // Five columns, laid out like new_comments but with type in place of the comment columns.
        final HashMap<String, TableInfo.Column> _columnsMomentsReview = new HashMap<String, TableInfo.Column>(5);
        _columnsMomentsReview.put("c_id", new TableInfo.Column("c_id", "INTEGER", true, 1));
        _columnsMomentsReview.put("moments_id", new TableInfo.Column("moments_id", "TEXT", false, 0));
        _columnsMomentsReview.put("classify_id", new TableInfo.Column("classify_id", "TEXT", false, 0));
        _columnsMomentsReview.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMomentsReview.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentsReview = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentsReview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentsReview = new TableInfo("moments_review", _columnsMomentsReview, _foreignKeysMomentsReview, _indicesMomentsReview);
        final TableInfo _existingMomentsReview = TableInfo.read(_db, "moments_review");
        if (! _infoMomentsReview.equals(_existingMomentsReview)) {
          throw new IllegalStateException("Migration didn't properly handle moments_review(com.ralvalor.moments.sdk.database.domain.MomentsReviewNotification).\n"
                  + " Expected:\n" + _infoMomentsReview + "\n"
                  + " Found:\n" + _existingMomentsReview);
        }
        // Fifteen columns. Only user_id is not null, and it is the key.
        final HashMap<String, TableInfo.Column> _columnsMomentsConfig = new HashMap<String, TableInfo.Column>(15);
        _columnsMomentsConfig.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsMomentsConfig.put("switch_moment_verify", new TableInfo.Column("switch_moment_verify", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_home_show_comment", new TableInfo.Column("switch_home_show_comment", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_show_comment_way", new TableInfo.Column("switch_show_comment_way", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_home_show_praise", new TableInfo.Column("switch_home_show_praise", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_show_praise_way", new TableInfo.Column("switch_show_praise_way", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_show_friend", new TableInfo.Column("switch_show_friend", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_hide_moment", new TableInfo.Column("switch_hide_moment", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_moment_top_num", new TableInfo.Column("switch_moment_top_num", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_comment_sort_way", new TableInfo.Column("switch_comment_sort_way", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_praise_sort_way", new TableInfo.Column("switch_praise_sort_way", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_forward_moment", new TableInfo.Column("switch_forward_moment", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_share_moment", new TableInfo.Column("switch_share_moment", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_look_scope", new TableInfo.Column("switch_look_scope", "TEXT", false, 0));
        _columnsMomentsConfig.put("switch_look_scope_value", new TableInfo.Column("switch_look_scope_value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentsConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentsConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentsConfig = new TableInfo("moments_config", _columnsMomentsConfig, _foreignKeysMomentsConfig, _indicesMomentsConfig);
        final TableInfo _existingMomentsConfig = TableInfo.read(_db, "moments_config");
        if (! _infoMomentsConfig.equals(_existingMomentsConfig)) {
          throw new IllegalStateException("Migration didn't properly handle moments_config(com.ralvalor.moments.sdk.database.domain.MomentsConfig).\n"
                  + " Expected:\n" + _infoMomentsConfig + "\n"
                  + " Found:\n" + _existingMomentsConfig);
        }
        // Twelve columns keyed by classify_id. update_time is stored as TEXT here, not INTEGER
        // like the create_time columns elsewhere, and the check expects TEXT.
        final HashMap<String, TableInfo.Column> _columnsMomentsClassify = new HashMap<String, TableInfo.Column>(12);
        _columnsMomentsClassify.put("classify_id", new TableInfo.Column("classify_id", "TEXT", true, 1));
        _columnsMomentsClassify.put("classify_name", new TableInfo.Column("classify_name", "TEXT", false, 0));
        _columnsMomentsClassify.put("classify_num", new TableInfo.Column("classify_num", "TEXT", false, 0));
        _columnsMomentsClassify.put("classify_status", new TableInfo.Column("classify_status", "TEXT", false, 0));
        _columnsMomentsClassify.put("classify_type", new TableInfo.Column("classify_type", "TEXT", false, 0));
        _columnsMomentsClassify.put("tenant_id", new TableInfo.Column("tenant_id", "TEXT", false, 0));
        _columnsMomentsClassify.put("publish_moment_power", new TableInfo.Column("publish_moment_power", "TEXT", false, 0));
        _columnsMomentsClassify.put("look_moment_power", new TableInfo.Column("look_moment_power", "TEXT", false, 0));
        _columnsMomentsClassify.put("comment_moment_power", new TableInfo.Column("comment_moment_power", "TEXT", false, 0));
        _columnsMomentsClassify.put("praise_moment_power", new TableInfo.Column("praise_moment_power", "TEXT", false, 0));
        _columnsMomentsClassify.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0));
        _columnsMomentsClassify.put("verify_moment_power", new TableInfo.Column("verify_moment_power", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentsClassify = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentsClassify = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentsClassify = new TableInfo("moments_classify", _columnsMomentsClassify, _foreignKeysMomentsClassify, _indicesMomentsClassify);
        final TableInfo _existingMomentsClassify = TableInfo.read(_db, "moments_classify");
        if (! _infoMomentsClassify.equals(_existingMomentsClassify)) {
          throw new IllegalStateException("Migration didn't properly handle moments_classify(com.ralvalor.moments.sdk.database.domain.MomentsClassify).\n"
                  + " Expected:\n" + _infoMomentsClassify + "\n"
                  + " Found:\n" + _existingMomentsClassify);
        }
        // Three columns keyed by user_id. The two power columns repeat names used in
        // moments_classify, but this table has its own copies.
        final HashMap<String, TableInfo.Column> _columnsMomentsPower = new HashMap<String, TableInfo.Column>(3);
        _columnsMomentsPower.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsMomentsPower.put("publish_moment_power", new TableInfo.Column("publish_moment_power", "TEXT", false, 0));
        _columnsMomentsPower.put("verify_moment_power", new TableInfo.Column("verify_moment_power", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentsPower = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentsPower = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentsPower = new TableInfo("moments_power", _columnsMomentsPower, _foreignKeysMomentsPower, _indicesMomentsPower);
        final TableInfo _existingMomentsPower = TableInfo.read(_db, "moments_power");
        if (! _infoMomentsPower.equals(_existingMomentsPower)) {
          throw new IllegalStateException("Migration didn't properly handle moments_power(com.ralvalor.moments.sdk.database.domain.MomentsPower).\n"
                  + " Expected:\n" + _infoMomentsPower + "\n"
                  + " Found:\n" + _existingMomentsPower);
        }
        // Twenty columns. moment_file_size, create_time, moment_type and browse_auth are the only
        // non-key not-null ones, mirroring the NOT NULL clauses in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMomentsDraft = new HashMap<String, TableInfo.Column>(20);
        _columnsMomentsDraft.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsMomentsDraft.put("moment_content", new TableInfo.Column("moment_content", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_file_path", new TableInfo.Column("moment_file_path", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_file_id", new TableInfo.Column("moment_file_id", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_file_type", new TableInfo.Column("moment_file_type", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_file_size", new TableInfo.Column("moment_file_size", "INTEGER", true, 0));
        _columnsMomentsDraft.put("moment_file_name", new TableInfo.Column("moment_file_name", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_video_time", new TableInfo.Column("moment_video_time", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_picture_path", new TableInfo.Column("moment_picture_path", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_picture_id", new TableInfo.Column("moment_picture_id", "TEXT", false, 0));
        _columnsMomentsDraft.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsMomentsDraft.put("moment_type", new TableInfo.Column("moment_type", "INTEGER", true, 0));
        _columnsMomentsDraft.put("classify_id", new TableInfo.Column("classify_id", "TEXT", false, 0));
        _columnsMomentsDraft.put("classify_Name", new TableInfo.Column("classify_Name", "TEXT", false, 0));
        _columnsMomentsDraft.put("browse_auth", new TableInfo.Column("browse_auth", "INTEGER", true, 0));
        _columnsMomentsDraft.put("browse_auth_value", new TableInfo.Column("browse_auth_value", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_share_content", new TableInfo.Column("moment_share_content", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_share_url", new TableInfo.Column("moment_share_url", "TEXT", false, 0));
        _columnsMomentsDraft.put("moment_share_picture", new TableInfo.Column("moment_share_picture", "TEXT", false, 0));
        _columnsMomentsDraft.put("at_ids", new TableInfo.Column("at_ids", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentsDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentsDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentsDraft = new TableInfo("moments_draft", _columnsMomentsDraft, _foreignKeysMomentsDraft, _indicesMomentsDraft);
        final TableInfo _existingMomentsDraft = TableInfo.read(_db, "moments_draft");
        if (! _infoMomentsDraft.equals(_existingMomentsDraft)) {
          throw new IllegalStateException("Migration didn't properly handle moments_draft(com.ralvalor.moments.sdk.database.domain.MomentDraft).\n"
                  + " Expected:\n" + _infoMomentsDraft + "\n"
                  + " Found:\n" + _existingMomentsDraft);
        }
        // Eight columns keyed by id. Every integer column is not null, and save_path and url may
        // be null.
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDownloadInfo.put("save_path", new TableInfo.Column("save_path", "TEXT", false, 0));
        _columnsDownloadInfo.put("file_length", new TableInfo.Column("file_length", "INTEGER", true, 0));
        _columnsDownloadInfo.put("read_length", new TableInfo.Column("read_length", "INTEGER", true, 0));
        _columnsDownloadInfo.put("connection_time", new TableInfo.Column("connection_time", "INTEGER", true, 0));
        _columnsDownloadInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsDownloadInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloadInfo.put("update_progress", new TableInfo.Column("update_progress", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadInfo = new TableInfo("download_info", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        final TableInfo _existingDownloadInfo = TableInfo.read(_db, "download_info");
        if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
          throw new IllegalStateException("Migration didn't properly handle download_info(com.ralvalor.moments.sdk.database.domain.DownInfo).\n"
                  + " Expected:\n" + _infoDownloadInfo + "\n"
                  + " Found:\n" + _existingDownloadInfo);
        }
      }
    }, "5abc24609798e82bc7710c04e9be8f13", "cf7b1c12d095f389e781cb1f7afa8c89");
    // The database file name comes straight from the configuration. With the support SQLite
    // helper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the factory held in the configuration, so this method only
    // decides its callback and name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker observes exactly these eight tables, listed in the same order as createAllTables.
   * A table left out would change without notifying observers of its queries.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "new_comments","new_moments","moments_review","moments_config","moments_classify","moments_power","moments_draft","download_info");
  }

  /**
   * Removes all rows but keeps the schema and the stored hash. It must run off the main thread,
   * because assertNotMainThread throws otherwise.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls everything back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `new_comments`");
      _db.execSQL("DELETE FROM `new_moments`");
      _db.execSQL("DELETE FROM `moments_review`");
      _db.execSQL("DELETE FROM `moments_config`");
      _db.execSQL("DELETE FROM `moments_classify`");
      _db.execSQL("DELETE FROM `moments_power`");
      _db.execSQL("DELETE FROM `moments_draft`");
      _db.execSQL("DELETE FROM `download_info`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally closes it even when a delete fails. The cleanup steps
      // after it run in both cases.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes back into the main file, so the following
      // VACUUM can shrink it. The cursor is closed right away because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the compaction is skipped and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first read avoids locking once the DAO exists, and the
   * second check inside the lock keeps two racing threads from each building one. Every later call
   * returns the same instance.
   */
  @Override
  public NewMomentsDao momentsDao() {
    if (_newMomentsDao != null) {
      return _newMomentsDao;
    } else {
      synchronized(this) {
        if(_newMomentsDao == null) {
          _newMomentsDao = new NewMomentsDao_Impl(this);
        }
        return _newMomentsDao;
      }
    }
  }

  /**
   * Same lazy pattern, guarding the comments DAO.
   */
  @Override
  public NewCommentsDao commentsDao() {
    if (_newCommentsDao != null) {
      return _newCommentsDao;
    } else {
      synchronized(this) {
        if(_newCommentsDao == null) {
          _newCommentsDao = new NewCommentsDao_Impl(this);
        }
        return _newCommentsDao;
      }
    }
  }

  /**
   * Same lazy pattern for the review DAO, locking on this database instance like the other
   * getters.
   */
  @Override
  public MomentsReviewDao momentsReviewDao() {
    if (_momentsReviewDao != null) {
      return _momentsReviewDao;
    } else {
      synchronized(this) {
        if(_momentsReviewDao == null) {
          _momentsReviewDao = new MomentsReviewDao_Impl(this);
        }
        return _momentsReviewDao;
      }
    }
  }

  /**
   * Same lazy pattern for the per-user settings DAO.
   */
  @Override
  public MomentsConfigDao momentsConfigDao() {
    if (_momentsConfigDao != null) {
      return _momentsConfigDao;
    } else {
      synchronized(this) {
        if(_momentsConfigDao == null) {
          _momentsConfigDao = new MomentsConfigDao_Impl(this);
        }
        return _momentsConfigDao;
      }
    }
  }

  /**
   * Same lazy pattern for the classify DAO.
   */
  @Override
  public MomentsClassifyDao momentsClassifyDao() {
    if (_momentsClassifyDao != null) {
      return _momentsClassifyDao;
    } else {
      synchronized(this) {
        if(_momentsClassifyDao == null) {
          _momentsClassifyDao = new MomentsClassifyDao_Impl(this);
        }
        return _momentsClassifyDao;
      }
    }
  }

  /**
   * Same lazy pattern for the power DAO.
   */
  @Override
  public MomentsPowerDao momentsPowerDao() {
    if (_momentsPowerDao != null) {
      return _momentsPowerDao;
    } else {
      synchronized(this) {
        if(_momentsPowerDao == null) {
          _momentsPowerDao = new MomentsPowerDao_Impl(this);
        }
        return _momentsPowerDao;
      }
    }
  }

  /**
   * Same lazy pattern for the draft DAO, which works with the single-row-per-user draft table.
   */
  @Override
  public MomentDraftDao momentDraftDao() {
    if (_momentDraftDao != null) {
      return _momentDraftDao;
    } else {
      synchronized(this) {
        if(_momentDraftDao == null) {
          _momentDraftDao = new MomentDraftDao_Impl(this);
        }
        return _momentDraftDao;
      }
    }
  }

  /**
   * Same lazy pattern. Although the method is named momentDownInfoDao, it returns the DAO for the
   * download_info table.
   */
  @Override
  public DownInfoDao momentDownInfoDao() {
    if (_downInfoDao != null) {
      return _downInfoDao;
    } else {
      synchronized(this) {
        if(_downInfoDao == null) {
          _downInfoDao = new DownInfoDao_Impl(this);
        }
        return _downInfoDao;
      }
    }
  }
}
