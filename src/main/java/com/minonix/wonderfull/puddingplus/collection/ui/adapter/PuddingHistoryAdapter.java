/*
 * Backs the list of play history entries and passes clicks on each row's favourite toggle to a
 * registered callback. Items come in through setItems or addAllItems, and updateItem writes a new
 * favourite id onto the matching entry. getView binds each row: an animated playing icon when
 * PlayUtil says the entry's album and resource play now, otherwise the album cover loaded with
 * Glide, plus the toggle when the entry can be favoured.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistory;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.util.ArrayList;
import java.util.List;

public class PuddingHistoryAdapter extends BaseAdapter {
	private LayoutInflater     inflater;
	private List<PuddingHistory> items;
	private ActivityCallBack     callBack;
	private Context              context;

	public PuddingHistoryAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept so Glide can load covers in this context.
		this.context = context;
	}

	public void setItems(List<PuddingHistory> itemList) {
		items = itemList;
		notifyDataSetChanged();
	}

	public List<PuddingHistory> getItems() {
		return items;
	}

	/**
	 * Empties the list without notifying, so rows stay until the next notify.
	 */
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * Unlike setItems, this appends, and it creates the list on first use so it can run before
	 * setItems.
	 */
	public void addAllItems(List<PuddingHistory> itemList) {
		if (items == null) {
			items = new ArrayList<>();
		}
		items.addAll(itemList);
		notifyDataSetChanged();
	}

	public PuddingHistory getLasterItem() {
		return hasItems() ? items.get(items.size() - 1) : null;
	}

	public void removeItem(PuddingHistory collection) {
		if (collection != null && hasItems() && items.contains(collection)) {
			items.remove(collection);
			notifyDataSetChanged();
		}
	}

	/**
	 * Matches an entry by resId against the data's id and by albumId against its pid, sets its fid
	 * to the data's favourite id and rebinds. Only the first match changes, and nothing happens on
	 * a null or empty list or null data.
	 */
	public void updateItem(HomePageCenterData client) {
		if (items == null || items.isEmpty() || client == null) {
			return;
		}

		for (PuddingHistory homePageCenterData : items) {
			if (homePageCenterData.getResId() == client.getId() && homePageCenterData.getAlbumId() == client.getPid()) {
				homePageCenterData.setFid(client.getFavoriteId());
				notifyDataSetChanged();
				break;
			}
		}
	}

	private boolean hasItems() {
		return items != null && !items.isEmpty();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it shifts when earlier entries are removed.
		return position;
	}

	public void setActivityCallBack(ActivityCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectioViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pudding_history, null);
			holder = new CollectioViewHolder();
			holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.iv_cover);
			holder.circleImPlaying = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.imCollection = (ImageView) convertView.findViewById(R.id.im_collection);
			convertView.setTag(holder);
		} else {
			holder = (CollectioViewHolder) convertView.getTag();
		}
		// Final so the click listener below can hold this row's entry.
		final PuddingHistory collection = (PuddingHistory) getItem(position);
		Log.d("PlayUtil = ", PlayUtil.isPlaying(collection.getAlbumId(), collection.getResId()) + "-------" + collection.getName());
		if (PlayUtil.isPlaying(collection.getAlbumId(), collection.getResId())) {
			holder.circleImPlaying.setVisibility(View.VISIBLE);
			holder.circleImageView.setVisibility(View.GONE);
			AnimationDrawable playDrawable = (AnimationDrawable) holder.circleImPlaying.getDrawable();
			if (playDrawable != null) {
				playDrawable.setOneShot(false);
				playDrawable.start();
			}
		} else {
			holder.circleImPlaying.setVisibility(View.GONE);
			holder.circleImageView.setVisibility(View.VISIBLE);
			// centerCrop fills the round cover, and the placeholder shows while the image loads.
			Glide.with(context).load(collection.getAlbumImage()).asBitmap().placeholder(R.drawable.icon_collection_default).centerCrop().into(holder.circleImageView);
		}

		// The selected state marks the toggle as favoured or not; the layout decides how each
		// state looks.
		if (collection.isFavAble()) {
			holder.imCollection.setVisibility(View.VISIBLE);
			if (collection.isFavoride())
				holder.imCollection.setSelected(true);
			else
				holder.imCollection.setSelected(false);
		} else
			holder.imCollection.setVisibility(View.GONE);
		// the toggle's word goes with it
		((View) holder.imCollection.getParent()).setVisibility(holder.imCollection.getVisibility());

		holder.tvContent.setText(collection.getName());

		// A new listener on each bind replaces the one from the row's last entry, so a recycled
		// row reports its current entry. Clicks do nothing until setActivityCallBack is called.
		holder.imCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onCollection(collection);
				}
			}
		});
		return convertView;
	}

	static class CollectioViewHolder {
		public TextView       tvContent;
		public ImageView      circleImPlaying;
		public ImageView      imCollection;
		public CircleImageView circleImageView;
	}

	/**
	 * Lets the owning screen act on a toggle click with that row's entry.
	 */
	public interface ActivityCallBack {
		void onCollection(PuddingHistory homePageCenterData);
	}
}
