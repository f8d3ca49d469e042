/*
 * Implements the detail calls the same way for both requests: it builds a request param and passes
 * it to a model for the raw network observable. That observable then runs through
 * MomentsRxTransformer.momentsComposeNet with the lifecycle provider and the same param. Each raw
 * emission is cast to its response type and converted into app beans by helpers inherited from
 * BaseMomentBusinessImpl. The two models are created with each instance and kept for its lifetime,
 * and the provider is handed to the superclass by the constructor.
 */
package com.ralvalor.moments.sdk.flow.detail.business.imp;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.flow.base.business.impl.BaseMomentBusinessImpl;
import com.ralvalor.moments.sdk.flow.detail.business.MomentDetailBusiness;
import com.ralvalor.moments.sdk.flow.detail.mvp.CommentDetailModel;
import com.ralvalor.moments.sdk.flow.detail.mvp.MomentsDetailModel;
import com.ralvalor.moments.sdk.http.bean.request.GetCommentDetaiParam;
import com.ralvalor.moments.sdk.http.bean.request.GetMomentsDetailParam;
import com.ralvalor.moments.sdk.http.bean.response.CommentResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;

import java.util.List;

public class MomentDetailBusinessImp extends BaseMomentBusinessImpl implements MomentDetailBusiness {

    /**
     * Each instance owns its two models, one per request kind; they are not shared with other
     * instances.
     */
    private MomentsDetailModel momentsDetailModel = new MomentsDetailModel();
    private CommentDetailModel commentDetailModel = new CommentDetailModel();

    public MomentDetailBusinessImp(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public Observable<MomentsBean> getMomentDetailFromNet(String momentId) {
        GetMomentsDetailParam param = new GetMomentsDetailParam();
        param.setMomentId(momentId);
        // The map casts each item to MomentsResponseBean, so the model must emit that type or the
        // stream fails with a ClassCastException before the inherited getMomentsABean can convert
        // it.
        return momentsDetailModel.getDetail(param)
                .compose(MomentsRxTransformer.momentsComposeNet(provider, param))
                .map(o -> getMomentsABean((MomentsResponseBean) o));
    }

    @Override
    public Observable<BasePageResponse<List<CommentBean>>> getCommentDetailFromNet(String momentId, long timeStamp) {

        GetCommentDetaiParam param = new GetCommentDetaiParam();
        // A time stamp of 0 or less is treated as absent and never set, so the param keeps its own
        // default; only a positive value is sent.
        if (timeStamp > 0) {
            param.setTimeStamp(timeStamp);
        }
        param.setMomentId(momentId);

        // Each emitted item is cast, unchecked, to a page of CommentResponseBean and then rebuilt
        // as a page of CommentBean.
        return commentDetailModel.getCommentsDetail(param)
                .compose(MomentsRxTransformer.momentsComposeNet(provider, param))
                .map(o -> getCommentBeanList((BasePageResponse<List<CommentResponseBean>>) o));
    }

    /**
     * Copies every paging field unchanged: first and last flags, page count, number, size, time
     * stamp and total. Only the data list differs, because the inherited buildCommentList converts
     * the response beans into CommentBean items.
     */
    private BasePageResponse<List<CommentBean>> getCommentBeanList(BasePageResponse<List<CommentResponseBean>> listBasePageResponse) {
        List<CommentResponseBean> responseList = listBasePageResponse.getData();
        List<CommentBean> resultList = buildCommentList(responseList);
        BasePageResponse<List<CommentBean>> result = new BasePageResponse<>();

        result.setData(resultList);
        result.setFirstPage(listBasePageResponse.isFirstPage());
        result.setLastPage(listBasePageResponse.isLastPage());
        result.setPageCount(listBasePageResponse.getPageCount());
        result.setPageNum(listBasePageResponse.getPageNum());
        result.setPageSize(listBasePageResponse.getPageSize());
        result.setTimeStamp(listBasePageResponse.getTimeStamp());
        result.setTotal(listBasePageResponse.getTotal());
        return result;
    }
}
