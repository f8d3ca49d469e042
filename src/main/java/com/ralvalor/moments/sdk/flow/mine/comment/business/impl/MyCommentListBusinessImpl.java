/*
 * Fetches the user's comment page and converts each raw response item into a display bean.
 * getMyComments runs the model's request through momentsCompose with the lifecycle provider,
 * unwraps the item list, and maps each item with getMyCommentsBean. It then gathers the beans into
 * one list and applies the io_main transformer. Each bean gets its picture ids expanded by
 * buildImageList and its user info looked up by user id.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.business.impl;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.flow.mine.comment.business.MyCommentListBusiness;
import com.ralvalor.moments.sdk.flow.mine.comment.mvp.MyCommentListModel;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;
import com.ralvalor.moments.sdk.http.bean.response.MyCommentsResponseBean;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCommentListBusinessImpl implements MyCommentListBusiness {
    private MyCommentListModel myCommentListModel = new MyCommentListModel();
    /**
     * Lifecycle source handed to momentsCompose together with each request.
     */
    private LifecycleProvider<Lifecycle.Event> provider;

    public MyCommentListBusinessImpl(LifecycleProvider<Lifecycle.Event> provider) {
        this.provider = provider;
    }
    @Override
    public Observable<List<MyCommentsBean>> getMyComments(MyCommentsParams request) {
        // momentsCompose must come first, because only its output has a getData() that yields the
        // item list fromIterable splits; a null list there ends the stream with an error rather
        // than an empty result.
        return myCommentListModel.getMyComments(request)
                .compose(MomentsRxTransformer.momentsCompose(provider, request))
                .map(response -> response.getData())
                .flatMap(data -> Observable.fromIterable(data))
                .map(this::getMyCommentsBean)
                .toList()
                .toObservable()
                .compose(ObservableTransfor.io_main());
    }


    @NonNull
    private MyCommentsBean getMyCommentsBean(MyCommentsResponseBean commentsResponseBean) {
        MyCommentsBean commentsBean = new MyCommentsBean();
        commentsBean.setClassifyId(commentsResponseBean.getClassifyId());
        commentsBean.setCommentContent(commentsResponseBean.getCommentContent());
        commentsBean.setCommentFlag(commentsResponseBean.getCommentFlag());
        commentsBean.setIfComment(commentsResponseBean.getIfComment());
        commentsBean.setCommentId(commentsResponseBean.getCommentId());
        commentsBean.setCreateTime(commentsResponseBean.getCreateTime());
        commentsBean.setMomentContent(commentsResponseBean.getMomentContent());
        commentsBean.setMomentFileName(commentsResponseBean.getMomentFileName());
        commentsBean.setMomentFilePath(commentsResponseBean.getMomentFilePath());
        List<ImageBean> imageBeans = buildImageList(commentsResponseBean.getMomentPicturePath());
        commentsBean.setMomentPicturePath(imageBeans);
        commentsBean.setMomentFileType(commentsResponseBean.getMomentFileType());
        commentsBean.setMomentId(commentsResponseBean.getMomentId());
        commentsBean.setMomentShareContent(commentsResponseBean.getMomentShareContent());
        commentsBean.setMomentSharePicture(commentsResponseBean.getMomentSharePicture());
        commentsBean.setMomentShareUrl(commentsResponseBean.getMomentShareUrl());
        commentsBean.setMomentType(commentsResponseBean.getMomentType());
        commentsBean.setMomentVideoTime(commentsResponseBean.getMomentVideoTime());
        // Runs once per comment inside the stream's map step, so each item costs one user lookup.
        UserInfoBean userInfoBean = MomentsDataManager.getInstance().queryUserInfo(commentsResponseBean.getUserId());
        commentsBean.setUserInfo(userInfoBean);
        return commentsBean;
    }

    @NonNull
    private List<ImageBean> buildImageList(String momentPicturePath) {
        List<ImageBean> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(momentPicturePath)) {
            List<String> imageFileIdList = Arrays.asList(momentPicturePath.split("\\,"));
            for (String imageFileId : imageFileIdList) {
                ImageBean imageBean = new ImageBean();
                imageBean.setHeight(MomentImageUtil.getImageHeight(imageFileId));
                imageBean.setWidth(MomentImageUtil.getImageWidth(imageFileId));
                imageBean.setPath(MomentImageUtil.getImageUrl(imageFileId));
                imageList.add(imageBean);
            }
        }
        return imageList;
    }
}
