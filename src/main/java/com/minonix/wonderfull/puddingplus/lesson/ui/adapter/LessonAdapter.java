/*
 * Feeds a RecyclerView list of lessons from view beans, where each bean's type picks either a
 * header row or a lesson row. Callers append beans with addBean, which refreshes the whole list.
 * The list then asks getItemViewType for each position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the bean at that position. Lesson rows show an image,
 * name, description, percent progress and lock overlay, and they pass taps to the listener set
 * through setOnItemClickListener.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.content.Context;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoEntity;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程页适配器
 */
public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These numbers are compared with LessonInfoViewBean.getType(), so bean types must use the
     * same values to get a layout.
     */
    public static final  int                      TYPE_LESSON      = 0;
    public static final  int                      TYPE_TOP         = 1;
    private              Context                  context;
    private              LayoutInflater           inflater;
    private              List<LessonInfoViewBean> beans;
    /**
     * Package-private and may be null. Click handlers read it at tap time, so a listener set after
     * rows are bound still receives their taps.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public LessonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        beans = new ArrayList<>();
    }

    /**
     * Adds after the beans already held instead of replacing them, then redraws every row through
     * notifyDataSetChanged.
     */
    public void addBean(List<LessonInfoViewBean> beans1) {
        beans.addAll(beans1);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports -1 instead of throwing on getType.
        return beans.get(position) != null ? beans.get(position).getType() : -1;
    }

    /**
     * Clears the backing list in place without notifying the RecyclerView; the next addBean call
     * sends the refresh.
     */
    public void removeAll() {
        if (beans != null) {
            beans.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_LESSON:
                // Passes the parent with attachToRoot false, so the row gets the parent's layout
                // params while RecyclerView does the attaching itself.
                View lessonView = LayoutInflater.from(context).inflate(R.layout.item_lesson, viewGroup, false);
                viewHolder = new LessonViewHolder(lessonView);
                break;
            case TYPE_TOP:
                View subjectView = LayoutInflater.from(context).inflate(R.layout.item_lesson_header, viewGroup, false);
                viewHolder = new TopViewHolder(subjectView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final LessonInfoViewBean bean = getItem(i);
        // Switches on the bean's own type, which for a non-null bean equals what getItemViewType
        // reported. That is why the casts below match the holder created for this position.
        switch (bean.getType()) {
            case TYPE_LESSON:
                LessonViewHolder lessonHolder = (LessonViewHolder) viewHolder;
                final LessonInfoEntity entity = bean.getEntity();
                // A lesson bean with no entity leaves the recycled row showing whatever its
                // previous binding set.
                if (entity != null) {
                    // Visibility is set in both branches because holders are recycled; setting it
                    // only for locked lessons would leave the overlay on later unlocked rows.
                    if (entity.isLocked()) {
                        lessonHolder.mLockLayout.setVisibility(View.VISIBLE);
                    } else {
                        lessonHolder.mLockLayout.setVisibility(View.GONE);
                    }
                    //赋值

                    ImageLoadUtil.showImageForUrl(entity.getImg(), lessonHolder.imIcon, R.drawable.icon_home_default_02);
                    lessonHolder.tvContent.setText(entity.getDescription());
                    lessonHolder.tvTitle.setText(entity.getName());
                    // Progress is the learned count as a whole percent of the lesson count, e.g. 3
                    // of 8 gives 300 / 8 = 37 by integer division. A lesson count of zero shows 0
                    // instead of dividing by zero.
                    if (entity.getLesson() != 0) {
                        lessonHolder.tvProgressbar.setProgress((entity.getLearned() * 100) / entity.getLesson());
                    } else {
                        lessonHolder.tvProgressbar.setProgress(0);
                    }
                    lessonHolder.tvLessDay.setText(entity.getLearnPos());
                    // Each bind attaches a new listener that replaces the old one, so a tap
                    // reports the bean now shown in this row, not one from an earlier use of the
                    // holder.
                    lessonHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(bean);
                            }
                        }
                    });

                }
                break;
            case TYPE_TOP:
                TopViewHolder subjectHolder = (TopViewHolder) viewHolder;
                if (bean != null) {
                    subjectHolder.tvContent.setText(bean.getDescription());
                }
                break;
            default:
                break;
        }
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size - 1.
     */
    public LessonInfoViewBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinder, so they are set as soon as the holder exists.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.im_icon)
        RoundedImageView imIcon;
        @Bind(R.id.tv_title)
        TextView         tvTitle;
        @Bind(R.id.tv_content)
        TextView         tvContent;
        @Bind(R.id.lesson_day)
        TextView         tvLessDay;
        @Bind(R.id.tv_progressbar)
        ProgressBar      tvProgressbar;
        @Bind(R.id.rl_root)
        RelativeLayout   rlRoot;
        @Bind(R.id.bi_lock)
        ImageView        biLock;
        @Bind(R.id.lock_layout)
        LinearLayout     mLockLayout;


        public LessonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Both text views are bound, but onBindViewHolder only sets tvContent; tvTitle keeps the text
     * from its layout.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;

        public TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the whole view bean of the tapped row, not just its entity.
     */
    public interface OnItemClickListener {

        void onItemClick(LessonInfoViewBean entity);
    }
}
