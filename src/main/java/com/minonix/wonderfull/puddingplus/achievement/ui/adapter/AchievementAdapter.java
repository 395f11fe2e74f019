/*
 * Shows an achievement page in a RecyclerView as a flat list of typed rows: a header, section
 * titles, word, sentence and listen blocks, and divider lines. Each AchievementItem pairs a TYPE_
 * constant with its data. getItemViewType hands that constant to onCreateViewHolder, which
 * inflates the matching layout, and onBindViewHolder casts the data to the class that type
 * expects. Word, sentence and listen blocks hold a BabyAchievementModule whose list is drawn as
 * child views inside one container; those children are reused by index and trimmed after each
 * bind. Clicks on a title row's "all" views go to the OnAchievementAdapterCallBack given at
 * construction.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModuleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;

import java.util.List;

/**
 * The only state is the item list, the inflater and the callback. getItemCount is 0 while items is
 * null, so no row appears before setItems.
 */
public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from setItems, not copied. Changes the caller makes to the list reach the
     * screen only after notifyDataSetChanged or another setItems.
     */
    private List<AchievementItem> items;

    /**
     * These are the values getItemViewType returns, and each fixes the data class its item must
     * carry. HEADER carries an AchievementHeadItem and TITLE an AchievementTitleItem. WORD,
     * SENTENCE and LISTEN carry a BabyAchievementModule. For the two line types the data is never
     * read.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_WORD = 2;
    public static final int TYPE_SENTENCE = 3;
    public static final int TYPE_LISTEN = 4;
    public static final int TYPE_LINE = 5;
    public static final int TYPE_HEAD_LINE = 6;

    /**
     * May be null; allClickListener checks it before each call.
     */
    private OnAchievementAdapterCallBack callBack;


    /**
     * Data for a section title row: the title text, an icon passed to setImageResource as a
     * drawable id, and a total. When total is 0, bindTitle hides the "all" link. The class is
     * Parcelable, so it can be written into a Parcel and rebuilt through CREATOR.
     */
    public static class AchievementTitleItem implements Parcelable{
        private int total;
        private int icon;
        private String title;
        private boolean word,sentence,listen;

        /**
         * Leaves word, sentence and listen at false.
         */
        public AchievementTitleItem(int total, int icon, String title) {
            this.total = total;
            this.icon = icon;
            this.title = title;
        }

        public AchievementTitleItem(int total, int icon, String title, boolean word, boolean sentence, boolean listen) {
            this.total = total;
            this.icon = icon;
            this.title = title;
            this.word = word;
            this.sentence = sentence;
            this.listen = listen;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isWord() {
            return word;
        }

        public void setWord(boolean word) {
            this.word = word;
        }

        public boolean isSentence() {
            return sentence;
        }

        public void setSentence(boolean sentence) {
            this.sentence = sentence;
        }

        public boolean isListen() {
            return listen;
        }

        public void setListen(boolean listen) {
            this.listen = listen;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the same order the Parcel constructor reads: total, icon, title, then word,
         * sentence and listen. Each boolean goes out as one byte, 1 for true and 0 for false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total);
            dest.writeInt(this.icon);
            dest.writeString(this.title);
            dest.writeByte(this.word ? (byte) 1 : (byte) 0);
            dest.writeByte(this.sentence ? (byte) 1 : (byte) 0);
            dest.writeByte(this.listen ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads back in the exact order writeToParcel wrote. Any byte other than 0 becomes true.
         */
        protected AchievementTitleItem(Parcel in) {
            this.total = in.readInt();
            this.icon = in.readInt();
            this.title = in.readString();
            this.word = in.readByte() != 0;
            this.sentence = in.readByte() != 0;
            this.listen = in.readByte() != 0;
        }

        /**
         * Parcel uses this to rebuild single instances and typed arrays. Parcelable requires the
         * field to be named CREATOR.
         */
        public static final Creator<AchievementTitleItem> CREATOR = new Creator<AchievementTitleItem>() {
            @Override
            public AchievementTitleItem createFromParcel(Parcel source) {
                return new AchievementTitleItem(source);
            }

            @Override
            public AchievementTitleItem[] newArray(int size) {
                return new AchievementTitleItem[size];
            }
        };
    }

    /**
     * Receives the AchievementTitleItem of a title row whose total is not 0, when its tv_all,
     * view1 or view2 is clicked.
     */
    public interface OnAchievementAdapterCallBack{
        void onAllClick(AchievementTitleItem item);

    }

    /**
     * Data for the header row. bindHeader reads only star, level and description from it. The
     * baby's name, age and picture shown in the header come from the current account data instead.
     */
    public static class AchievementHeadItem implements Parcelable{
        private String img;

        private String name;
        private String age;
        private int star;
        private String level;

        private String description;

        /**
         * Leaves every String null and star at 0. bindHeader then shows "0" stars and empty level
         * and description text.
         */
        public AchievementHeadItem() {
        }

        public AchievementHeadItem(String img, String name, String age, int star, String level, String description) {
            this.img = img;
            this.name = name;
            this.age = age;
            this.star = star;
            this.level = level;
            this.description = description;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes img, name, age, star, level and description in that order. The Parcel constructor
         * must read them back one for one in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.name);
            dest.writeString(this.age);
            dest.writeInt(this.star);
            dest.writeString(this.level);
            dest.writeString(this.description);
        }

        protected AchievementHeadItem(Parcel in) {
            this.img = in.readString();
            this.name = in.readString();
            this.age = in.readString();
            this.star = in.readInt();
            this.level = in.readString();
            this.description = in.readString();
        }

        /**
         * Parcel uses this to rebuild header items and arrays of them.
         */
        public static final Creator<AchievementHeadItem> CREATOR = new Creator<AchievementHeadItem>() {
            @Override
            public AchievementHeadItem createFromParcel(Parcel source) {
                return new AchievementHeadItem(source);
            }

            @Override
            public AchievementHeadItem[] newArray(int size) {
                return new AchievementHeadItem[size];
            }
        };
    }

    /**
     * One row of the list: type picks the view holder and the bind path, and data holds what that
     * path casts to. A mismatch, such as TYPE_TITLE with a BabyAchievementModule, throws
     * ClassCastException in onBindViewHolder.
     */
    public static class AchievementItem<T> {
        private int type;
        private T data;

        public AchievementItem() {
        }

        public AchievementItem(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }


    }


    /**
     * Keeps one inflater from context for the child rows the bind methods create; callBack may be
     * null.
     */
    public AchievementAdapter(Context context,OnAchievementAdapterCallBack callBack) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row is bound again from
     * the new items.
     */
    public void setItems(@NonNull List<AchievementItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Returns the same list object the adapter reads, or null before setItems.
     */
    public List<AchievementItem> getItems() {
        return items;
    }

    /**
     * Has no bounds check; RecyclerView passes positions from 0 to getItemCount() - 1.
     */
    public AchievementItem getItem(int position) {
        return items.get(position);
    }


    /**
     * viewType is the TYPE_ value from getItemViewType. WORD and LISTEN inflate the same container
     * into a MainViewHolder but remain separate view types. RecyclerView recycles holders by view
     * type, so a holder full of word children never reaches a listen item; the tag casts in the
     * bind methods depend on this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case TYPE_HEADER:
                itemView = LayoutInflater.from(context).inflate(R.layout.achievement_detail_header, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            case TYPE_TITLE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_archievement_title, parent, false);
                viewHolder = new TitleViewHolder(itemView);
                break;
            case TYPE_WORD:
                itemView = LayoutInflater.from(context).inflate(R.layout.course_detail_item_main_layout, parent, false);
                viewHolder = new MainViewHolder(itemView);
                break;
            case TYPE_SENTENCE:
                itemView = LayoutInflater.from(context).inflate(R.layout.course_detail_item_v_main_layout, parent, false);
                viewHolder = new MainHViewHolder(itemView);
                break;
            case TYPE_LISTEN:
                itemView = LayoutInflater.from(context).inflate(R.layout.course_detail_item_main_layout, parent, false);
                viewHolder = new MainViewHolder(itemView);
                break;
            case TYPE_LINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_achievement_line, parent, false);
                viewHolder = new LineViewHolder(itemView);
                break;
            // Uses a different line layout from TYPE_LINE but the same holder, which only needs a
            // view with id line.
            case TYPE_HEAD_LINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_homepage_line, parent, false);
                viewHolder = new LineViewHolder(itemView);
                break;

        }
        return viewHolder;
    }

    /**
     * Dispatches on the item's own type, which matches the holder's view type because
     * getItemViewType returns that same value. Line rows match no case, so nothing is bound for
     * them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AchievementItem item = getItem(position);
        switch (item.getType()) {
            case TYPE_HEADER:
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                bindHeader((AchievementHeadItem) item.getData(),viewHolder);
                break;
            case TYPE_TITLE:
                bindTitle((TitleViewHolder) holder, (AchievementTitleItem) item.getData());
                break;
            case TYPE_WORD:
                bindWordItems((MainViewHolder) holder, item);
                break;
            case TYPE_SENTENCE:
                bindSentenceItems((AchievementAdapter.MainHViewHolder) holder, item);
                break;
            case TYPE_LISTEN:
                bindListenItems((AchievementAdapter.MainViewHolder) holder, item);
                break;
        }
    }

    /**
     * One listener serves all title rows. It finds out which row was clicked from the
     * AchievementTitleItem that bindTitle stored as the clicked view's tag.
     */
    private View.OnClickListener allClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AchievementTitleItem item = (AchievementTitleItem) v.getTag();
            if (callBack != null) {
                callBack.onAllClick(item);
            }
        }
    };

    /**
     * Sets the title text and the icon; the icon int is used as a drawable resource id.
     */
    private void bindTitle(TitleViewHolder holder, AchievementTitleItem item) {
        holder.tvTitle.setText(item.getTitle());
        holder.imIcon.setImageResource(item.getIcon());
        // With a total of 0 the link is hidden but keeps its space, and the listeners on view1 and
        // view2 are cleared so a recycled holder cannot fire with a stale item.
        if (item.getTotal() == 0) {
            holder.tvAll.setVisibility(View.INVISIBLE);
            holder.view1.setOnClickListener(null);
            holder.view2.setOnClickListener(null);
        }else {
            holder.tvAll.setVisibility(View.VISIBLE);
            // Each of the three click targets gets this row's item as its tag next to the shared
            // listener, because the listener reads the item only from the tag.
            holder.tvAll.setTag(item);
            holder.tvAll.setOnClickListener(allClickListener);
            holder.view1.setTag(item);
            holder.view1.setOnClickListener(allClickListener);
            holder.view2.setTag(item);
            holder.view2.setOnClickListener(allClickListener);
        }


    }

    /**
     * Child views inside the flow layout are reused by index and added only when missing. Children
     * beyond the list size are removed after binding.
     */
    private void bindWordItems(MainViewHolder holder, AchievementItem item) {

        // Casts the data to BabyAchievementModule. With a null list the loop is skipped, and
        // trimChildren then removes every child.
        List<BabyAchievementModuleItem> mList = ((BabyAchievementModule) item.getData()).getList();
        if (mList != null) {
            int size = mList.size();
            for (int i = 0; i < size; i++) {

                // getChildAt returns null once i reaches the current child count, and only then is
                // a new child inflated. For example, with 3 children and a list of 5, indexes 0 to
                // 2 are rebound and 3 and 4 are inflated.
                View view = holder.flowLayout.getChildAt(i);
                WordViewHolder vh;
                if (view != null) {
                    // In a TYPE_WORD holder every child was added below with a WordViewHolder tag,
                    // so this cast matches.
                    vh = (WordViewHolder) view.getTag();
                } else {

                    // Inflated without a parent, so the item layout's root layout_ attributes are
                    // not applied and the child takes its params from addView.
                    view = inflater.inflate(R.layout.course_detail_word_item, null);
                    vh = new WordViewHolder(view);
                    view.setTag(vh);
                    holder.flowLayout.addView(view);
                }

                BabyAchievementModuleItem vol = mList.get(i);
                vh.tvMeaning.setText(vol.getMeaning());
                vh.tvName.setText(vol.getContent());

            }
        }
        // For example, if the holder last showed 5 words and this block has 3, children 0 to 2
        // were rebound above and this call removes the 2 children starting at index 3.
        trimChildren(holder.flowLayout, mList);

    }

    /**
     * Same reuse-by-index scheme as the word rows, but children are stacked in a LinearLayout.
     * Leftover children are removed here as well.
     */
    private void bindSentenceItems(MainHViewHolder holder, AchievementItem item) {


        // A null list skips the loop, and trimChildren below then empties the LinearLayout.
        List<BabyAchievementModuleItem> mList = ((BabyAchievementModule) item.getData()).getList();
        if (mList != null) {
            int size = mList.size();
            for (int i = 0; i < size; i++) {

                View view = holder.linearLayout.getChildAt(i);
                SentenceViewHolder vh;
                if (view != null) {
                    // Every child of a TYPE_SENTENCE holder was created below with a
                    // SentenceViewHolder tag.
                    vh = (SentenceViewHolder) view.getTag();
                } else {

                    // Sentence children use their own row layout and are stacked in order in the
                    // LinearLayout.
                    view = inflater.inflate(R.layout.course_detail_sentence_item, null);
                    vh = new SentenceViewHolder(view);
                    view.setTag(vh);
                    holder.linearLayout.addView(view);
                }

                BabyAchievementModuleItem vol = mList.get(i);

                vh.tvMeaning.setText(vol.getMeaning());
                vh.tvName.setText(vol.getContent());
            }
        }
        // With a null list, size 0 here removes every child, so a recycled holder shows no
        // sentences from an earlier block.
        trimChildren(holder.linearLayout, mList);
    }

    /**
     * Uses the same reuse-by-index and trim scheme in a FlowLayout as the word block, but each
     * child shows only the item's content text.
     */
    private void bindListenItems(MainViewHolder holder, AchievementItem item) {

        List<BabyAchievementModuleItem> mList = ((BabyAchievementModule) item.getData()).getList();
        if (mList != null) {
            int size = mList.size();
            for (int i = 0; i < size; i++) {

                View view = holder.flowLayout.getChildAt(i);
                ListenViewHolder vh;
                if (view != null) {
                    // A TYPE_LISTEN holder only ever holds children tagged ListenViewHolder,
                    // because word blocks use a different view type.
                    vh = (ListenViewHolder) view.getTag();
                } else {

                    view = inflater.inflate(R.layout.course_detail_listen_item, null);
                    vh = new ListenViewHolder(view);
                    view.setTag(vh);
                    holder.flowLayout.addView(view);
                }

                BabyAchievementModuleItem vol = mList.get(i);
                vh.tvName.setText(vol.getContent());
            }
        }
        trimChildren(holder.flowLayout, mList);
    }

    /**
     * Removes every child at index list.size() and beyond, treating a null list as size 0. With 2
     * children and a list of 4, nothing is removed.
     */
    private void trimChildren(ViewGroup group, List<BabyAchievementModuleItem> list) {
        int size = list == null ? 0 : list.size();
        if (group.getChildCount() > size) {
            group.removeViews(size, group.getChildCount() - size);
        }
    }

    /**
     * Takes the baby's name, age and picture from AccountUtil for the current master id, and the
     * star count, level and description from item. Each half is skipped when its source is null,
     * and those views keep whatever they showed before.
     */
    private void bindHeader(AchievementHeadItem item,HeaderViewHolder holder) {
        BabyInfoData infoData = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        if(infoData != null){
            String naicname = infoData.getNickname();
            String age = infoData.getAge();
            StringBuilder stringBuilder = new StringBuilder();
            // When both nickname and age are non-empty, they are formatted through the xiegang
            // string resource, nickname first and age second. Otherwise whichever one is non-empty
            // is shown alone, so a nickname with no age yields just the nickname. If both are
            // empty, the text is empty.
            if(!TextUtils.isEmpty(naicname) && !TextUtils.isEmpty(age))
            {
                stringBuilder.append(context.getString(R.string.xiegang,naicname,age));
            }else
            {
                if (!TextUtils.isEmpty(naicname)) {
                    stringBuilder.append(naicname);
                }
                if (!TextUtils.isEmpty(age)) {
                    stringBuilder.append(age);
                }
            }
            holder.tvBaby.setText(stringBuilder);
            // Loads the account image into ivPicture through ImageLoadUtil, also passing the
            // avatar_plus drawable.
            ImageLoadUtil.setCropBitmap(infoData.getImg(), holder.ivPicture, R.drawable.avatar_plus);
        }


        if(item != null){
            // star is turned into a String first. TextView.setText(int) would treat the number as
            // a string resource id.
            holder.tvStar.setText(item.getStar()+"");
            holder.tvLevel.setText(item.getLevel());
            holder.tvDescribe.setText(item.getDescription());
        }


    }


    /**
     * Returns the item's own type, so every AchievementItem's type must be one of the TYPE_
     * constants that onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setItems, so no row is created or bound while items is null.
        return items == null ? 0 : items.size();
    }

    /**
     * Container holder for both TYPE_WORD and TYPE_LISTEN. The children of its FlowLayout are
     * created and reused by bindWordItems or bindListenItems.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flow_layout)
        FlowLayout flowLayout;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * tv_all, view1 and view2 are the three click targets that bindTitle sets up.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_all)
        TextView tvAll;
        @Bind(R.id.im_icon)
        ImageView imIcon;
        @Bind(R.id.view1)
        View view1;
        @Bind(R.id.view2)
        View view2;
        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Container for TYPE_SENTENCE; its LinearLayout holds one child per sentence.
     */
    class MainHViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_layout)
        LinearLayout linearLayout;

        public MainHViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Holder for a single word child inside a FlowLayout. It is kept as that child's tag and is
     * not managed by RecyclerView.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_meaning)
        TextView tvMeaning;

        public WordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one sentence child, stored as the tag of its row inside the LinearLayout.
     */
    class SentenceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_meaning)
        TextView tvMeaning;

        public SentenceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one listen child, with only a name view, stored as the child's tag.
     */
    class ListenViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;

        public ListenViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by TYPE_LINE and TYPE_HEAD_LINE; no data is bound to line.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line)
        View line;

        public LineViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * bindHeader fills the picture and baby text from the account, and the star, level and
     * description from the header item.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_picture)
        ImageView ivPicture;
        @Bind(R.id.tv_baby)
        TextView tvBaby;
        @Bind(R.id.tv_star)
        TextView tvStar;
        @Bind(R.id.tv_level)
        TextView tvLevel;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
