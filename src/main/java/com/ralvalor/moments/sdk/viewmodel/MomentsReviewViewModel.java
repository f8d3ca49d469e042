/*
 * Holds three review counts as separate LiveData, each fed by its own repository Flowable, and
 * offers removal by type; all subscriptions share one CompositeDisposable that onCleared disposes.
 */
package com.ralvalor.moments.sdk.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.manager.enums.ReviewType;
import com.ralvalor.moments.sdk.repository.MomentsReviewRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 审核通知数量：全部、新的待审核、审核未通过，数据库变更时刷新
 */
public class MomentsReviewViewModel extends AndroidViewModel {

    private final MomentsReviewRepository repository = new MomentsReviewRepository();
    private final MutableLiveData<Integer> allReviewCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> newReviewCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> reviewFailCount = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MomentsReviewViewModel(@NonNull Application application) {
        super(application);
        // The query without a type fills the total, and the REVIEW_NEW and REVIEW_FAIL queries
        // fill the other two; each stream fails on its own, so an error in one leaves the others
        // running.
        disposables.add(repository.getMomentsReviewCount()
                .compose(FlowableTransfor.io_main())
                .subscribe(allReviewCount::setValue, Throwable::printStackTrace));
        disposables.add(repository.getMomentsReviewCount(ReviewType.REVIEW_NEW)
                .compose(FlowableTransfor.io_main())
                .subscribe(newReviewCount::setValue, Throwable::printStackTrace));
        disposables.add(repository.getMomentsReviewCount(ReviewType.REVIEW_FAIL)
                .compose(FlowableTransfor.io_main())
                .subscribe(reviewFailCount::setValue, Throwable::printStackTrace));
    }

    public LiveData<Integer> getAllReviewCount() {
        return allReviewCount;
    }

    public LiveData<Integer> getNewReviewCount() {
        return newReviewCount;
    }

    public LiveData<Integer> getReviewFailCount() {
        return reviewFailCount;
    }

    /**
     * 清除该类型的审核通知，数量随之刷新
     */
    public void removeReviewByType(String type) {
        // The removal result is ignored, and counts change only through the streams above. Each
        // call adds another disposable to the set, kept until onCleared. A call after onCleared is
        // disposed at once, because a disposed CompositeDisposable disposes anything added to it.
        disposables.add(repository.removeMomentsReview(type).subscribe(aBoolean -> {
        }, Throwable::printStackTrace));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
