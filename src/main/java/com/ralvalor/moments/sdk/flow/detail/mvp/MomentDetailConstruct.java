/*
 * Defines the MVP contract for the moment detail screen. The Presenter takes the screen's user
 * actions, such as praise, comment, delete, hide, load more and play, along with changes to
 * permissions and configuration. The View is a passive surface the presenter fills: setters for
 * the header fields and media, result callbacks for the first comment page and later pages, and
 * toggles for the dialogs, keyboard and input box.
 */
package com.ralvalor.moments.sdk.flow.detail.mvp;

import android.view.animation.Animation;

import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;

import java.util.List;

public interface MomentDetailConstruct {
    /**
     * Actions and events flowing from the screen into the logic.
     */
    interface Presenter {

        /**
         * Called when the viewer's permission classification for moments changes.
         */
        void onMomentsPowerChanged(MomentsClassify momentsClassify);

        void onMomentsConfigChanged(MomentsConfig momentsConfig);

        /**
         * isShowLoading shows the loading view while the detail loads (a pull to refresh passes
         * false); the View reports the result through onRefreshSuccess or onRefreshFail.
         */
        void getMomentDetail(String momentId, boolean isShowLoading);

        /**
         * A tap on one comment; its long press goes to onCommentLongClick instead.
         */
        void onClickComments(CommentBean commentBean);

        void onClickPraise();

        void onClickTransmit();

        void onClickHideMoment();

        void onClickDeleteMoment();

        void onCommentLongClick(CommentBean commentBean);

        /**
         * Asks to delete the given comment; the View's removeComment takes it off the list.
         */
        void onClickDeleteComment(CommentBean commentBean);

        void onMemberClick(UserInfoBean userInfoBean);

        /**
         * Requests the next page of comments, answered through onLoadMoreSuccess or
         * onLoadMoreFail.
         */
        void onLoadMore();

        void onClickSendComment(String content);

        void onClickPlayVideo(String videoPath);

        void onClickCommentsOutSide();

        void onLocationClick();

        void onFileViewClick();

        void onScrollToPosition(CommentBean commentBean);

        void onClickPublisherHeadImg();
    }

    /**
     * Calls the presenter makes to render the moment and its comments.
     */
    interface View extends IBaseView {
        void setPublishUserName(String nickName);

        void setPublishUserAvatar(String userHeader);

        void setPublishTime(String momentsTime);

        void setPublishDept(String userDept);

        void setTextContent(String messageText);

        void setAtView(List<UserInfoBean> atList);

        void setPictureView(List<ImageBean> imgList);

        /**
         * Shows a video by its path, with the ImageBean as its still preview.
         */
        void setVideoView(String videoPath, ImageBean snapshot);

        void setFileView(String fileName, String fileType);

        void setLinkView(String linkUrl, String linkTxt, String linkImgUrl);

        void setLocation(String locationDesc);

        void setCommentNum(int replyCount);

        void setPraiseNum(int praiseCount);

        void setPraiseState(String states);

        /**
         * Passes the praising users along with the total count; isNeedVisibility says whether the
         * praise section should show.
         */
        void setPraiseDetail(List<UserInfoBean> detailList, int praiseCount, boolean isNeedVisibility);

        /**
         * isLastPage tells the view to stop offering load-more.
         */
        void onRefreshSuccess(List<CommentBean> momentsResBeanList,boolean isLastPage);

        void onRefreshFail();

        /**
         * Appends a later page of comments; isFirstPage tells the view whether this page is the
         * first one.
         */
        void onLoadMoreSuccess(List<CommentBean> momentsResBeanList,boolean isFirstPage);

        void onLoadMoreFail();

        void setHeaderView(MomentsBean momentsBean);

        void setCommentHint(String allowReplyHint);

        void removeComment(CommentBean commentBean);

        void setLoadingType(LoadingType type);

        /**
         * Lets the presenter read the draft in the comment box and replace it.
         */
        String getCommentInputText();

        void setCommentInputViewText(String text);

        void setBottomMenuList(List<BottomMenuBean> bottomMenuBeans);

        /**
         * Offers only copying, unlike showCopyAndDeleteDialog, which receives the whole comment so
         * it can also be deleted.
         */
        void showCopyDialog(String commentContent);

        void showCopyAndDeleteDialog(CommentBean commentBean);

        void showInputCommentView(boolean isShow);

        void showPraiseView(boolean isShow);

        void finish();

        void showKeyBoard(boolean isShow);

        /**
         * 点赞动画
         *
         * @param praiseAnimation 动画
         */
        void startPraiseAnimation(Animation praiseAnimation);

        void hideKeyBoardAndEmoji();

        void hidePraiseAndCommentView();

        void setMomentBean(MomentsBean momentsBean);
    }
}
