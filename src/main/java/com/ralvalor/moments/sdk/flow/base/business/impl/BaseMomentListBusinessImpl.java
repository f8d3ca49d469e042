/*
 * Adds the list actions on top of the moment conversion: delete a moment, hide a moment, delete a
 * comment, praise a moment and save a comment. Each method fills a request params object, calls
 * the matching model created once in the constructor, and passes the model's stream through
 * MomentsRxTransformer.momentsComposeNet with the provider and the same params. Nothing is
 * subscribed here; the caller subscribes to the returned stream.
 */
package com.ralvalor.moments.sdk.flow.base.business.impl;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.moments.sdk.flow.base.business.BaseMomentListBusiness;
import com.ralvalor.moments.sdk.flow.detail.mvp.MomentsSaveCommentModel;
import com.ralvalor.moments.sdk.flow.main.mvp.DeleteCommentModel;
import com.ralvalor.moments.sdk.flow.main.mvp.MomentsHideModel;
import com.ralvalor.moments.sdk.flow.main.mvp.MomentsPraiseModel;
import com.ralvalor.moments.sdk.flow.review.mvp.MomentsDeleteModel;
import com.ralvalor.moments.sdk.http.bean.request.DeleteCommentParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentDeleteParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentHideParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentPraiseParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;

/**
 * <p>
 * 列表相关的业务逻辑
 */

public class BaseMomentListBusinessImpl extends BaseMomentBusinessImpl implements BaseMomentListBusiness {

    /**
     * Holds the same provider as the inherited field; the action methods pass this one to the
     * network transformer.
     */
    private LifecycleProvider<Lifecycle.Event> provider;
    private MomentsDeleteModel momentsDeleteModel;
    private MomentsHideModel momentsHideModel;
    private MomentsPraiseModel momentsPraiseModel;
    private DeleteCommentModel deleteCommentModel;
    private MomentsSaveCommentModel saveCommentModel;

    /**
     * One instance of each model is created per business object and reused by every call.
     */
    public BaseMomentListBusinessImpl(LifecycleProvider<Lifecycle.Event> provider) {
        super(provider);
        this.provider = provider;
        this.momentsDeleteModel = new MomentsDeleteModel();
        this.momentsHideModel = new MomentsHideModel();
        this.momentsPraiseModel = new MomentsPraiseModel();
        this.deleteCommentModel = new DeleteCommentModel();
        this.saveCommentModel = new MomentsSaveCommentModel();
    }

    /**
     * Only the moment id is set on the params, and the same params object is also handed to the
     * transformer.
     */
    @Override
    public Observable<Object> deleteMoments(String momentId) {
        MomentDeleteParams requestBean = new MomentDeleteParams();
        requestBean.setMomentId(momentId);
        return momentsDeleteModel.deleteMoments(requestBean)
                .compose(MomentsRxTransformer.momentsComposeNet(provider, requestBean));
    }

    @Override
    public Observable<Object> hideMoments(String momentId) {
        MomentHideParams requestBean = new MomentHideParams();
        requestBean.setMomentId(momentId);
        return momentsHideModel.hideMoments(requestBean)
                .compose(MomentsRxTransformer.momentsComposeNet(provider, requestBean));
    }

    @Override
    public Observable<Object> deleteComment(String commentId) {
        DeleteCommentParams requestBean = new DeleteCommentParams();
        requestBean.setCommentId(commentId);
        return deleteCommentModel.deleteComment(requestBean)
                .compose(MomentsRxTransformer.momentsComposeNet(provider, requestBean));
    }

    @Override
    public Observable<PraiseResponseBean> praiseMoments(String momentId, String praiseFlag) {
        // The flag and the moment id are sent as given; unlike the other actions, the result is
        // typed as the server's praise response.
        MomentPraiseParams requestBean = new MomentPraiseParams();
        requestBean.setPraiseFlag(praiseFlag);
        requestBean.setMomentId(momentId);
        return momentsPraiseModel.praiseMoments(requestBean)
                .compose(MomentsRxTransformer.momentsComposeNet(provider, requestBean));
    }

    @Override
    public Observable<Object> saveComment(MomentsSaveComment info) {
        // The caller's params object goes straight to both the model and the transformer, with no
        // copy or checks in between.
        return saveCommentModel.saveComment(info).compose(MomentsRxTransformer.momentsComposeNet(provider, info));
    }
}
