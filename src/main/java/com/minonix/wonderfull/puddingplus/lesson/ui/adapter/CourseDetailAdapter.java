/*
 * Feeds a RecyclerView a course detail page built from a flat list of CourseDetailViewBean rows,
 * each tagged with a TYPE_ constant. getItemViewType reads that tag, and onCreateViewHolder turns
 * it into a layout and holder. onBindViewHolder switches on the same tag again, so each cast
 * matches the holder made for it. Word, listen and sentence rows are containers: their child
 * entries are inflated on demand, cached in view tags and trimmed to the entry count on each bind.
 * The adapter owns the list; addBean appends to it and removeAll empties it, and two helpers
 * convert between ASCII and full-width characters.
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
import com.minonix.wonderfull.puddingplus.bean.CourseDetailEntity;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailViewBean;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoViewBean;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inflates child entries inside container rows; the rows themselves are inflated from context
     * directly.
     */
    private LayoutInflater inflater;
    /**
     * Row models in display order, created empty in the constructor and never reassigned, so the
     * field is never null.
     */
    private List<CourseDetailViewBean> beans;
    private Context context;

    /**
     * View type tags returned by CourseDetailViewBean.getType. Each one picks a layout in
     * onCreateViewHolder and a branch in onBindViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_WORD = 2;
    public static final int TYPE_SENTENCE = 3;
    public static final int TYPE_LISTEN = 4;
    public static final int TYPE_LINE = 5;
    public static final int TYPE_HEAD_LINE = 6;


    /**
     * Holder for the course header row: picture, title, star rating and description, filled by
     * ButterKnife.bind through the matching ViewBinder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_picture)
        RoundedImageView ivPicture;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.rb_grade)
        AppCompatRatingBar rbGrade;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for a section title row showing an icon and a label.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_title_name)
        TextView tvTitleName;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Not a RecyclerView row: holds the two texts of one word entry and is stored as the plain tag
     * of that entry's view inside a flow layout.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_meaning)
        TextView tvMeaning;

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds one sentence entry's texts. It is stored under the R.id.tag_first key rather than the
     * plain tag, so lookups must use that key.
     */
    class SentenceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_meaning)
        TextView tvMeaning;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the single text of one listen entry and is stored as that entry view's plain tag.
     */
    class ListenViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;

        public ListenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for both word and listen rows, whose entries are laid out in a FlowLayout.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flow_layout)
        FlowLayout flowLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for sentence rows, whose entries stack inside a LinearLayout.
     */
    class MainHViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_layout)
        LinearLayout linearLayout;

        public MainHViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by both divider types; onBindViewHolder has no branch for them, since the line needs
     * no data.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line)
        View line;

        public LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    OnItemClickListener itemClickListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for a clicked item, handed a LessonInfoViewBean.
     */
    public interface OnItemClickListener {
        void onItemClick(LessonInfoViewBean bean);
    }

    public CourseDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        beans = new ArrayList<>();
    }

    /**
     * Empties the list in place without a notify call, so the RecyclerView keeps showing the old
     * rows until the next change notification, such as the one addBean sends.
     */
    public void removeAll() {
        if (beans != null) {
            beans.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean yields type -1, which matches none of the TYPE_ constants.
        if (beans.get(position) != null) {
            return beans.get(position).getType();
        }
        return -1;
    }

    /**
     * Appends rows after any existing ones, duplicates included, then refreshes the whole list. A
     * null argument makes addAll throw NullPointerException.
     */
    public void addBean(List<CourseDetailViewBean> bech) {
        beans.addAll(bech);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches rows itself.
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.course_detail_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.course_detail_title_item, parent, false);
                holder = new TitleViewHolder(view);
                break;
            // Word and listen rows share this layout and holder; only their bind branches differ.
            case TYPE_WORD:
                view = LayoutInflater.from(context).inflate(R.layout.course_detail_item_main_layout, parent, false);
                holder = new MainViewHolder(view);
                break;
            case TYPE_LISTEN:
                view = LayoutInflater.from(context).inflate(R.layout.course_detail_item_main_layout, parent, false);
                holder = new MainViewHolder(view);
                break;
            case TYPE_SENTENCE:
                view = LayoutInflater.from(context).inflate(R.layout.course_detail_item_v_main_layout, parent, false);
                holder = new MainHViewHolder(view);
                break;
            case TYPE_LINE:
                view = LayoutInflater.from(context).inflate(R.layout.item_lesson_line, parent, false);
                holder = new LineViewHolder(view);
                break;
            // The two divider types differ only in the layout inflated.
            case TYPE_HEAD_LINE:
                view = LayoutInflater.from(context).inflate(R.layout.item_homepage_line, parent, false);
                holder = new LineViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the bean's own type, the same value getItemViewType returned, so each cast
        // below hits the holder class built for that type. A null bean leaves the holder
        // untouched.
        CourseDetailViewBean bean = getItem(position);
        if (bean != null) {
            switch (bean.getType()) {
                case TYPE_HEADER:
                    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                    viewHolder.tvDescribe.setText(bean.getDescription());
                    viewHolder.tvTitle.setText(bean.getName());
                    // The star total is set before the rating, so the rating is shown against the
                    // new total, for example 3.5 of 5 stars.
                    viewHolder.rbGrade.setNumStars(bean.getStarTotal());
                    viewHolder.rbGrade.setRating(bean.getStar());
                    ImageLoadUtil.showImageForUrl(bean.getImg(), viewHolder.ivPicture, R.drawable.icon_home_default_02);
                    break;
                case TYPE_TITLE:
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.tvTitleName.setText(bean.getName());
                    // Name types 1, 2 and 3 pick the word, short and ear icons. Any other value
                    // sets no icon, so a recycled holder keeps the icon it last showed.
                    if (bean.getNameType() == 1) {
                        titleViewHolder.ivImage.setImageResource(R.drawable.icon_word);
                    } else if (bean.getNameType() == 2) {
                        titleViewHolder.ivImage.setImageResource(R.drawable.icon_short);
                    } else if (bean.getNameType() == 3) {
                        titleViewHolder.ivImage.setImageResource(R.drawable.icon_ear);
                    }
                    break;
                case TYPE_WORD:
                    MainViewHolder mainListViewHolder = (MainViewHolder) holder;
                    // Children are reused by index. Child i is recycled if present; otherwise it
                    // is inflated, tagged with its holder and appended. After the loop, the first
                    // size children match the list.
                    int size = bean.getWord().getList().size();
                    for (int i = 0; i < size; i++) {
                        View viewChild = mainListViewHolder.flowLayout.getChildAt(i);
                        WordViewHolder wordItemViewHolder;
                        if (viewChild != null) {
                            wordItemViewHolder = (WordViewHolder) viewChild.getTag();
                        } else {
                            // Inflated without a parent, so the flow layout supplies default
                            // layout params when the view is added.
                            viewChild = inflater.inflate(R.layout.course_detail_word_item, null);
                            wordItemViewHolder = new WordViewHolder(viewChild);
                            viewChild.setTag(wordItemViewHolder);
                            mainListViewHolder.flowLayout.addView(viewChild);
                        }
                        CourseDetailEntity entity = bean.getWord().getList().get(i);
                        wordItemViewHolder.tvMeaning.setText(entity.getMeaning());
                        wordItemViewHolder.tvName.setText(entity.getContent());
                    }
                    // Drops children beyond the list. If a recycled row had 5 words and now gets
                    // 3, children 0 to 2 are reused and removeViews(3, 2) removes the last two.
                    // With 7 words, 2 are inflated and removeViews(7, 0) removes nothing.
                    mainListViewHolder.flowLayout.removeViews(size, mainListViewHolder.flowLayout.getChildCount() - size);
                    break;
                case TYPE_SENTENCE:
                    MainHViewHolder mainViewHolder = (MainHViewHolder) holder;
                    int size2 = bean.getSentence().getList().size();
                    for (int i = 0; i < size2; i++) {
                        CourseDetailEntity entity = bean.getSentence().getList().get(i);
                        View viewChild = mainViewHolder.linearLayout.getChildAt(i);
                        SentenceViewHolder sentenceViewHolder;
                        if (viewChild != null) {
                            // Reads the same keyed tag that is set below; sentence entries do not
                            // use the plain tag.
                            sentenceViewHolder = (SentenceViewHolder) viewChild.getTag(R.id.tag_first);
                        } else {
                            viewChild = inflater.inflate(R.layout.course_detail_sentence_item, null);
                            sentenceViewHolder = new SentenceViewHolder(viewChild);
                            viewChild.setTag(R.id.tag_first, sentenceViewHolder);
                            mainViewHolder.linearLayout.addView(viewChild);
                        }
                        sentenceViewHolder.tvMeaning.setText(entity.getMeaning());
                        sentenceViewHolder.tvName.setText(entity.getContent());
                    }
                    // Trims the linear layout to size2 children, the same way word rows are
                    // trimmed.
                    mainViewHolder.linearLayout.removeViews(size2, mainViewHolder.linearLayout.getChildCount() - size2);
                    break;
                case TYPE_LISTEN:
                    MainViewHolder mainListenViewHolder = (MainViewHolder) holder;
                    int size3 = bean.getListen().getList().size();
                    for (int i = 0; i < size3; i++) {
                        View viewChild = mainListenViewHolder.flowLayout.getChildAt(i);
                        ListenViewHolder listenItemViewHolder;
                        if (viewChild != null) {
                            // Word and listen rows both use MainViewHolder, but RecyclerView
                            // recycles holders only within one view type, so this tag holds a
                            // ListenViewHolder.
                            listenItemViewHolder = (ListenViewHolder) viewChild.getTag();
                        } else {
                            viewChild = inflater.inflate(R.layout.course_detail_listen_item, null);
                            listenItemViewHolder = new ListenViewHolder(viewChild);
                            viewChild.setTag(listenItemViewHolder);
                            mainListenViewHolder.flowLayout.addView(viewChild);
                        }
                        CourseDetailEntity entity = bean.getListen().getList().get(i);
                        listenItemViewHolder.tvName.setText(entity.getContent());
                    }
                    // Same trim as for word rows; listen entries show content only, with no
                    // meaning.
                    mainListenViewHolder.flowLayout.removeViews(size3, mainListenViewHolder.flowLayout.getChildCount() - size3);
                    break;
            }
        }
    }

    /**
     * Maps ASCII to full-width forms. A space (32) becomes the ideographic space 12288, and
     * printable characters 33 to 126 shift up by 65248, so 'A' (65) becomes 65313. Other
     * characters pass through unchanged, and a null input throws NullPointerException.
     */
    public String halfToFull(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127 && c[i] > 32) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Reverses halfToFull: 12288 becomes a space, and 65281 to 65374 shift down by 65248 to 33 to
     * 126, so 65281 becomes '!' (33). An empty input returns an empty string.
     */
    public String fullToHalf(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * No bounds check: a position outside 0 to size minus 1 throws IndexOutOfBoundsException from
     * the list.
     */
    public CourseDetailViewBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

}
