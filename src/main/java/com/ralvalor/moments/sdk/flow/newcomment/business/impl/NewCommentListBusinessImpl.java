/*
 * Fetches new comments through NewCommentsModel and turns each response item into a
 * MyCommentsBean. The conversion copies the fields, expands the picture ids into ImageBeans and
 * attaches the user info looked up by user id. The provider is kept only to pass to the moments
 * transformer, together with the request params.
 */
package com.ralvalor.moments.sdk.flow.newcomment.business.impl;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.flow.newcomment.business.NewCommentListBusiness;
import com.ralvalor.moments.sdk.flow.newcomment.mvp.NewCommentsModel;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.http.bean.response.MyCommentsResponseBean;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewCommentListBusinessImpl implements NewCommentListBusiness {
    NewCommentsModel newCommentsModel;
    private LifecycleProvider<Lifecycle.Event> provider;

    public NewCommentListBusinessImpl(LifecycleProvider<Lifecycle.Event> provider) {
        this.provider = provider;
        newCommentsModel = new NewCommentsModel();
    }

    @Override
    public Observable<List<MyCommentsBean>> getNewCommentsListData(BaseListParams requestBean) {
        // The moments transformer is applied to the raw response before the data is unwrapped.
        // flatMap then splits the data into single items, each one is converted, and toList
        // gathers them into one list emitted after the source completes. An empty data list
        // therefore yields an empty list, which the activity shows as its empty layout. io_main is
        // composed last, so it wraps the whole chain, including the conversion.
        return newCommentsModel.getNewComments(requestBean).compose(MomentsRxTransformer.momentsCompose(provider, requestBean))
                .map(response -> response.getData())
                .flatMap(data -> Observable.fromIterable(data))
                .map(this::getMyCommentsBean).toList().toObservable().compose(ObservableTransfor.io_main());
    }

    @NonNull
    private MyCommentsBean getMyCommentsBean(MyCommentsResponseBean comment) {
        MyCommentsBean myCommentsBean = new MyCommentsBean();
        myCommentsBean.setClassifyId(comment.getClassifyId());
        myCommentsBean.setCommentContent(comment.getCommentContent());
        myCommentsBean.setCommentFlag(comment.getCommentFlag());
        myCommentsBean.setIfComment(comment.getIfComment());
        myCommentsBean.setCommentId(comment.getCommentId());
        myCommentsBean.setCreateTime(comment.getCreateTime());
        myCommentsBean.setMomentContent(comment.getMomentContent());
        myCommentsBean.setMomentFileName(comment.getMomentFileName());
        myCommentsBean.setMomentFilePath(comment.getMomentFilePath());
        // The picture path arrives as one comma-separated string of image ids and is stored as a
        // list of ImageBeans.
        List<ImageBean> imageBeans = buildImageList(comment.getMomentPicturePath());
        myCommentsBean.setMomentPicturePath(imageBeans);
        myCommentsBean.setMomentFileType(comment.getMomentFileType());
        myCommentsBean.setMomentId(comment.getMomentId());
        myCommentsBean.setMomentShareContent(comment.getMomentShareContent());
        myCommentsBean.setMomentSharePicture(comment.getMomentSharePicture());
        myCommentsBean.setMomentShareUrl(comment.getMomentShareUrl());
        myCommentsBean.setMomentType(comment.getMomentType());
        myCommentsBean.setMomentVideoTime(comment.getMomentVideoTime());
        UserInfoBean userInfoBean = MomentsDataManager.getInstance().queryUserInfo(comment.getUserId());
        myCommentsBean.setUserInfo(userInfoBean);
        return myCommentsBean;
    }

    @NonNull
    private List<ImageBean> buildImageList(String imageFileIds) {
        List<ImageBean> imageList = new ArrayList<>();
        // A null or empty string gives an empty list, never null. For example, "id1,id2" gives two
        // beans, each with its height, width and URL taken from MomentImageUtil.
        if (!TextUtils.isEmpty(imageFileIds)) {
            // The regex matches a literal comma. As with String.split, trailing empty pieces are
            // dropped, so "id1," yields only "id1", while ",id1" keeps a leading empty id.
            List<String> imageFileIdList = Arrays.asList(imageFileIds.split("\\,"));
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
