/*
 * Holds the banner pager of one list row and remembers the last list handed to it, so callers can
 * read back what the pager was given.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView.BannerFlowViewPager;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.corverBanner)
    public BannerFlowViewPager bannerView;

    /**
     * Raw list, set only through setDataSource, and null until that method is first called.
     */
    private List dataSource;

    public BannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Stores the list and passes the same reference to the pager. bannerView is already bound by
     * the constructor, so this may be called right after construction.
     */
    public void setDataSource(List list) {
        dataSource = list ;
        bannerView.setDataList(list);
    }

    public List getDataSource() {
        return dataSource ;
    }

}
