/*
 * Shows search results as one flat list made of an album section and a song section. setDataSource
 * turns the two input lists into row models, each a header, item row, "more" footer or spacer, and
 * each marked as album or song. getItemViewType, onCreateViewHolder and onBindViewHolder all work
 * from the model's type, and each item view keeps its position as a tag. A click reads that tag
 * back, and handleDetailClick turns the model into one of the listener's three actions.
 */
package com.minonix.wonderfull.puddingplus.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResourceAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Implemented by the screen that owns the list; every call comes from handleDetailClick.
     */
    public interface SearchResultClickListener {
        void searchResultSingerAction(HomePageCateItem item);
        void searchResultAlbumAction(HomePageCateItem item);
        void searchMoreAction(boolean isSingle);
    }

    // 数据源
    private List<HomePageCateItem> albums;
    /**
     * Song results; the album list is kept in albums. Both are kept only for the getters, because
     * the display reads rowData.
     */
    private List<HomePageCateItem> resources;

    private Context context;
    private LayoutInflater inflater = null;
    private SearchResultClickListener listener;
    /**
     * The flattened rows that are actually shown. The item count, view types, binding and clicks
     * all index into this list, so it has to be rebuilt through setDataSource after the inputs
     * change.
     */
    private List<RowDataModle> rowData;

    /**
     * Number of rows shown per section before a "more" footer takes the place of the rest, unless
     * moreType is set.
     */
    private int maxRowCount = 5;
    /**
     * Read only inside setDataSource, so a change shows nothing until the data source is set
     * again; when true, headers, footers and the spacer are left out and every item is listed.
     */
    private Boolean moreType = false;

    public SearchAllResourceAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowData = new ArrayList<>();
    }


    public void setDataSource(List<HomePageCateItem> resources, List<HomePageCateItem> albums) {
            // Each rebuild starts from an empty list, so repeated calls never pile up rows from
            // earlier searches.
            rowData.clear();
            this.resources = resources;
            this.albums = albums;
        //专辑数据添加
        if(albums != null && albums.size()>0) {
            if(!moreType) {
                //标题
                rowData.add(new RowDataModle(RowDataModle.header, RowDataModle.mold_album, null));
            }
            // Worked example with 7 albums, 2 songs and moreType false: album header, 5 album
            // rows, album footer, spacer, song header and 2 song rows, 11 rows in all.
            for (int i = 0; i < albums.size(); i++) {
                HomePageCateItem item = albums.get(i);
                // The act value is set before the cutoff check, so with more than five albums the
                // item at index 5 is marked too, although the loop then adds a footer in its
                // place.
                item.setAct("tag");
                // Index maxRowCount is the first item past the limit: it adds a footer and ends
                // the loop, so a section with exactly 5 items gets no footer.
                if (i >= maxRowCount && !moreType) {
                    //更多
                    rowData.add(new RowDataModle(RowDataModle.fooder, RowDataModle.mold_album, null));
                    break;
                }
                rowData.add(new RowDataModle(RowDataModle.row, RowDataModle.mold_album, item));
            }
        }
        // Because rowData was cleared at the start, the spacer appears only when the album section
        // added rows, and never in more mode.
        if(rowData.size()>0 && !moreType) //添加分割线
        rowData.add(new RowDataModle(RowDataModle.space, RowDataModle.mold_album, null));
        //单曲数据添加
        if(resources != null && resources.size()>0) {
            if(!moreType) {
                //标题
                rowData.add(new RowDataModle(RowDataModle.header, RowDataModle.mold_single, null));
            }
            for (int i = 0; i < resources.size(); i++) {
                HomePageCateItem item = resources.get(i);
                item.setAct("res");
                // The same cutoff as in the album section, applied on its own, so each section can
                // show up to 5 rows and its own footer.
                if (i >= maxRowCount && !moreType) {
                    //更多
                    rowData.add(new RowDataModle(RowDataModle.fooder, RowDataModle.mold_single, null));
                    break;
                }
                rowData.add(new RowDataModle(RowDataModle.row, RowDataModle.mold_single, item));
            }
        }
        notifyDataSetChanged();
    }

    public void setSearchResultListener(SearchResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * True when rowData has no rows, which happens only when both inputs were null or empty at the
     * last setDataSource.
     */
    public Boolean searchIsEmpty() {
        return !(rowData.size()>0);
    }

    public Boolean getMoreType() {
        return moreType;
    }

    /**
     * Does not rebuild the rows; call setDataSource afterwards for the change to show.
     */
    public void setMoreType(Boolean moreType) {
        this.moreType = moreType;
    }

    /**
     * One entry of rowData. type is one of header, row, fooder or space, and is also used as the
     * RecyclerView view type. mold says which section, album or single, the entry belongs to. data
     * holds the item only for row entries and is null for the others.
     */
    class  RowDataModle<T> {
        public static final int header = 0;
        public static final int row = 1;
        public static final int fooder = 2;
        public static final int space = 3;
        public static final int mold_single = 4;
        public static final int mold_album = 5;
        private T data;
        private int type;
        private int mold;

        public RowDataModle(int type,int mold, T data) {
            this.type = type;
            this.data = data;
            this.mold = mold;
        }

        public int getMold() {
            return mold;
        }

        public void setMold(int mold) {
            this.mold = mold;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type constant that rows can carry has a case here, so viewHolder is set for every
        // viewType that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        View contentView = null;
        switch (viewType) {
            case RowDataModle.header:
                contentView = inflater.inflate(R.layout.item_search_header,parent,false);
                viewHolder = SearchAllResourceAdapter.this.new HeardHolder(contentView);
                break;
            case RowDataModle.row:
                contentView = inflater.inflate(R.layout.item_search_row,parent,false);
                viewHolder = SearchAllResourceAdapter.this.new RowHolder(contentView);
                break;
            case RowDataModle.fooder:
                contentView = inflater.inflate(R.layout.item_search_fooder,parent,false);
                viewHolder = SearchAllResourceAdapter.this.new FooderHolder(contentView);
                break;
            case RowDataModle.space:
                contentView = inflater.inflate(R.layout.item_search_line_space,parent,false);
                viewHolder = SearchAllResourceAdapter.this.new SpaceHolder(contentView);
                break;
        }

        // One listener per created holder. Holders are reused for different rows, so the listener
        // reads the position from the view tag at click time instead of keeping it here.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SearchAllResourceAdapte", "onClick: view tag " + v.getTag());
                // The tag is the Integer position set in onBindViewHolder, unboxed by the cast.
                int position = (int) v.getTag();
                handleDetailClick(position);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Saved on the view so the click listener can read back this holder's current row.
        holder.itemView.setTag(position);
        RowDataModle dataModle = rowData.get(position);
        // Space entries match no case, so nothing is bound for them.
        switch (dataModle.type) {
            case RowDataModle.header: {
                HeardHolder h = (HeardHolder) holder;
                if(dataModle.getMold()== RowDataModle.mold_album) {
                    h.titleTextView.setText(R.string.related_album);
                    h.iconImage.setImageResource(R.drawable.ic_search_album);
                }else {
                    h.titleTextView.setText(R.string.related_songs);
                    h.iconImage.setImageResource(R.drawable.ic_search_single);
                }
            }
            break;
            case RowDataModle.row: {
                RowHolder h = (RowHolder) holder;
                // Title and icon are reset first because a recycled holder may still show an
                // earlier row, and an item with null fields would otherwise keep showing it.
                h.titleTextView.setText("");
                h.iconImage.setImageResource(R.drawable.ic_classification_s_position);
                HomePageCateItem item = (HomePageCateItem) dataModle.data;
                h.iconImage.setImageResource(R.drawable.ic_classification_s_position);
                if(item instanceof HomePageCateItem) {
                    // Albums show title and thumb with the arrow visible, and songs show name and
                    // pic with the arrow hidden; each branch sets the arrow's visibility because
                    // the holder may be recycled.
                    if(dataModle.getMold() == RowDataModle.mold_album) {
                        if (item.getTitle() != null) {
                            h.titleTextView.setText(item.getTitle());
                        }
                        if (item.getThumb() != null) {
                            ImageLoadUtil.showImageForUrl(item.getThumb(), h.iconImage, R.drawable.ic_classification_s_position);
                        }
                        h.arrowImage.setVisibility(View.VISIBLE);
                    } else {
                        h.arrowImage.setVisibility(View.GONE);
                        if (item.getName() != null) {
                            h.titleTextView.setText(item.getName());
                        }
                        if (item.getPic() != null) {
                            ImageLoadUtil.showImageForUrl(item.getPic(), h.iconImage, R.drawable.ic_classification_s_position);
                        }
                    }
                }
            }
            break;
            case RowDataModle.fooder: {
                FooderHolder h = (FooderHolder) holder;
                if(dataModle.getMold() == RowDataModle.mold_album) {
                   h.textView.setText(R.string.more_album);
                }else {
                    h.textView.setText(R.string.more_song);
                }
            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        RowDataModle model = rowData.get(position);
        return model.getType();
    }

    @Override
    public int getItemCount() {
        return rowData.size();
    }

    /**
     * A footer click asks for the full list of one section, passing true for songs and false for
     * albums. A header click is only logged, and a row click passes the item to the album or song
     * action. Space entries, or a null listener, do nothing.
     */
    private void handleDetailClick(int position) {
        // Any exception from the lookup or from a listener call, such as a stale tag past the end
        // of rowData, is caught and dropped.
        try {
            RowDataModle model = rowData.get(position);
            if(listener != null) {
                if (model.type == RowDataModle.fooder) {
                    //更多跳转，专辑或者单曲
                    Log.d("SearchAllResourceAdapte", "detailClickAction: " + (model.getMold() == RowDataModle.mold_single ? "更多歌曲" : "更多专辑"));
                    listener.searchMoreAction(model.getMold() == RowDataModle.mold_single );
                } else if (model.type == RowDataModle.header) {
                    //標題，不需要處理操作
                    Log.d("SearchAllResourceAdapte", "detailClickAction: 点击头部");
                } else if (model.type == RowDataModle.row) {
                    if (model.getMold() == RowDataModle.mold_album) {
                        //专辑，需要跳转
                        Log.d("SearchAllResourceAdapte", "detailClickAction: 点击专辑");
                        listener.searchResultAlbumAction((HomePageCateItem) model.getData());
                    } else if (model.getMold() == RowDataModle.mold_single) {
                        //单曲
                        Log.d("SearchAllResourceAdapte", "detailClickAction: 点击歌曲");
                        listener.searchResultSingerAction((HomePageCateItem) model.getData());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public List<HomePageCateItem> getAlbums() {
        return albums;
    }

    /**
     * Replaces only the stored list; rowData, and so the display, stays the same until
     * setDataSource runs.
     */
    public void setAlbums(List<HomePageCateItem> albums) {
        this.albums = albums;
    }

    public List<HomePageCateItem> getResources() {
        return resources;
    }

    public void setResources(List<HomePageCateItem> resources) {
        this.resources = resources;
    }

    /**
     * ButterKnife.bind in each holder's constructor fills the annotated fields from the inflated
     * item view.
     */
    public class HeardHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.search_hearder_icon)
        public ImageView iconImage;
        @Bind(R.id.search_header_title)
        public TextView titleTextView;
        public HeardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.search_row_icon)
        public ImageView iconImage;
        @Bind(R.id.search_row_title)
        public TextView titleTextView;
        @Bind(R.id.search_row_arrow)
        public ImageView arrowImage;

        public RowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class FooderHolder extends RecyclerView.ViewHolder {


        public FooderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Bind(R.id.search_fooder_title)
        public TextView textView;
    }

    /**
     * Holds the divider between sections; it has no bound fields, so its bind call sets nothing.
     */
    public class SpaceHolder extends RecyclerView.ViewHolder {

        public SpaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
