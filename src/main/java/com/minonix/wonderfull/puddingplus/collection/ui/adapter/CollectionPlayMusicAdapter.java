/*
 * Backs a list of collected play entries. setItems or addAllItems fill the items list, the remove
 * methods drop entries, and getView binds each row. Each row shows either its round cover or an
 * animated playing icon, chosen by asking PlayUtil whether the entry is what plays now: by pid and
 * id for "leaf" entries, or by category id for "tag" entries.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.collection.model.dao.PlayMusicCollection;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.util.List;

public class CollectionPlayMusicAdapter extends BaseAdapter {
	private LayoutInflater              inflater;
	/**
	 * null until setItems; the caller's list is kept by reference, so edits made here and by the
	 * caller land in the same list.
	 */
	private List<PlayMusicCollection>   items;

	public CollectionPlayMusicAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<PlayMusicCollection> itemList) {
		items = itemList;
		notifyDataSetChanged();
	}

	/**
	 * Looks for the "leaf" entry whose id and pid match the given data, copies its favourite id
	 * onto that entry and removes it. Returns false on a null or empty list, null data or no
	 * match. Returning right after the remove stops the for-each loop from stepping on a changed
	 * list. getAct must not be null on any item.
	 */
	public boolean removeItem(HomePageCenterData homePageCenterDataTemp) {
		if (items == null || items.isEmpty() || homePageCenterDataTemp == null) {
			return false;
		}

		for (PlayMusicCollection homePageCenterData : items) {
			if (homePageCenterData.getAct().equals("leaf") && homePageCenterData.getId().intValue() == homePageCenterDataTemp.getId() && homePageCenterData.getPid().intValue() == homePageCenterDataTemp.getPid()) {
				homePageCenterData.setFavoriteid(homePageCenterDataTemp.getFavoriteId());
				items.remove(homePageCenterData);
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	public List<PlayMusicCollection> getItems() {
		return items;
	}

	/**
	 * Empties the list but does not notify, so rows stay on screen until the next notify or
	 * setItems.
	 */
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * Needs setItems to have run first, since items is not created here.
	 */
	public void addAllItems(List<PlayMusicCollection> itemList) {
		items.addAll(itemList);
		notifyDataSetChanged();
	}

	public void removeItem(PlayMusicCollection collection) {
		if (collection != null && items.contains(collection)) {
			items.remove(collection);
			notifyDataSetChanged();
		}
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
		// The row id is just the position, so it changes when entries before it are removed.
		return position;
	}

	public PlayMusicCollection getLastCollection() {
		// With 3 entries this returns the one at index 2; with none, getCount()-1 is -1 and it
		// returns null.
		return getCount() - 1 >= 0 ? (PlayMusicCollection) getItem(getCount() - 1) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectioViewHolder holder = null;
		if (convertView == null) {
			// Rows are inflated only when there is no view to reuse; reused rows get their holder
			// back from the tag.
			convertView = inflater.inflate(R.layout.item_collection_play_music, null);
			holder = new CollectioViewHolder();
			holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.iv_cover);
			holder.circleImPlaying = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (CollectioViewHolder) convertView.getTag();
		}
		PlayMusicCollection channel = (PlayMusicCollection) getItem(position);
		// Leaf entries count as playing when PlayUtil matches both their pid and id; tag entries
		// count when the playing category id equals their id.
		if ("leaf".equals(channel.getAct())) {
			if (PlayUtil.isPlaying(channel.getPid(), channel.getId())) {
				holder.circleImPlaying.setVisibility(View.VISIBLE);
				holder.circleImageView.setVisibility(View.GONE);
				// The icon's drawable is cast to AnimationDrawable; setOneShot(false) makes it
				// loop while the row shows as playing.
				AnimationDrawable playDrawable = (AnimationDrawable) holder.circleImPlaying.getDrawable();
				if (playDrawable != null) {
					playDrawable.setOneShot(false);
					playDrawable.start();
				}
			} else {
				holder.circleImPlaying.setVisibility(View.GONE);
				holder.circleImageView.setVisibility(View.VISIBLE);
			}
		} else if ("tag".equals(channel.getAct())) {
			if (PlayUtil.getPlayingCategoryId() == channel.getId().intValue()) {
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
			}
		}
		holder.tvContent.setText(channel.getTitle());
		// The cover loads even while hidden, so it is already set when the entry stops playing.
		ImageLoadUtil.showImageForUrl(channel.getThumb(), holder.circleImageView, R.drawable.icon_collection_default);
		return convertView;
	}

	/**
	 * Holds one row's views and is stored as the row's tag, so a reused row skips findViewById.
	 */
	static class CollectioViewHolder {
		public TextView       tvContent;
		public ImageView      circleImPlaying;
		public CircleImageView circleImageView;
	}
}
