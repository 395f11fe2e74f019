/*
 * Lists stored TTS history entries with a swipe-to-delete menu on each row. When the view is
 * created it opens the presenter's database, then fills an ArrayAdapter with the query results in
 * reverse order. Tapping an entry's text passes that entry to the item-selected listener. A swipe
 * delete removes the entry through the presenter and from the adapter. notifyDataSetChanged
 * reloads the whole list from the presenter, and the empty view is shown or hidden to follow the
 * row count.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenu;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuCreator;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuItem;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.video.presenter.TTSHistoryFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.TTSHistoryFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSHistoryFragmentView;

import java.util.List;

/**
 * TTS历史记录页
 */
public class TTSHistoryFragment extends BaseVideoFragment implements TTSHistoryFragmentView {
    private static final String TAG = TTSHistoryFragment.class.getSimpleName();
    @Bind(R.id.list)
    SwipeMenuListView mListView;
    @Bind(R.id.swipe)
    RefreshLayout mRefreshLayout;
    @Bind(R.id.msg_empty)
    View mEmptyView;

    private OnItemSelectedListener itemSelectedListener;

    /**
     * 历史记录条目选择监听
     */
    public interface OnItemSelectedListener {
        void onItemSelected(TTSContent item);
    }

    private TTSHistoryFragmentPresenter presenter;

    private TTSHistoryAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDatabase runs before bindViews because bindViews queries the presenter straight
        // away.
        presenter.initDatabase();
        bindViews(view);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tts_history;
    }

    @Override
    protected void attachPresenter() {
        presenter = new TTSHistoryFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener tagClickListener) {
        this.itemSelectedListener = tagClickListener;
    }

    /**
     * Does nothing once onDestroyView has dropped the adapter. Notifying is switched off after
     * clear so the adds below do not each trigger a redraw; ArrayAdapter.notifyDataSetChanged
     * turns it back on. For example, if the query returns [a, b, c], the rows read c, b, a.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.clear();
            adapter.setNotifyOnChange(false);
            List<TTSContent> contents = presenter.query();
            for (int i = contents.size() - 1; i >= 0; i--) {
                adapter.add(contents.get(i));
            }
            adapter.notifyDataSetChanged();
            // The empty view is only hidden here, never shown, so an empty reload leaves its
            // visibility unchanged.
            if (adapter.getCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            }
            mListView.setSelection(0);
        }
    }

    private void bindViews(View view) {

        mRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(
                android.R.color.white));
        mRefreshLayout.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        // Pull-to-refresh is disabled, and the no-op click listener takes clicks on the layout.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adapter = new TTSHistoryAdapter(getActivity());
        mListView.setAdapter(adapter);
        List<TTSContent> contents = presenter.query();
        // Same reversal as in notifyDataSetChanged. The adapter is already attached, so each add
        // notifies the list.
        for (int i = contents.size() - 1; i >= 0; i--) {
            adapter.add(contents.get(i));
        }
        if (contents.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Create different menus depending on the view type
                switch (menu.getViewType()) {
                    // ArrayAdapter reports a single view type, 0, so every row gets the delete
                    // item.
                    case 0:
                        addDeleteItem(menu);
                        break;
                }
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is deleted through the presenter before it is removed from the adapter,
                // while the position still maps to it. The empty view appears when the last row
                // goes.
                presenter.delete(adapter.getItem(position));
                adapter.remove(adapter.getItem(position));
                if (adapter.getCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    private void addDeleteItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
        deleteItem.setBackground(R.drawable.sel_list_handle);
        deleteItem.setWidth(getResources().getDimensionPixelSize(
                R.dimen.item_list_handle_width));
        deleteItem.setIcon(R.drawable.icon_history_del);
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        deleteItem.setTitleSize(R.dimen.text_btn_size);
        deleteItem.setTitleLeftMargin(getResources().getDimensionPixelSize(
                R.dimen.item_list_content_left_margin));
        menu.addMenuItem(deleteItem);
    }

    /**
     * Clearing and dropping the adapter makes later notifyDataSetChanged calls do nothing until
     * bindViews runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    class TTSHistoryAdapter extends ArrayAdapter<TTSContent> {
        /**
         * Reads the row position stored on the clicked text view and looks the item up through the
         * fragment's adapter field, which refers to this adapter.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(adapter.getItem((Integer) view.getTag(R.id.tts_item)));
                }
            }
        };

        public TTSHistoryAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Rows are recycled through the holder, so the position tag, click listener and
         * bottom-line visibility are reset on every call. Only the last row shows the bottom line.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.item_tts_history, null);
                holder = new ViewHolder();
                holder.text = (TextView) view.findViewById(R.id.tts_item);
                holder.bottomLine = view.findViewById(R.id.view_bootom_Line);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            TTSContent item = getItem(position);
            holder.text.setText(item.getContent());
            holder.text.setTag(R.id.tts_item, position);
            holder.text.setOnClickListener(itemClickListener);
            if (position == getCount() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Caches the text and bottom-line views of one row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView text;
        View bottomLine;

        private ViewHolder() {}
    }

}
