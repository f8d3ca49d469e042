/*
 * Drives the moment detail screen: it loads one moment, fills the view from it, and carries out
 * the user's actions on it: like, comment, reply, delete or hide, forward, and opening files,
 * links, videos and places. getMomentDetail must run first, because most later handlers read the
 * cached momentsBean that its callback stores. Each network action goes through a model, is bound
 * to the lifecycle provider, and reports to DetailObserver. On success the handler updates the
 * cached bean and the view, and often posts a MomentDetailEvent with the classify and moment ids
 * so other screens can refresh. Permission and config callbacks switch the like and comment inputs
 * and the bottom menu entries on or off.
 */
package com.ralvalor.moments.sdk.flow.detail.mvp;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BasePresenter;
import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.baselibrary.util.ListUtil;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.FileBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.bean.VideoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.flow.detail.business.MomentDetailBusiness;
import com.ralvalor.moments.sdk.flow.detail.business.imp.MomentDetailBusinessImp;
import com.ralvalor.moments.sdk.flow.main.mvp.DeleteCommentModel;
import com.ralvalor.moments.sdk.flow.main.mvp.MomentsHideModel;
import com.ralvalor.moments.sdk.flow.main.mvp.MomentsPraiseModel;
import com.ralvalor.moments.sdk.flow.review.mvp.MomentsDeleteModel;
import com.ralvalor.moments.sdk.http.bean.request.DeleteCommentParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentDeleteParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentHideParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentPraiseParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;
import com.ralvalor.moments.sdk.http.bean.response.DeleteCommentResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;
import com.ralvalor.moments.sdk.utils.DateUtil;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is cast to Context and Activity throughout, so the View implementation must be an
 * Activity.
 */
public class MomentDetailPresenter extends BasePresenter implements MomentDetailConstruct.Presenter{

    private MomentDetailConstruct.View view;
    private MomentDetailBusiness business;
    private MomentsConfig momentsConfig;
    private MomentsDeleteModel deleteModel;
    private MomentsHideModel hideModel;
    private MomentsPraiseModel praiseModel;
    private MomentsSaveCommentModel saveCommentModel;
    private DeleteCommentModel deleteCommentModel;


    private String momentsId;
    private MomentsBean momentsBean;
    private UserInfoBean userInfoBean;
    /**
     * Starts as "2" so that a like before the detail has loaded sends "1"; fillMomentsView and
     * updatePraiseResult then keep it in step with the server.
     */
    private String praiseFlag = "2";
    /**
     * Paging cursor for comments: the createTime of the last comment shown, or the value the
     * server returned. Zero means the next onLoadMore starts over and replaces the cached comment
     * list.
     */
    private long timeStamp = 0L;
    /**
     * Id of the user being replied to; an empty string means the comment goes to the moment
     * itself.
     */
    private String toUserId;
    //底部菜单bean列表
    private List<BottomMenuBean> bottomMenuBeanList;
    /**
     * The menu beans are built at most once and then reused, so the contains and remove checks on
     * bottomMenuBeanList match by the same instance and repeated refreshes add no duplicates.
     */
    private BottomMenuBean transmitMenuBean;
    private BottomMenuBean deleteMenuBean;
    private BottomMenuBean hideMenuBean;

    //是否是当前朋友圈发布人
    private boolean isMomentsOwner;
    //是否有点赞权限
    private boolean hasPraisePower;
    //是否有评论权限
    private boolean hasCommentPower;
    // 是否在运行动画
    private boolean isRunningAnimation;
    //是否默认弹起软键盘
    private boolean defaultShowInputView;
    //是否是校验朋友圈跳转过来的
    private boolean isVerifyDetail;
    //点赞反馈的bean
    private PraiseResponseBean responseBean;

    /**
     * defaultShowInputView is used once: the first permission callback reads it to decide whether
     * the keyboard opens, then clears it.
     */
    public MomentDetailPresenter(MomentDetailConstruct.View view, boolean defaultShowInputView, boolean isVerifyDetail, LifecycleProvider<Lifecycle.Event> provider){
        super(provider);
        this.view = view;
        business = new MomentDetailBusinessImp(provider);
        deleteModel = new MomentsDeleteModel();
        hideModel = new MomentsHideModel();
        praiseModel = new MomentsPraiseModel();
        saveCommentModel = new MomentsSaveCommentModel();
        deleteCommentModel = new DeleteCommentModel();
        this.defaultShowInputView = defaultShowInputView;
        this.isVerifyDetail = isVerifyDetail;
        // Default config until onMomentsConfigChanged supplies the real one, so the praise display
        // switch can be read before any config arrives.
        momentsConfig = new MomentsConfig();
        bottomMenuBeanList = new ArrayList<>();
    }

    @Override
    public void getMomentDetail(String momentsId, boolean isShowLoading){
        this.momentsId = momentsId;
        // The loading indicator depends on isShowLoading. Errors go through DetailObserver, which
        // closes the screen for codes 20000 and 20003.
        business.getMomentDetailFromNet(momentsId)
                .compose(ObservableTransfor.io_main())
                .subscribe(new DetailObserver<MomentsBean>(view, isShowLoading){
                    @Override
                    public void onNext(MomentsBean momentsBean) {
                        super.onNext(momentsBean);
                        MomentDetailPresenter.this.momentsBean = momentsBean;
                        fillMomentsView(momentsBean);
                    }
                });
    }

    /**
     * 填改详情界面数据
     * @param momentsBean
     */
    private void fillMomentsView(MomentsBean momentsBean){
        // A null result leaves the view and all cached state untouched.
        if (momentsBean == null){
            return;
        }
        view.setMomentBean(momentsBean);
        this.userInfoBean = momentsBean.getUserInfo();
        praiseFlag = momentsBean.getPraiseFlag();
        //设置头像
        view.setHeaderView(momentsBean);
        //判断当前用户是否是发布人,是否可以删除消息
        isMomentsOwner = TextUtils.equals(momentsBean.getUserInfo().getUserId(), MomentsManager.getInstance().getLoginer().getUserId());
        // Hide is offered only to someone who is not the publisher and only when the verify status
        // is 2. Delete is offered to the publisher, or to anyone when the screen was opened for
        // verification.
        if (!isMomentsOwner && momentsBean.getMomentVerifyStatus() == 2 && hideMenuBean == null){
            hideMenuBean = new BottomMenuBean(R.drawable.moments_icon_hide, ((Context)view).getString(R.string.moments_bottom_menu_hide));
        }
        if ((isMomentsOwner || isVerifyDetail) && deleteMenuBean == null){
            deleteMenuBean = new BottomMenuBean(R.drawable.moments_icon_delete, ((Context)view).getString(R.string.moments_bottom_menu_delete));
        }


        // Hide is appended before delete. The transmit entry is added separately in
        // onMomentsConfigChanged, so its position depends on when the config arrives.
        if (hideMenuBean != null && !bottomMenuBeanList.contains(hideMenuBean)){
            bottomMenuBeanList.add(hideMenuBean);
        }
        if (deleteMenuBean != null && !bottomMenuBeanList.contains(deleteMenuBean)){
            bottomMenuBeanList.add(deleteMenuBean);
        }
        view.setBottomMenuList(bottomMenuBeanList);

        UserInfoBean userInfoBean = momentsBean.getUserInfo();
        if (userInfoBean != null){
            view.setPublishUserName(userInfoBean.getUserName());
            view.setPublishUserAvatar(userInfoBean.getUserAvatar());
            view.setPublishTime(DateUtil.getTimeStringFromNow(momentsBean.getCreateTime()));
            //未带转发来源时显示发布人所在部门
            if (TextUtils.equals(momentsBean.getShareFlag(), "1") || TextUtils.isEmpty(momentsBean.getShareSource())){
                view.setPublishDept("来自" + userInfoBean.getDeptName());
            }
        }
        if (TextUtils.equals(momentsBean.getShareFlag(), "2") && !TextUtils.isEmpty(momentsBean.getShareSource())){
            view.setPublishDept("来自" + momentsBean.getShareSource());
        }
        //设置文本内容
        if (!TextUtils.isEmpty(momentsBean.getMomentContent())){
            view.setTextContent(momentsBean.getMomentContent());
        }
        List<UserInfoBean> atInfoList = momentsBean.getAtInfoList();
        view.setAtView(atInfoList);
        switch (momentsBean.getMomentType()){
            case MomentsItemType.MOMENT_TYPE_IMAGE:
                view.setPictureView(momentsBean.getImageBeans());
                break;
            // A video moment takes its cover from the first image bean, so the detail must carry
            // at least one image for this type.
            case MomentsItemType.MOMENT_TYPE_VIDEO:
                ImageBean imageBean = momentsBean.getImageBeans().get(0);
                view.setVideoView(momentsBean.getMomentFilePath(), imageBean);
                break;
            case MomentsItemType.MOMENT_TYPE_FILE:
                view.setFileView(momentsBean.getMomentFileName(), momentsBean.getMomentFileType());
                break;
            case MomentsItemType.MOMENT_TYPE_LINK:
                view.setLinkView(momentsBean.getMomentShareUrl(), momentsBean.getMomentShareContent(), momentsBean.getMomentSharePicture());
                break;
            default:
                break;
        }
        //设置位置View
        view.setLocation(momentsBean.getAddress());
        // Counts, likes and comments are shown only for verify status 2. For any other status the
        // comment list is cleared and marked as the last page, and the like and comment area is
        // hidden.
        if (momentsBean.getMomentVerifyStatus() == 2) {
            view.setCommentNum(momentsBean.getCommentCount());
            view.setPraiseNum(momentsBean.getPraiseCount());
            view.setPraiseState(momentsBean.getPraiseFlag());
            //设置点赞好友
            List<UserInfoBean> praiseList = momentsBean.getPraiseList();
            view.setPraiseDetail(praiseList, momentsBean.getPraiseCount(), "2".equals(momentsConfig.getSwitchShowPraiseWay()));
            //设置评论详情
            List<CommentBean> commentList = momentsBean.getCommentList();
            view.onRefreshSuccess(commentList, momentsBean.isCommentIsLastPage());
            if (!ListUtil.isEmpty(commentList)){
                //记录最后一条评论的时间,用于加载更多
                timeStamp = commentList.get(commentList.size() - 1).getCreateTime();
            }
        } else {
            view.onRefreshSuccess(null, true);
            view.hidePraiseAndCommentView();
        }
    }

    /**
     * 朋友圈详情权限发生改变
     * @param momentsPower
     */
    @Override
    public void onMomentsPowerChanged(MomentsClassify momentsPower) {
        // Reads momentsBean, so it expects the detail to have loaded. Losing view permission
        // finishes the screen, but the like and comment checks below still run.
        if (momentsPower == null) return;
        //权限修改,朋友圈不可见
        if (!TextUtils.equals(momentsPower.getLookMomentPower(), "1")){
            view.finish();
        }

        //权限修改, 没有点赞权限
        if (TextUtils.equals(momentsPower.getPraiseMomentPower(), "1") && momentsBean.getMomentVerifyStatus() == 2){
            hasPraisePower = true;
            view.showPraiseView(true);
        } else {
            hasPraisePower = false;
            view.showPraiseView(false);
        }

        //没有评论权限
        if (TextUtils.equals(momentsPower.getCommentMomentPower(), "1") && momentsBean.getMomentVerifyStatus() == 2){
            hasCommentPower = true;
            view.showInputCommentView(true);
            // The keyboard opens automatically only on the first callback that allows commenting
            // and only if the caller asked for it. The flag is cleared on both branches, so later
            // permission changes never open it.
            if (defaultShowInputView){
                view.showKeyBoard(true);
                defaultShowInputView = false;
            } else{
                view.showKeyBoard(false);
            }
        } else {
            hasCommentPower = false;
            view.showInputCommentView(false);
            if (defaultShowInputView){
                view.showKeyBoard(false);
                defaultShowInputView = false;
            } else{
                view.showKeyBoard(false);
            }
        }
    }

    @Override
    public void onMomentsConfigChanged(MomentsConfig momentsConfig){
        this.momentsConfig = momentsConfig;
        //检测是否显示转发按钮
        if (momentsConfig != null && "on".equals(momentsConfig.getSwitchForwardMoment())){
            if (transmitMenuBean == null){
                transmitMenuBean = new BottomMenuBean(R.drawable.moments_icon_tran, ((Context)view).getString(R.string.moments_bottom_menu_transmit));
            }
            if (!bottomMenuBeanList.contains(transmitMenuBean)){
                bottomMenuBeanList.add(transmitMenuBean);
            }

        } else {
            if (bottomMenuBeanList.contains(transmitMenuBean)){
                bottomMenuBeanList.remove(transmitMenuBean);
            }
        }
        view.setBottomMenuList(bottomMenuBeanList);
        // Refreshes the like detail straight away because the praise display switch may have
        // changed. This reads momentsBean, so the detail must already be loaded.
        view.setPraiseDetail(momentsBean.getPraiseList(), momentsBean.getPraiseCount(), "2".equals(momentsConfig.getSwitchShowPraiseWay()));
    }

    @Override
    public void onClickComments(CommentBean commentBean){
        //不是自己评论
        if (!TextUtils.equals(commentBean.getUserInfo().getUserId(), MomentsManager.getInstance().getLoginer().getUserId())){
            view.setCommentHint("回复 " + commentBean.getUserInfo().getUserName());
            //设置回复的用户
            toUserId = commentBean.getUserInfo().getUserId();
            view.showKeyBoard(true);
        } else {
            //是自己的评论,改为评论朋友圈
            toUserId = "";
            view.setCommentInputViewText("");
            view.setCommentHint(((Context)view).getString(R.string.moments_write_comment));
            view.showKeyBoard(true);
        }
    }

    @Override
    public void onScrollToPosition(CommentBean commentBean){
        //不是自己评论
        if (!TextUtils.equals(commentBean.getUserInfo().getUserId(), MomentsManager.getInstance().getLoginer().getUserId())){
            view.setCommentHint("回复 " + commentBean.getUserInfo().getUserName());
            //设置回复的用户
            toUserId = commentBean.getUserInfo().getUserId();
        }
        view.showKeyBoard(true);
    }

    @Override
    public void onClickPublisherHeadImg(){
        if (momentsBean != null){
            Navigation.navigationPersonDetail((Context)view, momentsBean.getUserInfo().getUserId());
        }
    }
    @Override
    public void onClickCommentsOutSide() {
        if (TextUtils.isEmpty(view.getCommentInputText())){
            resetCommentState();
        } else {
            view.hideKeyBoardAndEmoji();
        }
    }

    @Override
    public void onLocationClick() {
        // Longitude and latitude are stored as strings and parsed here, so both must hold numeric
        // text.
        Navigation.navigationLocationDetailActivity((Activity) view, momentsBean.getAddress(), momentsBean.getAddressDetail(), Double.parseDouble(momentsBean.getLongitude()), Double.parseDouble(momentsBean.getLatitude()));
    }

    @Override
    public void onFileViewClick() {
        // Only file and link moments react. A file opens the file detail built from the moment's
        // fields, a link opens its URL, and other types do nothing.
        switch (momentsBean.getMomentType()){
            case MomentsItemType.MOMENT_TYPE_FILE:
                FileBean fileBean = new FileBean();
                fileBean.setDownLoadUrl(momentsBean.getMomentFilePath());
                fileBean.setFileExt(momentsBean.getMomentFileType());
                fileBean.setFileName(momentsBean.getMomentFileName());
                fileBean.setFileSize(momentsBean.getMomentFileSize());
                Navigation.navigationFileDetail(fileBean);
                break;
            case MomentsItemType.MOMENT_TYPE_LINK:
                Navigation.navigationUrlDetailActivity((Activity) view, momentsBean.getMomentShareContent(), momentsBean.getMomentShareUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPraise() {
        //检查权限
        if (!hasPraisePower){
            view.showToast("没有点赞权限");
            view.showPraiseView(false);
            return;
        }
        // The animation starts before the request, so the network result and the animation end can
        // arrive in either order. updatePraiseResult runs at whichever comes last.
        startPraiseAnimation();
        final MomentPraiseParams praiseParams = new MomentPraiseParams();
        praiseParams.setMomentId(momentsId);
        // Toggles against the current state. When praiseFlag is "1", "2" is sent; any other value
        // sends "1".
        praiseParams.setPraiseFlag(TextUtils.equals("1", praiseFlag) ? "2" : "1");
        praiseModel.praiseMoments(praiseParams)
                .compose(MomentsRxTransformer.momentsComposeNet(getProvider(), praiseParams))
                .subscribe(new DetailObserver<PraiseResponseBean>(view, "加载中...") {
                    @Override
                    public void onNext(PraiseResponseBean o) {
                        super.onNext(o);
                        // The response is parked in responseBean. If the animation is still
                        // running, onAnimationEnd applies it later; otherwise it is applied now.
                        responseBean = o;
                        if (!isRunningAnimation) {
                            updatePraiseResult();
                        }
                    }
                });
    }

    /**
     * 处理点赞响应，刷新点赞详情
     */
    private void updatePraiseResult() {
        // A null check makes the second of the two callers a no-op. If the animation ends before
        // the response arrives, nothing happens until onNext.
        if (responseBean == null){
            return;
        }
        EventBus.getDefault().post(new MomentDetailEvent(MomentDetailEvent.TYPE_PARISE, momentsBean.getClassifyId(), momentsBean.getMomentId()));
        // The flag in the server's response is taken as the new state, not the value that was
        // requested.
        praiseFlag = responseBean.getPraiseFlag();
        momentsBean.setPraiseFlag(praiseFlag);
        List<UserInfoBean> list = momentsBean.getPraiseList();
        // The count moves only when the list reports that it changed. For example, 5 likes and a
        // response flag of "1" add the current user and give 6; flag "2" removes the user and
        // gives 4.
        if (TextUtils.equals("1", responseBean.getPraiseFlag())) {
            //证明是我自己点赞
            if (list.add(MomentsManager.getInstance().getLoginer())){
                momentsBean.setPraiseCount(momentsBean.getPraiseCount() + 1);
            }
        } else {
            //取消点赞了
            if (list.remove(MomentsManager.getInstance().getLoginer())){
                momentsBean.setPraiseCount(momentsBean.getPraiseCount() - 1);
            }
        }
        view.setPraiseState(praiseFlag);
        view.setPraiseNum(momentsBean.getPraiseCount());
        view.setPraiseDetail(list, momentsBean.getPraiseCount(), "2".equals(momentsConfig.getSwitchShowPraiseWay()));
        // Re-submits the cached comments so the list redraws alongside the new like detail.
        view.onRefreshSuccess(momentsBean.getCommentList(), momentsBean.isCommentIsLastPage());
        // Cleared so that the same response is never applied twice.
        responseBean = null;
    }

    private void startPraiseAnimation(){
        Animation animation = AnimationUtils.loadAnimation((Context)view, R.anim.moments_praise_scale);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is set when the view actually starts the animation; until then a
                // response is applied immediately.
                isRunningAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isRunningAnimation = false;
                //点赞返回了,但是动画未结束。需要继续处理响应结果
                updatePraiseResult();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startPraiseAnimation(animation);
    }

    @Override
    public void onClickTransmit() {
        if (momentsBean != null){
            Navigation.shareMomentTo(momentsBean);
        }
    }

    @Override
    public void onClickHideMoment(){
        MomentHideParams params = new MomentHideParams();
        params.setMomentId(momentsId);
        // Hide, delete and comment actions use the dialog loading style, and DetailObserver shows
        // it with the given text.
        view.setLoadingType(LoadingType.LOAD_TYPE_DIALOG);
        hideModel.hideMoments(params)
                .compose(MomentsRxTransformer.momentsComposeNet(getProvider(), params))
                .subscribe(new DetailObserver<Object>(view, "隐藏中...") {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The event tells other screens that the moment is hidden; this screen
                        // then closes.
                        EventBus.getDefault().post(new MomentDetailEvent(MomentDetailEvent.TYPE_HIDE, momentsBean.getClassifyId(), momentsBean.getMomentId()));
                        MomentDetailPresenter.this.view.showToast("隐藏成功");
                        MomentDetailPresenter.this.view.finish();
                    }
                });
    }

    @Override
    public void onClickDeleteMoment(){
        MomentDeleteParams params = new MomentDeleteParams();
        params.setMomentId(momentsId);
        view.setLoadingType(LoadingType.LOAD_TYPE_DIALOG);
        deleteModel.deleteMoments(params)
                .compose(MomentsRxTransformer.momentsComposeNet(getProvider(), params))
                .subscribe(new DetailObserver<Object>(view, "删除中...") {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The event carries the classify id and moment id so that lists elsewhere
                        // can drop the moment before this screen closes.
                        EventBus.getDefault().post(new MomentDetailEvent(MomentDetailEvent.TYPE_DELETE, momentsBean.getClassifyId(), momentsBean.getMomentId()));
                        MomentDetailPresenter.this.view.showToast("删除成功");
                        MomentDetailPresenter.this.view.finish();
                    }
                });
    }

    @Override
    public void onCommentLongClick(CommentBean commentBean) {
        if (commentBean == null){
            return;
        }
        //是自己的评论
        if (TextUtils.equals(commentBean.getUserInfo().getUserId(), MomentsManager.getInstance().getLoginer().getUserId())){
            view.showCopyAndDeleteDialog(commentBean);
        } else {
            view.showCopyDialog(commentBean.getCommentContent());
        }
    }

    @Override
    public void onClickDeleteComment(final CommentBean commentBean) {
        // On success the comment is removed from the view and from the cached list, and the count
        // drops by one, so a later refresh of the like area shows the same comments.
        DeleteCommentParams params = new DeleteCommentParams();
        params.setCommentId(commentBean.getCommentId());
        view.setLoadingType(LoadingType.LOAD_TYPE_DIALOG);
        deleteCommentModel.deleteComment(params)
                .compose(MomentsRxTransformer.momentsComposeNet(getProvider(), params))
                .subscribe(new DetailObserver<DeleteCommentResponseBean>(view, "删除中...") {
                    @Override
                    public void onNext(DeleteCommentResponseBean o) {
                        super.onNext(o);
                        EventBus.getDefault().post(new MomentDetailEvent(MomentDetailEvent.TYPE_COMMENT,
                                momentsBean.getClassifyId(), momentsBean.getMomentId()));
                        MomentDetailPresenter.this.view.showToast("删除成功");
                        MomentDetailPresenter.this.view.removeComment(commentBean);
                        momentsBean.setCommentCount(momentsBean.getCommentCount() - 1);
                        MomentDetailPresenter.this.view.setCommentNum(momentsBean.getCommentCount());
                        momentsBean.getCommentList().remove(commentBean);
                        MomentDetailPresenter.this.view.onRefreshSuccess(momentsBean.getCommentList(), momentsBean.isCommentIsLastPage());
                    }
                });
    }

    @Override
    public void onMemberClick(UserInfoBean userInfoBean) {
        Navigation.navigationPersonDetail((Context) view, userInfoBean.getUserId());
    }

    @Override
    public void onLoadMore() {
        // Serves both paging and refresh. With timeStamp at zero the server returns the first
        // page, and the cached comment list is replaced.
        business.getCommentDetailFromNet(momentsId, timeStamp)
                .compose(getProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new DetailObserver<BasePageResponse<List<CommentBean>>>(view, false) {
                    @Override
                    public void onNext(BasePageResponse<List<CommentBean>> listBasePageResponse) {
                        super.onNext(listBasePageResponse);
                        //刷新评论 刷新数据源
                        if (timeStamp == 0 && !ListUtil.isEmpty(listBasePageResponse.getData())){
                            momentsBean.setCommentList(listBasePageResponse.getData());
                        }
                        // The next page starts from the cursor the server returns, not from the
                        // last comment's createTime.
                        timeStamp = listBasePageResponse.getTimeStamp();
                        // The second argument is whether the response's page number equals "1".
                        MomentDetailPresenter.this.view.onLoadMoreSuccess(listBasePageResponse.getData(),
                                TextUtils.equals(listBasePageResponse.getPageNum(), "1"));
                    }

                    @Override
                    protected void onError(MomentsBaseException ex) {
                        MomentDetailPresenter.this.view.onLoadMoreFail();
                        MomentDetailPresenter.this.view.showToast(ex.errorMessage);
                        switch (ex.code){
                            case 20003:
                                MomentDetailPresenter.this.view.finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClickSendComment(String content) {
        //检查权限
        if (!hasCommentPower){
            view.showToast("没有评论权限");
            view.showInputCommentView(false);
            return;
        }
        final MomentsSaveComment comment = new MomentsSaveComment();
        comment.setCommentContent(content);
        comment.setMomentId(momentsId);
        // A reply target is attached only when it is not the current user. An empty or null
        // toUserId is passed through as it is.
        if (!TextUtils.equals(toUserId, MomentsManager.getInstance().getLoginer().getUserId())) {
            comment.setToUserId(toUserId);
        }
        view.setLoadingType(LoadingType.LOAD_TYPE_DIALOG);
        saveCommentModel.saveComment(comment)
                .compose(MomentsRxTransformer.momentsComposeNet(getProvider(), comment))
                .subscribe(new DetailObserver<Object>(view,"发表评论中...") {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        onSaveCommentSuccess();
                    }
                });
    }

    /**
     * 保存评论成功
     */
    private void onSaveCommentSuccess(){
        // After a successful post the input is reset, the count goes up by one, and comments
        // reload from the start, so the new comment shows in server order.
        view.showToast("评论成功");
        EventBus.getDefault().post(new MomentDetailEvent(MomentDetailEvent.TYPE_COMMENT, momentsBean.getClassifyId(), momentsBean.getMomentId()));
        resetCommentState();
        momentsBean.setCommentCount(momentsBean.getCommentCount() + 1);
        view.setCommentNum(momentsBean.getCommentCount());
        refreshComment();
    }

    /**
     * 刷新评论
     */
    private void refreshComment(){
        // Resetting the cursor makes onLoadMore treat the request as a refresh that replaces the
        // cached list.
        timeStamp = 0;
        onLoadMore();
    }

    /**
     * 重置评论状态
     */
    private void resetCommentState(){
        // Dropping toUserId means the next comment goes to the moment, not to the last person
        // replied to.
        toUserId = "";
        view.setCommentInputViewText("");
        view.setCommentHint(((Context)view).getString(R.string.moments_write_comment));
        view.hideKeyBoardAndEmoji();
    }


    @Override
    public void onClickPlayVideo(String videoPath) {
        VideoBean videoBean = new VideoBean();
        videoBean.setTitle(momentsBean.getMomentFileName());
        // The video duration is stored as a string and must hold an integer. The first image, if
        // there is one, becomes the preview.
        videoBean.setVideoDuration(Integer.parseInt(momentsBean.getMomentVideoTime()));
        videoBean.setVideoFileId(momentsBean.getMomentFilePath());
        if (!ListUtil.isEmpty(momentsBean.getImageBeans())){
            videoBean.setVideoPrevPath(momentsBean.getImageBeans().get(0).getPath());
        }
        Navigation.navigationVideoDetailActivity(videoBean);
    }

    /**
     * Shared error handling for this presenter's requests. With a loading indicator the indicator
     * is hidden; without one, both refresh and load-more are marked failed. Either way the error
     * is shown.
     */
    private class DetailObserver<T> extends BaseObserver<T>{

        public DetailObserver(IBaseView view, boolean showLoading) {
            super(view, showLoading);
        }

        public DetailObserver(IBaseView view, String loadingText) {
            super(view, loadingText);
        }

        @Override
        protected void onError(MomentsBaseException ex) {
            if (showLoading){
                MomentDetailPresenter.this.view.hideLoading("DEFAULT");
            } else {
                MomentDetailPresenter.this.view.onRefreshFail();
                MomentDetailPresenter.this.view.onLoadMoreFail();
            }
            MomentDetailPresenter.this.view.showError(ex);
            switch (ex.code){
                // Codes 20000 and 20003 close the detail screen; other codes leave it open.
                case 20000:
                case 20003:
                    MomentDetailPresenter.this.view.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
