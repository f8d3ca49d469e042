package com.ralvalor.moments.sdk.flow;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseFragment;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.OnToolBarTap;
import com.ralvalor.baselibrary.util.GlideCircleTransform;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;
import com.ralvalor.moments.sdk.eventbus.OnPageSelectEvent;
import com.ralvalor.moments.sdk.flow.base.adapter.MomentsPagerAdapter;
import com.ralvalor.moments.sdk.flow.init.mvp.MomentsInitConstruct;
import com.ralvalor.moments.sdk.flow.init.mvp.MomentsInitPresenter;
import com.ralvalor.moments.sdk.flow.main.ColumnFragment;
import com.ralvalor.moments.sdk.flow.newcomment.NewCommentsActivity;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.viewmodel.MomentsClassifyViewModel;
import com.ralvalor.moments.sdk.viewmodel.NewCommentsViewModel;
import com.ralvalor.moments.sdk.viewmodel.NewMomentsViewModel;
import com.ralvalor.moments.sdk.widget.tablayout.MomentsTabLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main moments screen: shows one tab and one ColumnFragment per local classify. Tab positions line
 * up with the indexes in mClassifyList, and the badge and select methods rely on that.
 */
public class MomentsFragment extends BaseFragment implements MomentsInitConstruct.View, View.OnClickListener, MomentsTabLayout.OnCurrentTabTapListener {

    /**
     * Not used. The offscreen page limit comes from setPageOffset.
     */
    private static final int PAGE_OFFSET_SIZE = 5;
    /**
     * 页面标题
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * 页面
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * 本地所有分类
     */
    private List<MomentsClassify> mClassifyList = new ArrayList<>();
    private MomentsInitPresenter presenter;

    private NewCommentsViewModel newCommentsViewModel;
    private MomentsClassifyViewModel classifyViewModel;
    private List<NewCommentsNotification> newCommentsNotificationList;

    private NewMomentsViewModel newMomentsViewModel;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private MomentsPagerAdapter momentsPagerAdapter;

    private ConstraintLayout mContentLayout;
    private MomentsTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mUnreadText;
    private ImageView mPersonImage;
    private Group mUnReadGroup;

    @Override
    protected int getRootView() {
        return R.layout.moments_main_fragment;
    }

    @Override
    protected ViewGroup getErrorParentView() {
        return mContentLayout;
    }

    @Override
    protected LoadingType getLoadingType() {
        return LoadingType.LOAD_TYPE_COVER;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater) {
        mContentLayout = rootView.findViewById(R.id.contentLayout);
        mTabLayout = rootView.findViewById(R.id.moments_tabLayout);
        mViewPager = rootView.findViewById(R.id.moments_viewPager);
        mUnreadText = rootView.findViewById(R.id.tv_new_comments);
        mPersonImage = rootView.findViewById(R.id.iv_person);
        mUnReadGroup = rootView.findViewById(R.id.new_comment_group);
        mUnreadText.setOnClickListener(this);
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        if (presenter == null) {
            presenter = new MomentsInitPresenter(provider, this);
        }

        LoginParams loginParams = MomentsManager.getInstance().getLoginParams();
        presenter.init(loginParams);
    }

    /**
     * Keeps every page alive, so pages are not recreated when the user swipes. Each classify adds
     * one retained fragment.
     */
    private void setPageOffset(List<Fragment> fragmentList) {
        int size = fragmentList.size();
        mViewPager.setOffscreenPageLimit(size);
    }

    private void initViewPager() {
        mTabLayout.setTabMode(0);

        if (momentsPagerAdapter == null) {
            momentsPagerAdapter = new MomentsPagerAdapter(mFragmentList, mTitleList, getChildFragmentManager());
            mViewPager.setAdapter(momentsPagerAdapter);
        } else {
            momentsPagerAdapter.updateData(mFragmentList, mTitleList);
        }

        // Replaces the listener of an earlier classify refresh; setupWithViewPager below adds the
        // tab layout's own again.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes mClassifyList, so the classify list must be filled before the
                // pager pages are set.
                if (newMomentsViewModel != null && mClassifyList.size() > 0) {
                    MomentsClassify momentsClassify = mClassifyList.get(position);
                    if (momentsClassify != null) {
                        newMomentsViewModel.clearUnReadNumber(momentsClassify.getClassifyId());
                        mTabLayout.removeBadge(position);
                        EventBus.getDefault().post(new OnPageSelectEvent(momentsClassify.getClassifyId()));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.setOnCurrentTabTapListener(this);
        // This comes after the adapter is set, so the tab layout reads the titles from the current
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        setPageOffset(mFragmentList);
    }

    /**
     * The classifyList argument is ignored; the tabs are built from the ViewModel's LiveData
     * instead.
     */
    @Override
    public void onInitFinish(List<MomentsClassify> classifyList) {
        initMomentClassifyViewModel();
    }

    private void initNewCommentsViewModel() {
        // Observed with the fragment as the lifecycle owner. Each call to
        // initMomentClassifyViewModel adds one more observer.
        newCommentsViewModel.getNewComments().observe(this, notificationList -> {
            if (notificationList != null && notificationList.size() > 0) {
                // 刷新最新未读消息(含头像消息)
                this.newCommentsNotificationList = notificationList;
                mUnReadGroup.setVisibility(View.VISIBLE);
                mUnreadText.setText(String.format(getString(R.string.moments__unread_comment), notificationList.size()));
                setLastCommentHeadImage(notificationList);
            } else {
                mUnReadGroup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_classify);
    }

    private void initMomentClassifyViewModel() {
        // ViewModelProviders returns the same instance for this fragment, so calling this again
        // reuses the existing ViewModels.
        classifyViewModel = ViewModelProviders.of(this).get(MomentsClassifyViewModel.class);
        if (newCommentsViewModel == null) {
            newCommentsViewModel = ViewModelProviders.of(this).get(NewCommentsViewModel.class);
        }
        if (newMomentsViewModel == null) {
            newMomentsViewModel = ViewModelProviders.of(this).get(NewMomentsViewModel.class);
        }
        initNewCommentsViewModel();
        classifyViewModel.getAllMomentsClassIfy().observe(this, new Observer<List<MomentsClassify>>() {
            @Override
            public void onChanged(@Nullable List<MomentsClassify> momentsClassifies) {
                // A null or empty list hides the pager and shows the no-classify layout. Otherwise
                // all three lists are rebuilt together so their indexes stay aligned.
                if (momentsClassifies != null && momentsClassifies.size() != 0) {
                    hideEmptyLayout();
                    mClassifyList.clear();
                    mTitleList.clear();
                    mFragmentList.clear();
                    mClassifyList.addAll(momentsClassifies);
                    mViewPager.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    for (MomentsClassify momentsClassify : momentsClassifies) {
                        mTitleList.add(momentsClassify.getClassifyName());
                        // New fragment instances are made on every change. The adapter receives
                        // these through updateData.
                        mFragmentList.add(ColumnFragment.newInstance(momentsClassify.getClassifyId()));
                    }
                    initViewPager();
                } else {
                    mViewPager.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.GONE);
                    showEmptyLayout(getString(R.string.moments_info_no_classify), R.drawable.moments_img_no_classify);
                }
            }
        });
    }

    /**
     * Shows the avatar of whoever posted the first notification. The caller makes sure the list is
     * not empty.
     */
    private void setLastCommentHeadImage(List<NewCommentsNotification> newCommentsNotificationList) {
        String momentsUserId = newCommentsNotificationList.get(0).getCommentUserId();

        disposables.add(MomentsDataManager.getInstance().queryObservableUserInfo(momentsUserId)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(userInfoBean -> {
                    if (userInfoBean != null) {
                        Glide.with(this)
                                .load(userInfoBean.getUserAvatar())
                                .transform(new GlideCircleTransform(getActivity()))
                                .error(R.drawable.moments_person_default)
                                .placeholder(R.drawable.moments_person_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mPersonImage);
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new_comments) {
            // Unread comments are cleared before the screen opens, so the banner hides once the
            // LiveData emits again.
            newCommentsViewModel.clearUnReadComments();
            Intent intent = new Intent(getActivity(), NewCommentsActivity.class);
            intent.putExtra(Navigation.INTENT.LOAD_COUNT, newCommentsNotificationList.size());
            startActivity(intent);
        }
    }

    /**
     * Adds a badge to every tab whose id matches. If the id is unknown, nothing changes. A null
     * classifyId throws.
     */
    public void showPageDot(String classifyId) {
        for (int i = 0; i < mClassifyList.size(); i++) {
            if (classifyId.equals(mClassifyList.get(i).getClassifyId())) {
                mTabLayout.setTabBadgeNew(i);
            }
        }
    }

    public void hidePageDot(String classifyId) {
        for (int i = 0; i < mClassifyList.size(); i++) {
            if (classifyId.equals(mClassifyList.get(i).getClassifyId())) {
                mTabLayout.removeBadge(i);
            }
        }
    }

    /**
     * Returns false before the view exists. If mClassifyList is empty while the pager exists, get
     * throws IndexOutOfBounds.
     */
    public boolean getIsSelect(String classifyId) {
        if (mViewPager == null) {
            return false;
        }
        return classifyId.equals(mClassifyList.get(mViewPager.getCurrentItem()).getClassifyId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any avatar queries still pending. A disposed CompositeDisposable also drops
        // anything added to it later.
        disposables.dispose();
    }

    @Override
    public void onCurrentTabTap(MomentsTabLayout.Tab tab) {
        EventBus.getDefault().post(new OnToolBarTap());
    }
}
