/*
 * Pages a flat list of categories into a ViewPager, eight to a page, laid out as two rows of four
 * cells. getView builds each page as a vertical LinearLayout of horizontal rows, reusing any rows
 * and cells in the view it is handed and trimming those a shorter page no longer needs. Each cell
 * shows the category's image, with a placeholder chosen by master kind, and its title. Each cell
 * also carries an AllResourceTitleItem tag for the listener given through setOnClickListener.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceCateItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceTitleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.adapter.BasePagerAdapter;

import java.util.List;

public class AllResourceClassAdapter extends BasePagerAdapter<AllResourceCateItem> {

    /**
     * Must equal rows times columns in getView (2 × 4), and the outer adapter's dot count also
     * divides by eight.
     */
    private final int itemsPerPage = 8;
    private View.OnClickListener itemClickListener;
    private int itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    @DrawableRes
    private int placeholderRes;

    public AllResourceClassAdapter(Context context) {
        super(context);
        // A quarter of the screen after 40dp of side space, for example (1080 − 120) / 4 = 240 px
        // at 3x density.
        itemWidth = (Util.getDisplayMetrics().widthPixels - Util.dip2pxInt(40)) / 4;
        MasterDetail master = AccountUtil.getCurrentMaster();
        // PLUS masters get one placeholder image and all others get the other one.
        if(master != null && master.isPuddingPLUS()) {
            placeholderRes = R.drawable.ic_classification_dou_position;
        } else {
            placeholderRes = R.drawable.ic_classification_s_position;
        }
    }

    /**
     * getView attaches this to each cell as it binds, so a listener set later reaches only cells
     * bound after it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Hands the list to the base class's addAll and then rebuilds the pages.
     */
    public void setData(List<AllResourceCateItem> items) {
        super.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null) {
            // Rounds up to whole pages: 9 categories make 1 + 1 = 2 pages, and a null list makes
            // none.
            count = data.size() / itemsPerPage + (data.size() % itemsPerPage != 0 ? 1 : 0);
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout pageRoot;
        if (convertView == null) {
            pageRoot = new LinearLayout(mContext);
            pageRoot.setOrientation(LinearLayout.VERTICAL);
            convertView = pageRoot;
        } else {
            pageRoot = (LinearLayout) convertView;
        }

        // 至多两行
        for (int line = 0; line < 2; line++) {
            LinearLayout lineLayout = (LinearLayout) pageRoot.getChildAt(line);
            if (lineLayout == null) {
                lineLayout = new LinearLayout(mContext);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Each row is full width and 70dp tall, with its cells aligned to the bottom.
                lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(BaseApplication.mApp, 70)));
                lineLayout.setGravity(Gravity.BOTTOM);
                pageRoot.addView(lineLayout);
            }

            for (int column = 0; column < 4; column++) {
                // Maps page, row and column to a flat index, so page 1, row 1, column 2 is 8 + 4 +
                // 2 = 14.
                int itemPosition = position * itemsPerPage + line * 4 + column;
                // A partial last page stops early, removing the cells left on this line from an
                // earlier use of convertView.
                if (itemPosition >= data.size()) {
                    lineLayout.removeViews(column, lineLayout.getChildCount() - column);
                    break;
                }

                AllResourceCateItem item = getItem(itemPosition);
                LinearLayout itemRoot = (LinearLayout) lineLayout.getChildAt(column);
                if (itemRoot == null) {
                    // Inflated without a parent, so the cell's size comes only from the params set
                    // on the next line.
                    itemRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_resource_class_son, null);
                    itemRoot.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                    lineLayout.addView(itemRoot);
                }

                ImageView icon = (ImageView) itemRoot.findViewById(R.id.iv_icon);
                ImageLoadUtil.loadBitmapForUrlDiskSource(item.getImg(), placeholderRes, icon);
                TextView content = (TextView) itemRoot.findViewById(R.id.tv_content);
                content.setText(item.getTitle());

                // Tagged with no key as an AllResourceTitleItem built from the category's id,
                // title and act, which is the type the outer adapter's title listener reads.
                itemRoot.setTag(new AllResourceTitleItem(item.getId(), item.getTitle(), item.getAct()));
                itemRoot.setOnClickListener(itemClickListener);
            }
        }

        return convertView;
    }
}
