/*
 * Tracks which classify ids have unread new moments and clears them one classify at a time, with
 * the query and clear subscriptions held in one CompositeDisposable.
 */
package com.ralvalor.moments.sdk.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.repository.NewMomentsRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 有未读新动态的分类id，数据库变更时刷新
 */
public class NewMomentsViewModel extends AndroidViewModel {

    private final NewMomentsRepository repository = new NewMomentsRepository();
    private final MutableLiveData<List<String>> newMomentClassifyId = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NewMomentsViewModel(@NonNull Application application) {
        super(application);
        // The whole id list is replaced on each emission, and an error is printed and stops
        // further updates.
        disposables.add(repository.getNewMomentClasifyId()
                .compose(FlowableTransfor.io_main())
                .subscribe(newMomentClassifyId::setValue, Throwable::printStackTrace));
    }

    public LiveData<List<String>> getNewMomentClassifyId() {
        return newMomentClassifyId;
    }

    /**
     * 清除该分类的未读新动态
     */
    public void clearUnReadNumber(String classifyId) {
        // Only the given classify is cleared; the result is dropped and observers learn of the
        // change only through the stream above. After onCleared the call is disposed immediately.
        disposables.add(repository.clear(classifyId).subscribe(aBoolean -> {
        }, Throwable::printStackTrace));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
