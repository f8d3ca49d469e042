/*
 * A base fragment for a paged, pull-to-refresh list. initView wires the refresh layout, the
 * recycler view and the comment input, then asks the subclass for its adapter. Paging state
 * (pageTimeStamp, pageIsFirst, pageIsLast) is written only by MomentsPageInfo events whose message
 * id matches getPageListRequestId, and is read when refresh or load-more calls initData.
 * needCoverLoading makes the cover loading style apply until the first hideLoading, and again
 * after any empty, error or no-network layout. hideLoading also ends any running refresh or
 * load-more animation.
 */
package com.ralvalor.moments.sdk.flow.base.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvalor.baselibrary.base.BaseFragment;
import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.eventbus.MomentsPageInfo;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.widget.input.InputLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带分页的RecyclerView的fragment基类
 */
public abstract class BaseListFragment extends BaseFragment implements OnRefreshLoadMoreListener, IBaseView {

    protected SmartRefreshLayout mRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected long pageTimeStamp = 0;

    protected boolean pageIsLast = false;
    protected boolean pageIsFirst = true;

    protected InputLinearLayout inputLinearLayout;
    protected Group commentGroupLayout;

    private XRecyclerViewAdapter xRecyclerViewAdapter;

    @Override
    protected int getRootView() {
        return R.layout.moments_list_fragment;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater) {
        inputLinearLayout = view.findViewById(R.id.input_layout);
        commentGroupLayout = view.findViewById(R.id.comment_layout);
        // The comment bar starts hidden and is only shown by a comment action.
        commentGroupLayout.setVisibility(View.GONE);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // The default header and footer are installed only when MomentsManager does not report a
        // custom one.
        if (!MomentsManager.getInstance().isCustomHeader()) {
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity().getApplicationContext()).setProgressResource(
                    R.drawable.moments_progressbar_loading));
        }
        if (!MomentsManager.getInstance().isCustomFooter()) {
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity().getApplicationContext()).setProgressResource(
                    R.drawable.moments_progressbar_loading));
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This runs last because setUpAdapter implementations use mRecyclerView and
        // inputLinearLayout. The stored adapter may be null, which onGetPageInfo checks for.
        xRecyclerViewAdapter = setUpAdapter();
    }

    /**
     * 必须
     * 设置adapter，并返回
     */
    protected abstract XRecyclerViewAdapter<MomentsBean> setUpAdapter();

    @Override
    protected ViewGroup getErrorParentView() {
        return mRefreshLayout;
    }

    @Override
    protected LoadingType getLoadingType() {
        // A cover loading view is shown only before the first successful load or after a full-page
        // empty, error or no-net state. Refreshes of an existing list use no loading view.
        return needCoverLoading ? LoadingType.LOAD_TYPE_COVER : LoadingType.LOAD_TYPE_NONE;
    }

    private boolean needCoverLoading = true;

    @Override
    protected void showEmptyLayout(String emptyText, @DrawableRes int emptyImage) {
        super.showEmptyLayout(emptyText, emptyImage);
        // With the empty page shown, the next load should cover it again.
        needCoverLoading = true;
    }

    @Override
    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        super.showErrorLayout(errorInfo, errorImage);
        needCoverLoading = true;
    }

    @Override
    protected void showNoNetLayout(String netErrorText, String subText) {
        super.showNoNetLayout(netErrorText, subText);
        needCoverLoading = true;
    }

    @Override
    public void showLoading(String msg, String key) {
        super.showLoading(msg, key);
    }

    @Override
    public void hideLoading(String key) {
        super.hideLoading(key);
        // Later loads run over visible content, so the cover style is switched off.
        needCoverLoading = false;

        // Both animations are ended because hideLoading cannot tell which gesture started the
        // request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more keeps the pageTimeStamp from the last page-info event, so the request
        // continues after the last page received.
        initData(provider);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A zero timestamp marks a load from the first page.
        pageTimeStamp = 0;
        initData(provider);
    }

    /**
     * 是否注册eventbus
     */
    protected boolean initEventBus() {
        return true;
    }


    /**
     * 必须
     * 返回分页所使用的request的id
     */
    protected abstract String getPageListRequestId();


    /**
     * 获取分页信息(eventbus)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPageInfo(MomentsPageInfo pageInfo) {
        // Events for other paged requests are ignored, so several list fragments can share the
        // bus.
        if (!pageInfo.getMessageId().equals(getPageListRequestId())) {
            return;
        }
        Logger.d("分页信息：" + pageInfo.toString());
        pageTimeStamp = pageInfo.getTimeStamp();
        pageIsFirst = pageInfo.isFirstPage();
        pageIsLast = pageInfo.isLastPage();

        // On the last page, load-more is disabled and the end text is shown. Any other page
        // enables it again, so a refresh after reaching the end restores paging.
        if (pageIsLast) {
            mRefreshLayout.setEnableLoadMore(false);
            if (xRecyclerViewAdapter!=null){
                xRecyclerViewAdapter.showLoadComplete(loadFinishText());
            }
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 到底提示文字
     */
    protected String loadFinishText(){
        return getString(R.string.moments_finish_load);
    }


}
