/*
 * Publishes the unread comment notifications as LiveData and lets the page clear them; the list
 * stream and any clear calls share one CompositeDisposable that ends in onCleared.
 */
package com.ralvalor.moments.sdk.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;
import com.ralvalor.moments.sdk.repository.NewCommentsRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 未读的新评论，数据库变更时刷新
 */
public class NewCommentsViewModel extends AndroidViewModel {

    private final NewCommentsRepository repository = new NewCommentsRepository();
    private final MutableLiveData<List<NewCommentsNotification>> newComments = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NewCommentsViewModel(@NonNull Application application) {
        super(application);
        // Each emission replaces the whole list; an error is printed and stops further updates.
        disposables.add(repository.getNewComments()
                .compose(FlowableTransfor.io_main())
                .subscribe(newComments::setValue, Throwable::printStackTrace));
    }

    public LiveData<List<NewCommentsNotification>> getNewComments() {
        return newComments;
    }

    /**
     * 清空未读评论
     */
    public void clearUnReadComments() {
        // This call's result is discarded and the list is not set here; observers see the change
        // only through the stream above. A call made after onCleared is disposed at once.
        disposables.add(repository.clear().subscribe(aBoolean -> {
        }, Throwable::printStackTrace));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
