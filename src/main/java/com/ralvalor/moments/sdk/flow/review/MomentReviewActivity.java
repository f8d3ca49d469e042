/*
 * Hosts a review screen with three tabs, each a fragment in a ViewPager, plus a toolbar action
 * that toggles multi-select mode across them. initView builds parallel title and fragment lists
 * and hands them to the pager adapter. Fragments register through setOnMultiStatusChangeListener
 * and receive the new flag whenever the toggle is clicked or resetMultiSelect runs. The menu must
 * be inflated before resetMultiSelect is called, since it looks the toggle item up in the toolbar
 * menu.
 */
package com.ralvalor.moments.sdk.flow.review;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.base.adapter.MomentsPagerAdapter;
import com.ralvalor.moments.sdk.flow.review.ui.PendingReviewFragment;
import com.ralvalor.moments.sdk.flow.review.ui.ReviewFailFragment;
import com.ralvalor.moments.sdk.flow.review.ui.ReviewSuccessFragment;
import com.ralvalor.moments.sdk.widget.tablayout.MomentsTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/review/reviewMain")
public class MomentReviewActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Entry i labels fragmentList entry i, so both lists must be filled in the same order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MomentsTabLayout mTabLayout;
    private ViewPager mViewPager;
    private PendingReviewFragment pendingReviewFragment;
    private ReviewSuccessFragment reviewSuccessFragment;
    private ReviewFailFragment reviewFailFragment;
    /**
     * The current multi-select state: the toolbar item flips it, and resetMultiSelect forces it
     * back to false.
     */
    private boolean multiChoose = false;
    /**
     * Listeners notified of each multi-select change, in the order they registered.
     */
    private List<OnMultiStatusChangedListener> listenerList = new ArrayList<>();


    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> lifecycle) {

    }

    @Override
    protected void initView() {
        setMomentsTitle(getString(R.string.moments_review_moments));
        toolbar.setOnMenuItemClickListener(this);
        mTabLayout = findViewById(R.id.moments_tabLayout);
        mViewPager = findViewById(R.id.moments_viewPager);

        titleList.add(getString(R.string.moments_pending_review));
        titleList.add(getString(R.string.moments__review_success));
        titleList.add(getString(R.string.moments__fail));

        pendingReviewFragment = new PendingReviewFragment();
        reviewSuccessFragment = new ReviewSuccessFragment();
        reviewFailFragment = new ReviewFailFragment();

        fragmentList.add(pendingReviewFragment);
        fragmentList.add(reviewSuccessFragment);
        fragmentList.add(reviewFailFragment);
        // This call must come after both lists are filled and both views are found, because the
        // adapter is built from the lists at this point.
        initViewPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moments_menu_review, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initViewPager() {
        mTabLayout.setTabMode(1);
        mViewPager.setAdapter(new MomentsPagerAdapter(fragmentList, titleList, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of three keeps every tab's fragment alive, so switching tabs
        // neither recreates them nor loses their state.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_moment_review;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_multi_choose) {
            // Each click flips the mode; for example, the first click turns false into true and
            // shows the cancel title, so the next click turns it off again.
            multiChoose = !multiChoose;
            item.setTitle(multiChoose ? getString(R.string.moments_cancel_multi_select) : getString(R.string.moments_multi_select));
            if (listenerList != null && listenerList.size()>0) {
                for (OnMultiStatusChangedListener listener : listenerList){
                    listener.onMultiStatusChanged(multiChoose);
                }
            }

        }
        return false;
    }

    public void setOnMultiStatusChangeListener(OnMultiStatusChangedListener listener) {
        listenerList.add(listener);
    }

    public interface OnMultiStatusChangedListener {
        void onMultiStatusChanged(boolean isMultiChoose);
    }

    /**
     * Forces the mode off, restores the item title and passes false to every listener. It reads
     * the item from the toolbar menu, so onCreateOptionsMenu must have inflated the menu first.
     */
    public void resetMultiSelect() {
        multiChoose = false;
        toolbar.getMenu().findItem(R.id.action_multi_choose).setTitle(getString(R.string.moments_multi_select));
        if (listenerList != null && listenerList.size()>0) {
            for (OnMultiStatusChangedListener listener : listenerList){
                listener.onMultiStatusChanged(false);
            }
        }
    }
}
