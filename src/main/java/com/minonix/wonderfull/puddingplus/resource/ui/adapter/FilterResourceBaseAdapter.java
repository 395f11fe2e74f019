/*
 * Shows a filter panel in a RecyclerView as a flat list of title, content, divider and OK rows,
 * where each row's type picks both the view type and the holder that is inflated and bound.
 * setItems takes the caller's rows and appends an OK row at the end. Content tiles are highlighted
 * by comparing their id with the current age or content selection. A click on a non-age tile
 * changes the content selection and rebinds the whole list, while an age click goes straight to
 * the listener. The OK button is enabled when a non-age content tile matches the content
 * selection, and its click hands both selections to the listener.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.util.List;

/**
 * 筛选资源基础adapter
 */

public class FilterResourceBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                    context;
    private List<FilterResourceItem>   items;
    /**
     * Pixel size given to every content tile; it is computed once in the constructor from the
     * screen width at that moment.
     */
    private int                        itemWidth;
    private int                        itemHeight;
    /**
     * May be null; both click listeners check it before calling.
     */
    private OnFilterResoutceFrmgmentListener listener;

    /**
     * The selections are held by reference but compared by id only, so any item with an equal id
     * counts as selected.
     */
    private FilterContentItem   selectedAgeItem;// 当前选择的年纪
    private FilterContentItem   selectedContentItem;// 当前选择的内容


    /**
     * Row types are stored in FilterResourceItem.type and returned unchanged as view types.
     * TYPE_CONTENT_AGE is compared against FilterContentItem.contentType rather than used as a row
     * type.
     */
    public static final int     TYPE_TITLE       = 0;
    public static final int     TYPE_CONTENT     = 1;
    public static final int     TYPE_LINE        = 2;
    public static final int     TYPE_OK_BUTTON   = 3;
    public static final int     TYPE_CONTENT_AGE = 4;
    public static final int     TYPE_CONTENT_CAT = 5;


    /**
     * Gets an age click at once and, on OK, both current selections. Either one can be null if no
     * default was set and no tile was clicked.
     */
    public interface OnFilterResoutceFrmgmentListener {
        void onAgeItemClick(FilterContentItem filterContentItem);
        void onOk(FilterContentItem selectedAgeItem,FilterContentItem selectedContentItem);
    }

    public FilterResourceBaseAdapter(Context context,OnFilterResoutceFrmgmentListener listener) {
        super();
        this.context = context;
        // Four tiles share the width left after subtracting 20 and four times 12 dip2px units. For
        // example, if widthPixels is 1080 and dip2px returns 60 and 36, the result is (1080 - 60 -
        // 144) / 4 = 219.
        itemWidth = (Util.getDisplayMetrics().widthPixels - Util.dip2px(this.context,20) - Util.dip2px(this.context,12) * 4) / 4;
        // Keeps a 240:128 width-to-height ratio. For example, 219 / 1.875 = 116.8, which the int
        // cast truncates to 116.
        itemHeight = (int) (itemWidth * 1.0f / (240.0f / 128.0f));
        this.listener = listener;
    }

    /**
     * Would fail on a null list, but RecyclerView never asks before setItems because getItemCount
     * reports 0 until then.
     */
    public FilterResourceItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the caller's list itself and appends the OK row to it, so that list grows by one and
     * must accept add.
     */
    public void setItems(@NonNull List<FilterResourceItem> items) {
        this.items = items;
        this.items.add(createOkItem());
        notifyDataSetChanged();
    }

    /**
     * 创建底部的ok按钮
     */
    private FilterResourceItem createOkItem() {
        // The empty string is never read; onBindViewHolder's OK case uses only the type.
        return new FilterResourceItem<String>(TYPE_OK_BUTTON,"");
    }

    /**
     * Sets the starting selection without notifying the adapter, so call it before setItems, which
     * refreshes; otherwise the highlight shows only on the next rebind.
     */
    public void setDefaultAgeItem(FilterContentItem item){
        this.selectedAgeItem = item;
    }

    /**
     * Works like the age default, but this selection also decides whether OK starts enabled.
     */
    public void setDefaultContentItem(FilterContentItem item){
        this.selectedContentItem = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The switch keys on the row type returned by getItemViewType, so each row type maps to
        // one layout and one holder class.
        switch (viewType) {
            case TYPE_TITLE:
                View view = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case TYPE_CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_content, parent, false);
                viewHolder = new ContentViewHolder(view);
                break;
            case TYPE_LINE:
                view = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_line, parent, false);
                viewHolder = new LineViewHolder(view);
                break;
            case TYPE_OK_BUTTON:
                view = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_ok_button, parent, false);
                viewHolder = new OkButtonViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * This flag is shared across binds. A checked non-age content row sets it, and the OK row
     * reads and clears it. The OK row also checks the list itself, so it need not be bound after
     * the content rows.
     */
    private boolean okEnabled;// ok是否可点

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the row's own type, which matches the holder created for it because
        // getItemViewType returns that same value.
        FilterResourceItem item = getItem(position);
        switch (item.getType()) {
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // A title row's data must be a String, and a content row's data a
                // FilterContentItem; anything else throws ClassCastException at the cast.
                String title = (String) item.getData();
                titleViewHolder.tvTitle.setText(title);
                break;
            case TYPE_CONTENT:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

                boolean isCheck = false;// 当前选中的item是否是自己
                FilterContentItem fcitem = (FilterContentItem) item.getData();

                // Fresh LayoutParams on each bind force the tile to itemWidth by itemHeight
                // whatever the layout file says, for example 219 by 116 pixels.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                contentViewHolder.tvContent.setLayoutParams(p);
                contentViewHolder.tvContent.setText(fcitem.getContent());

                // Age tiles are checked against selectedAgeItem and every other content type
                // against selectedContentItem. An item built with the two-argument constructor has
                // contentType 0, so it falls into the second group.
                if (fcitem.getContentType() == TYPE_CONTENT_AGE){
                    isCheck = selectedAgeItem != null && selectedAgeItem.getId() == fcitem.getId();
                }else {
                    isCheck = selectedContentItem != null && selectedContentItem.getId() == fcitem.getId();
                    if (isCheck){
                        okEnabled = true;
                    }
                }

                if (isCheck){
                    contentViewHolder.tvContent.setBackgroundResource(R.drawable.shape_filter_resource_item_select_bg);
                    contentViewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    contentViewHolder.tvContent.setBackgroundResource(R.drawable.shape_filter_resource_item_normal_bg);
                    contentViewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                }

                // The item rides on the view under tag_first so the one shared
                // contentClickListener can tell which tile was tapped. It is reset on every bind
                // because holders are recycled across positions.
                contentViewHolder.tvContent.setTag(R.id.tag_first,fcitem);
                contentViewHolder.tvContent.setOnClickListener(contentClickListener);

                break;
            case TYPE_LINE:
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                break;
            case TYPE_OK_BUTTON:
                OkButtonViewHolder okButtonViewHolder = (OkButtonViewHolder) holder;
                okButtonViewHolder.okButton.setOnClickListener(okClickListener);
                // The flag is cleared once consumed. A content selection shown in the list also
                // keeps OK enabled when this row is rebound on its own.
                if (okEnabled || isContentSelectionShown()){
                    okEnabled = false;
                    okButtonViewHolder.okButton.setBackgroundResource(R.drawable.shape_filter_resource_ok_bg);
                    okButtonViewHolder.okButton.setEnabled(true);
                }else {
                    okButtonViewHolder.okButton.setBackgroundResource(R.drawable.shape_filter_resource_ok_grey_bg);
                    okButtonViewHolder.okButton.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Whether the selected content item is one of the non-age content rows of the list.
     */
    private boolean isContentSelectionShown() {
        // Scans every row on each OK bind, so the cost grows with the list length.
        for (FilterResourceItem row : items) {
            if (row.getType() == TYPE_CONTENT && selectedContentItem != null
                    && ((FilterContentItem) row.getData()).getContentType() != TYPE_CONTENT_AGE
                    && ((FilterContentItem) row.getData()).getId() == selectedContentItem.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Row types double as view types, so each type must be one that onCreateViewHolder
        // handles.
        FilterResourceItem item = getItem(position);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps RecyclerView from calling getItem before
        // setItems.
        return items == null ? 0 : items.size();
    }

    /**
     * 内容的点击事件
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the FilterContentItem stored under tag_first at bind time.
            FilterContentItem contentItem = (FilterContentItem) v.getTag(R.id.tag_first);

            // An age click only records the choice and tells the listener. Nothing is rebound
            // here, so the age highlight changes only when the list is next refreshed.
            if (contentItem.getContentType() == TYPE_CONTENT_AGE){
                selectedAgeItem = contentItem;
                if (listener != null){
                    listener.onAgeItemClick(selectedAgeItem);
                }
            }else {
                // Rebinding every row moves the highlight from the old tile to the new one and
                // lets the OK row turn enabled.
                selectedContentItem = contentItem;
                notifyDataSetChanged();
            }

        }
    };

    /**
     * ok按钮的点击事件
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null){
                // Sends both selections as they stand, including defaults set through the
                // setDefault methods.
                listener.onOk(selectedAgeItem,selectedContentItem);
            }
        }
    };

    /**
     * One row of the list: type picks the holder, and data carries what that holder shows, a
     * String for titles and a FilterContentItem for content rows. The no-arg constructor leaves
     * type at 0, which is TYPE_TITLE, with null data.
     */
    public static class FilterResourceItem<T> {
        private int type;
        private T   data;

        public FilterResourceItem() {
        }

        public FilterResourceItem(int type, T data) {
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
     * A selectable option. id is what selection compares, content is the tile text, and
     * contentType separates age options from the rest. Parcelable lets it travel in a Bundle or
     * Intent.
     */
    public static class FilterContentItem implements Parcelable{
        private int id;// 内容对应id
        private String content;// 文字内容
        private int contentType;// 内容类型 FilterResourceBaseAdapter.TYPE_CONTENT_AGE or FilterResourceBaseAdapter.TYPE_CONTENT_CAT

        public FilterContentItem() {
        }

        public FilterContentItem(int id, String content) {
            this.id = id;
            this.content = content;
        }

        public FilterContentItem(int id, String content, int contentType) {
            this.id = id;
            this.content = content;
            this.contentType = contentType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as int, String, int, and the Parcel constructor must read them
            // back in exactly this order, or the values shift into the wrong fields.
            dest.writeInt(this.id);
            dest.writeString(this.content);
            dest.writeInt(this.contentType);
        }

        protected FilterContentItem(Parcel in) {
            this.id = in.readInt();
            this.content = in.readString();
            this.contentType = in.readInt();
        }

        /**
         * Android uses CREATOR to rebuild items from a Parcel through the protected constructor.
         */
        public static final Parcelable.Creator<FilterContentItem> CREATOR = new Parcelable.Creator<FilterContentItem>() {
            @Override
            public FilterContentItem createFromParcel(Parcel source) {
                return new FilterContentItem(source);
            }

            @Override
            public FilterContentItem[] newArray(int size) {
                return new FilterContentItem[size];
            }
        };
    }

    /**
     * ButterKnife.bind fills tvTitle from the tv_title view of the inflated layout. The field
     * cannot be private because the binder class in this package assigns it directly.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the single tile TextView, whose size, colours, tag and click listener are all reset on
     * every bind.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView tvContent;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the divider view; onBindViewHolder sets nothing on it.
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
     * Holds the OK button, whose listener, background and enabled state are recomputed on every
     * bind.
     */
    public static class OkButtonViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_ok)
        Button okButton;

        public OkButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
