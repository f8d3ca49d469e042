/*
 * Base activity for the SDK pages. It wraps each page layout in a shared frame with a toolbar
 * title, and it creates a lifecycle-bound provider and a BaseViewHelper before any subclass hook
 * runs. The IBaseView callbacks for loading, toasts, errors, dialogs and bottom menus are routed
 * to that helper, and showError picks a display by error kind. The helper's retry action re-runs
 * initData with the same provider. EventBus registration in onCreate and unregistration in
 * onDestroy both read initEventBus(), so its answer has to stay the same for the life of the page.
 */
package com.ralvalor.baselibrary.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.manager.enums.TitleGravity;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Activity基类：自带标题栏(Toolbar)，页面内容放在标题栏下方。
 * <p>
 * onCreate中的顺序：preGetRootView → 设置布局getRootView()和标题栏 → 注册EventBus（initEventBus()为true时）
 * → initView → initData(provider)
 * <p>
 * 加载、空、错误、无网络布局显示在getErrorParentView()中（默认为标题栏下方的内容区域）。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Looked up from base_activity in initToolbar and installed there as the support action bar.
     */
    protected Toolbar toolbar;

    /**
     * 绑定到本页面生命周期的provider，在initData之前创建
     */
    protected LifecycleProvider<Lifecycle.Event> provider;

    /**
     * The only visible title: the toolbar's own title is switched off in initToolbar.
     */
    private TextView titleView;

    /**
     * The base_content frame: the subclass layout is inflated into it, and it is the default
     * parent for state layouts.
     */
    private FrameLayout contentLayout;

    /**
     * May stay null; the click handler checks it on each click, so it can be set or replaced at
     * any time.
     */
    private OnTitleClickListener onTitleClickListener;

    /**
     * Created at the start of onCreate; every IBaseView call is delegated to it, and onDestroy
     * dismisses what it still shows.
     */
    private BaseViewHelper helper;

    /**
     * @return 页面布局
     */
    @LayoutRes
    protected abstract int getRootView();

    /**
     * 初始化控件，在设置布局和标题栏之后调用
     */
    protected abstract void initView();

    /**
     * 加载数据，在initView之后调用；点击错误布局重试时也会调用
     */
    protected abstract void initData(LifecycleProvider<Lifecycle.Event> provider);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider has to exist before the retry lambda and initData use it; Rx streams
        // composed with it end with this activity's lifecycle.
        provider = AndroidLifecycle.createLifecycleProvider(this);
        // Retry passes the same provider, so a retried load behaves like the first one.
        helper = new BaseViewHelper(this, () -> initData(provider));
        preGetRootView(savedInstanceState);

        // The base layout supplies the toolbar and the content frame; inflating with attachToRoot
        // true adds the page under base_content, with its layout params taken from that frame.
        setContentView(R.layout.base_activity);
        contentLayout = findViewById(R.id.base_content);
        getLayoutInflater().inflate(getRootView(), contentLayout, true);
        // Runs after setContentView because it looks up base_activity views, so initView can
        // already call setMomentsTitle.
        initToolbar();

        // Registered before initView and initData, so events posted while data loads reach the
        // page.
        if (initEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData(provider);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.base_toolbar);
        titleView = findViewById(R.id.base_title);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) titleView.getLayoutParams();
        // Follows the SDK-wide TITLE_GRAVITY: centred for GRAVITY_CENTER, otherwise start-aligned
        // and vertically centred.
        params.gravity = MomentsConstants.TITLE_GRAVITY == TitleGravity.GRAVITY_CENTER ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(params);
        titleView.setOnClickListener(v -> {
            if (onTitleClickListener != null) {
                onTitleClickListener.onTitleClick();
            }
        });

        setSupportActionBar(toolbar);
        // The action bar's title is hidden so only titleView shows text; the up arrow is shown,
        // and its click goes to onBackPressed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * 设置布局之前调用（如读取参数、设置窗口属性），默认不做处理
     */
    protected void preGetRootView(Bundle savedInstanceState) {
    }

    /**
     * 是否注册EventBus（本类需有@Subscribe方法），默认不注册
     */
    protected boolean initEventBus() {
        return false;
    }

    /**
     * 加载的显示方式，每次显示加载时读取
     */
    protected LoadingType getLoadingType() {
        return LoadingType.LOAD_TYPE_DIALOG;
    }

    /**
     * 加载、空、错误、无网络布局的父布局，默认为标题栏下方的内容区域
     */
    protected ViewGroup getErrorParentView() {
        return contentLayout;
    }

    public void setMomentsTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题四周的图片，顺序为 上、右、下、左
     *
     * @param drawablePadding 图片与文字的间距(px)
     */
    public void setMomentsTitleCompoundDrawables(Drawable top, Drawable right, Drawable bottom, Drawable left, int drawablePadding) {
        // The Android call takes left, top, right and bottom, so the arguments are reordered from
        // this method's top, right, bottom, left order; a null drawable leaves that side empty.
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        titleView.setCompoundDrawablePadding(drawablePadding);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    @Override
    public void showLoading(String msg, String key) {
        // The key is ignored; the style comes from getLoadingType() at this moment, and the parent
        // from getErrorParentView().
        helper.showLoading(getLoadingType(), getErrorParentView(), msg);
    }

    /**
     * 关闭加载（不论key）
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
        // Order matters here. A network error shows the no-network layout even when the key is not
        // DEFAULT. Other errors with keyPath DEFAULT, which BaseObserver uses when no key is
        // given, get the full error layout with retry. Everything else is a toast that leaves the
        // page as it is.
        if (HttpErrorFunc.isNetError(ex.code)) {
            showNoNetLayout(ex.errorMessage);
        } else if (BaseObserver.DEFAULT_KEY.equals(ex.keyPath)) {
            showErrorLayout(ex.errorMessage, R.drawable.base_img_error);
        } else {
            showToast(ex.errorMessage);
        }
    }

    protected void showEmptyLayout(String emptyText, @DrawableRes int emptyImage) {
        // true marks the empty state, while the error and no-network layouts pass false; the last
        // argument is the line under the message, and the empty state has none.
        helper.showStateLayout(getErrorParentView(), true, emptyText, emptyImage, null);
    }

    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        // The line under the message offers retry; the helper's retry action built in onCreate
        // re-runs initData.
        helper.showStateLayout(getErrorParentView(), false, errorInfo, errorImage,
                getString(R.string.base_click_retry));
    }

    protected void showNoNetLayout(String netErrorText) {
        helper.showStateLayout(getErrorParentView(), false, netErrorText, R.drawable.base_img_no_net,
                getString(R.string.base_net_error_sub));
    }

    /**
     * 两个按钮的提示对话框（可取消），按钮点击后需自行dismissAlertDialog
     */
    public void showAlertDialog(String leftText, String rightText, String message,
                                View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Both cancel flags default to true.
        showAlertDialog(leftText, rightText, message, leftListener, rightListener, true, true);
    }

    /**
     * 两个按钮的提示对话框，按钮点击后需自行dismissAlertDialog
     *
     * @param cancelableTouchOutside 点击外部是否关闭
     * @param cancelable             返回键是否关闭
     */
    public void showAlertDialog(String leftText, String rightText, String message,
                                View.OnClickListener leftListener, View.OnClickListener rightListener,
                                boolean cancelableTouchOutside, boolean cancelable) {
        helper.showAlertDialog(leftText, rightText, message, leftListener, rightListener, cancelableTouchOutside, cancelable);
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
     * 显示底部菜单，点击回调onBottomMenuItemClick(position)
     */
    public void showBottomMenu(List<BottomMenuBean> menuBeanList) {
        // The position is passed through as is; BaseFragment maps it to the menu item instead.
        helper.showBottomMenu(menuBeanList, initBottomMenuDialog(), this::onBottomMenuItemClick);
    }

    public void hideBottomMenu() {
        helper.hideBottomMenu();
    }

    /**
     * 底部菜单的点击，position为showBottomMenu传入列表中的位置；默认关闭菜单
     */
    protected void onBottomMenuItemClick(int position) {
        // An override that still wants the menu closed has to call hideBottomMenu or super.
        hideBottomMenu();
    }

    /**
     * 权限被拒绝时的提示，确定后打开本应用的设置页面
     */
    protected void showPermissionDeniedDialog(@StringRes int messageResId) {
        // The last two flags are false, so neither an outside touch nor back closes the dialog and
        // one of the buttons has to be pressed; the right button opens this app's details screen,
        // addressed by a "package" URI.
        showAlertDialog(getString(R.string.base_cancel), getString(R.string.base_go_setting), getString(messageResId),
                v -> dismissAlertDialog(),
                v -> {
                    dismissAlertDialog();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }, false, false);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the check in onCreate, so the two stay balanced only while initEventBus() keeps
        // returning the same value.
        if (initEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Dialogs and menus still shown are dismissed before the activity goes away.
        helper.dismissAll();
        super.onDestroy();
    }

    /**
     * 标题点击
     */
    public interface OnTitleClickListener {
        void onTitleClick();
    }
}
