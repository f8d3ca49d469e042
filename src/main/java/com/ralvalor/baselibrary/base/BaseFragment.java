/*
 * Fragment counterpart of BaseActivity, without a toolbar: the page layout is wrapped in a
 * FrameLayout built in code, and loading and state layouts go into that wrapper. Compared with the
 * activity, showError first closes the loading dialog, the no-network layout takes its sub text
 * from the caller, bottom menu clicks hand over the BottomMenuBean, and a one-shot loading type
 * and keyboard helpers are added. EventBus follows the view's lifecycle (onActivityCreated to
 * onDestroyView), while the helper lives until onDestroy.
 */
package com.ralvalor.baselibrary.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;
import com.ralvalor.moments.sdk.R;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Fragment基类。
 * <p>
 * 顺序：onCreate中创建provider → onCreateView中加载布局getRootView()并调用initView(rootView, inflater)
 * → onActivityCreated中注册EventBus（initEventBus()为true时）并调用initData(provider)；
 * onDestroyView时注销EventBus。
 * <p>
 * 加载、空、错误、无网络布局显示在getErrorParentView()中（默认为包在页面布局外的一层FrameLayout）。
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * 绑定到本Fragment生命周期的provider，在initData之前创建
     */
    protected LifecycleProvider<Lifecycle.Event> provider;

    /**
     * Created anew on each onCreateView, so a recreated view gets a new wrapper.
     */
    private FrameLayout rootLayout;

    /**
     * Outlives individual views; it is dismissed only in onDestroy.
     */
    private BaseViewHelper helper;

    /**
     * @return 页面布局
     */
    @LayoutRes
    protected abstract int getRootView();

    /**
     * 初始化控件
     *
     * @param rootView getRootView()加载出的布局
     */
    protected abstract void initView(View rootView, LayoutInflater inflater);

    /**
     * 加载数据，在initView之后（onActivityCreated中）调用；点击错误布局重试时也会调用
     */
    protected abstract void initData(LifecycleProvider<Lifecycle.Event> provider);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = AndroidLifecycle.createLifecycleProvider(this);
        // The fragment is attached by onCreate, so getActivity() gives the host activity here.
        helper = new BaseViewHelper(getActivity(), () -> initData(provider));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = new FrameLayout(inflater.getContext());
        // attachToRoot false with rootLayout as parent makes the page root's layout attributes
        // apply as FrameLayout params; the view is then added explicitly.
        View rootView = inflater.inflate(getRootView(), rootLayout, false);
        rootLayout.addView(rootView);
        // rootView is the inflated page, not the wrapper, and initView runs before the view is
        // returned and before initData.
        initView(rootView, inflater);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists and the activity has finished onCreate, and again each time
        // the view is recreated, so data reloads then and EventBus re-registers after the
        // unregister in onDestroyView.
        if (initEventBus()) {
            EventBus.getDefault().register(this);
        }
        initData(provider);
    }

    @Override
    public void onDestroyView() {
        if (initEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed here rather than in onDestroyView, matching the helper's lifetime.
        helper.dismissAll();
        super.onDestroy();
    }

    /**
     * 是否注册EventBus（本类需有@Subscribe方法），默认不注册
     */
    protected boolean initEventBus() {
        return false;
    }

    /**
     * 加载的显示方式，每次显示加载时读取（setOnceLoadingType设置的优先）
     */
    protected LoadingType getLoadingType() {
        return LoadingType.LOAD_TYPE_DIALOG;
    }

    /**
     * 只对下一次加载生效的加载方式
     */
    protected void setOnceLoadingType(LoadingType type) {
        // Applies to the next load only; after that getLoadingType() is used again.
        helper.setOnceLoadingType(type);
    }

    /**
     * 加载、空、错误、无网络布局的父布局，默认为包在页面布局外的FrameLayout
     */
    protected ViewGroup getErrorParentView() {
        return rootLayout;
    }

    @Override
    public void showLoading(String msg, String key) {
        helper.showLoading(getLoadingType(), getErrorParentView(), msg);
    }

    /**
     * 关闭加载（不论key），空/错误/无网络布局保留
     */
    @Override
    public void hideLoading(String key) {
        helper.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        helper.showToast(msg);
    }

    /**
     * 网络错误显示无网络布局；页面数据（key为"DEFAULT"）的错误显示错误布局；其他操作的错误toast提示
     */
    @Override
    public void showError(MomentsBaseException ex) {
        // The loading dialog is closed before choosing a display, so no dialog stays over the
        // error layout or toast.
        helper.dismissLoadingDialog();
        if (HttpErrorFunc.isNetError(ex.code)) {
            showNoNetLayout(ex.errorMessage, getString(R.string.base_net_error_sub));
        } else if (BaseObserver.DEFAULT_KEY.equals(ex.keyPath)) {
            showErrorLayout(ex.errorMessage, R.drawable.base_img_error);
        } else {
            showToast(ex.errorMessage);
        }
    }

    protected void showEmptyLayout(String emptyText, @DrawableRes int emptyImage) {
        helper.showStateLayout(getErrorParentView(), true, emptyText, emptyImage, null);
    }

    protected void hideEmptyLayout() {
        // Removes only the empty layout; error and no-network layouts are left in place.
        helper.hideEmptyLayout();
    }

    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        helper.showStateLayout(getErrorParentView(), false, errorInfo, errorImage,
                getString(R.string.base_click_retry));
    }

    protected void showNoNetLayout(String netErrorText, String subText) {
        helper.showStateLayout(getErrorParentView(), false, netErrorText, R.drawable.base_img_no_net, subText);
    }

    /**
     * 两个按钮的提示对话框（可取消），按钮点击后需自行dismissAlertDialog
     */
    public void showAlertDialog(String leftText, String rightText, String message,
                                View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // There is no overload with flags here: both cancel options are fixed to true.
        helper.showAlertDialog(leftText, rightText, message, leftListener, rightListener, true, true);
    }

    public void dismissAlertDialog() {
        helper.dismissAlertDialog();
    }

    /**
     * 底部菜单的样式，默认为列表
     */
    protected BottomDialogType initBottomMenuDialog() {
        return BottomDialogType.BOTTOM_TYPE_LIST;
    }

    /**
     * 显示底部菜单，点击回调onBottomMenuItemClick(menuBean)
     */
    public void showBottomMenu(List<BottomMenuBean> menuBeanList) {
        // The lambda keeps this list, so the item handed over is looked up in it by position at
        // click time.
        helper.showBottomMenu(menuBeanList, initBottomMenuDialog(), position -> onBottomMenuItemClick(menuBeanList.get(position)));
    }

    public void hideBottomMenu() {
        helper.hideBottomMenu();
    }

    /**
     * 底部菜单的点击；默认关闭菜单
     */
    protected void onBottomMenuItemClick(BottomMenuBean menuBean) {
        hideBottomMenu();
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus; the keyboard is closed through the focused view's
        // window token.
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        // Focus is requested first because the soft keyboard attaches to the focused view;
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
