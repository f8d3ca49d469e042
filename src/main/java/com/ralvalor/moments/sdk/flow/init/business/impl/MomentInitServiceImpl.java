/*
 * Logs in, then fetches the classify configuration and power settings, caches them locally and
 * emits the classify list as one Observable. The login response's authorization is written to the
 * static MomentsConstants.AUTHORIZATION, and InitModel reads that field when it builds the second
 * request, so the flatMap order is required. The transformer composed after the flatMap turns
 * BaseResult<InitResponseBean> into InitResponseBean; which variant is used depends on whether a
 * lifecycle provider was given. If either step fails, a ServerException with code 2000 is thrown
 * and reaches the subscriber as onError.
 */
package com.ralvalor.moments.sdk.flow.init.business.impl;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.exception.ServerException;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.flow.init.business.MomentInitService;
import com.ralvalor.moments.sdk.flow.init.mvp.InitModel;
import com.ralvalor.moments.sdk.flow.login.mvp.LoginModel;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;
import com.ralvalor.moments.sdk.http.bean.response.InitResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.LoginResponseBean;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.repository.MomentsClassifyRepository;
import com.ralvalor.moments.sdk.repository.MomentsConfigRepository;
import com.ralvalor.moments.sdk.repository.MomentsPowerRepository;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class MomentInitServiceImpl implements MomentInitService {

    /**
     * Null when the no-argument constructor is used; init then composes the variant that is not
     * bound to a lifecycle.
     */
    private LifecycleProvider<Lifecycle.Event> provider;

    private LoginModel loginModel;
    private InitModel initModel;

    public MomentInitServiceImpl(LifecycleProvider<Lifecycle.Event> provider) {
        this.provider = provider;
        loginModel = new LoginModel();
        initModel = new InitModel();
    }

    /**
     * Leaves provider null, for callers that have no lifecycle to bind the request to.
     */
    public MomentInitServiceImpl() {
        loginModel = new LoginModel();
        initModel = new InitModel();
    }

    @Override
    public Observable<List<MomentsClassify>> init(LoginParams requestBean) {
        return loginModel.login(requestBean)
                .flatMap(new Function<BaseResult<LoginResponseBean>, ObservableSource<BaseResult<InitResponseBean>>>() {
                    @Override
                    public ObservableSource<BaseResult<InitResponseBean>> apply(BaseResult<LoginResponseBean> loginResponseBeanBaseResult) throws Exception {
                        // A null result, or one without data, ends in the ServerException below.
                        if (loginResponseBeanBaseResult != null && loginResponseBeanBaseResult.getData() != null
                                && !TextUtils.isEmpty(loginResponseBeanBaseResult.getData().getAuthorization())) {
                            // This is shared static state. It must be set before initModel.init
                            // runs, because InitModel copies this field into the request, and it
                            // stays set for every later request that reads it.
                            MomentsConstants.AUTHORIZATION = loginResponseBeanBaseResult.getData().getAuthorization();
                            return initModel.init(new BaseParams());
                        } else {
                            // Thrown inside flatMap, so it becomes an onError and the init request
                            // is never sent.
                            throw new ServerException(2000, "获取授权失败…");
                        }
                    }
                })
                .compose(provider == null ? MomentsRxTransformer.momentsComposeNoLife(requestBean) :
                        MomentsRxTransformer.momentsCompose(provider, requestBean))
                .map(new Function<InitResponseBean, List<MomentsClassify>>() {
                    // The input is already the unwrapped InitResponseBean, so the BaseResult
                    // envelope has been handled by the transformer composed just before.
                    @Override
                    public List<MomentsClassify> apply(InitResponseBean responseBean) throws Exception {
                        // All three parts must be present; a response with config and power but no
                        // classify list still fails as a whole.
                        if (responseBean != null
                                && responseBean.getSystemConfig() != null
                                && responseBean.getMomentPower() != null
                                && responseBean.getClassifyList() != null) {
                            // Tags the cached power and config with the current user id.
                            // getLoginer() is dereferenced here, so MomentsManager must already
                            // hold a logged-in user.
                            responseBean.getMomentPower().setUserId(MomentsManager.getInstance().getLoginer().getUserId());
                            responseBean.getSystemConfig().setUserId(MomentsManager.getInstance().getLoginer().getUserId());

                            // Each repository is cleared and then given the new data, so the local
                            // cache is replaced rather than merged with the data from earlier
                            // startups.
                            MomentsConfigRepository momentsConfigRepository = new MomentsConfigRepository();
                            momentsConfigRepository.clearAsync();
                            momentsConfigRepository.insertAsync(responseBean.getSystemConfig());
                            MomentsPowerRepository momentsPowerRepository = new MomentsPowerRepository();
                            momentsPowerRepository.clearAsync();
                            momentsPowerRepository.insertAsync(responseBean.getMomentPower());

                            MomentsClassifyRepository momentsClassifyRepository = new MomentsClassifyRepository();
                            momentsClassifyRepository.clearAsync();
                            momentsClassifyRepository.insertAsync(responseBean.getClassifyList());
                            // The same list that was handed to the classify repository is emitted
                            // downstream.
                            return responseBean.getClassifyList();
                        } else {
                            throw new ServerException(2000, "获取配置数据失败");
                        }
                    }
                }).compose(ObservableTransfor.io_main());
    }
}
