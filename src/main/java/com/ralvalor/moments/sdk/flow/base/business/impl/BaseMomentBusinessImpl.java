/*
 * Turns a paged server response of moment records into a list of MomentsBean objects ready for
 * display. operatorMomentData runs the shared moments transformer with the lifecycle provider and
 * params, unwraps the page data, maps each record through getMomentsABean and gathers the results
 * into one list. getMomentsABean resolves the author, mentioned users, praisers and comment users
 * through MomentsDataManager lookups, copies the remaining fields one by one, and returns the
 * built bean. The two protected methods let subclasses call or override the per-record and
 * per-comment mapping.
 */
package com.ralvalor.moments.sdk.flow.base.business.impl;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.ConstantUrl;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.PraiseBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.flow.base.business.BaseMomentBusiness;
import com.ralvalor.moments.sdk.http.bean.response.CommentResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 业务逻辑实现类
 */

public class BaseMomentBusinessImpl implements BaseMomentBusiness {
    /**
     * Passed to MomentsRxTransformer.momentsCompose on every conversion; protected so subclasses
     * can use it for their own requests.
     */
    protected LifecycleProvider<Lifecycle.Event> provider;

    public BaseMomentBusinessImpl(LifecycleProvider<Lifecycle.Event> provider) {
        this.provider = provider;
    }

    @Override
    public Observable<List<MomentsBean>> operatorMomentData(
            Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> originObservable,
            BaseParams params) {
        // After the transformer, each item is a page response whose data list flatMap splits into
        // single records; toList waits for the source to complete and then emits every converted
        // record as one list. An empty page gives an empty list, two pages of 10 and 5 records
        // give one list of 15, and a source that never completes emits no list.
        return originObservable
                .compose(MomentsRxTransformer.momentsCompose(provider, params))
                .map(BasePageResponse::getData)
                .flatMap(Observable::fromIterable)
                .map(this::getMomentsABean)
                .toList()
                .toObservable()
                .compose(ObservableTransfor.io_main());
    }

    /**
     * Never returns null because a new bean is always built, and the author set on it is either a
     * looked-up user or a fallback user.
     */
    @NonNull
    protected MomentsBean getMomentsABean(MomentsResponseBean momentsResponseBean) {
        MomentsBean momentsBean = new MomentsBean();
        // The author is looked up by the record's user id, one query per moment.
        UserInfoBean userInfoBean = MomentsDataManager.getInstance().queryUserInfo(
                momentsResponseBean.getUserId()
        );
        // A null lookup result, or a user missing its name or id, is replaced by a fresh user with
        // empty id, avatar and department id and fixed name and department strings; the same rule
        // is repeated for praisers and comment users below.
        if (userInfoBean == null
                || TextUtils.isEmpty(userInfoBean.getUserName())
                || TextUtils.isEmpty(userInfoBean.getUserId())) {
            userInfoBean = new UserInfoBean();
            userInfoBean.setAuxPolice(false);
            userInfoBean.setDeptId("");
            userInfoBean.setDeptName("\u5df2\u5220\u9664\u90e8\u95e8");
            userInfoBean.setDeptId("");
            userInfoBean.setUserAvatar("");
            userInfoBean.setUserName("\u5df2\u5220\u9664\u7528\u6237");
            userInfoBean.setUserId("");
        }
        momentsBean.setUserInfo(userInfoBean);

        //@的人
        String atIds = momentsResponseBean.getAtIds();
        // Whatever the batch lookup returns for the mention ids is used as is; no fallback user is
        // substituted here.
        List<UserInfoBean> atUserInfoList = buildAtList(atIds);
        momentsBean.setAtInfoList(atUserInfoList);

        //点赞的人
        List<PraiseBean> praiseList = momentsResponseBean.getPraiseList();
        // Praisers are resolved by user id in a single batch lookup, and incomplete entries become
        // fallback users.
        List<UserInfoBean> newPraiseInfoList = buildPraiseList(praiseList);
        momentsBean.setPraiseList(newPraiseInfoList);

        //评论
        List<CommentResponseBean> commentList = momentsResponseBean.getCommentList();
        // Null comment entries are dropped, so this list can be shorter than the response's
        // comment list.
        List<CommentBean> newCommentList = buildCommentList(commentList);
        momentsBean.setCommentList(newCommentList);

        //图片
        String momentPicturePath = momentsResponseBean.getMomentPicturePath();
        // The picture field is a comma-separated list of file ids; each id becomes one ImageBean
        // whose size and URL come from MomentImageUtil.
        List<ImageBean> imageBeans = buildImageList(momentPicturePath);
        momentsBean.setImageBeans(imageBeans);


        // The remaining fields are copied unchanged from the response, except the file path, which
        // is rewritten below.
        momentsBean.setAddress(momentsResponseBean.getAddress());
        momentsBean.setAddressDetail(momentsResponseBean.getAddressDetail());
        momentsBean.setBrowseAuth(momentsResponseBean.getBrowseAuth());
        momentsBean.setClassifyId(momentsResponseBean.getClassifyId());
        momentsBean.setCommentCount(momentsResponseBean.getCommentCount());
        momentsBean.setCommentIsLastPage(momentsResponseBean.isCommentIsLastPage());
        momentsBean.setCommentLastRecodeTimeStamp(momentsResponseBean.getCommentLastRecodeTimeStamp());
        momentsBean.setCreateTime(momentsResponseBean.getCreateTime());
        momentsBean.setDeleteFlag(momentsResponseBean.getDeleteFlag());
        momentsBean.setEliteFlag(momentsResponseBean.getEliteFlag());
        momentsBean.setHotFlag(momentsResponseBean.getHotFlag());
        momentsBean.setLatitude(momentsResponseBean.getLatitude());
        momentsBean.setLongitude(momentsResponseBean.getLongitude());
        momentsBean.setMomentContent(momentsResponseBean.getMomentContent());
        momentsBean.setMomentFileName(momentsResponseBean.getMomentFileName());

        // The file path is prefixed with the host and port; a moment without a file keeps an empty path.
        momentsBean.setMomentFilePath(TextUtils.isEmpty(momentsResponseBean.getMomentFilePath()) ? "" : "http://" + ConstantUrl.FASTDFS_HOST + ":" + ConstantUrl.FASTDFS__PORT + "/" + momentsResponseBean.getMomentFilePath());

        // An exception while copying the file size is printed and the size is left unset, so the
        // rest of the mapping still runs.
        try {
            momentsBean.setMomentFileSize(momentsResponseBean.getMomentFileSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        momentsBean.setMomentFileType(momentsResponseBean.getMomentFileType());
        momentsBean.setMomentId(momentsResponseBean.getMomentId());
        momentsBean.setMomentType(momentsResponseBean.getMomentType());
        momentsBean.setMomentVerifyContent(momentsResponseBean.getMomentVerifyContent());
        momentsBean.setMomentVerifyStatus(momentsResponseBean.getMomentVerifyStatus());
        momentsBean.setMomentVerifyTime(momentsResponseBean.getMomentVerifyTime());
        momentsBean.setMomentVideoTime(momentsResponseBean.getMomentVideoTime());
        momentsBean.setPraiseCount(momentsResponseBean.getPraiseCount());
        momentsBean.setRecommendFlag(momentsResponseBean.getRecommendFlag());
        momentsBean.setRecommendPeriod(momentsResponseBean.getRecommendPeriod());
        momentsBean.setRecommendTime(momentsResponseBean.getRecommendTime());
        momentsBean.setRecommendType(momentsResponseBean.getRecommendType());
        momentsBean.setShareFlag(momentsResponseBean.getShareFlag());
        momentsBean.setShareSource(momentsResponseBean.getShareSource());
        momentsBean.setTenantId(momentsResponseBean.getTenantId());
        momentsBean.setMomentShareContent(momentsResponseBean.getMomentShareContent());
        momentsBean.setMomentShareUrl(momentsResponseBean.getMomentShareUrl());
        momentsBean.setMomentSharePicture(momentsResponseBean.getMomentSharePicture());

        momentsBean.setPraiseFlag(momentsResponseBean.getPraiseFlag());

        return momentsBean;
    }

    /**
     * A null or empty id string gives an empty list. split drops trailing empty strings, so "a,b,"
     * yields two images while "a,,b" yields three, the middle one built from an empty id.
     */
    @NonNull
    private List<ImageBean> buildImageList(String imageFileIds) {
        List<ImageBean> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(imageFileIds)) {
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

    /**
     * Splits the comma-separated mention ids and adds every user the data manager returns for
     * them; a null or empty string gives an empty list.
     */
    @NonNull
    private List<UserInfoBean> buildAtList(String atIds) {
        List<UserInfoBean> atUserInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(atIds)) {
            List<String> ids = Arrays.asList(atIds.split("\\,"));
            atUserInfoList.addAll(MomentsDataManager.getInstance().queryUserList(ids));
        }
        return atUserInfoList;
    }

    @NonNull
    private List<UserInfoBean> buildPraiseList(List<PraiseBean> praiseList) {
        List<UserInfoBean> userInfoList = new ArrayList<>();
        // A null or empty praise list gives an empty list without any lookup.
        if (praiseList != null && praiseList.size() > 0) {
            List<String> praiseIds = new ArrayList<>();
            for (PraiseBean praiseBean : praiseList) {
                // Ids are collected in praise order so that one query covers every praiser.
                praiseIds.add(praiseBean.getUserId());
            }
            List<UserInfoBean> userInfoBeans = MomentsDataManager.getInstance().queryUserList(praiseIds);
            // The result length follows what the lookup returns, not the praise count; only null
            // or incomplete entries are swapped for fallback users.
            for (UserInfoBean userInfoBean : userInfoBeans) {
                if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getUserName()) || TextUtils.isEmpty(
                        userInfoBean.getUserId())) {
                    userInfoBean = new UserInfoBean();
                    userInfoBean.setAuxPolice(false);
                    userInfoBean.setDeptId("");
                    userInfoBean.setDeptName("\u5df2\u5220\u9664\u90e8\u95e8");
                    userInfoBean.setDeptId("");
                    userInfoBean.setUserAvatar("");
                    userInfoBean.setUserName("\u5df2\u5220\u9664\u7528\u6237");
                    userInfoBean.setUserId("");
                }
                userInfoList.add(userInfoBean);
            }
        }
        return userInfoList;
    }

    /**
     * Protected so subclasses can call or override it. Each remaining comment gets its author
     * resolved and gets its reply target resolved only when toUserId is set.
     */
    @NonNull
    protected List<CommentBean> buildCommentList(List<CommentResponseBean> commentList) {
        List<CommentBean> newCommentList = new ArrayList<>();
        if (commentList != null && commentList.size() > 0) {
            for (CommentResponseBean commentResponseBean : commentList) {
                // Skipping here keeps one bad entry from failing the whole moment.
                if (commentResponseBean == null) {
                    continue;
                }
                CommentBean newCommentBean = new CommentBean();
                UserInfoBean commentUserInfo;
                String userId = commentResponseBean.getUserId();
                // Comment authors are looked up one at a time, not batched, and fall back exactly
                // like the moment author.
                commentUserInfo = MomentsDataManager.getInstance().queryUserInfo(userId);
                if (commentUserInfo == null || TextUtils.isEmpty(commentUserInfo.getUserName()) || TextUtils.isEmpty(
                        commentUserInfo.getUserId())) {
                    commentUserInfo = new UserInfoBean();
                    commentUserInfo.setAuxPolice(false);
                    commentUserInfo.setDeptId("");
                    commentUserInfo.setDeptName("\u5df2\u5220\u9664\u90e8\u95e8");
                    commentUserInfo.setDeptId("");
                    commentUserInfo.setUserAvatar("");
                    commentUserInfo.setUserName("\u5df2\u5220\u9664\u7528\u6237");
                    commentUserInfo.setUserId("");
                }
                String toUserId = commentResponseBean.getToUserId();
                // With no toUserId the target stays null, so readers must check for null; an id
                // that resolves to no usable user gets the fallback user, so a null target occurs
                // only when toUserId is empty.
                if (TextUtils.isEmpty(toUserId)) {
                    newCommentBean.setToUserInfo(null);
                } else {
                    UserInfoBean toUserInfo;
                    toUserInfo = MomentsDataManager.getInstance().queryUserInfo(toUserId);
                    if (toUserInfo == null
                            || TextUtils.isEmpty(toUserInfo.getUserName())
                            || TextUtils.isEmpty(toUserInfo.getUserId())
                            ) {
                        toUserInfo = new UserInfoBean();
                        toUserInfo.setAuxPolice(false);
                        toUserInfo.setDeptId("");
                        toUserInfo.setDeptName("\u5df2\u5220\u9664\u90e8\u95e8");
                        toUserInfo.setDeptId("");
                        toUserInfo.setUserAvatar("");
                        toUserInfo.setUserName("\u5df2\u5220\u9664\u7528\u6237");
                        toUserInfo.setUserId("");
                    }
                    newCommentBean.setToUserInfo(toUserInfo);
                }

                // Content, id and creation time are copied unchanged from the response.
                newCommentBean.setCommentContent(commentResponseBean.getCommentContent());
                newCommentBean.setCommentId(commentResponseBean.getCommentId());
                newCommentBean.setCreateTime(commentResponseBean.getCreateTime());

                // The author is attached last and is never null here because of the fallback
                // above.
                newCommentBean.setUserInfo(commentUserInfo);
                newCommentList.add(newCommentBean);
            }
        }
        return newCommentList;
    }
}
