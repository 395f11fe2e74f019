/*
 * Shows a list of interactive stories plus a footer row that reports paging state, taken from one
 * list in which load-more marker entries sit beside stories. getItemViewType returns 1 for an
 * InteractiveStoryLoadMoreEntity and 0 for anything else. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it by type. A tap on a story row copies that story into a
 * HomePageCenterData and opens the play page. The adapter keeps the caller's list reference rather
 * than a copy.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryEntity;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryLoadMoreEntity;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.util.List;

public class InteractiveStoryListAdapter extends RecyclerView.Adapter {
    private static final String TAG = InteractiveStoryListAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    /**
     * Can be null, in which case getItemCount reports 0 rows.
     */
    private List<InteractiveStoryEntity> showDatas;
    private Activity activity;
    /**
     * Used both to ask PlayUtil whether a story is playing and as the pid handed to the play page.
     */
    private int pid;

    public InteractiveStoryListAdapter(Activity activity, List<InteractiveStoryEntity> showDatas, int pid) {
        this.showDatas = showDatas;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pid = pid;
    }


    /**
     * Swaps only the reference and does not notify the RecyclerView, so the caller has to call a
     * notify method afterwards.
     */
    public void setShowDatas(List<InteractiveStoryEntity> showdatas) {
        this.showDatas = showdatas;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so after an insert or removal the same story reports a
        // different id.
        return position;
    }

    @Override
    public int getItemCount() {
        return showDatas == null ? 0 : showDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0 or 1, so the default branch, which would return null, is
        // not reached by this adapter's own types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_interactivestory, parent, false);
                holder = new ItemHolder(view);
                break;
            case 1:
                View view1 = inflater.inflate(R.layout.item_interactivestory_loadmore, parent, false);
                holder = new BottomHolder(view1);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The entity is read before the switch because both branches need it, and a footer marker
        // is itself an entry in this list.
        final InteractiveStoryEntity data = showDatas.get(position);
        switch (getItemViewType((position))) {
            case 0:
                ItemHolder holder1 = (ItemHolder) holder;
                bindItemHolder(data, holder1);
                //item的点击事件
                setItemClickListener(holder1.llItem, data);
                break;
            case 1:
                BottomHolder holder2 = (BottomHolder) holder;
                bindBottomHolder(data, holder2);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItemAt(position);
        if (item instanceof InteractiveStoryLoadMoreEntity) {
            return 1;
        }
        return 0;
    }

    private Object getItemAt(int sectionedPosition) {
        // Throws IndexOutOfBoundsException for a position outside the list, so the position must
        // come from the current list size.
        return showDatas.get(sectionedPosition);
    }

    private void bindItemHolder(final InteractiveStoryEntity data, ItemHolder holder) {
        // Nothing is set when the entity or its detail is null.
        if (data != null && data.getDetail() != null) {
            ImageLoadUtil.showImageForUrl(data.getDetail().getStory_img(), holder.ivContent, R.mipmap.bg_story_placeholder);
            holder.tvTitle.setText(data.getName());
            List<String> inter_type = data.getDetail().getInter_type();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the interaction types with "、". For example, ["A","B"] builds "A、B、" and then
            // loses the trailing separator to become "A、B".
            for (String item : inter_type
                    ) {
                stringBuilder.append(item);
                stringBuilder.append("、");
            }
            // The length check keeps an empty type list from deleting a character, so an empty
            // list shows "".
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
            }
            holder.tvContent.setText(stringBuilder.toString());
            int inter_degree = data.getDetail().getInter_degree();
            // A degree of 80 displays as "80%".
            holder.tvDegree.setText(inter_degree + "%");
            // A minimum age under 4 shows a range on an orange badge. For example, min 2 and max 5
            // show "2-5" followed by the sui string. Otherwise only the minimum plus the sui and
            // above strings is shown, on a blue badge.
            if (data.getDetail().getMin_age() < 4) {
                int min_age = data.getDetail().getMin_age();
                int max_age = data.getDetail().getMax_age();
                String sui = activity.getString(R.string.sui);
                holder.tvAge.setText(min_age + "-" + max_age + sui);
                holder.rlAgeBackground.setBackgroundResource(R.mipmap.bg_story_oranger);
            } else {
                int min_age = data.getDetail().getMin_age();
                String sui = activity.getString(R.string.sui);
                String shang = activity.getString(R.string.above);
                holder.tvAge.setText(min_age + sui + shang);
                holder.rlAgeBackground.setBackgroundResource(R.mipmap.bg_story_blue);
            }
            holder.tvTime.setText(DateUtil.formatPlayTotalTime(data.getDetail().getDuration()));
            // When this pid and story id are playing, the animated icon is shown and the static
            // one hidden. setOneShot(false) makes the frame animation loop instead of stopping on
            // its last frame.
            if (PlayUtil.isPlaying(this.pid, data.getId())) {
                holder.ivPlay.setVisibility(View.VISIBLE);
                holder.ivPlayStop.setVisibility(View.GONE);
                AnimationDrawable ad = (AnimationDrawable) holder.ivPlay.getDrawable();
                if (ad != null) {
                    ad.setOneShot(false);
                    ad.start();
                }
            } else {
                // The non-playing branch only hides the animated icon and does not call stop on
                // its drawable.
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivPlayStop.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindBottomHolder(final InteractiveStoryEntity data, BottomHolder holder) {
        // The cast is valid because this method is only called when getItemViewType returned 1,
        // and that happens only for this class.
        InteractiveStoryLoadMoreEntity loadMoreEntity = (InteractiveStoryLoadMoreEntity) data;
        // A type value not listed here leaves the footer showing whatever it was last bound with.
        switch (loadMoreEntity.type) {
            case InteractiveStoryLoadMoreEntity.TYPE_LOADING: // 加载中
                holder.progressLoad.setVisibility(View.VISIBLE);
                holder.tvValue.setText(activity.getString(R.string.loading_more));
                break;
            case InteractiveStoryLoadMoreEntity.TYPE_HTTP_ERROR: // 加载失败
                holder.progressLoad.setVisibility(View.GONE);
                holder.tvValue.setText(activity.getString(R.string.loading_error));
                break;
            case InteractiveStoryLoadMoreEntity.TYPE_NOMORE: // 加载完成
                holder.progressLoad.setVisibility(View.GONE);
                holder.tvValue.setText(activity.getString(R.string.loaded_all));
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param llItem
     * @param data
     */
    private void setItemClickListener(LinearLayout llItem, final InteractiveStoryEntity data) {
        // The anonymous listener captures this entity and the adapter's pid, so a tap uses the
        // values from the most recent bind.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                // The story's id, name, content and length are copied into the play request. The
                // content is passed as the url, with the act set to "leaf".
                HomePageCenterData mDatas = new HomePageCenterData();
                mDatas.setAct("leaf");
                mDatas.setId(data.getId());
                mDatas.setPid(pid);
                mDatas.setTitle(data.getName());
                mDatas.setUrl(data.getContent());
                mDatas.setLength(data.getLength());
                PlayPageActivity.startPlayPageActivityInterStoroy(activity, mDatas, data.getName(), false, true, false);
            }
        });
    }

    /**
     * The annotated fields stay package-visible so the ViewBinder can assign them.
     * ButterKnife.bind in the constructor fills every field before the adapter first binds this
     * holder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_item)
        LinearLayout llItem;
        @Bind(R.id.iv_content)
        ImageView ivContent;
        @Bind(R.id.iv_play_stop)
        ImageView ivPlayStop;
        @Bind(R.id.rl_age_background)
        RelativeLayout rlAgeBackground;
        @Bind(R.id.iv_play)
        ImageView ivPlay;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_degree)
        TextView tvDegree;

        public ItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer holder. Its two views are filled the same way at construction, and
     * bindBottomHolder then sets them from the marker's type.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.progress_load)
        ProgressBar progressLoad;
        @Bind(R.id.tv_value)
        TextView tvValue;

        public BottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
