/*
 * Shows another user's moments. ARouter fills userId and title, and the page body is an
 * OthersMomentsFragment built for that userId. The title comes from the passed value or, when that
 * is empty, from the user's name looked up through MomentsDataManager. initData reads userId, so
 * it depends on the injection in initView having already run.
 */
package com.ralvalor.moments.sdk.flow.mine;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.flow.mine.ui.OthersMomentsFragment;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 查看他人时光
 */
@Route(path = "/mine/othersMoments")
public class OthersMomentsActivity extends BaseActivity {

    /**
     * Filled from the "userId" extra by the generated injector.
     */
    @Autowired(name = "userId")
    public String userId;

    /**
     * Optional; when empty, the title is built from the looked-up user name instead.
     */
    @Autowired(name = "title")
    public String title;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        // replace clears whatever the container already holds, so a restored copy is not kept
        // alongside the new page.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, OthersMomentsFragment.newInstance(userId)).commit();
    }

    @Override
    protected void initView() {
        // Must run before title or userId are read, because both stay null until injected.
        ARouter.getInstance().inject(this);
        // isEmpty treats null and an empty string alike, so a missing extra falls through to the
        // lookup.
        if (!TextUtils.isEmpty(title)) {
            setMomentsTitle(title);
        } else {
            // The subscription ends when the activity is destroyed; on error the title stays unset.
            MomentsDataManager.getInstance().queryObservableUserInfo(userId)
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Observer<UserInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserInfoBean userInfoBean) {
                            // The string resource's placeholder is filled with the fetched user
                            // name.
                            setMomentsTitle(
                                    String.format(getString(R.string.moments_others_moments),
                                            userInfoBean.getUserName()));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_others_moments;
    }

    @Override
    protected void onDestroy() {
        // Logs the viewed userId before teardown.
        Logger.d(userId);
        super.onDestroy();
    }
}
