/*
 * Shows a list of HomePageCenterData items as rows, each with a title and either its 1-based
 * position or an animated "now playing" image. Whether a row counts as playing is decided each
 * time it is drawn, by PlayUtil.isPlaying comparing the item's pid and id with the resource stored
 * in shared preferences. Callers supply the list with setData, and updateItem changes one item's
 * favorite id in place and then redraws.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.util.List;

public class PlayListAdapter extends BaseAdapter {

    private Context                   context;
    private LayoutInflater            inflater    = null;
    private List<HomePageCenterData>  items;
    private HomePageCenterData        parentHomeData;
    private PlayListCallBack          callBack;

    public interface PlayListCallBack {
        void onCollection(HomePageCenterData data);
    }

    /**
     * Keeps the caller's list reference and does not redraw by itself, so the caller must call
     * notifyDataSetChanged after setting new data.
     */
    public void setData(List<HomePageCenterData> data) {
        items = data;
    }

    public List<HomePageCenterData> getItems(){
        return  items;
    }

    public void setParentHomedata(HomePageCenterData data){
        parentHomeData = data;
    }

    public void setActivityCallBack(PlayListCallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * Changes only the first item whose act is exactly "leaf" and whose id and pid both equal
     * those of data, copying just its favoriteId. A null or empty list, or null data, does
     * nothing. If no item matches, nothing is redrawn.
     */
    public void updateItem(HomePageCenterData data) {
        if(items != null && !items.isEmpty() && data != null) {
            for (HomePageCenterData temp : items) {
                if(temp.getAct().equals("leaf") && temp.getId() == data.getId() && temp.getPid()==data.getPid()) {
                    temp.setFavoriteId(data.getFavoriteId());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public PlayListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reports zero rows until setData has been called, so the adapter can be attached to a
        // list view before its data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int i = position;

        ViewHolder holder = null;
        // Rows are recycled: views are found once per inflated row and kept in a ViewHolder on the
        // view's tag, and recycled rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist, null);
            holder = new ViewHolder();
            holder.mImageView1 = (ImageView) convertView.findViewById(R.id.item_iv1);
            holder.mTextView1 = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.mImageView2 = (ImageView) convertView.findViewById(R.id.item_iv2);
            holder.mTextView2 = (TextView) convertView.findViewById(R.id.item_tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomePageCenterData homePageCenterData = items.get(i);

        final ViewHolder newholder = holder;
        // A playing row hides the number and shows the image; any other row does the opposite.
        // Both branches set both views, so a recycled row never keeps the previous item's state.
        // Example: an item with pid 3 and id 17 shows as playing when the stored value is "3_17".
        if(PlayUtil.isPlaying(homePageCenterData.getPid(),homePageCenterData.getId())) {
            newholder.mImageView1.setVisibility(View.VISIBLE);

            // The image's drawable is expected to be an AnimationDrawable; setOneShot(false) makes
            // it loop instead of stopping after one pass.
            AnimationDrawable ad = (AnimationDrawable) newholder.mImageView1.getDrawable();
            if(ad != null){
                ad.setOneShot(false);
                ad.start();
            }
            newholder.mTextView1.setVisibility(View.GONE);
        } else {
            newholder.mImageView1.setVisibility(View.GONE);
            newholder.mTextView1.setVisibility(View.VISIBLE);
        }

        // The number is set even while it is hidden, so it is already correct when the row stops
        // playing; position 0 shows "1".
        newholder.mTextView1.setText((i + 1) + "");
        newholder.mTextView2.setText(homePageCenterData.getTitle());

        return convertView;
    }

    public static class ViewHolder {
        public ImageView mImageView1;
        public TextView  mTextView1;
        public ImageView mImageView2;
        public TextView  mTextView2;
    }

}
