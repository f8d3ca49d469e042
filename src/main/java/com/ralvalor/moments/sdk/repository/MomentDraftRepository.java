/*
 * Gives access to the logged-in user's moment draft through the Room draft DAO, on top of the
 * inherited write methods.
 */
package com.ralvalor.moments.sdk.repository;

import android.support.annotation.NonNull;

import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.MomentDraftDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.MomentDraft;
import com.ralvalor.moments.sdk.manager.MomentsManager;

import io.reactivex.Flowable;

public class MomentDraftRepository extends BaseRepository<MomentDraft> {

    @NonNull
    @Override
    BaseDao<MomentDraft> getDao() {
        return momentDraftDao;
    }

    private MomentDraftDao momentDraftDao = MomentsRoomDatabase.getDatabase().momentDraftDao();

    public Flowable<MomentDraft> getMomentDraft() {
        // The user id is read each time this is called, so the query is bound to whoever is logged
        // in then; a null loginer throws here.
        return momentDraftDao.getMomentDraft(MomentsManager.getInstance().getLoginer().getUserId());
    }
}
