/*
 * Keeps fragments in the order they were added and gives them to FragmentPagerAdapter, which calls
 * getItem only the first time it creates a page's fragment.
 */
package com.minonix.wonderfull.puddingplus.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments added one by one.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page and tells the pager.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Without this the pager keeps using the old page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
