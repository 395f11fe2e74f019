/*
 * Drives a RecyclerView for the contents of one course: a header row with a picture and
 * description, followed by lesson rows with an image, name, star rating and lock overlay. Beans
 * are appended by addBean, which refreshes the list. Each bean's getType selects the layout
 * inflated in onCreateViewHolder and the branch used in onBindViewHolder. Taps on a lesson row
 * pass that row's LessonDetailEntity to the listener registered with setOnItemClickListener.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailEntity;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 单个课程的适配器
 */
public class LessonDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still takes
     * effect.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Bean types must equal these values for rows to get a layout.
     */
    public static final  int                            TYPE_LESSON = 0;
    public static final  int                            TYPE_TOP    = 1;
    private              Context                        context;
    private              LayoutInflater                 inflater;
    private              List<LessonDetailViewBean> beans;

    /**
     * Starts with an empty list, so getItemCount is 0 until addBean is called.
     */
    public LessonDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        beans = new ArrayList<>();
    }

    /**
     * Empties the list in place; the RecyclerView sees the change at the next notification, such
     * as the one addBean sends.
     */
    public void removeAll() {
        if (beans != null) {
            beans.clear();
        }
    }

    /**
     * Appends after existing beans and then redraws every row.
     */
    public void addBean(List<LessonDetailViewBean> beans1) {
        beans.addAll(beans1);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports -1 instead of throwing on getType.
        return beans.get(position) != null ? beans.get(position).getType() : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_LESSON:
                // attachToRoot is false so the row takes the parent's layout params while
                // RecyclerView attaches it.
                View lessonView = LayoutInflater.from(context).inflate(R.layout.lesson_detail_item, viewGroup, false);
                viewHolder = new LessonViewHolder(lessonView);
                break;
            case TYPE_TOP:
                View subjectView = LayoutInflater.from(context).inflate(R.layout.lesson_detail_header, viewGroup, false);
                viewHolder = new TopViewHolder(subjectView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final LessonDetailViewBean viewBean = getItem(i);
        // The bean's type equals the value that getItemViewType gave for this position, so each
        // cast matches the holder made in onCreateViewHolder.
        switch (viewBean.getType()) {
            case TYPE_LESSON:
                LessonViewHolder lessonHolder = (LessonViewHolder) viewHolder;
                final LessonDetailEntity entity = viewBean.getEntity();
                if (entity != null) {
                    // Visibility is set in both branches because recycled holders would otherwise
                    // keep an overlay from an earlier locked lesson.
                    if (entity.isLocked()) {
                        lessonHolder.mLockLayout.setVisibility(View.VISIBLE);
                    } else {
                        lessonHolder.mLockLayout.setVisibility(View.GONE);
                    }
                    // The number of stars comes from the view bean and the fill comes from the
                    // entity, e.g. a star total of 3 and a star value of 2 show two of three stars
                    // filled.
                    lessonHolder.rbGrade.setNumStars(viewBean.getStarTotal());
                    lessonHolder.rbGrade.setRating(entity.getStar());
                    ImageLoadUtil.showImageForUrl(entity.getImg(), lessonHolder.ivImage, R.drawable.icon_home_default_02);
                    // trim drops leading and trailing whitespace from the name before it is shown.
                    lessonHolder.tvName.setText(entity.getName().trim());
                    // A new listener on each bind captures this row's entity, so a tap reports the
                    // lesson now shown, not one from an earlier use of the holder.
                    lessonHolder.rRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(entity);
                        }
                    });
                }
                break;
            case TYPE_TOP:
                // mLessonName is bound but not set here, so it keeps the text from its layout.
                TopViewHolder subjectHolder = (TopViewHolder) viewHolder;
                if (viewBean != null) {
                    ImageLoadUtil.showImageForUrl(viewBean.getImg(), subjectHolder.mIvPicture, R.drawable.icon_home_default_02);
                    subjectHolder.mTvDescribe.setText(viewBean.getDescription());
                }
                break;
        }
    }

    /**
     * Unlike LessonAdapter's listener, this one receives only the entity, not the view bean.
     */
    public interface OnItemClickListener {
        void onItemClick(LessonDetailEntity entity);
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size - 1.
     */
    public LessonDetailViewBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinder,
     * throwing if any id is missing from lesson_detail_item.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bi_image)
        RoundedImageView   ivImage;
        @Bind(R.id.rb_grade)
        AppCompatRatingBar rbGrade;
        @Bind(R.id.tv_name)
        TextView           tvName;
        @Bind(R.id.r_root)
        LinearLayout       rRoot;
        @Bind(R.id.bi_lock)
        ImageView          ivLock;
        @Bind(R.id.lock_layout)
        LinearLayout       mLockLayout;

        public LessonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_picture)
        RoundedImageView mIvPicture;
        @Bind(R.id.lesson_name)
        TextView         mLessonName;
        @Bind(R.id.tv_describe)
        TextView         mTvDescribe;

        public TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
