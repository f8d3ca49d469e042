/*
 * ViewPager adapter that serves one fragment and one tab title per position from two parallel
 * lists, both replaced together through updateData.
 */
package com.ralvalor.moments.sdk.flow.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 标签页的Fragment适配器，标题与页面一一对应
 */
public class MomentsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public MomentsPagerAdapter(List<Fragment> fragmentList, List<String> titleList, FragmentManager fm) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    /**
     * 分类变化后替换全部页面
     */
    public void updateData(List<Fragment> fragmentList, List<String> titleList) {
        this.fragmentList = fragmentList;
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must be at least as long as fragmentList, or a position that is valid for
        // getCount throws IndexOutOfBoundsException.
        return titleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every fragment makes notifyDataSetChanged drop and rebuild
        // all pages, so updateData really swaps the fragments that are shown.
        return POSITION_NONE;
    }
}
