/*
 * Shows the moments list for one classify id, which newInstance stores in the arguments and every
 * later lookup reads back. Data loads through MainMomentsListPresenter using the base class's
 * pageTimeStamp, and each reload path here resets that value to 0 first. A view model scoped to
 * this fragment publishes the classify ids that have new moments. The fragment keeps these ids and
 * asks the parent MomentsFragment to show or hide its page dot. EventBus events for toolbar taps,
 * page selection and moment-detail changes trigger reloads, but only when they concern this
 * column.
 */
package com.ralvalor.moments.sdk.flow.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.OnToolBarTap;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.eventbus.OnPageSelectEvent;
import com.ralvalor.moments.sdk.flow.MomentsFragment;
import com.ralvalor.moments.sdk.flow.base.fragment.BaseMomentListFragment;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.main.mvp.MainMomentsListPresenter;
import com.ralvalor.moments.sdk.http.bean.request.MomentsListByTypeParams;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.repository.NewMomentsRepository;
import com.ralvalor.moments.sdk.utils.UrlUtils;
import com.ralvalor.moments.sdk.viewmodel.NewMomentsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对应的 工作圈列表Fragment
 */
public class ColumnFragment extends BaseMomentListFragment implements Observer<List<String>> {

    /**
     * Created lazily on the first initData call, then reused for later reloads and for delete and
     * hide actions.
     */
    private MainMomentsListPresenter presenter;

    public static final String CLASSIFY_ID = "CLASSIFY_ID";

    private List<BottomMenuBean> mineBottomMenu = new ArrayList<>();
    private List<BottomMenuBean> otherBottomMenu = new ArrayList<>();

    private NewMomentsViewModel newMomentsViewModel;

    private NewMomentsRepository newMomentsRepository;

    /**
     * The latest non-empty list of classify ids with new moments, as published by the view model;
     * it is cleared on refresh.
     */
    private List<String> mClassifyIds = new ArrayList<>();

    @Override
    public void setArguments(@android.support.annotation.Nullable Bundle args) {
        super.setArguments(args);
    }

    public static Fragment newInstance(@NonNull String classifyId) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CLASSIFY_ID, classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // Without arguments there is no classify id, so the load is abandoned after a toast and no
        // presenter is created.
        if (getArguments() == null) {
            Toast.makeText(getActivity(), "获取工作圈列表失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String classifyId = getArguments().getString(CLASSIFY_ID);
        if (presenter == null) {
            presenter = new MainMomentsListPresenter(provider, this);
        }
        MomentsListByTypeParams params = new MomentsListByTypeParams();
        // The classify id serves as both the extension type and the classify id of the request.
        params.setExtType(classifyId);
        params.setClassifyId(classifyId);
        params.setTimeStamp(pageTimeStamp);
        presenter.getMomentsData(params);
    }

    /**
     * Keys the page-list request by classify id, so each column gets its own request path.
     */
    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentInfo/queryMomentInfoList", getArguments().getString(CLASSIFY_ID));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ViewModelProviders.of(this) scopes the view model to this fragment. Observing with this
        // fragment as owner ties the subscription to its lifecycle, and onChanged is the callback.
        newMomentsViewModel = ViewModelProviders.of(this).get(NewMomentsViewModel.class);
        newMomentsViewModel.getNewMomentClassifyId().observe(this, this);
        newMomentsRepository = new NewMomentsRepository();
    }

    @Override
    protected BaseMomentListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onMoreArrowClick(final MomentsBean data) {
        super.onMoreArrowClick(data);
        mineBottomMenu.clear();
        otherBottomMenu.clear();
        // Example: with transmit on and hide off, the own menu is transmit plus delete and the
        // others' menu is transmit only. With both off, the others' menu is empty and the toast
        // below is shown instead.
        if (enableTransmit) {
            mineBottomMenu.add(new BottomMenuBean(R.drawable.moments_icon_tran, getString(R.string.moments_bottom_menu_transmit)));
            otherBottomMenu.add(new BottomMenuBean(R.drawable.moments_icon_tran, getString(R.string.moments_bottom_menu_transmit)));
        }

        if (enableHide) {
            otherBottomMenu.add(new BottomMenuBean(R.drawable.moments_icon_hide, getString(R.string.moments_bottom_menu_hide)));
        }

        // Delete is offered only for the user's own moments, never for others'.
        mineBottomMenu.add(new BottomMenuBean(R.drawable.moments_icon_delete, getString(R.string.moments_bottom_menu_delete)));
        if (data.getUserInfo().getUserId().equals(MomentsManager.getInstance().getLoginer().getUserId())) {
            showBottomMenu(mineBottomMenu);
        } else {
            if (otherBottomMenu.size() == 0) {
                Toast.makeText(getActivity(), "无法操作", Toast.LENGTH_SHORT).show();
                return;
            }
            showBottomMenu(otherBottomMenu);
        }
    }

    protected void onBottomMenuItemClick(final BottomMenuBean menuBean) {
        hideBottomMenu();
        // Items are matched by their displayed label against the same string resources, so each
        // menu label must stay distinct.
        if (menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_transmit))) {
            Navigation.shareMomentTo(currentOperatorMoment);
        } else if (menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_delete))) {
            // Delete and hide both ask for confirmation first, then set the dialog loading type
            // before calling the presenter.
            showAlertDialog("取消", "确定", getString(R.string.moments_delete_single_tip),
                    v -> dismissAlertDialog(),
                    v -> {
                        dismissAlertDialog();
                        setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
                        presenter.deleteMoments(currentOperatorMoment.getMomentId());
                    });
        } else if (menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_hide))) {
            showAlertDialog("取消", "确定", getString(R.string.moments_hide_tip),
                    v -> dismissAlertDialog(),
                    v -> {
                        dismissAlertDialog();
                        setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
                        presenter.hideMoments(currentOperatorMoment.getMomentId());
                    });
        }
    }

    @Override
    public void onChanged(@Nullable List<String> classifyIds) {
        // A null or empty update is ignored, so the pending ids from the previous update stay in
        // place.
        if(classifyIds == null || classifyIds.size() == 0){
            return;
        }
        // The ids are copied so that a later OnPageSelectEvent can check whether this column has
        // unseen moments.
        mClassifyIds.clear();
        mClassifyIds.addAll(classifyIds);
        MomentsFragment parentFragment = (MomentsFragment) getParentFragment();
        if (parentFragment == null) {
            return;
        }
        String classifyId = getArguments().getString(CLASSIFY_ID);

        for(String id : classifyIds){
            if(id.equals(classifyId)){
                parentFragment.showPageDot(classifyId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolbarTap(OnToolBarTap event) {
        MomentsFragment parentFragment = (MomentsFragment) getParentFragment();
        if (parentFragment == null) {
            return;
        }
        // Only the column that the parent reports as selected scrolls to the top and reloads from
        // the first page.
        boolean isSelect = parentFragment.getIsSelect(getArguments().getString(CLASSIFY_ID));
        if (mRecyclerView != null && isSelect) {
            mRecyclerView.scrollToPosition(0);
            pageTimeStamp = 0;
            mRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MomentDetailEvent event) {
        // When the event names this column, it reloads directly through initData, without the
        // pull-to-refresh animation.
        if (event.getClassifyId().equals(getArguments().getString(CLASSIFY_ID))) {
            pageTimeStamp = 0;
            initData(provider);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(OnPageSelectEvent event) {
        String classifyId = getArguments().getString(CLASSIFY_ID);
        // When this column is selected, it reloads only if its id is among the pending ids from
        // the view model.
        if (event.getClassifyId().equals(classifyId)) {
            for(String pendingId : mClassifyIds){
                if(pendingId.equals(classifyId)){
                    pageTimeStamp = 0;
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the unread count and all pending ids, then hides this column's dot. The parent
        // lookup comes last, so the first two steps still run when there is no parent.
        super.onRefresh(refreshLayout);
        newMomentsViewModel.clearUnReadNumber(getArguments().getString(CLASSIFY_ID));
        mClassifyIds.clear();
        MomentsFragment parentFragment = (MomentsFragment) getParentFragment();
        if (parentFragment == null) {
            return;
        }
        parentFragment.hidePageDot(getArguments().getString(CLASSIFY_ID));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void showEmptyLayout(String emptyText, int emptyImage) {
        // Ignores the passed text and image and always shows this column's own empty-state text
        // and image.
        super.showEmptyLayout(getString(R.string.moments_info_no_moment_main), R.drawable.moments_img_no_mement_main);
    }

    @Override
    protected void showErrorLayout(String errorInfo, int errorImage) {
        // Keeps the error message but replaces the image with this column's error image.
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_mement_main);
    }
}
