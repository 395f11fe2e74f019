/*
 * Serves the pages of the full-screen gallery viewer, one per entity, showing a zoomable image or
 * a video frame with a play icon. setPrimaryItem tracks the visible page and caches its play icon
 * and progress view, and the tap handler set in instantiateItem acts on that page: it finishes the
 * Activity for photos or starts playback for videos. Cloud videos with no local copy are
 * downloaded first, with the cached views swapped while progress frames are posted through a
 * Handler. Because currentPosition, playIcon, progressView and isDownloading are shared across
 * pages, the pager must have set a primary item before a tap or a download is handled.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.common.view.GalleryViewPager;
import com.minonix.wonderfull.puddingplus.common.view.TouchImageView;
import com.minonix.wonderfull.puddingplus.gallery.helper.MinonixGalleryHepler;
import com.minonix.wonderfull.puddingplus.videoplayer.ui.activity.PuddingVideoPlayerActivity;

import java.io.File;
import java.util.List;

/**
 * PuddingGalleryDetailActivity的适配器
 */

public class PuddingGalleryDetailPagerAdapter extends PagerAdapter {
	private static final String TAG = PuddingGalleryDetailPagerAdapter.class.getSimpleName();
	private final List<MinonixImageEntity> entities;
	private final Context context;
	private TouchImageView.OnTapLongClickListener tapLongClickListener;
	private TouchImageView.OnTapClickListener tapClickListener;
	private View playIcon;
	private ImageView progressView;
	private LayoutInflater inflater = null;
	private OnItemChangeListener itemChangeListener;
	/**
	 * Starts at -1 so that the first setPrimaryItem call always counts as a page change.
	 */
	private int currentPosition = -1;
	private TouchImageView  currentImageView;
	/**
	 * Guards downloadVideoToPlay against starting a second download; it is reset on success, on
	 * failure and on every page change.
	 */
	private boolean isDownloading = false;//是否正在下载
	/**
	 * Created with the adapter, so it posts progress updates to the looper of the thread that
	 * built the adapter rather than the thread running the download callback.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Leaves entities, context and inflater null, so this instance cannot create pages or report a
	 * count.
	 */
	public PuddingGalleryDetailPagerAdapter() {
		this.entities = null;
		this.context = null;
	}
	
	public PuddingGalleryDetailPagerAdapter(Context context, List<MinonixImageEntity> paths) {
		this.entities = paths;
		this.context = context;
		inflater = (LayoutInflater) this.context
				                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * 长按事件
	 */
	public void setOnTapLongClickListener(TouchImageView.OnTapLongClickListener tapLongClickListener) {
		this.tapLongClickListener = tapLongClickListener;
	}
	
	public void setOnTapClickListener(TouchImageView.OnTapClickListener tapClickListener) {
		// The stored listener is also applied straight away to currentImageView when one is held.
		this.tapClickListener = tapClickListener;
		if(currentImageView != null){
			currentImageView.setOnTapClickListener(tapClickListener);
		}
	}
	
	/**
	 * The container is cast to GalleryViewPager, so this adapter only works inside that pager.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The work runs only when the visible page actually changes, not on every call the pager
		// makes.
		if (currentPosition != position) {
			GalleryViewPager pager = (GalleryViewPager)container;
			if(pager.mCurrentView != null){
				// The outgoing page's zoom is reset before the pager's current view is switched to
				// the new page.
				pager.mCurrentView.resetScale();
			}
			currentPosition = position;
			if(null != itemChangeListener){
				itemChangeListener.onItemChange(currentPosition);
			}
			View view = (View)object;
			if (view != null) {
				TouchImageView imageView = ((TouchImageView)view.findViewById(R.id.item_iv1));
				((GalleryViewPager) container).mCurrentView = imageView;
				// The new page's play icon and progress view are cached for downloadVideoToPlay,
				// which reads them when a download starts.
				playIcon = view.findViewById(R.id.item_iv2);
				progressView = (ImageView)view.findViewById(R.id.item_iv3);
				// Switching pages clears the download guard, so a download can be started on the
				// new page.
				isDownloading = false;
			} 
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Pages are inflated without a parent and added to the container below.
		View view = inflater.inflate(R.layout.item_minonix_gallery_detail, null);
		final TouchImageView imageView = ((TouchImageView)view.findViewById(R.id.item_iv1));
		View playIcon = view.findViewById(R.id.item_iv2);
		((ImageView)view.findViewById(R.id.item_iv3)).setVisibility(View.GONE);
		isDownloading = false;
		MinonixImageEntity entity = entities.get(position);
		// Videos turn off zoom and double-tap zoom and show the play icon; photos do the opposite.
		if (entity.isVideo()) {
			imageView.setDoubleClickZoomEnable(false);
			imageView.setZoomEnablee(false);
			playIcon.setVisibility(View.VISIBLE);
		} else {
			imageView.setDoubleClickZoomEnable(true);
			imageView.setZoomEnablee(true);
			playIcon.setVisibility(View.GONE);
		}
		bindImage(entity, imageView);
		// The tap handler reads currentPosition rather than the position captured here, so it acts
		// on whichever page is primary when the tap happens.
		imageView.setOnTapClickListener(new TouchImageView.OnTapClickListener() {
			@Override
			public void onTapClick() {
				// After the list shrinks the index is clamped to the last entry; with 5 entries
				// and currentPosition 5, entry 4 is used.
				if (currentPosition >= entities.size()){
					currentPosition = entities.size() - 1;
				}
				MinonixImageEntity entity = entities.get(currentPosition);
				if (entity.isVideo()) {
					//播放视频
					playVideo(entity);
				} else {
					finishActivity();
				}
			}
		});
		
		imageView.setOnTapLongClickListener(new TouchImageView.OnTapLongClickListener() {
			@Override
			public void onTapLongClick(View v) {
				if (tapLongClickListener != null) {
					tapLongClickListener.onTapLongClick(v);
				}
			}
		});
		// The returned view is also the key object, which isViewFromObject compares by equality.
		container.addView(view, 0);
		return view;
	}
	
	private void finishActivity() {
		if (context != null && (context instanceof Activity)) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * 加载显示图片
	 *
	 * @param entity    实体
	 * @param imageView 显示界面
	 */
	private void bindImage(MinonixImageEntity entity, TouchImageView imageView) {
		// The placeholder drawable depends only on whether the entity is a video.
		String placeHolderPath = entity.getThumb();// 显示前的图片
		String path = entity.getContent();// 实际路径 
		// Category 1 loads from the local file path, while categories 0, 2 and 3 load from a URL;
		// any other category leaves the view as inflated.
		if (1 == entity.getCategory()) {//本地
			String filePath = entity.getImagePath();
			String thumbPlaceHold = entity.getImagePath();
			ImageLoadUtil.setImageBitmapForFilePath(filePath,
							imageView,getPlaceholderResId(entity));
		} else if ((entity.getCategory() == 0) ||(entity.getCategory() == 2) ||
				   (entity.getCategory() == 3)) {//云相册  加载网络图片
			String filePath = entity.getContent();
			// For videos the thumbnail URL is loaded instead of the content, because the page
			// shows a still frame.
			if (entity.isVideo()) {
				filePath = entity.getThumb();
			}
			String thumbPlaceHold = entity.getThumb();
			ImageLoadUtil.setImageBitmapForUrl(filePath, imageView, getPlaceholderResId(entity));
		}
	}
	
	private int getPlaceholderResId(MinonixImageEntity entity) {
		if (entity.isVideo()) {
			return R.drawable.fd_video_fig_default;
		} else {
			return R.drawable.fd_photo_fig_default;
		}
	}
	
	private void playVideo(MinonixImageEntity entity) {
		try {
			// Local videos play from the path the helper derives from the image path, without any
			// download.
			if (1 == entity.getCategory()) {// 本地
				String videoPath = MinonixGalleryHepler.getInstance().getVideoPath(entity.getImagePath());
				PuddingVideoPlayerActivity.launch(context, videoPath);
			} else {
				File localVideoFile = MinonixGalleryHepler.getInstance().getLocalPlayVideoFile(entity);
				// Cloud videos play from the existing local copy when there is one; otherwise they
				// are downloaded if the network is up, or a toast reports that there is no
				// network.
				if (localVideoFile == null || !localVideoFile.exists()) {
					//判断是否有网络
					if (NetworkUtil.isNetworkAvailable(context)) {
						//有网络时下载视频
						downloadVideoToPlay(entity);
					} else {
						//Toast 无网络连接
						Toaster.show(R.string.network_disable);
					}
				} else {
					//播放视频
					PuddingVideoPlayerActivity.launch(context, localVideoFile.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			// Any exception during this lookup or launch is printed and the tap does nothing
			// further.
			e.printStackTrace();
		}
	}
	
	/* ----------------------------- 下载视频并播放的逻辑开始 ------------------------ */
	private void downloadVideoToPlay(final MinonixImageEntity entity) {
		//下载并播放视频
		//ui操作 --- 替换View
		final View downloadPlayIcon = playIcon;
		// The views are copied into finals so the callbacks update the page that started the
		// download even after a swipe replaces the cached fields.
		final ImageView downloadProgressView = progressView;
		// The icons are swapped before the guard is checked, so a repeated tap during a download
		// still shows the progress view.
		playIcon.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		MLog.logi(TAG,"downloadVideo2Play  isDownloading: "+isDownloading);
		//去下载视频
		if (!isDownloading) {
			isDownloading = true;
			// Each callback restores the play icon and clears the guard before deciding whether to
			// play or report a failure.
			MinonixGalleryHepler.getInstance().downloadVideo2Play(entity, new PuddingGalleryDetailPagerAdapter.OnDownloadListener() {
				@Override
				public void success(String localPath) {
					downloadPlayIcon.setVisibility(View.VISIBLE);
					downloadProgressView.setVisibility(View.GONE);
					isDownloading = false;
					// When the helper reports that video cannot be played now, a finished download
					// is kept silently and nothing is launched.
					boolean isCanPlay = MinonixGalleryHepler.getInstance().isCanPlayVideo(context);
					MLog.logi(TAG,"isCanPlay "+isCanPlay);
					if (isCanPlay) {
						//视频下载成功播放视频
						File playVideoFile = new File(localPath);
						if (playVideoFile != null && playVideoFile.exists()) {
							long duration = MinonixGalleryHepler.getInstance().getVideoDurationLong(localPath);
							MLog.logi(TAG,"videoDuration "+duration);
							// A file whose measured duration is not positive is deleted and
							// reported as a failed download.
							if (duration > 0) {
								// Playback starts from the helper's local file for this entity
								// rather than directly from localPath.
								File localVideoFile = MinonixGalleryHepler.getInstance().getLocalPlayVideoFile(entity);
								if (localVideoFile == null || !localVideoFile.exists()) {
									Toaster.show(R.string.download_play_video_failed);
								} else {
									PuddingVideoPlayerActivity.launch(context, localVideoFile.getAbsolutePath());
								}
							} else {
								FileUtil.deleteFile(playVideoFile);
								Toaster.show(R.string.download_play_video_failed);
							}
						} else {
							Toaster.show(R.string.download_play_video_failed);
						}
					} 
				}
				
				@Override
				public void downloading(long total, long progress, boolean isSuccess) {
					// The percentage is progress * 100 / total, limited to the range 1 to 100; for
					// example, 3000 of 12000 gives 25, and a first report of 0 shows as 1.
					if(total > 0 && progress >= 0){
						long value;
						if(total == 0){
							value = 99;
						}else{
							value = (progress * 100) / total;
						} 
						if (value > 100) {
							value = 100;
						}
						if(value == 0){
							value = 1;
						}
						updateDownloadProgress(downloadProgressView, value);
					} 
				}
				
				@Override
				public void fail() {
					downloadPlayIcon.setVisibility(View.VISIBLE);
					downloadProgressView.setVisibility(View.GONE);
					isDownloading = false;
					// The failure toast appears only when the helper reports that video can be
					// played.
					boolean isCanPlay = MinonixGalleryHepler.getInstance().isCanPlayVideo(context);
					MLog.logi(TAG,"isCanPlay "+isCanPlay);
					if (isCanPlay) {
						Toaster.show(R.string.download_play_video_failed);
					} 
				}
			});
		}
	}
	
	/**
	 * Implemented inline by downloadVideoToPlay and passed to the gallery helper, which reports
	 * the saved path, progress in bytes, or failure.
	 */
	public interface OnDownloadListener {
		void success(String localPath);
		
		void downloading(long total, long progress, boolean isSuccess);
		
		void fail();
	}

	
	/* ----------------------------- 下载视频并播放的逻辑结束 ------------------------ */
	
	
	
	
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are simply removed from the container; nothing is cached for reuse.
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return entities.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
	}
	
	
	@Override
	public Parcelable saveState() {
		// Returning null saves no pager state, and restoreState ignores what it receives.
		return null;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	@Override
	public void startUpdate(ViewGroup container) {
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	
	public interface OnItemChangeListener {
		void onItemChange(int position);
	}
	
	public void setOnItemChangeListener(final OnItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}
	
	private void updateDownloadProgress(final ImageView progressView, long percent) {
		final long progress = percent;
		// Each percent maps to one of eight frames: 25 falls in the range above 10 up to 25 and
		// shows loading03, while 96 and above show loading09.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progress <= 10) {
					progressView.setImageResource(R.drawable.loading02);
				} else if (progress > 10 && progress <= 25) {
					progressView.setImageResource(R.drawable.loading03);
				} else if (progress > 25 && progress <= 35) {
					progressView.setImageResource(R.drawable.loading04);
				} else if (progress > 35 && progress <= 50) {
					progressView.setImageResource(R.drawable.loading05);
				} else if (progress > 50 && progress <= 65) {
					progressView.setImageResource(R.drawable.loading06);
				} else if (progress > 65 && progress <= 85) {
					progressView.setImageResource(R.drawable.loading07);
				} else if (progress > 85 && progress <= 95) {
					progressView.setImageResource(R.drawable.loading08);
				} else if (progress > 95) {
					progressView.setImageResource(R.drawable.loading09);
				}
			}
		});
	}
}
