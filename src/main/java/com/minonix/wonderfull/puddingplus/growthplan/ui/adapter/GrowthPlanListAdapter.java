/*
 * Lists growth plan resources as rows with a composed title, a thumbnail and keyword tags. setList
 * replaces the contents and append adds to them, each followed by a refresh. getView stores each
 * row's resource as the tag of its clickable area, so one shared click listener can pass that
 * resource to the AdapterResourceClickListenner given at construction.
 */
package com.minonix.wonderfull.puddingplus.growthplan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanResource;

import java.util.ArrayList;
import java.util.List;

/**
 *  成长方案列表的适配器
 */

public class GrowthPlanListAdapter extends BaseAdapter {

	private Context context;
	private List<GrowthPlanResource> resourceList;


	private AdapterResourceClickListenner resourceClickListener;

	public GrowthPlanListAdapter(Context context, AdapterResourceClickListenner listenner) {
		this.context = context;
		resourceList = new ArrayList<GrowthPlanResource>();
		resourceClickListener = listenner;
	}
	
	public void setList(List<GrowthPlanResource> list){
		// Clearing first means setList(null) leaves the adapter empty.
		resourceList.clear();
		append(list);
	}

	public void append(List<GrowthPlanResource> list){
		if(list!=null){
			resourceList.addAll(list);
		}
		// Notifies even when list is null, so append(null) only redraws.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return resourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return resourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call, so no row view or holder is reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_growth_plane_activity,null);
		holder.rlGrowth = (RelativeLayout) convertView.findViewById(R.id.rl_growth);
		holder.itemContent = (TextView) convertView.findViewById(R.id.item_content);
		holder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
		holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.ll_tags);

		GrowthPlanResource growthPlanResource = resourceList.get(position);

		String itemText = growthPlanResource.getNickname();
		if(TextUtils.isEmpty(itemText)){
			itemText = "";
		}
		// replace removes every occurrence of the week theme string, not only the leading one.
		if(itemText.startsWith(context.getString(R.string.week_theme))){
			itemText = itemText.replace(context.getString(R.string.week_theme),"");
		}
		// Example: nickname "Topic" with weekage "W3" reads "W3: Topic" on any row after the
		// first; a null weekage leaves just "Topic".
		if(position == 0){ //第一项加上发展主题前缀
			itemText = context.getString(R.string.week_theme_development) +itemText;
		}else {
			if(growthPlanResource.getWeekage()!=null){
				itemText = growthPlanResource.getWeekage() + ": "+itemText;
			}
		}
		//是否显示描述文字
		holder.itemContent.setText(itemText);
		// The label that shows the title is hidden whenever the description is empty, even if the
		// title is not.
		holder.itemContent.setVisibility(TextUtils.isEmpty(growthPlanResource.getDes()) ? View.GONE : View.VISIBLE);

		// Without a thumbnail the image keeps what the inflated layout shows.
		if(!TextUtils.isEmpty(growthPlanResource.getThumb())) {
			ImageLoadUtil.showImageForUrl(growthPlanResource.getThumb(), holder.itemImg, R.drawable.icon_home_default_01);
		}
		int childCount = holder.tagsLayout.getChildCount();
		List<String> tagList = growthPlanResource.getKeywords();
		int tagSize = tagList.size();
		// The layout's tag views set the limit: with three views and five keywords only the first
		// three show, and with one keyword the other two views are hidden. getKeywords must return
		// a list, since its size is read directly.
		for (int index = 0; index< childCount; index++){
			TextView textView = (TextView) holder.tagsLayout.getChildAt(index);
			if(index<tagSize ){
				textView.setText(tagList.get(index));
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
		}
		// itemClickListener reads this tag back to know which resource was tapped.
		holder.rlGrowth.setTag(growthPlanResource);
		holder.rlGrowth.setOnClickListener(itemClickListener);

		return convertView;
	}

	public class ViewHolder{
		RelativeLayout rlGrowth;
		ImageView itemImg;
		TextView itemContent;
		LinearLayout tagsLayout;

	}

	/**
	 * 列表点击事件
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GrowthPlanResource resource = (GrowthPlanResource) v.getTag();
			if(resourceClickListener!=null){
				resourceClickListener.onResourceItemOnClick(resource);
			}
		}
	};

	//成长方案点击回调接口
	public interface AdapterResourceClickListenner {

		void onResourceItemOnClick(GrowthPlanResource listData);
	}
}
