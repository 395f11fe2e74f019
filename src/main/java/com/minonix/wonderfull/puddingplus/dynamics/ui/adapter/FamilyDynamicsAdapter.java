/*
 * Backs a scrolling list of family feed entries and builds each row for one of four kinds, chosen
 * by the entity's category: time headers (-1), picture or video items (-2), voice items (-3) and
 * text items (-4). In edit mode, taps and long presses tick rows instead of opening them. Ticks
 * are kept in two structures that must stay in step: a map keyed by list position and a list of
 * the chosen entities. Both are capped at FamilyDynamicsActivity.MAX_DELETE, and every change is
 * reported through OnCheckChangeListener. Voice rows share one click listener and one download
 * callback with VoicePlayHelper. playingVoiceContent marks which row animates, and refreshes are
 * only honoured on the main thread.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.minonix.appcommon.download.DownloadUtil;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsActivity;
import com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder.FamilyDynamicsPicHolder;
import com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder.FamilyDynamicsTextHolder;
import com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder.FamilyDynamicsTimeHolder;
import com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder.FamilyDynamicsVoiceHolder;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryDetailActivity;
import com.minonix.wonderfull.puddingplus.utils.VoicePlayHelper;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyDynamicsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<FamilyDynamicsEntity> showDatas;
    private ArrayList<MinonixImageEntity> imageEntities;
    private OnItemLongClickListener onItemLongClickListener;
    private OnCheckChangeListener onCheckChangeListener;
    /**
     * Holds the ticked rows by list position, and only true values are ever stored. Its size is
     * therefore the number of ticked rows, which isSelectAll and selectAll compare against the row
     * count.
     */
    private Map<Integer, Boolean> checkedMap;
    /**
     * Holds the ticked entities, kept in step with checkedMap by toggleSelection and selectAll.
     * getFamilyDynamicsDataList returns this same list object.
     */
    private List<FamilyDynamicsEntity> selectedEntities;
    /**
     * When true, checkboxes are shown and taps on rows, pictures and voice bubbles tick the row
     * instead of opening or playing it.
     */
    private boolean editModle = false;
    /**
     * The narrowest a voice bubble may be, 55dp in pixels, so a very short clip still shows a
     * tappable bubble.
     */
    private int minVoiceWidth;
    /**
     * The widest a voice bubble may be: the screen width in pixels minus 146dp. It is computed
     * once, in the constructor.
     */
    private int contentWidth;
    /**
     * The clip length, in the same units as entity.getLength(), at which a voice bubble reaches
     * contentWidth.
     */
    public static final int MAX_VOICE_LENGTH = 10;

    /**
     * Holds the content string of the voice entry now playing, or null if none. bindVoiceView
     * compares it with each row's content to decide which row runs the play animation.
     */
    private String playingVoiceContent = null;

    public FamilyDynamicsAdapter(Context context) {
        this.context = context;
        checkedMap = new HashMap<Integer, Boolean>();
        selectedEntities = new ArrayList<FamilyDynamicsEntity>();
        imageEntities = new ArrayList<MinonixImageEntity>();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The width is taken from the display metrics at construction time, so both bubble limits
        // stay fixed for the life of the adapter.
        contentWidth = Util.getDisplayMetrics().widthPixels
                - Util.dip2px(this.context, 146f);
        minVoiceWidth = Util.dip2px(this.context, 55f);
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnCheckChangeListener(
            OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show after the
     * next refresh. Selections are keyed by position, and this method leaves them untouched.
     */
    public void setShowDatas(List<FamilyDynamicsEntity> showDatas) {
        this.showDatas = showDatas;
        notifyDataSetChanged();
    }

    /**
     * Switching mode only redraws the rows. Ticked rows stay ticked until clearCollection and
     * clearDataList are called.
     */
    public void setEditModle(boolean editModle) {
        this.editModle = editModle;
        notifyDataSetChanged();
    }

    public boolean getEditModle() {
        return editModle;
    }

    public List<FamilyDynamicsEntity> getFamilyDynamicsDataList() {
        return selectedEntities;
    }

    public boolean isSelectAll() {
        // Time header rows can't be checked, so "all" means every row except them, or the 100
        // limit. With 12 rows of which 3 are headers, 9 checked entries means all.
        return checkedMap.size() == getCount() - getTimeItemCount() || checkedMap.size() >= FamilyDynamicsActivity.MAX_DELETE;
    }

    /**
     * Counts header rows (category -1). It returns 0 when no data has been set.
     */
    public int getTimeItemCount() {
        int count = 0;
        if (showDatas != null) {
            for (FamilyDynamicsEntity entity : showDatas) {
                if (entity.getCategory() == -1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Empties only the position map. It neither refreshes the list nor calls the check listener,
     * and clearDataList is needed as well to keep both structures in step.
     */
    public void clearCollection() {
        if (checkedMap != null && !checkedMap.isEmpty()) {
            checkedMap.clear();
        }
    }

    public void clearDataList() {
        if (selectedEntities != null && !selectedEntities.isEmpty()) {
            selectedEntities.clear();
        }
    }

    /**
     * Calls from any other thread are dropped rather than posted, so no refresh happens for them.
     */
    @Override
    public void notifyDataSetChanged() {
        // 仅在主线程刷新
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyDataSetChanged();
        }
    }

    /**
     * ListView needs every value from getItemViewType to be below this count. The values used are
     * 0, 1, 3 and 4.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        return showDatas == null ? 0 : showDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return showDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the category to a view type. For example, -3 gives 3 and -4 gives 4. An unknown
     * category, a null list, an out-of-range position or a null entity all fall back to 0, so such
     * a row is drawn as a time header.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            int category = showDatas.get(position).getCategory();
            switch (category) {
                case -1:
                    return 0;
                case -2:
                    return 1;
                case -3:
                    return 3;
                case -4:
                    return 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * getItemViewType only yields 0, 1, 3 or 4, so one of these cases always replaces the recycled
     * view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyDynamicsEntity entity = showDatas.get(position);
        View view = convertView;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                view = bindTimeView(convertView, position, entity);
                break;
            case 1:
                view = bindPicView(convertView, position, entity);
                break;
            case 3:
                view = bindVoiceView(convertView, position, entity);
                break;
            case 4:
                view = bindTextView(convertView, position, entity);
                break;
        }
        return view;
    }

    /**
     * Each row kind stores its holder under its own resource-id tag. A recycled view of another
     * kind lacks that tag and is inflated again instead of being cast to the wrong holder.
     */
    private View bindTimeView(View convertView, int position, FamilyDynamicsEntity entity) {
        if (convertView == null
                || convertView.getTag(R.string.msg_type_time_tip_text) == null) {
            convertView = inflater.inflate(
                    R.layout.item_family_dynamics_time, null);
            FamilyDynamicsTimeHolder viewHolder = new FamilyDynamicsTimeHolder(convertView);
            convertView.setTag(R.string.msg_type_time_tip_text, viewHolder);
        }

        FamilyDynamicsTimeHolder holder = (FamilyDynamicsTimeHolder) convertView.getTag(R.string.msg_type_time_tip_text);
        // The first row, always at position 0, hides the connector line above it.
        holder.lineView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        String timeText = DateUtil.formatDate2(entity.getTime());
        holder.msgTime.setText(timeText);
        // In edit mode the header's checkbox is INVISIBLE, so it keeps its space, and GONE
        // otherwise. Headers can never be ticked.
        if (editModle) {
            holder.checkMsg.setVisibility(View.INVISIBLE);
        } else {
            holder.checkMsg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Binds a picture or video row. Position 1 is treated as the first content row, after the
     * header at 0, and it also shows the shortcut that opens the video screen.
     */
    private View bindPicView(View convertView, int position, final FamilyDynamicsEntity entity) {
        if (convertView == null
                || convertView.getTag(R.string.msg_type_have_pic) == null) {
            convertView = inflater.inflate(
                    R.layout.item_family_dynamics_pic, null);
            FamilyDynamicsPicHolder viewHolder = new FamilyDynamicsPicHolder(convertView);
            convertView.setTag(R.string.msg_type_have_pic, viewHolder);
        }

        FamilyDynamicsPicHolder holder = (FamilyDynamicsPicHolder) convertView.getTag(R.string.msg_type_have_pic);
        holder.fromShare.setVisibility(entity.getShare() ? View.VISIBLE : View.GONE);
        holder.msgTime.setText(DateUtil.formatDate3(entity.getTime()));
        ImageLoadUtil.loadBitmapForUrlDiskSource(entity.getThumb(), entity.isVideo() ? R.drawable.fd_video_fig_default
                : R.drawable.fd_photo_fig_default, holder.showImageOne);
        bindVideoClick(holder.viewVideo);
        // The picture opens the gallery outside edit mode. The rest of the row acts only in edit
        // mode. A long press on either ticks the row or goes to the long-click listener.
        bindGalleryClick(holder.showImageOne, holder.checkMsg, entity, position);
        bindItemClick(holder.layoutItem, holder.checkMsg, entity, position);
        bindLongClick(holder.layoutItem, holder.checkMsg, entity, position);
        bindLongClick(holder.showImageOne, holder.checkMsg, entity, position);

        // 首条的顶线是隐藏的,底线是显示的
        holder.lineTop.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        // The last row hides its bottom line. For example, with 8 rows the row at position 7 does
        // so.
        holder.lineBottom.setVisibility(position == showDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // Views are recycled, so the tick is read back from checkedMap on every bind rather than
        // kept in the view.
        holder.checkMsg.setChecked(isChecked(position));

        if (editModle) {
            holder.checkMsg.setVisibility(View.VISIBLE);
            holder.checkMsgFalse.setVisibility(View.GONE);
        } else {
            holder.checkMsg.setVisibility(View.GONE);
            holder.checkMsgFalse.setVisibility(View.INVISIBLE);
        }

        if (position == 1) {
            holder.viewVideo.setVisibility(View.VISIBLE);
            holder.imageRoundView.setBackgroundResource(R.drawable.icon_family_halfroundcornew);
        } else {
            holder.viewVideo.setVisibility(View.GONE);
            holder.imageRoundView.setBackgroundResource(R.drawable.icon_family_roundcornew);
        }

        // A thin line under the picture is shown only when the next row is a time header, so it
        // marks the end of a group.
        if (isFollowedByTime(position)) {
            holder.showImageLine.setVisibility(View.VISIBLE);
        } else {
            holder.showImageLine.setVisibility(View.GONE);
        }
        if (entity.isVideo()) {
            holder.iconVideo.setVisibility(View.VISIBLE);
        } else {
            holder.iconVideo.setVisibility(View.GONE);
        }
        setTypeIcon(holder.iconType, entity);
        bindCheckClick(holder.checkMsg, entity, position);

        return convertView;
    }

    /**
     * Binds a voice row. The bubble width grows with the clip length, and the play animation runs
     * only on the row whose content is playing. A download is started whenever the voice file is
     * not yet on disk.
     */
    private View bindVoiceView(View convertView, final int position, final FamilyDynamicsEntity entity) {
        if (convertView == null
                || convertView.getTag(R.string.msg_type_have_voice) == null) {
            convertView = inflater.inflate(
                    R.layout.item_family_dynamics_voice, null);
            FamilyDynamicsVoiceHolder viewHolder = new FamilyDynamicsVoiceHolder(convertView);

            convertView.setTag(R.string.msg_type_have_voice, viewHolder);
        }

        FamilyDynamicsVoiceHolder holder = (FamilyDynamicsVoiceHolder) convertView.getTag(R.string.msg_type_have_voice);
        holder.msgTime.setText(context.getString(R.string.baby_voice, DateUtil.formatDate3(entity.getTime())));

        holder.lineTop.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        holder.lineBottom.setVisibility(position == showDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.checkMsg.setChecked(isChecked(position));
        if (editModle) {
            holder.checkMsg.setVisibility(View.VISIBLE);
            holder.checkMsgFalse.setVisibility(View.GONE);
        } else {
            holder.checkMsg.setVisibility(View.GONE);
            holder.checkMsgFalse.setVisibility(View.INVISIBLE);
        }
        setTypeIcon(holder.iconType, entity);
        bindCheckClick(holder.checkMsg, entity, position);
        bindItemClick(holder.layoutItem, holder.checkMsg, entity, position);
        bindLongClick(holder.layoutItem, holder.checkMsg, entity, position);

        // The width is length / MAX_VOICE_LENGTH times contentWidth, capped at contentWidth and
        // floored at minVoiceWidth. With contentWidth 600 and minVoiceWidth 150, a length of 4
        // gives 240 and a length of 15 gives 900, capped to 600. A length of 0 gives 0, raised to
        // 150.
        int dp = (int) (((float) entity.getLength() / (float) MAX_VOICE_LENGTH) * contentWidth);
        dp = Math.min(dp, contentWidth);
        dp = Math.max(minVoiceWidth, dp);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rlVoice.getLayoutParams();
        params.width = dp;
        holder.rlVoice.setLayoutParams(params);

        // A length of 0 is shown as 1, so no clip reads as zero long.
        int voiceLength = Math.max(entity.getLength(), 1);
        holder.tvTime.setText(context.getString(R.string.family_voice_length, voiceLength));
        // The entity is stored on the bubble because voiceClickListener is shared by all rows and
        // reads the entity from the tapped view.
        holder.rlVoice.setTag(R.id.tag_first, entity);

        if (editModle) {
            bindItemClick(holder.rlVoice, holder.checkMsg, entity, position);
        } else {
            holder.rlVoice.setOnClickListener(voiceClickListener);
        }
        bindLongClick(holder.rlVoice, holder.checkMsg, entity, position);

        // The cast requires the play icon's drawable to be an AnimationDrawable. A recycled view
        // may carry a running animation, so it is started again or stopped on every bind.
        AnimationDrawable drawable = (AnimationDrawable) holder.imPlayVoice.getDrawable();
        if (TextUtils.equals(playingVoiceContent, entity.getContent())) {
            if (drawable != null) {
                drawable.setOneShot(false);
                drawable.start();
            }


            holder.imPlayVoice.setVisibility(View.VISIBLE);
            holder.imPlayVoiceNormal.setVisibility(View.GONE);

        } else {
            if (drawable != null) {
                drawable.stop();
            }
            holder.imPlayVoice.setVisibility(View.GONE);
            holder.imPlayVoiceNormal.setVisibility(View.VISIBLE);
        }

        // A missing file starts a download on each bind and greys the bubble. When the download
        // succeeds, downloadCallback refreshes the list, and the rebind finds the file and sets
        // the normal background.
        if (!VoicePlayHelper.getInstance().voiceFileIsExist(entity.getContent())) {
            VoicePlayHelper.getInstance().downLoadVoice(entity.getContent(), downloadCallback);
            holder.rlVoice.setBackgroundResource(R.drawable.shape_famaly_voice_bg_grey);
        } else {
            holder.rlVoice.setBackgroundResource(R.drawable.shape_famaly_voice_bg);
        }

        return convertView;
    }

    private View bindTextView(View convertView, int position, FamilyDynamicsEntity entity) {
        if (convertView == null
                || convertView.getTag(R.string.msg_type_default_tip_text) == null) {
            convertView = inflater.inflate(
                    R.layout.item_family_dynamics_text, null);
            FamilyDynamicsTextHolder viewHolder = new FamilyDynamicsTextHolder(convertView);
            convertView.setTag(R.string.msg_type_default_tip_text, viewHolder);
        }

        FamilyDynamicsTextHolder holder = (FamilyDynamicsTextHolder) convertView.getTag(R.string.msg_type_default_tip_text);
        holder.msgTime.setText(DateUtil.formatDate3(entity.getTime()));

        holder.tvContent.setText(entity.getContent());
        holder.lineTop.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        holder.lineBottom.setVisibility(position == showDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.checkMsg.setChecked(isChecked(position));
        if (editModle) {
            holder.checkMsg.setVisibility(View.VISIBLE);
            holder.checkMsgFalse.setVisibility(View.GONE);
        } else {
            holder.checkMsg.setVisibility(View.GONE);
            holder.checkMsgFalse.setVisibility(View.INVISIBLE);
        }
        setTypeIcon(holder.iconType, entity);
        bindCheckClick(holder.checkMsg, entity, position);
        bindItemClick(holder.layoutItem, holder.checkMsg, entity, position);
        bindLongClick(holder.layoutItem, holder.checkMsg, entity, position);

        return convertView;
    }

    /**
     * In edit mode a long press ticks the row. Otherwise the listener gets the entity and a
     * Runnable that ticks this row when run. Position and checkbox are fixed when the row is
     * bound, and every bind sets a new listener. Returning true marks the long press as handled.
     */
    private void bindLongClick(View layout, final CheckBox checkBox,
                               final FamilyDynamicsEntity data, final int position) {
        if (layout != null) {
            layout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (editModle) {
                        toggleItem(position, checkBox, data);
                    } else if (onItemLongClickListener != null) {

                        onItemLongClickListener.onItemLongClick(data,
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        toggleItem(position, checkBox, data);
                                    }

                                });
                    }
                    // Returns true so the long press is consumed and no regular click follows.
                    return true;
                }

            });
        }

    }

    /**
     * Outside edit mode the click does nothing, but the view still takes the click.
     */
    private void bindItemClick(View layout, final CheckBox checkBox,
                               final FamilyDynamicsEntity data, final int position) {
        if (layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (editModle) {
                        toggleItem(position, checkBox, data);
                    }

                }
            });
        }
    }

    /**
     * Opens the video screen only outside edit mode and only when the context is an Activity,
     * logging a statistics event first.
     */
    private void bindVideoClick(View v) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!editModle && context != null && context instanceof Activity) {
                        EventAgent.onEvent("119");
                        PuddingVideoActivity.launch(context, "LAUNCHER_FROM_FAMILY_DYNAMICS");
                    }

                }
            });
        }
    }

    /**
     * In edit mode the tap ticks the row. Otherwise the gallery list is rebuilt from every picture
     * or video row, and the gallery opens at the tapped item. It opens only if at least one such
     * row exists.
     */
    private void bindGalleryClick(View v, final CheckBox checkBox,
                                  final FamilyDynamicsEntity data, final int position) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (editModle) {
                        toggleItem(position, checkBox, data);
                    } else if (context != null && context instanceof Activity) {
                        int currentIndex = loadImageEntities(data.getThumb());
                        if (imageEntities != null && imageEntities.size() > 0) {
                            if (data.isVideo()) {
                                EventAgent.onEvent("164");
                            } else {
                                EventAgent.onEvent("120");
                            }
                            PuddingGalleryDetailActivity.launch(context, currentIndex, imageEntities, "EXTRA_FROM_FAMILYDYNAMICS");
                        }

                    }

                }
            });
        }
    }

    /**
     * The CheckBox has already flipped its own look when this runs. The refresh that follows
     * redraws every row from checkedMap, so if the limit refuses the tick, the box goes back to
     * unticked.
     */
    private void bindCheckClick(CheckBox v, final FamilyDynamicsEntity data, final int position) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleSelection(position, data);
                    notifyDataSetChanged();

                }
            });
        }

    }

    /**
     * A single listener is shared by all voice bubbles. If the file is present, the row is marked
     * as playing and redrawn to start its animation, then playback begins. On completion the
     * player is released and the mark cleared. An empty URL is not marked. A missing file starts a
     * download instead.
     */
    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (editModle) {
                return;
            }
            FamilyDynamicsEntity data = (FamilyDynamicsEntity) v.getTag(R.id.tag_first);
            if (data != null) {
                String url = data.getContent();
                EventAgent.onEvent("204");
                //如果声音文件存在，播放文件
                if (VoicePlayHelper.getInstance().voiceFileIsExist(url)) {
                    if (!TextUtils.isEmpty(url)) {
                        playingVoiceContent = url;
                        notifyDataSetChanged();
                    }
                    VoicePlayHelper.getInstance().playVoice(url, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            VoicePlayHelper.getInstance().releaseMediaPlayer();
                            playingVoiceContent = null;
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    //不存在声音文件，下载
                    VoicePlayHelper.getInstance().downLoadVoice(url, downloadCallback);
                }
            }
        }
    };

    /**
     * A successful download redraws the list, so voice rows pick up the file. Progress and failure
     * are ignored.
     */
    private DownloadUtil.DownloadCallback downloadCallback = new DownloadUtil.DownloadCallback() {

        @Override
        public void success() {
            notifyDataSetChanged();
        }

        @Override
        public void downloading(long total, long current, boolean isUploading) {

        }

        @Override
        public void fail(HttpException error, String msg) {

        }

    };

    /**
     * Later calls to downLoadVoice from this adapter then pass null. Downloads already started
     * keep the callback object they were given.
     */
    public void cleanDownLoadListener() {
        downloadCallback = null;
    }

    /**
     * The order of checks matters: an entity reporting more than one kind gets the first matching
     * icon. Unknown kinds get the camera icon, and any exception leaves the icon as it was.
     */
    private void setTypeIcon(ImageView v, FamilyDynamicsEntity data) {
        if (v == null || data == null) {
            return;
        }
        try {
            if (data.isPic()) {
                v.setImageResource(R.drawable.camera);
            } else if (data.isVideo()) {
                v.setImageResource(R.drawable.icon_message_video);
            } else if (data.isVoice()) {
                v.setImageResource(R.drawable.icon_family_voice_baby);
            } else if (data.isText()) {
                v.setImageResource(R.drawable.ic_information);
            } else {
                v.setImageResource(R.drawable.camera);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false for the last row, because no row follows it.
     */
    private boolean isFollowedByTime(int position) {
        int nextPosition = position + 1;
        return nextPosition < showDatas.size()
                && getItemViewType(nextPosition) == 0;
    }

    public interface OnItemLongClickListener {
        /**
         * Running the action ticks the long-pressed row, with the same limit check as a tap.
         */
        void onItemLongClick(FamilyDynamicsEntity data, Runnable action);

    }

    public interface OnCheckChangeListener {
        /**
         * Receives true while at least one row is ticked and false when none are.
         */
        void onChang(boolean isSelected);
    }

    public void selectAll() {
        if (showDatas != null) {
            // A full selection is detected by count alone: every non-time row checked, or the
            // 100 limit reached. Pressing again then clears everything, so the method acts as a
            // toggle.
            if (checkedMap.size() == getCount() - getTimeItemCount() || checkedMap.size() >= FamilyDynamicsActivity.MAX_DELETE) {
                checkedMap.clear();
                selectedEntities.clear();
            } else {
                checkedMap.clear();
                selectedEntities.clear();
                // position follows the loop index so that map keys match list positions. Headers
                // are skipped but still advance it. Once MAX_DELETE entities are chosen, a toast
                // is shown and the rest stay unticked, so for 250 content rows only the first
                // MAX_DELETE are chosen.
                int position = 0;
                for (FamilyDynamicsEntity entity : showDatas) {
                    if (this.getItemViewType(position) == 0) {
                        position++;
                        continue;
                    }

                    if (selectedEntities.size() >= FamilyDynamicsActivity.MAX_DELETE) {
                        Toaster.show(PuddingPlusApplication.mApp.getString(R.string.dynamics_delete_count,
                                "100"));
                        break;
                    }
                    checkedMap.put(position, true);
                    selectedEntities.add(entity);
                    position++;
                }
            }
            // The listener is told before the redraw, both when clearing and when filling.
            notifyCheckChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * The box is set to the opposite of the stored state before toggleSelection runs. If the limit
     * then refuses the tick, the refresh redraws the box from checkedMap.
     */
    private void toggleItem(int position, CheckBox checkBox, FamilyDynamicsEntity data) {
        checkBox.setChecked(!isChecked(position));
        toggleSelection(position, data);
        notifyDataSetChanged();
    }

    /**
     * For a position not in the map, get returns null. Unboxing that throws a
     * NullPointerException, which is caught, so the result is false.
     */
    private boolean isChecked(int position) {
        boolean isChecked = false;
        try {
            isChecked = checkedMap.get(position);
        } catch (Exception e) {
        }
        return isChecked;
    }

    /**
     * Removing an entity relies on its equals, while the limit is checked only when adding. Any
     * change that goes through is reported to the check listener.
     */
    private void toggleSelection(int position, FamilyDynamicsEntity entity) {
        boolean isChecked = isChecked(position);
        if (isChecked) {
            selectedEntities.remove(entity);
            checkedMap.remove(position);
        } else {
            if (selectedEntities.size() >= FamilyDynamicsActivity.MAX_DELETE) {
                Toaster.show(PuddingPlusApplication.mApp.getString(R.string.dynamics_delete_count,
                        "100"));
                return;
            }
            // This branch runs only when isChecked is false, so the stored value is always true.
            checkedMap.put(position, !isChecked ? true : false);
            selectedEntities.add(entity);
        }
        notifyCheckChanged();

    }

    private void notifyCheckChanged() {
        if (onCheckChangeListener != null) {
            if (checkedMap.size() > 0) {
                onCheckChangeListener.onChang(true);
            } else {
                onCheckChangeListener.onChang(false);
            }
        }
    }

    /**
     * Collects every picture or video row, category -2, in list order and returns the index of the
     * one whose thumb matches url, ignoring case. For rows [header, A, voice, B], tapping B gives
     * [A, B] and index 1. A null or empty list, or an empty url, returns 0 before clearing, so the
     * old gallery list stays.
     */
    private int loadImageEntities(String url) {
        int index = 0;
        if (showDatas == null || showDatas.size() == 0 || TextUtils.isEmpty(url)) {
            return index;
        }
        imageEntities.clear();

        for (FamilyDynamicsEntity entity : showDatas) {
            if (entity == null) {
                continue;
            }
            if (entity.getCategory() == -2) {
                MinonixImageEntity minonixImageEntity = new MinonixImageEntity();
                minonixImageEntity.setId(entity.getId());
                minonixImageEntity.setThumb(entity.getThumb());
                minonixImageEntity.setContent(entity.getContent());
                minonixImageEntity.setIsVideo(entity.isVideo());
                minonixImageEntity.setLength(entity.getLength());
                minonixImageEntity.setCategory(2);

                imageEntities.add(minonixImageEntity);
                // If several rows share the thumb, the last match wins. With no match the index
                // stays 0.
                if (url.equalsIgnoreCase(minonixImageEntity.getThumb())) {
                    index = imageEntities.size() - 1;
                }
            }
        }
        return index;
    }
}
