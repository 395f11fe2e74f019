/*
 * Lists HomePageCateItem categories in a RecyclerView using one row layout. Each row shows a
 * thumbnail loaded through Glide, the title and, when it is positive, a total count. Every row's
 * root view carries its item as a tag and shares one click listener, which passes the tapped item
 * to the callback. The list is the caller's own: setItems stores it and getItems hands it back.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;

import java.util.List;

/**
 * 选择资源基础adapter
 */

public class SelectRelourceBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomePageCateItem> items;
    private Context                context;
    /**
     * May be null; the click listener checks it before calling.
     */
    private SelectRelourceCallBack callBack;


    public interface SelectRelourceCallBack{
        void onItemClickLisntener(HomePageCateItem pageCateItem);
    }

    public SelectRelourceBaseAdapter(Context context,SelectRelourceCallBack callBack) {
        super();
        this.context = context;
        this.callBack = callBack;
    }

    public HomePageCateItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Stores the reference as given and refreshes every row. Later changes to that same list show
     * only after another notify.
     */
    public void setItems(@NonNull List<HomePageCateItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<HomePageCateItem> getItems(){
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_resource_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        HomePageCateItem item = getItem(position);
        // Glide shows icon_home_default_01 until the thumbnail arrives, and loading into a
        // recycled ImageView replaces any earlier request for it.
        Glide.with(context).load(item.getThumb()).asBitmap().placeholder(R.drawable.icon_home_default_01).into(iconViewHolder.imIcon);
        iconViewHolder.tvTitle.setText(item.getTitle());

        // The total is turned into a string for the format. With a total of 0 the text is still
        // set, but the next line hides the view, so a count shows only when it is above zero.
        iconViewHolder.tvAllCount.setText(context.getString(R.string.total_count,""+item.getTotal()));
        iconViewHolder.tvAllCount.setVisibility(item.getTotal() <= 0 ? View.GONE : View.VISIBLE);// 设置是否需要显示

        // The untagged setTag slot holds the row's item so the shared listener below can read it
        // back.
        iconViewHolder.rl_root.setTag(item);// bind 当行的数据
        iconViewHolder.rl_root.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomePageCateItem item = (HomePageCateItem) v.getTag();
            if (callBack != null){
                callBack.onItemClickLisntener(item);
            }

        }
    };

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.im_icon)
        ImageView imIcon;
        @Bind(R.id.tv_title)
        TextView  tvTitle;
        @Bind(R.id.tv_all_count)
        TextView  tvAllCount;
        @Bind(R.id.rl_root)
        RelativeLayout rl_root;

        public IconViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
