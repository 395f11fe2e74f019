/*
 * Serves a list of CardFragment pages to a fragment pager and exposes each page's CardView and one
 * shared base elevation through CardAdapterView. The list passed in is kept by reference and
 * updated as pages are created.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.home.ui.fragment.CardFragment;
import com.minonix.wonderfull.puddingplus.home.ui.view.CardAdapterView;

import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter implements CardAdapterView {

    private float                  baseElevation;
    private List<CardFragment> fragments;

    public CardPagerAdapter(FragmentManager fm, float baseElevation, List<CardFragment> fragments) {
        super(fm);
        this.baseElevation = baseElevation;
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The fragment manager may return a restored instance rather than the list's original, so
        // storing it lets getCardViewAt read the live page; the list must therefore support set.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
