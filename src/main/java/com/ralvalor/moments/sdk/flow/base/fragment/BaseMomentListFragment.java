/*
 * Implements the shared moments-list behaviour on top of BaseListFragment. setUpAdapter builds a
 * MomentsListAdapter over momentsBeanList, registers this fragment for its arrow, praise, delete
 * and comment callbacks, and starts observing the config and classify view models. Each user
 * action records its target in currentOperatorMoment, currentCommentBean, commentMomentId or
 * commentToUserId, then calls the presenter. The presenter's success callbacks read those fields
 * back to edit the shared list in place and refresh the adapter, so each callback depends on the
 * fields set by the action that started it. Posting a comment reloads the list from the first
 * page.
 */
package com.ralvalor.moments.sdk.flow.base.fragment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvalor.baselibrary.base.BottomDialogType;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.decoration.DividerDecoration;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.flow.base.adapter.MomentsListAdapter;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.base.moments.IBaseMomentListView;
import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.utils.SoftHideKeyBoardUtil;
import com.ralvalor.moments.sdk.viewmodel.MomentsClassifyViewModel;
import com.ralvalor.moments.sdk.viewmodel.MomentsConfigViewModel;
import com.ralvalor.moments.sdk.widget.input.InputLinearLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 朋友圈的抽象基类（通用）
 */
public abstract class BaseMomentListFragment extends BaseListFragment implements OnRefreshLoadMoreListener,
        IBaseMomentListView, MomentsListAdapter.OnMoreArrowClickListener, MomentsListAdapter.OnDeleteCommentListener,
        MomentsListAdapter.OnPraiseClickListener, MomentsListAdapter.OnCommentIconClickListener,
        InputLinearLayout.SendClickListener, View.OnTouchListener {

    /**
     * The adapter is given this same list, so edits made here become visible after a notify call.
     */
    protected List<MomentsBean> momentsBeanList = new ArrayList<>();

    protected MomentsBean currentOperatorMoment;

    protected MomentsListAdapter momentsListAdapter;

    protected CommentBean currentCommentBean;

    protected boolean enableTransmit = true;
    protected boolean enableHide = true;

    protected abstract BaseMomentListPresenter getPresenter();

    @Override
    protected XRecyclerViewAdapter<MomentsBean> setUpAdapter() {
        SoftHideKeyBoardUtil.assistActivity(getActivity());
        inputLinearLayout.initView(getActivity(), false, this);

        momentsListAdapter = new MomentsListAdapter(mRecyclerView, momentsBeanList, getActivity());
        mRecyclerView.setAdapter(momentsListAdapter);

        momentsListAdapter.setOnMoreArrowClickListener(this);
        momentsListAdapter.setOnPraiseClickListener(this);
        momentsListAdapter.setOnDeleteCommentListener(this);
        momentsListAdapter.setOnCommentClickListener(this);

        // Any touch on the list closes the comment input (see onTouch).
        mRecyclerView.setOnTouchListener(this);

        mRecyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.moments_driver_line), 2));

        loadConfigAndClassify();
        return momentsListAdapter;
    }

    /**
     * 点击更多，记录当前操作的朋友圈
     */
    @Override
    public void onMoreArrowClick(MomentsBean data) {
        // Moments without user info are not recorded, so any earlier currentOperatorMoment stays
        // in place.
        if (data.getUserInfo() == null) {
            return;
        }
        currentOperatorMoment = data;
    }

    private long praiseTime;

    /**
     * 点赞或取消点赞
     */
    @Override
    public void onPraiseClick(MomentsBean data) {
        //记录点击点赞时的时间，如果请求回来的时间短了，就执行notify动画的时间
        praiseTime = System.currentTimeMillis();
        setOnceLoadingType(LoadingType.LOAD_TYPE_NONE);
        // Flag "1" means already praised. A praised moment sends "2" (cancel), and any other flag,
        // including null, sends "1".
        getPresenter().praiseMoments(data.getMomentId(), "1".equals(data.getPraiseFlag()) ? "2" : "1");//如果已经点赞，则取消点赞，否则，点赞
    }

    @Override
    public void showError(MomentsBaseException ex) {
        super.showError(ex);
        // On a failed praise request the data is unchanged, so redrawing shows the old praise
        // state again.
        if (ex.keyPath.equals("momentPraise/updateMomentPraise")) {
            momentsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除评论
     */
    @Override
    public void onClickDeleteComment(MomentsBean momentsBean, CommentBean commentBean) {
        setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
        currentCommentBean = commentBean;
        currentOperatorMoment = momentsBean;
        getPresenter().deleteComment(commentBean.getCommentId());
    }

    /**
     * 删除朋友圈成功
     */
    @Override
    public void onDeleteMomentsSuccess() {
        // Removal goes through the adapter, but the list is shared, so the size check sees it. An
        // emptied list resets paging and shows the empty page.
        momentsListAdapter.remove(currentOperatorMoment);
        if (momentsBeanList.size() == 0) {
            pageTimeStamp = 0;
            showEmptyLayout(getString(R.string.moments_info_no_moment), R.drawable.moments_img_no_mement);
        }
    }

    /**
     * 删除评论成功
     */
    @Override
    public void onDeleteCommentsSuccess() {
        //删除评论
        if (currentCommentBean == null) {
            return;
        }
        for (MomentsBean momentsBean : momentsBeanList) {
            // Matching uses equals, and only the first matching moment loses the comment.
            if (currentOperatorMoment.equals(momentsBean)) {
                momentsBean.getCommentList().remove(currentCommentBean);
                break;
            }
        }
        // The count is decremented on the recorded moment even if no comment was removed from a
        // list.
        currentOperatorMoment.setCommentCount(currentOperatorMoment.getCommentCount() - 1);
        momentsListAdapter.notifyDataSetChanged();
        currentCommentBean = null;
    }

    /**
     * 发表点赞成功了
     */
    @Override
    public void onPraiseSuccess(PraiseResponseBean praiseResponseBean) {
        //修改这个点赞信息
        for (MomentsBean momentsBean : momentsBeanList) {
            // There is no break here, so every moment with the response's id is updated.
            if (momentsBean.getMomentId().equals(praiseResponseBean.getMomentId())) {
                //修改点赞标志
                momentsBean.setPraiseFlag(praiseResponseBean.getPraiseFlag());

                //修改点赞数量
                if ("1".equals(praiseResponseBean.getPraiseFlag())) {
                    momentsBean.setPraiseCount(momentsBean.getPraiseCount() + 1);
                } else {
                    momentsBean.setPraiseCount(momentsBean.getPraiseCount() - 1);
                }

                //修改点赞列表
                for (UserInfoBean userInfoBean : momentsBean.getPraiseList()) {
                    // Only the first entry for the logged-in user is removed. The user is then
                    // added back at the end if now praised, so a toggle never leaves two entries
                    // for them.
                    if (userInfoBean != null && userInfoBean.getUserId().equals(MomentsManager.getInstance().getLoginer().getUserId())) {
                        momentsBean.getPraiseList().remove(userInfoBean);
                        break;
                    }
                }
                if ("1".equals(praiseResponseBean.getPraiseFlag())) {
                    momentsBean.getPraiseList().add(MomentsManager.getInstance().getLoginer());
                }
            }
        }
        // Redraws are held until at least 600 ms after the click. Example: a response 250 ms after
        // the click gives underGo = -350, so the redraw waits 350 ms. A response after 900 ms
        // gives 300, so it redraws at once.
        long underGo = System.currentTimeMillis() - praiseTime - 600;
        if (underGo > 0) {
            momentsListAdapter.notifyDataSetChanged();
        } else {
            // The single emission is delayed, delivered on the main thread and dropped once the
            // fragment reaches ON_DESTROY, so no redraw follows destruction.
            Observable.create(emitter -> emitter.onNext(new Object()))
                    .delay(Math.abs(underGo), TimeUnit.MILLISECONDS)
                    .compose(ObservableTransfor.<Object>io_main())
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(o -> momentsListAdapter.notifyDataSetChanged());
        }

    }

    /**
     * 隐藏成功
     */
    @Override
    public void onHideSuccess() {
        // Same handling as a deleted moment: the hidden one leaves the list, and an empty list
        // shows the empty page.
        momentsListAdapter.remove(currentOperatorMoment);
        if (momentsBeanList.size() == 0) {
            pageTimeStamp = 0;
            showEmptyLayout(getString(R.string.moments_info_no_moment), R.drawable.moments_img_no_mement);
        }
    }

    @Override
    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        // The error image argument is ignored in favour of the moments error image.
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_mement);
    }

    @Override
    public void onGetMomentsFinish(List<MomentsBean> data) {
        // A detached fragment has no context for strings or layouts, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        // No data on the first page shows the empty page. No data on a later page only stops
        // load-more.
        if (data == null || data.size() == 0) {
            if (pageIsFirst) {
                showEmptyLayout(getContext().getString(R.string.moments_info_no_moment), R.drawable.moments_img_no_mement);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }
        // pageIsFirst comes from the last matching page-info event, so that event must be handled
        // first for a refresh to replace the list rather than append to it.
        if (pageIsFirst) {
            momentsBeanList.clear();
        }
        momentsBeanList.addAll(data);
        momentsListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showNoNetLayout(String netErrorText, String subText) {
        // The full no-network page is shown only when there is nothing to display. Otherwise a
        // toast keeps the current list visible.
        if (momentsBeanList.size() == 0) {
            super.showNoNetLayout(netErrorText, subText);
        } else {
            showToast(getResources().getString(R.string.moments_net_error_retry));
        }
    }

    //菜单弹出方式
    protected BottomDialogType initBottomMenuDialog() {
        return BottomDialogType.BOTTOM_TYPE_LIST;
    }

    /**
     * 读取配置 和 朋友圈分组
     */
    private void loadConfigAndClassify() {
        //查询朋友圈配置
        MomentsConfigViewModel momentsConfigViewModel = ViewModelProviders.of(this).get(MomentsConfigViewModel.class);
        momentsConfigViewModel.getMomentsConfig().observe(this, (MomentsConfig momentsConfig) -> {
            // A null config is ignored. Forwarding and hiding stay enabled only if the switch is
            // exactly "on".
            if (momentsConfig == null) {
                return;
            }
            momentsListAdapter.onMomentsConfigChanged(momentsConfig);
            enableTransmit = "on".equals(momentsConfig.getSwitchForwardMoment());
            enableHide = "on".equals(momentsConfig.getSwitchHideMoment());

        });

        MomentsClassifyViewModel momentsClassifyModel = ViewModelProviders.of(this).get(MomentsClassifyViewModel.class);
        momentsClassifyModel.getAllMomentsClassIfy().observe(this, classifyList -> {
            momentsListAdapter.onMomentsClassifyChanged(classifyList);
        });

    }

    @Override
    public void hideLoading(String key) {
        // The comment-save request skips the base handling, so the cover flag and refresh
        // animations are left as they are. The keyboard is hidden for every key.
        if (!"momentComment/saveMomentComment".equals(key)) {
            super.hideLoading(key);
        }
        hideKeyboard();
    }


    private String commentToUserId;
    private String commentMomentId;

    @Override
    public void onCommentIconClick(MomentsBean data) {
        commentGroupLayout.setVisibility(View.VISIBLE);
        commentMomentId = data.getMomentId();
        // A null target means the comment is on the moment itself, not a reply.
        commentToUserId = null;
        inputLinearLayout.getEditText().requestFocus();
        showKeyboard(inputLinearLayout.getEditText());
        inputLinearLayout.setHint(getString(R.string.moments_comment_hint));

    }

    @Override
    public void onCommentItemClick(String momentId, CommentBean data) {
        commentGroupLayout.setVisibility(View.VISIBLE);
        commentMomentId = momentId;
        commentToUserId = data.getUserInfo().getUserId();
        inputLinearLayout.getEditText().requestFocus();
        showKeyboard(inputLinearLayout.getEditText());
        // Replying to someone else puts their name in the hint, while replying to oneself uses the
        // plain comment hint.
        if (!commentToUserId.equals(MomentsManager.getInstance().getLoginer().getUserId())) {
            inputLinearLayout.setHint(String.format(getString(R.string.moments_comment_to), data.getUserInfo().getUserName()));
        } else {
            inputLinearLayout.setHint(getString(R.string.moments_comment_hint));
        }
    }


    @Override
    public void onSendClick(String text) {
        inputLinearLayout.hideKeyboardAndEmoji();
        setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
        MomentsSaveComment momentsSaveComment = new MomentsSaveComment();
        momentsSaveComment.setCommentContent(text);
        momentsSaveComment.setMomentId(commentMomentId);
        // A target is sent only when it is non-empty and not the logged-in user, so replying to
        // one's own comment posts a plain comment.
        if (!TextUtils.isEmpty(commentToUserId) && !commentToUserId.equals(MomentsManager.getInstance().getLoginer().getUserId())) {
            momentsSaveComment.setToUserId(commentToUserId);
        }
        getPresenter().saveComment(momentsSaveComment);
    }

    @Override
    public void onCommentSuccess() {
        hideKeyboard();
        commentGroupLayout.setVisibility(View.GONE);
        inputLinearLayout.clear();
        // The input is cleared and the list reloaded from the first page so the new comment
        // appears.
        pageTimeStamp = 0;
        initData(provider);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        inputLinearLayout.hideKeyboardAndEmoji();
        commentGroupLayout.setVisibility(View.GONE);
        // Returning false leaves the touch to the recycler view, so scrolling still works.
        return false;
    }

}
