/*
 * Publishes the stored power record as LiveData, fed by a repository Flowable that is subscribed
 * in the constructor and disposed when the ViewModel is cleared.
 */
package com.ralvalor.moments.sdk.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.repository.MomentsPowerRepository;

import io.reactivex.disposables.Disposable;

/**
 * 登录人的发布、审核权限，数据库变更时刷新
 */
public class MomentsPowerViewModel extends AndroidViewModel {

    private final MutableLiveData<MomentsPower> momentsPower = new MutableLiveData<>();
    private final Disposable disposable;

    public MomentsPowerViewModel(@NonNull Application application) {
        super(application);
        // setValue needs the main thread, which the io_main transformer is relied on for;
        // observers see null before the first record arrives.
        disposable = new MomentsPowerRepository().getMomentsPower()
                .compose(FlowableTransfor.io_main())
                .subscribe(momentsPower::setValue, Throwable::printStackTrace);
    }

    public LiveData<MomentsPower> getMomentsPower() {
        return momentsPower;
    }

    @Override
    protected void onCleared() {
        // Without this the subscription would outlive the ViewModel.
        disposable.dispose();
    }
}
