/*
 * Declares two queries, mentions of the user and praise received, each emitting one list of
 * display beans per request.
 */
package com.ralvalor.moments.sdk.flow.mine.business;

import com.ralvalor.moments.sdk.bean.AtPraiseMomentBean;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import io.reactivex.Observable;

import java.util.List;

public interface AtPraiseMomentsBusiness {
    Observable<List<AtPraiseMomentBean>> getAtMomentsData(BaseListParams info);
    Observable<List<AtPraiseMomentBean>> getReceivePraiseMomentsData(BaseListParams info);
}
