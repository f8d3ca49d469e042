/*
 * Mirrors the stored moments config into LiveData for the lifetime of the ViewModel, subscribing
 * in the constructor and disposing in onCleared.
 */
package com.ralvalor.moments.sdk.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.repository.MomentsConfigRepository;

import io.reactivex.disposables.Disposable;

/**
 * 工作圈配置开关，数据库变更时刷新
 */
public class MomentsConfigViewModel extends AndroidViewModel {

    private final MutableLiveData<MomentsConfig> momentsConfig = new MutableLiveData<>();
    private final Disposable disposable;

    public MomentsConfigViewModel(@NonNull Application application) {
        super(application);
        // Until the first emission the LiveData holds null; after an error the stream stops and
        // observers keep the last config, since the error is only printed.
        disposable = new MomentsConfigRepository().getMomentsConfig()
                .compose(FlowableTransfor.io_main())
                .subscribe(momentsConfig::setValue, Throwable::printStackTrace);
    }

    public LiveData<MomentsConfig> getMomentsConfig() {
        return momentsConfig;
    }

    @Override
    protected void onCleared() {
        // Stops updates once the owner is gone.
        disposable.dispose();
    }
}
