/*
 * Finds or builds the download record for a file, through a lazily created singleton and the Room
 * DownInfo DAO. getDownloadInfoByFileId first turns a bare id into a URL, then reads the stored
 * record when subscribed. If no record is stored, it builds one from the save path. That record is
 * inserted when the file is absent and marked finished when the file is present. A stored record
 * whose saved file no longer exists is reset to start with zero bytes read.
 */
package com.ralvalor.moments.sdk.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.DownInfoDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.http.download.DownState;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

public class DownInfoRepository extends BaseRepository<DownInfo> {


    private static DownInfoRepository instance;

    private DownInfoRepository() {
    }

    public static DownInfoRepository getInstance() {
        if (instance == null) {
            instance = new DownInfoRepository();
        }
        return instance;
    }

    /**
     * Fetched once, when the single instance is constructed.
     */
    DownInfoDao dao = MomentsRoomDatabase.getDatabase().momentDownInfoDao();

    @Override
    @NonNull
    BaseDao<DownInfo> getDao() {
        return dao;
    }


    public Flowable<DownInfo> getDownloadInfoByFileId(String fileId) {
        if (!TextUtils.isEmpty(fileId) && !fileId.contains("http://")) {
            fileId = generateUrl(fileId);
        }
        // Copied into an effectively final local so the lambda can capture the possibly rewritten
        // id.
        String finalFileId = fileId;
        return Flowable.create((FlowableOnSubscribe<DownInfo>) emitter -> {
            DownInfo downInfo = dao.getDownInfo(finalFileId);
            if (downInfo == null) {
                if (!FileUtil.isFileExist(FileUtil.getSavePath(finalFileId))) {
                    downInfo = new DownInfo();
                    downInfo.setFileId(finalFileId);
                    downInfo.setUrl(finalFileId);
                    downInfo.setSavePath(FileUtil.getSavePath(finalFileId));
                    // Only this not-yet-downloaded record is stored; the finished record built
                    // below is emitted without a row.
                    dao.insertItem(downInfo);
                } else {
                    downInfo = new DownInfo();
                    downInfo.setFileId(finalFileId);
                    downInfo.setUrl(finalFileId);
                    downInfo.setState(DownState.FINISH);
                    downInfo.setSavePath(FileUtil.getSavePath(finalFileId));
                }
            } else {
                // The reset changes the emitted object only and is not written back to the DAO.
                if (!FileUtil.isFileExist(downInfo.getSavePath())) {
                    downInfo.setState(DownState.START);
                    downInfo.setReadLength(0L);
                }
            }
            // Emits exactly one record and does not call onComplete.
            emitter.onNext(downInfo);
        }, BackpressureStrategy.BUFFER).compose(FlowableTransfor.io_main());
    }

    private String generateUrl(String imageFileId) {
        return MomentImageUtil.getImageUrl(imageFileId);
    }
}
