/*
 * Hosts four fragment pages (MyMomentsFragment, AtMineFragment, MyCommentsFragment,
 * ReceivePraiseFragment) in one container and switches among them from a popup opened by tapping
 * the title. Each page is created lazily on first use and added once, then hidden and shown
 * instead of being replaced. currentFragment tracks the visible page. menuOpened and the title's
 * arrow drawable are kept in step by onTitleClick and onPopDisMiss.
 */
package com.ralvalor.moments.sdk.flow.mine;

import android.arch.lifecycle.Lifecycle;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.mine.ui.AtMineFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.MyCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.MyMomentsFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.ReceivePraiseFragment;
import com.ralvalor.moments.sdk.widget.popwindow.MyMomentsPop;

@Route(path = "/mine/myMoments")
public class MyMomentsActivity extends BaseActivity implements BaseActivity.OnTitleClickListener,
        MyMomentsPop.OnItemClickListener,MyMomentsPop.OnDisMissListener {

    /**
     * Created on the first title tap, which is also the only place its item and dismiss listeners
     * are registered.
     */
    private MyMomentsPop momentsPop;

    /**
     * True while the popup is shown. It flips on every title tap and is reset by onPopDisMiss.
     */
    private boolean menuOpened = false;
    private Drawable drawableOpen, drawableClose;
    /**
     * The page currently visible; switchFragment hides it before showing the next one.
     */
    private Fragment currentFragment;
    private MyMomentsFragment myMomentsFragment;
    private AtMineFragment atMineFragment;
    private MyCommentsFragment myCommentsFragment;
    private ReceivePraiseFragment receivePraiseFragment;

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_my_moments;
    }

    @Override
    protected void initView() {
        // The up icon marks the menu as open and the down icon marks it as closed.
        drawableOpen = getResources().getDrawable(R.drawable.moments_nav_icon_up);
        drawableClose = getResources().getDrawable(R.drawable.moments_nav_icon_down);
        setMomentsTitle(getString(R.string.moments_my_moments));
        setMomentsTitleCompoundDrawables(null, drawableClose, null, null, 10);
        setOnTitleClickListener(this);
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        if (myMomentsFragment == null) {
            myMomentsFragment = new MyMomentsFragment();
        }
        // switchFragment returns the transaction uncommitted, so the removals below join the same
        // commit.
        FragmentTransaction transaction = switchFragment(myMomentsFragment);
        // Pages restored after a recreation are dropped, so only the new one shows.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment) transaction.remove(fragment);
        }
        // Commit schedules the transaction, so the fragment changes apply asynchronously.
        transaction.commit();
    }

    @Override
    public void onTitleClick() {
        // The first tap anchors a new popup to the title view; later taps re-anchor the existing
        // popup to the current title view.
        if (momentsPop == null) {
            momentsPop = new MyMomentsPop(this, getTitleTextView());
            momentsPop.setOnItemClickLsitener(this);
            momentsPop.setOnDisMissListener(this);
        } else {
            momentsPop.resetParentView(getTitleTextView());
        }

        // Branches on the state before this tap: if open, hide the popup and show the down arrow;
        // if closed, show the up arrow and then the popup.
        if (menuOpened) {
            momentsPop.hide();
            setMomentsTitleCompoundDrawables(null, drawableClose, null, null, 10);
        } else {
            setMomentsTitleCompoundDrawables(null, drawableOpen, null, null, 10);
            momentsPop.show();
        }
        // The flip comes after the branch, so menuOpened describes the popup as this tap leaves
        // it.
        menuOpened = !menuOpened;
    }

    @Override
    public void onMyMomentsClick() {
        // Every item handler follows the same steps: hide the popup, create the page on first use,
        // set the matching title, then switch and commit.
        momentsPop.hide();
        if (myMomentsFragment == null) {
            myMomentsFragment = new MyMomentsFragment();
        }
        setMomentsTitle(getString(R.string.moments_my_moments));
        switchFragment(myMomentsFragment).commit();
    }

    @Override
    public void onAtMineClick() {
        momentsPop.hide();
        if (atMineFragment == null) {
            atMineFragment = new AtMineFragment();
        }
        setMomentsTitle(getString(R.string.moments_at_mine));
        switchFragment(atMineFragment).commit();
    }

    @Override
    public void onMyCommentsClick() {
        momentsPop.hide();
        if (myCommentsFragment == null) {
            myCommentsFragment = new MyCommentsFragment();
        }
        setMomentsTitle(getString(R.string.moments_my_comments));
        switchFragment(myCommentsFragment).commit();
    }

    @Override
    public void onReceivePraiseClick() {
        momentsPop.hide();
        if (receivePraiseFragment == null) {
            receivePraiseFragment = new ReceivePraiseFragment();
        }
        setMomentsTitle(getString(R.string.moments_receive_praise));
        switchFragment(receivePraiseFragment).commit();
    }


    @Override
    public void onPopDisMiss() {
        // Resets to closed whenever the popup reports a dismissal, so the next title tap opens it
        // again.
        menuOpened = false;
        setMomentsTitleCompoundDrawables(null, drawableClose, null, null, 10);
    }

    /**
     * If the target is not yet added, this hides the current page when one exists and adds the
     * target under its class name as tag. If the target is already added, it hides the current
     * page and shows the target. Example: MyMoments is visible and AtMine is chosen for the first
     * time, so MyMoments is hidden and AtMine is added. Choosing MyMoments later takes the
     * hide-and-show path.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.add(R.id.fragment, targetFragment, targetFragment.getClass().getName());
        } else {
            // This path relies on currentFragment having been set by an earlier switch.
            transaction
                    .hide(currentFragment)
                    .show(targetFragment);
        }
        // Recorded before commit, so the field names the intended page even while the transaction
        // is still pending.
        currentFragment = targetFragment;
        return transaction;
    }
}
