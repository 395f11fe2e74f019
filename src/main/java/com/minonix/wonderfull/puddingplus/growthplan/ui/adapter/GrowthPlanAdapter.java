/*
 * Draws a row of colored bars, one per GrowthPlanMod, each as tall as its value and labelled with
 * its name. setList installs the data and divides the screen width, less 50dp, evenly among the
 * bars. setSelect checks one bar, which getView then draws with its color on the line and name. A
 * tap passes the bar's position to the registered AdapterCylinderClickListenner.
 */
package com.minonix.wonderfull.puddingplus.growthplan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanMod;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.growthplan.ui.activity.GrowthPlanActivity;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount is 0 before setList; after that it is the caller's own list, so
	 * setSelect's checked flags land on the caller's objects.
	 */
	private List<GrowthPlanMod> modList;
	/**
	 * Pixel width of each bar; stays 0 until setList receives a non-empty list.
	 */
	private int itemWidth;


	private AdapterCylinderClickListenner cylinderClickListener;
	
	public GrowthPlanAdapter(Context context){
		this.context = context;
		modList = new ArrayList<GrowthPlanMod>();
	}
	
	public void setList(List<GrowthPlanMod> list){
		// A null or empty list is ignored and the old list and width are kept, which also keeps
		// the division below off zero.
		if(list == null || list.isEmpty()){
			return;
		}
		modList = list;
		// Example: a 1080px screen at density 3 leaves 1080 - 150 = 930px, so five items get 186px
		// each.
		itemWidth = (int) ((Util.getDisplayMetrics().widthPixels -Util.dip2px(context, 50f))/modList.size() * 1f) ;
		notifyDataSetChanged();
	}
	
	public List<GrowthPlanMod> getItem(){
		return modList;
	}
	
	public void setSelect(int position){
		// An in-range position leaves exactly one item checked; an out-of-range one unchecks every
		// item.
		for (int i = 0; i < modList.size(); i++) {
			if(i == position){
				modList.get(i).setChecked(true);
			}else{
				modList.get(i).setChecked(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public int getItemWidth(){
		return itemWidth;
	}

	@Override
	public int getCount() {
		return modList.size();
	}

	@Override
	public Object getItem(int position) {
		return modList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only the view lookup is limited to a freshly inflated row; every row returned, recycled
		// ones included, is bound below, so setSelect shows on the next refresh.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bar_chart_item, null);
			holder.headName =(TextView) convertView.findViewById(R.id.head_name);
			holder.actualHeight =  convertView.findViewById(R.id.actual_height);
			holder.hirLine =  convertView.findViewById(R.id.hir_line);
			holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		GrowthPlanMod growthPlanMod = modList.get(position);
		// Colors must have at least as many entries as there are items.
		int colorValue = Color.parseColor(GrowthPlanActivity.Colors[position%getCount()]);
		holder.headName.setText(growthPlanMod.getName());
		holder.actualHeight.setBackgroundColor(colorValue);
		ViewGroup.LayoutParams params = holder.actualHeight.getLayoutParams();
		// Height scales 144dp by val/100: val 50 gives 72dp, which is 216px at density 3.
		params.height = dip2px(context, 144f*growthPlanMod.getVal()/100f);
		holder.actualHeight.setLayoutParams(params);

		if (growthPlanMod.isChecked()) {
			holder.hirLine.setBackgroundColor(colorValue);
			holder.headName.setTextColor(colorValue);
		} else {
			holder.hirLine.setBackgroundColor(Color.WHITE);
			holder.headName.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rlItem.setLayoutParams(layoutParams);
		// The listener is read at tap time, and onCylinderAdapterOnClick always runs before
		// onCylinderOnClick.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cylinderClickListener!=null){
					cylinderClickListener.onCylinderAdapterOnClick(position);
					cylinderClickListener.onCylinderOnClick();
				}
			}
		});
		return convertView;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
		// 28px.
		return (int) (dpValue * scale + 0.5f);
	}

	public class ViewHolder{
		public TextView headName;
		public View actualHeight;
		public View hirLine;
		public RelativeLayout rlItem;
	}
	
	public void setInterface(AdapterCylinderClickListenner cylinderClickListener){
		this.cylinderClickListener = cylinderClickListener;
	}
	
	public interface AdapterCylinderClickListenner {
		void onCylinderAdapterOnClick(int postion);
		void onCylinderOnClick();
	}
}
