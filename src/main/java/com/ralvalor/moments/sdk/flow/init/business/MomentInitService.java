/*
 * Contract for the moments startup step: it turns login parameters into a stream that emits the
 * available classify list.
 */
package com.ralvalor.moments.sdk.flow.init.business;

import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;

import io.reactivex.Observable;

import java.util.List;

public interface MomentInitService {

    Observable<List<MomentsClassify>> init(LoginParams requestBean);

}
