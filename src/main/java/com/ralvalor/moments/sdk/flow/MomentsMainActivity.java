/*
 * Hosts the main work-circle screen. initData goes through the generated permissions dispatcher,
 * and only after the permissions are granted is a MomentsFragment placed into contentLayout; a
 * denial shows a settings dialog instead. onCreateOptionsMenu inflates the toolbar menu, caches
 * views from its action views and only then starts observing the two ViewModels, so the observers
 * always find those views in place. The power observer decides which toolbar items are visible,
 * and the review-count observer drives the number badge and the dot. Clicks from the toolbar
 * listener and from the custom action views both end up in onMenuItemClick.
 */
package com.ralvalor.moments.sdk.flow;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.manager.enums.ReviewType;
import com.ralvalor.moments.sdk.viewmodel.MomentsPowerViewModel;
import com.ralvalor.moments.sdk.viewmodel.MomentsReviewViewModel;
import com.ralvalor.moments.sdk.widget.popwindow.MomentsMainPop;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * <p>工作圈主页面
 * <p>
 * 涉及的动态权限:
 * 1. 读取手机状态  READ_PHONE_STATE
 * 2. 相机           CAMERA
 * 3. 访问SDCard     WRITE_EXTERNAL_STORAGE
 * 4. 麦克风         RECORD_AUDIO
 * <p>
 */
@RuntimePermissions
@Route(path = "/main/momentMain")
public class MomentsMainActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, MomentsMainPop.OnItemClickListener
        , Observer<MomentsPower> {

    private MomentsPowerViewModel powerViewModel;
    private MomentsReviewViewModel reviewViewModel;
    private MomentsMainPop pop;
    /**
     * Set in onCreateOptionsMenu from the action view and null before that, which is why the
     * review observer checks it first.
     */
    private TextView myMomentsNumber;
    private View newDot;
    private View actionMoreView;



    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // The generated dispatcher calls gaintPermissions directly if every permission is already
        // held; otherwise it requests them and the outcome arrives through
        // onRequestPermissionsResult.
        MomentsMainActivityPermissionsDispatcher.gaintPermissionsWithPermissionCheck(this);
    }

    @Override
    protected void preGetRootView(Bundle savedInstanceState) {
        hideNavigationMenu();
        // The navigation bar is hidden before the base class continues its own pre-root-view work.
        super.preGetRootView(savedInstanceState);
    }

    protected void initView() {
        setMomentsTitle("工作圈");
        toolbar.setOnMenuItemClickListener(this);
    }

    protected int getRootView() {
        return R.layout.moments_activity_main;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.moments_menu_main, menu);
        final MenuItem itemMore = menu.findItem(R.id.action_more);
        View moreRootView = itemMore.getActionView();
        newDot = moreRootView.findViewById(R.id.new_dot);
        actionMoreView = moreRootView.findViewById(R.id.moments_menu_more);
        // An item with an action view does not fire the toolbar's item-click listener by itself,
        // so the click is passed to onMenuItemClick by hand.
        moreRootView.setOnClickListener(view -> onMenuItemClick(itemMore));

        final MenuItem itemMyMoments = menu.findItem(R.id.action_my_moments);
        View myMomentRootView = itemMyMoments.getActionView();
        myMomentsNumber = myMomentRootView.findViewById(R.id.tv_number);
        myMomentRootView.setOnClickListener(view->onMenuItemClick(itemMyMoments));
        // Observing here rather than in initData ensures myMomentsNumber, newDot and the menu
        // items exist before the LiveData delivers its first value.
        initViewModel();
        return super.onCreateOptionsMenu(menu);
    }


    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.CAMERA})
    void gaintPermissions() {
        //获取权限成功
        MomentsFragment momentsFragment = new MomentsFragment();
        // replace rather than add keeps contentLayout from holding more than one MomentsFragment
        // if this runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, momentsFragment).commit();
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    void showNeverAskForPermissions() {
        // Both the never-ask-again path and the plain-denial path show the same settings message.
        showPermissionDeniedDialog(R.string.moments_permission_setting);
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    void showDeniedForPermissions() {
        showPermissionDeniedDialog(R.string.moments_permission_setting);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher reads grantResults and calls gaintPermissions, showDeniedForPermissions
        // or showNeverAskForPermissions as appropriate.
        MomentsMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it survives
        // configuration changes and is not rebuilt when the menu is recreated.
        powerViewModel = ViewModelProviders.of(this).get(MomentsPowerViewModel.class);
        powerViewModel.getMomentsPower().observe(this, this);

        reviewViewModel = ViewModelProviders.of(this).get(MomentsReviewViewModel.class);
        reviewViewModel.getAllReviewCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if(integer == null || myMomentsNumber == null){
                    return;
                }
                if(integer > 0){
                    myMomentsNumber.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped, so 150 shows "99" and 5 shows "5"; zero or
                    // negative counts reach the else branch and hide both badge and dot.
                    myMomentsNumber.setText(integer > 99 ? "99" : integer.toString());
                    newDot.setVisibility(View.VISIBLE);
                }else{
                    myMomentsNumber.setVisibility(View.GONE);
                    newDot.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.action_release){
            Navigation.navigationPublishMoments();
        }else if(menuItem.getItemId() == R.id.action_my_moments){
            Navigation.navigationMyMoments();
            //清除审核失败的提示
            reviewViewModel.removeReviewByType(ReviewType.REVIEW_FAIL);
        }else if(menuItem.getItemId() == R.id.action_more){
            //更多
            if(pop == null){
                // Created lazily on the first click and reused afterwards, anchored to the action
                // view of the more item.
                pop = new MomentsMainPop(this, actionMoreView);
                pop.setOnItemClickLsitener(this);
            }
            pop.show(0, 0,-1);
        }
        // Returning false leaves the event marked as not handled.
        return false;
    }

    @Override
    public void onMyCommentsClick() {
        Navigation.navigationMyMoments();
    }

    @Override
    public void onReviewCommentsClick() {
        Navigation.navigationMomentReview();

    }

    /**
     * Does nothing when the menu or the item cannot be found, for example if the menu has not been
     * inflated yet.
     */
    public void setMenuVisible(boolean visible,@IdRes int menuId){
        Menu menu = toolbar.getMenu();
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(menuId);
        if (menuItem == null) {
            return;
        }
        menuItem.setVisible(visible);
    }

    @Override
    public void onChanged(@Nullable MomentsPower momentsPower) {
        if(momentsPower == null){
            return;
        }
        //隐藏弹窗
        if(pop != null && pop.isShowing()){
            // The popup is closed first because the more item it belongs to may be hidden just
            // below.
            pop.hide();
        }
        // Power flags are strings, and only exactly "1" grants the power; null, "0" or any other
        // value hides the release item.
        if("1".equals(momentsPower.getPublishMomentPower())){
            setMenuVisible(true, R.id.action_release);
        }else{
            setMenuVisible(false, R.id.action_release);
        }
        // The verify power selects exactly one of two items: verifiers get the more popup, which
        // leads to their own moments and to review, while everyone else gets the plain my-moments
        // item.
        if("1".equals(momentsPower.getVerifyMomentPower())){
            setMenuVisible(true, R.id.action_more);
            setMenuVisible(false, R.id.action_my_moments);
        }else{
            setMenuVisible(true, R.id.action_my_moments);
            setMenuVisible(false, R.id.action_more);
        }
    }

    protected void hideNavigationMenu() {
        // Below API 19 the immersive sticky flag does not exist, so only the navigation is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = getWindow().getDecorView();
            if (v != null) {
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe reveal the navigation bar temporarily, after which it
            // hides again on its own.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (decorView != null) {
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }


}
