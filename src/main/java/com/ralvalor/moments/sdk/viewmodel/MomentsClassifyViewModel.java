/*
 * Exposes the locally stored classify list as LiveData: the constructor subscribes to the
 * repository's Flowable, every emission replaces the value, and onCleared disposes the
 * subscription.
 */
package com.ralvalor.moments.sdk.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.repository.MomentsClassifyRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 本地所有分类(圈子)，数据库变更时刷新
 */
public class MomentsClassifyViewModel extends AndroidViewModel {

    private final MutableLiveData<List<MomentsClassify>> allMomentsClassify = new MutableLiveData<>();
    private final Disposable disposable;

    public MomentsClassifyViewModel(@NonNull Application application) {
        super(application);
        // LiveData.setValue must run on the main thread, so this chain relies on
        // FlowableTransfor.io_main() to deliver there; an error is printed and ends the stream,
        // leaving the last value in place.
        disposable = new MomentsClassifyRepository().getClassifyList()
                .compose(FlowableTransfor.io_main())
                .subscribe(allMomentsClassify::setValue, Throwable::printStackTrace);
    }

    public LiveData<List<MomentsClassify>> getAllMomentsClassIfy() {
        return allMomentsClassify;
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
    }
}
