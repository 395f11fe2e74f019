/*
 * Shows morning or night call steps as swipeable pages, each with an icon, step name, description,
 * a try/play button and a row of page dots. setData trims and loads the items. getView builds or
 * reuses a page and marks the playing item with a pause icon by comparing its source id to
 * PlayUtil's playing id. A tap on the button goes to the registered callback with the page
 * position. getItemPosition returns POSITION_NONE so that each notifyDataSetChanged rebuilds the
 * pages and their play or pause icons.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MorningCallData;
import com.minonix.wonderfull.puddingplus.common.adapter.BasePagerAdapter;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.util.List;

public class MorningCallPageAdapter extends BasePagerAdapter<MorningCallData> {
    /**
     * Picks the mode: true caps the pages at three and uses three morning icons, false caps them
     * at two with two night icons.
     */
    private boolean isMorning;
    private Context mContext;
    private OnMorningCallActiviCallback listener;
    /**
     * Its length matches the page cap, so the modulo in getView always lands on a valid index.
     */
    private int[] iconResIds;

    public MorningCallPageAdapter(Context context, boolean isMorning) {
        super(context);
        mContext = context;
        this.isMorning = isMorning;
        if (isMorning) {
            iconResIds = new int[]{R.drawable.motning1, R.drawable.morning2, R.drawable.morning3};
        } else {
            iconResIds = new int[]{R.drawable.night1, R.drawable.night2};
        }
    }

    /**
     * Clears the adapter first, so a null or empty list leaves no pages. A longer list is cut to a
     * subList view of the caller's list; for example, five morning items become items 0 to 2.
     */
    public void setData(List<MorningCallData> list) {
        super.clear();

        if (list == null || list.isEmpty()) {
            //empty list
        } else {
            //去掉多余的 只要3 条
            if (isMorning && list.size() > 3) {
                list = list.subList(0, 3);
            }

            //去掉多余的 只要2条
            if (!isMorning && list.size() > 2) {
                list = list.subList(0, 2);
            }
            super.addAll(list);
        }
        // Runs on the empty path too, so pages from earlier data are removed.
        notifyDataSetChanged();

    }

    public void setOnCallBack(OnMorningCallActiviCallback listener) {
        this.listener = listener;
    }

    /**
     * Joins the toast prefix string with the item's title. Any position at or past getCount()
     * gives an empty string.
     */
    public String getPlaTip(int position) {
        if (position < getCount()) {
            return mContext.getString(R.string.step1_wake_up_play_toast) + getItem(position).getTitle();
        } else {
            return "";
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mornig_call, null);

            holder = new ViewHolder();

            holder.imIcon = (ImageView) view.findViewById(R.id.imageview);
            holder.tvStep = (TextView) view.findViewById(R.id.tv_step);
            holder.tvDes = (TextView) view.findViewById(R.id.tv_des);
            holder.tvPlay = (TextView) view.findViewById(R.id.tv_play);
            holder.llDot = (LinearLayout) view.findViewById(R.id.ll_dot);

            // The tag keeps the holder so a reused view skips the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Night page 1 gets iconResIds[1 % 2], the second night icon; morning pages cycle over
        // three icons.
        MorningCallData item = getItem(position);
        //set image view
        holder.imIcon.setImageResource(isMorning ? iconResIds[position % 3] : iconResIds[position % 2]);

        //set step name
        holder.tvStep.setText(item.getStep_name());

        // Only the first morning page uses the voice wording; every other page uses step_try, and
        // both formats take the title as an argument.
        holder.tvPlay.setText(mContext.getString(isMorning && position == 0 ? R.string.step_try_voice : R.string.step_try, item.getTitle()));

        // 设置资讯点击
        holder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read when the tap happens, so a callback set after the pages
                    // were built still gets the event.
                    listener.onTry(position);
                }
            }
        });

        //设置描述
        holder.tvDes.setText(item.getDescription());

        Drawable drawable;

        // The item whose source id equals PlayUtil's playing id shows the pause icon; every other
        // item shows the play icon.
        if (PlayUtil.getPlayingResId() == item.getSrcid()) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_suspend_white);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_play);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so without this step the icon
        // would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvPlay.setCompoundDrawables(drawable, null, null, null);

        // A source id of 0 hides the button with INVISIBLE, which keeps its space so the layout
        // does not shift.
        if (item.getSrcid() == 0) {
            holder.tvPlay.setVisibility(View.INVISIBLE);
        } else {
            holder.tvPlay.setVisibility(View.VISIBLE);
        }

        //设置adapter 数量
        updateDots(position, holder.llDot);

        return view;
    }

    /**
     * Makes the dot row hold exactly getCount() dots and marks the dot for this page. For example,
     * a reused row with three dots and a count of two loses its last dot, then dot 0 or 1 is
     * marked.
     */
    private void updateDots(int position, LinearLayout llDot) {
        int count = getCount();

        int childCount = llDot.getChildCount();
        if (childCount > count) {
            llDot.removeViews(count, childCount - count);
        }

        for (int i = 0; i < count; i++) {
            // Every child is treated as an ImageView. Missing children come back null and are
            // created and added in order.
            ImageView imageView = (ImageView) llDot.getChildAt(i);
            if (imageView == null) {
                imageView = new ImageView(mContext);
                llDot.addView(imageView);
            }

            if (position == i) {
                //选中
                imageView.setImageResource(R.drawable.dot_home_selected);
            } else {
                imageView.setImageResource(R.drawable.dot_home_unselected);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no page keeps its place, so every page is destroyed and rebuilt on
        // refresh.
        return POSITION_NONE;
    }

    public static class ViewHolder {
        public ImageView imIcon;

        public TextView tvStep;

        public TextView tvDes;

        public TextView tvPlay;

        public LinearLayout llDot;
    }

    /**
     * Called with the page position when that page's try button is tapped.
     */
    public interface OnMorningCallActiviCallback {
        void onTry(int position);
    }
}
