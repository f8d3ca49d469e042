/*
 * Shows a list of new comments and loads it page by page, with only pull-up load-more enabled. The
 * list is sent to the presenter, whose results come back through onGetNewCommentsFinish, and are
 * appended to a list that the adapter shares. onLoadMore calls initData again, which builds
 * request parameters from pageTimeStamp and loadCount. Those two fields start from the intent
 * extras read in initView, so initData depends on initView having run first. After each page, the
 * EventBus subscriber onGetPageInfo moves the timestamp cursor forward, fixes the page size at 20
 * and turns load-more on or off.
 */
package com.ralvalor.moments.sdk.flow.newcomment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.decoration.LeftOffsetItemDecoration;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.eventbus.MomentsPageInfo;
import com.ralvalor.moments.sdk.flow.mine.comment.adapter.MyCommentsAdapter;
import com.ralvalor.moments.sdk.flow.newcomment.mvp.NewCommentListPresenter;
import com.ralvalor.moments.sdk.flow.newcomment.mvp.NewCommentsListConstruct;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.viewmodel.MomentsClassifyViewModel;
import com.ralvalor.moments.sdk.viewmodel.MomentsConfigViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/newComments")
public class NewCommentsActivity extends BaseActivity implements OnLoadMoreListener, NewCommentsListConstruct.View,
        XRecyclerViewAdapter.OnItemClickListener {
    /**
     * Stays true until the first hideLoading, so only the first request gets the covering loading
     * view.
     */
    private boolean firstLoading = true;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The same instance is handed to the adapter. This class only appends to it and never clears
     * it.
     */
    private List<MyCommentsBean> newCommentList = new ArrayList<>();
    /**
     * The cursor sent as the request timestamp. It starts from the intent extra and is replaced by
     * each matching page-info event.
     */
    public long pageTimeStamp;
    /**
     * The page size. It comes from the intent extra for the first request and becomes 20 once a
     * matching page-info event arrives.
     */
    public int loadCount;
    private MyCommentsAdapter newCommentsAdapter;
    private NewCommentListPresenter newCommentListPresenter;
    MomentsClassifyViewModel classifyViewModel;
    MomentsConfigViewModel momentConfigModel;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // Created lazily once, so repeated load-more calls reuse the same presenter.
        if (newCommentListPresenter == null) {
            newCommentListPresenter = new NewCommentListPresenter(provider, this);
        }
        // New params are built on every call from the current cursor fields. For example, extras
        // of timestamp 0 and loadCount 5 send 0/5; after an event with timestamp T, the next
        // load-more sends T/20.
        BaseListParams params = new BaseListParams();
        params.setTimeStamp(pageTimeStamp);
        params.setPageSize(loadCount);
        newCommentListPresenter.getNewCommentsListData(params);
    }


    @Override
    protected LoadingType getLoadingType() {
        // Later pages show no covering view and rely on the refresh footer's own progress instead.
        return firstLoading ? LoadingType.LOAD_TYPE_COVER : LoadingType.LOAD_TYPE_NONE;
    }

    @Override
    public void hideLoading(String tag) {
        super.hideLoading(tag);
        firstLoading = false;
        // Ends the footer's load-more state so that the next pull-up can trigger onLoadMore again.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected ViewGroup getErrorParentView() {
        // Error and no-network layouts are placed inside the refresh layout.
        return mRefreshLayout;
    }

    @Override
    protected void initView() {
        setMomentsTitle("新评论");
        // The banner passes the unread count as loadCount; the timestamp stays 0, the first page.
        pageTimeStamp = getIntent().getLongExtra("last_item_time_stamp", 0);
        loadCount = getIntent().getIntExtra("loadCount", 0);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // The default header and footer are installed only when MomentsManager reports no custom
        // ones.
        if (!MomentsManager.getInstance().isCustomHeader()) {
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()).setProgressResource(R.drawable.moments_progressbar_loading));
        }
        if (!MomentsManager.getInstance().isCustomFooter()) {
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()).setProgressResource(R.drawable.moments_progressbar_loading));
        }
        // Pull-down refresh is off, so new pages arrive only through load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Because the adapter holds newCommentList itself, addAll followed by notifyDataSetChanged
        // is enough to show new items.
        newCommentsAdapter = new MyCommentsAdapter(mRecyclerView, newCommentList, this);
        newCommentsAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(newCommentsAdapter);
        //设置recycle分割线
        mRecyclerView.addItemDecoration(new LeftOffsetItemDecoration(getResources().getColor(R.color.moments_driver_line),
                2,
                getResources().getDimensionPixelOffset(R.dimen.moments_item_content_margin_left)));
        classifyViewModel = ViewModelProviders.of(this).get(MomentsClassifyViewModel.class);
        // The adapter is updated whenever the classify list or the moments config changes. Both
        // are observed with this activity as the lifecycle owner.
        classifyViewModel.getAllMomentsClassIfy().observe(this, classifyList -> newCommentsAdapter.onClassifyPowerChanged(classifyList));
        momentConfigModel = ViewModelProviders.of(this).get(MomentsConfigViewModel.class);
        momentConfigModel.getMomentsConfig().observe(this, new Observer<MomentsConfig>() {
            @Override
            public void onChanged(@Nullable MomentsConfig momentsConfig) {
                newCommentsAdapter.onMomentConfigChanged(momentsConfig);
            }
        });
    }

    @Override
    protected void showNoNetLayout(String netErrorText) {
        // The full-screen no-network layout appears only when nothing is listed. Otherwise a toast
        // keeps the loaded comments visible.
        if (newCommentList.size() == 0) {
            super.showNoNetLayout(netErrorText);
        } else {
            showToast(getResources().getString(R.string.moments_net_error_retry));
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_new_comments;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads the next page with the cursor and size that onGetPageInfo last set.
        initData(provider);
    }

    @Override
    protected void showErrorLayout(String errorInfo, int errorImg) {
        // Ignores the image passed in and always shows the comment error image.
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_comment);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onGetNewCommentsFinish(List<MyCommentsBean> commentsList) {
        // A null or empty result shows the empty layout only while no comments are listed.
        if (commentsList != null && commentsList.size() > 0) {
            newCommentList.addAll(commentsList);
            newCommentsAdapter.notifyDataSetChanged();
        } else if (newCommentList.isEmpty()) {
            showEmptyLayout(getString(R.string.moments_info_no_comment), R.drawable.moments_img_no_comment);
        }
    }

    @Override
    protected boolean initEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPageInfo(MomentsPageInfo pageInfo) {
        // Events for other message ids are ignored, so pages from other lists cannot move this
        // cursor.
        if (pageInfo.getMessageId().equals("momentComment/queryMomentNewCommentAndPraiseList")) {
            pageTimeStamp = pageInfo.getTimeStamp();
            // Every page after the first uses 20, whatever unread count was passed in.
            loadCount = 20;
            if (pageInfo.isLastPage()) {
                // On the last page, load-more is disabled and the adapter shows the
                // finished-loading text. The null check covers events that arrive before initView
                // creates the adapter.
                mRefreshLayout.setEnableLoadMore(false);
                if (newCommentsAdapter != null) {
                    newCommentsAdapter.showLoadComplete(getString(R.string.moments_finish_load));
                }
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }
}
