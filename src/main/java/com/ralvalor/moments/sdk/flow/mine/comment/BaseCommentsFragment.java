/*
 * Shows a paged list of comment records whose kind each subclass picks through getShowType.
 * setUpAdapter builds the adapter over myCommentsBeanList and connects two view models, so config
 * and classify updates reach the adapter. initData then asks the presenter for a page, and the
 * presenter answers through onGetMyCommentsFinish, which clears or appends that same list. The
 * inherited pageTimeStamp and pageIsFirst drive paging, and a comment event resets the cursor to 0
 * and reloads.
 */
package com.ralvalor.moments.sdk.flow.mine.comment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.decoration.LeftOffsetItemDecoration;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.flow.base.fragment.BaseListFragment;
import com.ralvalor.moments.sdk.flow.mine.comment.adapter.MyCommentsAdapter;
import com.ralvalor.moments.sdk.flow.mine.comment.mvp.MyCommentListPresenter;
import com.ralvalor.moments.sdk.flow.mine.comment.mvp.MyCommentsListConstruct;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;
import com.ralvalor.moments.sdk.viewmodel.MomentsClassifyViewModel;
import com.ralvalor.moments.sdk.viewmodel.MomentsConfigViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommentsFragment extends BaseListFragment implements MyCommentsListConstruct.View {

    private MyCommentsAdapter myCommentsAdapter;
    /**
     * This is the list handed to the adapter. onGetMyCommentsFinish changes it in place and then
     * notifies the adapter, so swapping in a new list object would leave the adapter showing the
     * old one.
     */
    private List<MyCommentsBean> myCommentsBeanList = new ArrayList<>();
    /**
     * Created on the first initData call and reused for every later page and refresh.
     */
    private MyCommentListPresenter myCommentListPresenter;
    //查询所有评论
    protected static final String TYPE_ALL = "1";
    //查询他人评论
    protected static final String TYPE_OTHER = "2";
    //查询我的发布评论
    protected static final String TYPE_MINE = "3";

    private MomentsConfigViewModel momentConfigModel;
    private MomentsClassifyViewModel classifyViewModel;

    @Override
    protected XRecyclerViewAdapter setUpAdapter() {
        myCommentsAdapter = new MyCommentsAdapter(mRecyclerView, myCommentsBeanList, getActivity());
        mRecyclerView.setAdapter(myCommentsAdapter);
        
        mRecyclerView.addItemDecoration(new LeftOffsetItemDecoration(getResources().getColor(R.color.moments_driver_line),
                2, getResources().getDimensionPixelOffset(R.dimen.moments_item_content_margin_left)));

        // Both view models are scoped to this fragment, and observing with this as owner stops the
        // callbacks once its lifecycle ends.
        classifyViewModel = ViewModelProviders.of(this).
                get(MomentsClassifyViewModel.class);
        
        momentConfigModel = ViewModelProviders.of(this).get(MomentsConfigViewModel.class);
        momentConfigModel.getMomentsConfig().observe(this, new Observer<MomentsConfig>() {
            @Override
            public void onChanged(@Nullable MomentsConfig momentsConfig) {
                // Null config updates are dropped, so the adapter keeps the last non-null config
                // it received.
                if (momentsConfig == null) {
                    return;
                }
                myCommentsAdapter.onMomentConfigChanged(momentsConfig);
            }
        });

        // The classify list is forwarded as it comes, even if null; the adapter then finds no
        // classify and refuses detail navigation.
        classifyViewModel.getAllMomentsClassIfy().observe(this,
                classifyList -> myCommentsAdapter.onClassifyPowerChanged(classifyList));
        return myCommentsAdapter;
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        if (myCommentListPresenter == null) {
            myCommentListPresenter = new MyCommentListPresenter(
                    provider, this);
        }
        // Comment type and ext type both take the subclass's show type, such as TYPE_MINE, and
        // pageTimeStamp is the paging cursor, which is 0 after a refresh.
        MyCommentsParams myCommentsParams = new MyCommentsParams();
        myCommentsParams.setCommentType(getShowType());
        //值与type相同
        myCommentsParams.setExtType(getShowType());
        myCommentsParams.setTimeStamp(pageTimeStamp);
        myCommentListPresenter.getMyCommentsListData(myCommentsParams);
    }

    protected abstract String getShowType();

    @Override
    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        // The image passed in is ignored, and the comment error image is used for every error.
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_comment);
    }

    @Override
    public void onGetMyCommentsFinish(List<MyCommentsBean> commentsList) {
        // The reply can arrive after the fragment is detached, and without a context the strings
        // below can't be loaded, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        // An empty first page shows the empty layout. An empty later page means there are no more
        // rows, so load-more is turned off and the footer shows completion.
        if (commentsList == null || commentsList.size() == 0) {
            if (pageIsFirst) {
                showEmptyLayout(getContext().getString(R.string.moments_info_no_comment), R.drawable.moments_img_no_comment);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                myCommentsAdapter.showLoadComplete();
            }
            return;
        }
        // A non-empty first page replaces the rows, and later pages append; for example, 20 rows
        // plus a page of 10 gives 30.
        if (pageIsFirst) {
            myCommentsBeanList.clear();
        }
        myCommentsBeanList.addAll(commentsList);
        myCommentsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showNoNetLayout(String netErrorText, String subText) {
        // The full no-network layout only covers an empty list; with rows loaded, a toast is shown
        // instead so they stay visible.
        if (myCommentsBeanList.size() == 0) {
            super.showNoNetLayout(netErrorText, subText);
        } else {
            showToast(getResources().getString(R.string.moments_net_error_retry));
        }

    }

    /**
     * Delivered on the main thread. Only comment-type events reload, and they reset the cursor to
     * 0 so the request asks for the first page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MomentDetailEvent event) {
        if (event.getOperatorType() == MomentDetailEvent.TYPE_COMMENT){
            pageTimeStamp = 0L;
            initData(provider);
        }
    }
}
