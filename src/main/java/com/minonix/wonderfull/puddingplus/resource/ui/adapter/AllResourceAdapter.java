/*
 * Feeds a RecyclerView of resource sections, where each AllResourceItem carries a type code and a
 * data object. The type picks the layout, the view holder and the cast applied to that data when
 * binding. Title rows and category pager cells both report taps through onAllClick with an
 * AllResourceTitleItem, while icon cells report through onIconClick. The category row holds a
 * ViewPager backed by AllResourceClassAdapter and a dot row that updateDots keeps at one dot per
 * eight categories, the same page size that adapter uses. Colours and drawables follow the current
 * master read from AccountUtil at bind time.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceCateItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceTitleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.IconViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.LineViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.TitleViewHolder;

import java.util.List;

public class AllResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by each item's getType(). Each one picks a layout in onCreateViewHolder
     * and fixes what getData() must hold in onBindViewHolder: a title item, a category item,
     * nothing read for a line or age row, or a list of category items for the pager row.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ICON = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_CLASS = 3;//栏目
    public static final int TYPE_AGE = 4;
    /**
     * Holds the caller's list itself, not a copy, and is null until setItems, which getItemCount
     * reports as zero rows.
     */
    private List<AllResourceItem> items;
    private OnResourceAdapterCallBack callBack;
    /**
     * Shared by every title row view and every category pager cell. It casts the keyless tag to
     * AllResourceTitleItem, so each view it is set on must carry one, and it does nothing when no
     * callback was given.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AllResourceTitleItem tag = (AllResourceTitleItem) view.getTag();
            if (callBack != null) {
                callBack.onAllClick(tag);
            }
        }
    };
    /**
     * Reads the item under the R.id.tag_first key, matching how icon rows tag their image.
     */
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AllResourceCateItem tag = (AllResourceCateItem) view.getTag(R.id.tag_first);
            if (callBack != null) {
                callBack.onIconClick(tag);
            }
        }
    };
    /**
     * Width of one icon cell: the screen width less 15dp on each side and 21dp for each of four
     * cells, split four ways. For example, 1080 px at 3x density gives (1080 − (90 + 252)) / 4 =
     * 184.5, which is cut to 184.
     */
    private int itemWidth = (int) ((Util.getDisplayMetrics().widthPixels -
            (Util.dip2px(BaseApplication.mApp, 15) * 2 + Util.dip2px(BaseApplication.mApp, 21) *
                    4)) * 1.0f / 4);
    private int iconTopMargin = Util.dip2px(BaseApplication.mApp, 7);
    /**
     * Puts the hot or new badge near the icon's right edge, for example 184 − 75 + 21 = 130 px at
     * the same density.
     */
    private int flagLeftMargin = itemWidth - Util.dip2px(BaseApplication.mApp, 25) + iconTopMargin;

    public AllResourceAdapter(OnResourceAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the whole list and redraws every row, so later changes made to the returned list
     * need their own notify call.
     */
    public void setItems(List<AllResourceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<AllResourceItem> getItems() {
        return items;
    }

    /**
     * Has no bounds or null check, so setItems must have run and position must be in range.
     */
    public AllResourceItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     * <p>
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // The code must be one of the five TYPE_ constants, because both onCreateViewHolder and
        // onBindViewHolder handle only those.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // A type outside the five constants falls through the switch and returns null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (type) {
            case TYPE_TITLE:
                view = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case TYPE_ICON:
                view = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_icon, parent, false);
                holder = new IconViewHolder(view);
                break;
            case TYPE_LINE:
                view = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_line, parent, false);
                holder = new LineViewHolder(view);
                break;
            case TYPE_CLASS:
                view = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_resource_class, parent, false);
                holder = new ClassViewHolder(view);
                break;
            case TYPE_AGE:
                view = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_resource_age, parent, false);
                holder = new TextViewViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the item's own type again, so the holder cast below is the one created for
        // that type.
        final AllResourceItem item = items.get(position);
        switch (item.getType()) {
            case TYPE_TITLE:
                TitleViewHolder title = (TitleViewHolder) holder;
                AllResourceTitleItem titleResourceItem = (AllResourceTitleItem) item.getData();
                // The unit area of the shared title layout stays hidden in this list.
                title.rlUnit.setVisibility(View.GONE);
                title.tvTitle.setText(titleResourceItem.getTitle());
                ImageLoadUtil.showImageForUrl(titleResourceItem.getIcon(), title.imIcon, R.drawable.hp_icon_resource_default_small);
                title.tvTitle.setTag(titleResourceItem);
                // The title text, the all label and both side views carry the same title item, so
                // a tap anywhere on the header reports onAllClick for it.
                title.tvTitle.setOnClickListener(titleClickListener);
                title.tvAll.setTag(titleResourceItem);
                title.tvAll.setOnClickListener(titleClickListener);
                title.view1.setTag(titleResourceItem);
                title.view1.setOnClickListener(titleClickListener);
                title.view2.setTag(titleResourceItem);
                title.view2.setOnClickListener(titleClickListener);
                MasterDetail master = AccountUtil.getCurrentMaster();
                // Pudding S masters get one more-icon, and any other master, or no master, gets
                // the green one.
                Drawable draw = PuddingPlusApplication.mApp.getResources().getDrawable(master != null && master.isPuddingS() ? R.drawable.new_hp_more : R.drawable.ic_more_green);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; otherwise the icon would have empty bounds.
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                title.tvAll.setCompoundDrawables(draw, null, null, null);
                break;
            case TYPE_ICON:
                IconViewHolder icon = (IconViewHolder) holder;
                AllResourceCateItem homepageResourceItem = (AllResourceCateItem) item.getData();
                icon.tvContent.setText(homepageResourceItem.getTitle());
                // Each bind builds a fresh square of itemWidth per side, placed 7dp below the top.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                layoutParams.topMargin = iconTopMargin;
                icon.imIcon.setLayoutParams(layoutParams);
                ImageLoadUtil.showImageForUrl(homepageResourceItem.getThumb(), icon.imIcon, R.drawable.icon_home_default_01);
                icon.imIcon.setTag(R.id.tag_first, homepageResourceItem);
                icon.imIcon.setOnClickListener(iconClickListener);
                // Moves the badge to the computed left offset by changing the badge view's
                // existing params.
                RelativeLayout.LayoutParams imFlagParm = (RelativeLayout.LayoutParams) icon.imFlag.getLayoutParams();
                imFlagParm.leftMargin = flagLeftMargin;
                // Hot wins over new when both are set, and an item with neither hides the badge.
                if (homepageResourceItem.isHots()) {
                    icon.imFlag.setImageResource(R.drawable.homepage_hot_guide);
                    icon.imFlag.setVisibility(View.VISIBLE);
                } else if (homepageResourceItem.isNews()) {
                    icon.imFlag.setImageResource(R.drawable.homepage_new_guide);
                    icon.imFlag.setVisibility(View.VISIBLE);
                } else {
                    icon.imFlag.setVisibility(View.GONE);
                }
                break;
            case TYPE_LINE:
                LineViewHolder line = (LineViewHolder) holder;
                //如果是最后一项
                if (position + 1 == items.size()) {
                    // INVISIBLE rather than GONE keeps the row's height while hiding the divider.
                    line.line.setVisibility(View.INVISIBLE);
                } else {
                    line.line.setVisibility(View.VISIBLE);
                }
                break;

            case TYPE_CLASS:
                final ClassViewHolder classHolder = (ClassViewHolder) holder;
                // For this type the data is the whole category list shown in the pager, not a
                // single item.
                final List<AllResourceCateItem> list = (List<AllResourceCateItem>) item.getData();

                // A new pager adapter is made on each bind and given titleClickListener, so a tap
                // on a category cell ends in onAllClick with the AllResourceTitleItem that adapter
                // tags on the cell.
                AllResourceClassAdapter adapter = new AllResourceClassAdapter(BaseApplication.mApp);
                adapter.setOnClickListener(titleClickListener);
                classHolder.vpClass.setAdapter(adapter);
                adapter.setData(list);
                classHolder.vpClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Moves the highlighted dot to the newly selected page.
                        updateDots(classHolder.llDot, list, position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                MasterDetail masterS = AccountUtil.getCurrentMaster();
                // PLUS masters get the green backdrop, and other masters, or no master, get blue.
                if(masterS != null && masterS.isPuddingPLUS()) {
                    classHolder.ivBg.setBackgroundColor(ContextCompat.getColor(BaseApplication.mApp, R.color.green_theme));
                } else {
                    classHolder.ivBg.setBackgroundColor(ContextCompat.getColor(BaseApplication.mApp, R.color.blue_theme));
                }
                // Draws the dots with page 0 highlighted.
                updateDots(classHolder.llDot, list, 0);
                break;
            case TYPE_AGE:
                TextViewViewHolder textViewViewHolder = (TextViewViewHolder) holder;
                BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
                // With no baby info or an empty age, the age slot in the formatted string is
                // filled with an empty string.
                String age = null;
                if(babyInfoData != null) {
                    age = babyInfoData.getAge();
                }
                String s = BaseApplication.mApp.getString(R.string.filter_resource_title_descr, TextUtils.isEmpty(age) ? "" : age);
                textViewViewHolder.tv.setText(s);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing binds before setItems.
        return items == null ? 0 : items.size();
    }

    /**
     * Makes llDot hold one ImageView per pager page by reusing the children it has, trimming
     * surplus ones and adding missing ones, then marks only the dot at position as selected.
     */
    private void updateDots(LinearLayout llDot, List<AllResourceCateItem> list, int position) {
        MasterDetail master = AccountUtil.getCurrentMaster();
        int selRes;
        if(master != null && master.isPuddingPLUS()) {
            selRes = R.drawable.dot_home_selected_plus;
        } else {
            selRes = R.drawable.dot_home_selected;
        }
        int listSize = (list != null ? list.size() : 0);
        // Pages of eight, rounded up: 17 categories give 17/8 = 2 plus 1 for the remainder, so 3
        // dots; 16 categories give exactly 2 and none give 0.
        int size = listSize/8 + (listSize % 8 == 0 ? 0 : 1);
        // Trims dots left over from a longer list, so 5 children and 3 pages remove the last 2.
        if(llDot != null && llDot.getChildCount() > size) {
            llDot.removeViews(size, llDot.getChildCount() - size);
        }
        for (int i = 0; i < size; i++) {
            ImageView child = (ImageView) llDot.getChildAt(i);
            // Missing dots are created on demand, so the row can grow when a later bind has more
            // pages.
            if(child == null) {
                child = new ImageView(BaseApplication.mApp);
                llDot.addView(child);
            }
            // A position at or beyond size highlights no dot.
            child.setImageResource(i == position ? selRes : R.drawable.dot_home_unselected);
        }
    }

    /**
     * Receives taps from the rows: onAllClick for a title header or a category pager cell, and
     * onIconClick for an icon cell.
     */
    public interface OnResourceAdapterCallBack {
        void onAllClick(AllResourceTitleItem item);
        void onIconClick(AllResourceCateItem item);
    }
}
