/*
 * Shows a paged list of moments filtered by one review status and lets the operator pass, fail or
 * delete them, either one at a time from a moment's arrow menu or in bulk through multi-select.
 * initData builds the query from getReviewStatus and the paging timestamp and hands it to
 * MomentReviewPresenter, which reports back through the View callbacks. Each action first copies
 * the target ids into reviewOrDeleteList, and then a confirm dialog sends those ids comma-joined
 * to the presenter. A successful review or delete resets paging, leaves multi-select and reloads
 * the list. A successful review also posts MomentReviewEvent, which the passed and failed tabs
 * handle by reloading.
 */
package com.ralvalor.moments.sdk.flow.review.ui;

import android.arch.lifecycle.Lifecycle;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.eventbus.MomentReviewEvent;
import com.ralvalor.moments.sdk.flow.base.adapter.MomentsListAdapter;
import com.ralvalor.moments.sdk.flow.base.fragment.BaseMomentListFragment;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.review.MomentReviewActivity;
import com.ralvalor.moments.sdk.flow.review.mvp.MomentReviewConstruct;
import com.ralvalor.moments.sdk.flow.review.mvp.MomentReviewPresenter;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewStatusParams;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.widget.dialog.MomentsReviewDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the three review tabs; each subclass fixes one status through getReviewStatus, and that
 * value picks the request filter, which bottom bar shows and which menu items are offered.
 */
public abstract class BaseReviewFragment extends BaseMomentListFragment implements
        MomentReviewActivity.OnMultiStatusChangedListener, View.OnClickListener, MomentsListAdapter.OnCheckNumberChangedClickListener, MomentReviewConstruct.View {
    /**
     * These codes are sent both as the list filter in initData and as the target status in
     * reviewMoments.
     */
    protected static final int REVIEW_STATUS_PENDING = 1;
    protected static final int REVIEW_STATUS_SUCCESS = 2;
    protected static final int REVIEW_STATUS_FAIL = 3;
    /**
     * Shown only on the pending tab during multi-select; tvDeleteOperator takes that place on the
     * other tabs.
     */
    protected View groupReviewAndDelete;
    protected TextView tvDeleteOperator;
    protected TextView tvDelete;
    protected TextView tvReview;
    protected View bottomLine;
    /**
     * Rebuilt on every showBottomDialog call; onBottomMenuItemClick tells its items apart by their
     * label text.
     */
    protected List<BottomMenuBean> bottomMenuBeanList = new ArrayList<>();
    private MomentReviewPresenter reviewPresenter;
    /**
     * Mutated drawables whose alpha setDrawableEnable changes to dim the bar icons.
     */
    private Drawable mDrawableDelete;
    private Drawable mDrawableReview;
    private MomentsReviewDialog reviewFailDialog;
    /**
     * Ids that the next confirmed pass, fail or delete acts on, filled by onClick from the checked
     * moments or by onMoreArrowClick with a single id.
     */
    private List<String> reviewOrDeleteList = new ArrayList<>();
    /**
     * Time of the last praise tap, used by onPraiseSuccess to hold the list refresh until at least
     * 600 ms after the tap.
     */
    private long praiseTime;

    @Override
    protected BaseMomentListPresenter getPresenter() {
        // Stays null until initData first runs, because the presenter needs the lifecycle
        // provider.
        return reviewPresenter;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater) {
        super.initView(rootView, inflater);

        groupReviewAndDelete = rootView.findViewById(R.id.group_review_delete);
        tvDeleteOperator = rootView.findViewById(R.id.tv_delete_operator);
        bottomLine = rootView.findViewById(R.id.bottom_line);

        tvDelete = rootView.findViewById(R.id.tv_delete);
        tvReview = rootView.findViewById(R.id.tv_review);
        tvDeleteOperator.setOnClickListener(this);
        tvReview.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        // mutate() gives these drawables their own state, so the alpha set in setDrawableEnable
        // does not change other uses of the same resource.
        Drawable drawableDelete = getResources().getDrawable(R.drawable.moments_icon_delete);
        mDrawableDelete = drawableDelete.mutate();

        Drawable drawableReview = getResources().getDrawable(R.drawable.moments_icon_review);
        mDrawableReview = drawableReview.mutate();

        // Nothing is checked yet, so the bar starts disabled with a count of 0.
        setUpOperatorBar(0);

        // The adapter reports checked counts to OnCheckNumberChanged, which refreshes the bar. The
        // host activity must be a MomentReviewActivity, which calls onMultiStatusChanged whenever
        // multi-select is toggled.
        momentsListAdapter.setOnCheckNumberChangedListener(this);
        momentsListAdapter.setIsReview(true);
        ((MomentReviewActivity) getActivity()).setOnMultiStatusChangeListener(this);
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // The presenter is created once and reused by later reloads and actions.
        if (reviewPresenter == null) {
            reviewPresenter = new MomentReviewPresenter(provider, this);
        }
        MomentReviewParams params = new MomentReviewParams();
        // pageTimeStamp selects the page; the refresh paths set it to 0 before calling here.
        params.setTimeStamp(pageTimeStamp);
        // The status goes both into extType as text and into momentVerifyStatus as a number.
        params.setExtType(String.valueOf(getReviewStatus()));
        params.setMomentVerifyStatus(getReviewStatus());
        reviewPresenter.getMomentsReviewData(params);
    }

    protected abstract int getReviewStatus();

    @Override
    public void onMultiStatusChanged(boolean multiChoose) {
        // Checks are cleared on every toggle, so a new selection starts from zero.
        momentsListAdapter.clearCheckedMoments();
        momentsListAdapter.setMultiSelectEnable(multiChoose);
        // Pending moments can be passed, failed or deleted, so that tab shows the two-button
        // group; passed and failed moments can only be deleted, so those tabs show the single
        // delete button.
        if (getReviewStatus() == REVIEW_STATUS_PENDING) {
            if (multiChoose) {
                bottomLine.setVisibility(View.VISIBLE);
                groupReviewAndDelete.setVisibility(View.VISIBLE);
            } else {
                groupReviewAndDelete.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }
        } else {
            if (multiChoose) {
                bottomLine.setVisibility(View.VISIBLE);
                tvDeleteOperator.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
                tvDeleteOperator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Copy the checked ids now, so the dialog opened below acts on the selection as it was at
        // the time of the tap.
        reviewOrDeleteList.clear();
        reviewOrDeleteList.addAll(momentsListAdapter.getCheckedMoments());
        if (view.getId() == R.id.tv_delete) {
            showDeleteMomentDialog();
        } else if (view.getId() == R.id.tv_review) {
            // Bulk review offers only pass and fail, because bulk delete has its own button.
            showBottomDialog(false, false);
        } else if (view.getId() == R.id.tv_delete_operator) {
            showDeleteMomentDialog();
        }
    }

    /**
     * 运营人员审核工作圈接口
     *
     * @param momentsId 动态id 多个动态id用逗号分割
     * @param status    动态状态 1：待审核，2：审核通过，3：审核未通过
     * @param reason    审核未通过原因
     */
    private void reviewMoments(String momentsId, int status, String reason) {
        // Called for pass with status 2 and an empty reason, and for fail with status 3 and the
        // typed reason; the result arrives in onReviewSuccess.
        MomentReviewStatusParams params = new MomentReviewStatusParams();
        params.setMomentId(momentsId);
        params.setMomentVerifyStatus(status);
        params.setMomentVerifyContent(reason);
        reviewPresenter.updateReviewStatus(params);
    }

    /**
     * 根据选中的工作圈数量设置底部菜单栏的文字及按钮是否可点击
     *
     * @param number 工作圈数量
     */
    private void setUpOperatorBar(int number) {
        // Any count above zero enables all three buttons and restores full icon opacity, while
        // zero disables them.
        if (number > 0) {
            tvDeleteOperator.setEnabled(true);
            tvDelete.setEnabled(true);
            tvReview.setEnabled(true);
            setDrawableEnable(true);
        } else {
            tvDeleteOperator.setEnabled(false);
            tvDelete.setEnabled(false);
            tvReview.setEnabled(false);
            setDrawableEnable(false);
        }
        // The count is formatted into the labels; for example, 3 checked moments puts 3 into both
        // the delete and the review strings.
        tvDeleteOperator.setText(String.format(getString(R.string.moments_delete), number));
        tvDelete.setText(String.format(getString(R.string.moments_delete), number));
        tvReview.setText(String.format(getString(R.string.moments_review), number));
    }

    protected void onBottomMenuItemClick(BottomMenuBean bottomMenuBean) {
        hideBottomMenu();
        // Items are matched by label, so the labels built in showBottomDialog must come from these
        // same string resources.
        if (bottomMenuBean.getItemName().equals(getString(R.string.moments__review_success))) {
            showReviewSuccessDialog();
        } else if (bottomMenuBean.getItemName().equals(getString(R.string.moments__fail))) {
            showReviewFailDialog();
        } else if (bottomMenuBean.getItemName().equals(getString(R.string.moments__review_delete))) {
            showDeleteMomentDialog();
        }
    }

    private void showReviewSuccessDialog() {
        showAlertDialog("取消", "审核通过", "确定审核通过工作圈？",
                v -> dismissAlertDialog(), v -> {
                    dismissAlertDialog();
                    // Asks for a dialog-style loading indicator on the next request.
                    setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
                    reviewMoments(getMomentsIds(reviewOrDeleteList), REVIEW_STATUS_SUCCESS, "");
                });
    }

    private void showDeleteMomentDialog() {
        showAlertDialog("取消", "删除", "确定删除动态？",
                v -> dismissAlertDialog(), v -> {
                    dismissAlertDialog();
                    setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
                    // The result arrives in onDeleteMomentsSuccess.
                    reviewPresenter.deleteMoments(getMomentsIds(reviewOrDeleteList));
                });
    }

    private void showReviewFailDialog() {
        // One dialog instance is kept and shown again for later failures.
        if (reviewFailDialog == null) {
            reviewFailDialog = new MomentsReviewDialog();
        }
        reviewFailDialog.show(getActivity(), view -> {
            reviewFailDialog.hideKeyBoard(view);
            reviewFailDialog.dismiss();
        }, view -> {
            // The reason is read before the dialog is dismissed and is sent with status 3.
            String reviewFailReason = reviewFailDialog.getReviewFailReason();
            reviewFailDialog.hideKeyBoard(view);
            reviewFailDialog.dismiss();
            setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
            reviewMoments(getMomentsIds(reviewOrDeleteList), REVIEW_STATUS_FAIL, reviewFailReason);
        }, false, false);
    }

    private void showBottomDialog(boolean onlyShowDeleteItem, boolean showDeleteItem) {
        bottomMenuBeanList.clear();
        // Three layouts are possible: delete only for the non-pending arrow menu, pass and fail
        // for bulk review, or pass, fail and delete for the pending arrow menu.
        if (onlyShowDeleteItem) {
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_delete, getString(R.string.moments__review_delete)));
        } else {
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_review_success, getString(R.string.moments__review_success)));
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_review_fail, getString(R.string.moments__fail)));
            if (showDeleteItem) {
                bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_delete, getString(R.string.moments__review_delete)));
            }
        }
        showBottomMenu(bottomMenuBeanList);
    }

    /**
     * 根据按钮是否可点击设置按钮图标的透明度
     *
     * @param enable true - 可点击  false 不可点击
     */
    private void setDrawableEnable(boolean enable) {
        // Alpha 255 is fully opaque and 100 dims the icon of a disabled button; each tab updates
        // only the buttons it shows.
        if (getReviewStatus() == REVIEW_STATUS_PENDING) {
            mDrawableDelete.setAlpha(enable ? 255 : 100);
            mDrawableReview.setAlpha(enable ? 255 : 100);
            tvDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(mDrawableDelete, null, null, null);
            tvReview.setCompoundDrawablesRelativeWithIntrinsicBounds(mDrawableReview, null, null, null);
        } else {
            mDrawableDelete.setAlpha(enable ? 255 : 100);
            tvDeleteOperator.setCompoundDrawablesRelativeWithIntrinsicBounds(mDrawableDelete, null, null, null);
        }
    }

    @Override
    public void OnCheckNumberChanged(int number) {
        setUpOperatorBar(number);
    }

    @Override
    public void onReviewSuccess() {
        // Paging resets to 0 and the activity leaves multi-select before the list reloads.
        pageTimeStamp = 0L;
        ((MomentReviewActivity) getActivity()).resetMultiSelect();
        initData(provider);
        momentsListAdapter.setMultiSelectEnable(false);
        // ReviewSuccessFragment and ReviewFailFragment reload on this event, since the reviewed
        // moments now belong in one of their lists.
        EventBus.getDefault().post(new MomentReviewEvent());
    }

    @Override
    public void hideLoading(String key) {
        // 删除和审核请求的加载框不在这里关闭
        if (!key.equals("momentInfo/deleteMomentInfo") &&
                !key.equals("momentVerify/updateMomentInfoVerifyStatus")) {
            // Keys are request paths; any key other than the delete and status-update paths gets
            // the default handling.
            super.hideLoading(key);
        }
    }

    @Override
    public void onDeleteMomentsSuccess() {
        // This does the same reset as onReviewSuccess, but no event is posted, so the other tabs
        // are not refreshed from here.
        pageTimeStamp = 0L;
        ((MomentReviewActivity) getActivity()).resetMultiSelect();
        initData(provider);
        momentsListAdapter.setMultiSelectEnable(false);
    }

    @Override
    public void onMoreArrowClick(MomentsBean data) {
        super.onMoreArrowClick(data);
        // The arrow menu acts on this one moment only and replaces any earlier selection.
        reviewOrDeleteList.clear();
        reviewOrDeleteList.add(data.getMomentId());
        // Pending moments get pass, fail and delete, while the other tabs get delete only.
        if (getReviewStatus() == REVIEW_STATUS_PENDING) {
            showBottomDialog(false, true);
        } else {
            showBottomDialog(true, true);
        }
    }

    private String getMomentsIds(List<String> momentIds) {
        // For example, the ids a and b become "a,b".
        return TextUtils.join(",", momentIds);
    }

    @Override
    public void onPraiseClick(MomentsBean data) {
        // The tap time is stored for the refresh delay in onPraiseSuccess, and no loading
        // indicator is shown for praise.
        praiseTime = System.currentTimeMillis();
        setOnceLoadingType(LoadingType.LOAD_TYPE_NONE);
        // Toggles the praise: a flag of "1" sends "2", and any other flag sends "1".
        reviewPresenter.praiseMoments(data.getMomentId(), "1".equals(data.getPraiseFlag()) ? "2" : "1");
    }

    @Override
    public void onPraiseSuccess(PraiseResponseBean praiseResponseBean) {
        // Updates every loaded moment with the returned id: its flag, its count by plus or minus
        // one, and its praise list.
        for (MomentsBean momentsBean : momentsBeanList) {
            if (momentsBean.getMomentId().equals(praiseResponseBean.getMomentId())) {
                momentsBean.setPraiseFlag(praiseResponseBean.getPraiseFlag());
                if ("1".equals(praiseResponseBean.getPraiseFlag())) {
                    momentsBean.setPraiseCount(momentsBean.getPraiseCount() + 1);
                } else {
                    momentsBean.setPraiseCount(momentsBean.getPraiseCount() - 1);
                }
                // Removing the current user's first entry and re-adding it only when the new flag
                // is "1" keeps a single entry for them.
                for (UserInfoBean userInfoBean : momentsBean.getPraiseList()) {
                    if (userInfoBean.getUserId().equals(MomentsManager.getInstance().getLoginer().getUserId())) {
                        // Breaking right after remove stops the loop from iterating over a list it
                        // has just changed.
                        momentsBean.getPraiseList().remove(userInfoBean);
                        break;
                    }
                }
                if ("1".equals(praiseResponseBean.getPraiseFlag())) {
                    momentsBean.getPraiseList().add(MomentsManager.getInstance().getLoginer());
                }
            }
        }
        // Elapsed time since the tap minus 600 ms. A response at 200 ms gives -400, so the refresh
        // waits 400 ms; a response at 900 ms gives 300, so the list refreshes at once.
        long underGo = System.currentTimeMillis() - praiseTime - 600;
        if (underGo > 0) {
            momentsListAdapter.notifyDataSetChanged();
        } else {
            // Binding to ON_DESTROY ends the delayed refresh if the fragment is destroyed before
            // it fires.
            Observable.create(e -> e.onNext(new Object()))
                    .delay(Math.abs(underGo), TimeUnit.MILLISECONDS)
                    .compose(ObservableTransfor.io_main())
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(o -> {
                        momentsListAdapter.notifyDataSetChanged();
                    });
        }
    }
}
