/*
 * Loads the mention page and the received-praise page through two separate models, and turns each
 * response record into an AtPraiseMomentBean for the list adapter. Both public methods share one
 * pipeline. It runs the model call and then the shared moments transformer, built from the
 * lifecycle provider and the request params. It then unwraps the data list, converts each record,
 * gathers the results into one list, and finally applies ObservableTransfor.io_main(). Author
 * details come from a MomentsDataManager lookup by user id, not from the response.
 */
package com.ralvalor.moments.sdk.flow.mine.business.impl;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.bean.AtPraiseMomentBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.flow.mine.business.AtPraiseMomentsBusiness;
import com.ralvalor.moments.sdk.flow.mine.mvp.AtMineMomentsModel;
import com.ralvalor.moments.sdk.flow.mine.mvp.ReceivePraiseMomentsModel;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.http.bean.response.AtPraiseMomentsResponseBean;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AtPraiseMomentsBusinessImpl implements AtPraiseMomentsBusiness {
    private AtMineMomentsModel atMineMomentsModel;
    private ReceivePraiseMomentsModel receivePraiseMomentsModel;
    private LifecycleProvider<Lifecycle.Event> provider;

    public AtPraiseMomentsBusinessImpl(LifecycleProvider<Lifecycle.Event> provider) {
        atMineMomentsModel = new AtMineMomentsModel();
        receivePraiseMomentsModel = new ReceivePraiseMomentsModel();
        this.provider = provider;
    }


    /**
     * Copies the response fields one to one, except two. The comma-separated picture ids are
     * expanded into ImageBeans. The author is resolved by userId through MomentsDataManager.
     */
    @NonNull
    private AtPraiseMomentBean getAtPraiseMoment(AtPraiseMomentsResponseBean praiseMomentsResponse) {
        AtPraiseMomentBean atPraiseMomentBean = new AtPraiseMomentBean();
        atPraiseMomentBean.setClassifyId(praiseMomentsResponse.getClassifyId());
        atPraiseMomentBean.setCreateTime(praiseMomentsResponse.getCreateTime());
        atPraiseMomentBean.setMomentContent(praiseMomentsResponse.getMomentContent());
        atPraiseMomentBean.setMomentFileName(praiseMomentsResponse.getMomentFileName());
        atPraiseMomentBean.setMomentFilePath(praiseMomentsResponse.getMomentFilePath());
        List<ImageBean> imageBeans = buildImageList(praiseMomentsResponse.getMomentPicturePath());
        atPraiseMomentBean.setMomentPicturePath(imageBeans);
        atPraiseMomentBean.setMomentFileType(praiseMomentsResponse.getMomentFileType());
        atPraiseMomentBean.setMomentId(praiseMomentsResponse.getMomentId());
        atPraiseMomentBean.setMomentShareContent(praiseMomentsResponse.getMomentShareContent());
        atPraiseMomentBean.setMomentSharePicture(praiseMomentsResponse.getMomentSharePicture());
        atPraiseMomentBean.setMomentShareUrl(praiseMomentsResponse.getMomentShareUrl());
        atPraiseMomentBean.setMomentType(praiseMomentsResponse.getMomentType());
        atPraiseMomentBean.setMomentVideoTime(praiseMomentsResponse.getMomentVideoTime());
        UserInfoBean userInfoBean = MomentsDataManager.getInstance().queryUserInfo(praiseMomentsResponse.getUserId());
        atPraiseMomentBean.setUserInfo(userInfoBean);
        return atPraiseMomentBean;
    }

    @NonNull
    private List<ImageBean> buildImageList(String imageFileIds) {
        List<ImageBean> imageList = new ArrayList<>() ;
        if (!TextUtils.isEmpty(imageFileIds)) {
            // The regex matches a literal comma. "a1,b2" gives two beans, each with height, width
            // and URL derived from its id by MomentImageUtil. split drops trailing empties, so
            // "a1," gives one bean, but "a1,,b2" yields an empty middle id.
            List<String> imageFileIdList = Arrays.asList(imageFileIds.split("\\,"));
            for (String imageFileId :
                    imageFileIdList) {
                ImageBean imageBean = new ImageBean();
                imageBean.setHeight(MomentImageUtil.getImageHeight(imageFileId));
                imageBean.setWidth(MomentImageUtil.getImageWidth(imageFileId));
                imageBean.setPath(MomentImageUtil.getImageUrl(imageFileId));
                imageList.add(imageBean);
            }
        }
        return imageList;
    }




    @Override
    public Observable<List<AtPraiseMomentBean>> getAtMomentsData(BaseListParams info) {
        // fromIterable emits the page's records one at a time so each can be converted. toList
        // then waits for the whole page and emits it as a single list, which is empty when the
        // page has no records.
        return atMineMomentsModel.getAtMineMoments(info)
                .compose(MomentsRxTransformer.momentsCompose(provider,info))
                .map(response -> response.getData())
                .flatMap(list -> Observable.fromIterable(list))
                .map(praiseMomentsResponse -> getAtPraiseMoment(praiseMomentsResponse))
                .toList()
                .toObservable()
                .compose(ObservableTransfor.io_main());
    }

    @Override
    public Observable<List<AtPraiseMomentBean>> getReceivePraiseMomentsData(BaseListParams info) {
        // Same pipeline as getAtMomentsData, differing only in the source model, so a change to
        // one chain usually belongs in both.
        return receivePraiseMomentsModel.getReceivePraiseMoments(info)
                .compose(MomentsRxTransformer.momentsCompose(provider,info))
                .map(response -> response.getData())
                .flatMap(list -> Observable.fromIterable(list))
                .map(praiseMomentsResponse -> getAtPraiseMoment(praiseMomentsResponse))
                .toList()
                .toObservable()
                .compose(ObservableTransfor.io_main());
    }
}
