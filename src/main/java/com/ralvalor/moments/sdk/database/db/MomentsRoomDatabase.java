/*
 * Builds and hands out one process-wide Room database, stored in the file moments_database, that
 * holds the eight entity tables listed in the annotation and exposes one DAO per table. Callers go
 * through getDatabase(), which creates the instance on first use with the context held by
 * MomentsManager and returns that same object on every later call; DAOs are then taken from it.
 */
package com.ralvalor.moments.sdk.database.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.NonNull;

import com.ralvalor.moments.sdk.database.dao.DownInfoDao;
import com.ralvalor.moments.sdk.database.dao.MomentDraftDao;
import com.ralvalor.moments.sdk.database.dao.MomentsClassifyDao;
import com.ralvalor.moments.sdk.database.dao.MomentsConfigDao;
import com.ralvalor.moments.sdk.database.dao.MomentsPowerDao;
import com.ralvalor.moments.sdk.database.dao.MomentsReviewDao;
import com.ralvalor.moments.sdk.database.dao.NewCommentsDao;
import com.ralvalor.moments.sdk.database.dao.NewMomentsDao;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.database.domain.MomentDraft;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.database.domain.MomentsReviewNotification;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;
import com.ralvalor.moments.sdk.database.domain.NewMomentsNotification;
import com.ralvalor.moments.sdk.manager.MomentsManager;

/**
 * Schema version 1 with no migrations added in the builder, so changing any listed entity's
 * columns needs a higher version and a migration, or Room refuses to open a file written with the
 * old schema.
 */
@Database(entities = {NewCommentsNotification.class, NewMomentsNotification.class,
                      MomentsReviewNotification.class, MomentsConfig.class,
                      MomentsClassify.class, MomentsPower.class, MomentDraft.class, DownInfo.class},
           version = 1, exportSchema = false)

public abstract class MomentsRoomDatabase extends RoomDatabase {

    //声明dao
    public abstract NewMomentsDao momentsDao();
    public abstract NewCommentsDao commentsDao();
    public abstract MomentsReviewDao momentsReviewDao();
    public abstract MomentsConfigDao momentsConfigDao();
    public abstract MomentsClassifyDao momentsClassifyDao();
    public abstract MomentsPowerDao momentsPowerDao();
    public abstract MomentDraftDao momentDraftDao();
    // Room generates each DAO implementation; callers reach the DownInfo table through
    // momentDownInfoDao, whose name differs from its DAO type.
    public abstract DownInfoDao momentDownInfoDao();

    //线程安全的单例
    private static volatile MomentsRoomDatabase INSTANCE;

    // build() only prepares the database; Room opens the file on first DAO access, which is also
    // when the callback's onOpen runs.
    public static MomentsRoomDatabase getDatabase(){
        // Double-checked locking: this unsynchronized test keeps later calls lock-free once the
        // instance exists, and the volatile field makes the fully built instance visible to other
        // threads.
        if (INSTANCE == null) {
            synchronized (MomentsRoomDatabase.class) {
                // Second test inside the lock stops two threads that both saw null from each
                // building an instance.
                if (INSTANCE == null) {
                    // Create database here
                    INSTANCE = Room.databaseBuilder(MomentsManager.getInstance().getContext(),
                            MomentsRoomDatabase.class, "moments_database")
                            //设置回调
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Static field initialized when the class loads, before getDatabase can run, so it is never
    // null when passed to addCallback.
    private static RoomDatabase.Callback sRoomDatabaseCallback =
            new RoomDatabase.Callback(){

                @Override
                public void onOpen (@NonNull SupportSQLiteDatabase db){
                    // onOpen runs each time Room opens the file; only the default behaviour
                    // happens here, so any per-open setup belongs after this call.
                    super.onOpen(db);
                }
            };
}
