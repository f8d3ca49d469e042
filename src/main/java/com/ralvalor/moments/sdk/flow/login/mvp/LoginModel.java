/*
 * Sends the login parameters to the momentsLogin endpoint through the shared ApiManager. It
 * returns the raw BaseResult and leaves token checks to the caller.
 */
package com.ralvalor.moments.sdk.flow.login.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;
import com.ralvalor.moments.sdk.http.bean.response.LoginResponseBean;

import io.reactivex.Observable;

public class LoginModel {

    public Observable<BaseResult<LoginResponseBean>> login(LoginParams info) {
        return ApiManager.getInstance().getApi(MomentApi.class)
                .momentsLogin(info);
    }
}
