/*
 * Contract for converting the raw paged moments response into display beans; implementations
 * receive the request params along with the source stream.
 */
package com.ralvalor.moments.sdk.flow.base.business;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public interface BaseMomentBusiness {
    /**
     * Returns a new stream built on the given one; the caller subscribes to the returned stream,
     * not to the original.
     */
    Observable<List<MomentsBean>> operatorMomentData(
            Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> originObservable,
            BaseParams params);

}
