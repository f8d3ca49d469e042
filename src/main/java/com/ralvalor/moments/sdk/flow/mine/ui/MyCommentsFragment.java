/*
 * Hosts three comment lists as pages of a ViewPager, with a tab layout linked to the pager.
 * initView fills two parallel lists, one of tab titles and one of page fragments, then wires the
 * pager; initData is empty, so this fragment requests no data itself.
 */
package com.ralvalor.moments.sdk.flow.mine.ui;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseFragment;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.base.adapter.MomentsPagerAdapter;
import com.ralvalor.moments.sdk.flow.mine.comment.ui.AllCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.comment.ui.MineCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.comment.ui.OtherCommentsFragment;
import com.ralvalor.moments.sdk.widget.tablayout.MomentsTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsFragment extends BaseFragment {

    private MomentsTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getRootView() {
        return R.layout.moments_my_comment_main_fragment;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater) {
        mTabLayout = rootView.findViewById(R.id.moments_tabLayout);
        mViewPager = rootView.findViewById(R.id.moments_viewPager);

        // Titles and fragments are paired by index in the pager adapter, so these two groups of
        // adds must stay in the same order and length.
        titleList.add("全部评论");
        titleList.add("其他人的");
        titleList.add("我发出的");
        fragmentList.add(new AllCommentsFragment());
        fragmentList.add(new OtherCommentsFragment());
        fragmentList.add(new MineCommentsFragment());
        initViewPager();
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {

    }


    private void initViewPager(){
        // The mode value is passed straight to the custom tab layout.
        mTabLayout.setTabMode(1);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MomentsPagerAdapter(fragmentList, titleList, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 3 with only three pages keeps every page alive while switching tabs, so none
        // is rebuilt when revisited.
        mViewPager.setOffscreenPageLimit(3);
    }

}
