/*
 * Backs a grid of local or cloud media grouped under date titles: type 0 entries become title rows
 * and type 1 entries become square image cells, and the grid opens the detail pager or, in edit
 * mode, toggles selection. Selection lives in two structures kept in step, checkedStates keyed by
 * adapter position and checkedEntities holding the chosen entities; toggleCheck, selectAll and
 * clearCollection update both, and notifyCheckChange reports whether anything is selected. Callers
 * should supply data through setData before the list binds, because onBindViewHolder and
 * getItemViewType read it without a null check.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryDetailActivity;
import com.minonix.wonderfull.puddingplus.gallery.ui.viewholder.LocalImageImageHolder;
import com.minonix.wonderfull.puddingplus.gallery.ui.viewholder.LocalImageTitleHolder;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingSnapshotFragmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册界面的适配器
 */

public class PuddingGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "PuddingGalleryAdapter";
    private Context context;
    private LayoutInflater inflater;
    public static final int IMAGE_PADDING = 2;
    //每个item的大小（每行四列）
    private int itemSize;

    //数据
    private List<MinonixImageEntity> data;
    /**
     * Rebuilt from data by getImageIndex on each non-edit click, holding only image entries, and
     * handed to the detail screen together with the tapped entry's index in it.
     */
    private ArrayList<MinonixImageEntity> imageEntities = new ArrayList<>();

    /**
     * 是否为编辑状态
     */
    private boolean editMode = false;

    /**
     * 是否可以批量操作的标准，此标准为{@code checkedStates}中Value值为true的数量，当默认为空时，此为0
     */
    private Map<Integer, Boolean> checkedStates;
    /**
     * Parallel to checkedStates: the same entities in the order they were checked, returned to
     * callers by getMsgDataList for batch operations.
     */
    private List<MinonixImageEntity> checkedEntities;
    private OnCheckChangeListener checkChangeListener;

    /**
     * The cell size is fixed here, so it is computed once per adapter from the window width read
     * at construction.
     */
    public PuddingGalleryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //窗口宽度尚未初始化时重新初始化
        if (AppConfig.WINDOW_WIDTH <= 0) {
            ViewUtil.initSize();
        }
        // Integer division drops the remainder; with a width of 1080 and COLUMNS_COUNT of 4, each
        // cell would be 270 pixels square.
        this.itemSize = AppConfig.WINDOW_WIDTH / PuddingSnapshotFragmentView.COLUMNS_COUNT;
        checkedStates = new HashMap<>();
        checkedEntities = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     * @param datas 相册的数据
     */
    public void setData(List<MinonixImageEntity> datas) {
        // Replacing the list does not touch checkedStates, so existing position keys now refer to
        // indexes in the new list.
        this.data = datas;
        notifyDataSetChanged();
    }

    public List<MinonixImageEntity> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // The view type comes from the entity's type through getItemViewType: 0 inflates a date
        // title row and 1 an image cell.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_local_image_select_title, parent, false);
                holder = new LocalImageTitleHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_local_image_select_image, parent, false);
                holder = new LocalImageImageHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entity's type picks the binding branch and matches the holder type created for this
        // position.
        MinonixImageEntity entity = data.get(position);
        switch (entity.getType()) {
            case 1:
                LocalImageImageHolder imageHolder = ((LocalImageImageHolder) holder);
                // Layout params are rebuilt on each bind so recycled cells stay itemSize by
                // itemSize.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
                imageHolder.image.setLayoutParams(lp);

                //当且仅当编辑模式时显示
                imageHolder.checkMsg.setChecked(isChecked(position));
                // The checked state is set before visibility on every bind, because recycled
                // holders keep their previous state.
                if (editMode) {
                    imageHolder.checkMsg.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.checkMsg.setVisibility(View.GONE);
                }

                // Category 1 entries load from their local image path, and videos also show their
                // duration text.
                if (1 == entity.getCategory()) {//本地
                    if (entity.isVideo()) {
                        imageHolder.itemRl.setVisibility(View.VISIBLE);
                        imageHolder.itemIv1.setVisibility(View.VISIBLE);
                        imageHolder.itemTv1.setVisibility(View.VISIBLE);
                        imageHolder.itemTv1.setText(entity.getVideoDuration());
                    } else {
                        imageHolder.itemRl.setVisibility(View.GONE);
                    }
                    loadImage(entity.getImagePath(), imageHolder.image);
                } else if (entity.getCategory() == 0) {//云相册
                    // Category 0 entries load their thumbnail; videos show the video marker but
                    // hide the duration text.
                    if (entity.isVideo()) {
                        imageHolder.itemRl.setVisibility(View.VISIBLE);
                        imageHolder.itemIv1.setVisibility(View.VISIBLE);
                        imageHolder.itemTv1.setVisibility(View.GONE);
                    } else {
                        imageHolder.itemRl.setVisibility(View.GONE);
                    }
                    loadImage(entity.getThumb(), imageHolder.image);
                }
                // Listeners are rebound on each bind so they capture this entity and position
                // rather than those of a recycled cell.
                setCheckClickListener(imageHolder.checkMsg, entity, position);
                setItemClickListener(imageHolder.image, entity, imageHolder.checkMsg, position);
                break;
            case 0:
                ((LocalImageTitleHolder) holder).title.setText(entity.getDateTitle());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    private void setItemClickListener(View clickView, final MinonixImageEntity entity,
                                      final CheckBox checkMsg, final int position) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing unless the adapter was built with an Activity context.
                    if (context == null || !(context instanceof Activity)) {
                        return;
                    }
                    if (editMode) {
                        boolean isChecked = isChecked(position);
                        // In edit mode, a tap on the image flips the box and the selection exactly
                        // as a tap on the checkbox does.
                        checkMsg.setChecked(isChecked ? false : true);
                        toggleCheck(position, entity);
                        notifyDataSetChanged();
                    } else {
                        // Outside edit mode, the tapped entry's index among images only becomes
                        // the starting page of the detail screen, and the category picks the
                        // source extra.
                        int index = getImageIndex(entity);
                        if (1 == entity.getCategory()) {
                            PuddingGalleryDetailActivity.launch(context, index, imageEntities,
                                    "EXTRA_FROM_VIDEO_SNAPSHOT");
                        } else {
                            PuddingGalleryDetailActivity.launch(context, index, imageEntities,
                                    "EXTRA_FROM_CLOUD_GALLERY");
                        }
                    }

                }
            });
        }
    }

    /**
     * 得到图片的位置
     */
    private int getImageIndex(MinonixImageEntity entity) {
        // For data of [title, A, B, title, C], tapping C rebuilds imageEntities as [A, B, C] and
        // returns 2; with no data or entity the result stays 0.
        int index = 0;
        if (data != null && entity != null) {
            imageEntities.clear();
            for (MinonixImageEntity bean :
                    data) {
                if (bean != null) {
                    if (bean.getType() == 1) {
                        imageEntities.add(bean);
                    }
                }
            }
            index = imageEntities.indexOf(entity);
        }
        return index;
    }

    private void loadImage(String path, ImageView ivImg) {
        // An empty path or missing view leaves the cell as it was bound before.
        if (!TextUtils.isEmpty(path) && ivImg != null) {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImageForUrl(path, ivImg);
        }
    }


    /**
     * 清空选中状态并刷新界面
     */
    public void cancelCheckItem() {
        // Dropping both selection structures and redrawing unchecks every visible box.
        clearCollection();
        notifyDataSetChanged();
    }

    /**
     * 清空所有的已选条目
     */
    public void clearCollection() {
        // Both the position map and checkedEntities are cleared.
        if (checkedStates != null && !checkedStates.isEmpty()) {
            checkedStates.clear();
        }
        if (checkedEntities != null) {
            checkedEntities.clear();
        }
    }

    /**
     * 设置Check选中事件
     */
    private void setCheckClickListener(CheckBox checkMsg, final MinonixImageEntity entity, final int position) {
        if (checkMsg != null) {
            checkMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheck(position, entity);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A position that was never checked maps to null, and unboxing it throws; the catch turns that
     * into false.
     */
    private boolean isChecked(int position) {
        boolean isChecked = false;
        try {
            isChecked = checkedStates.get(position);
        } catch (Exception e) {
        }
        return isChecked;
    }

    /**
     * Checking adds the position and the entity; unchecking removes both, so checkedStates only
     * ever holds true values and its size is the selected count.
     */
    private void toggleCheck(int position, MinonixImageEntity chatEntity) {
        boolean isChecked = isChecked(position);
        if (isChecked) {//当前已经选中 则取消 同时list 中移除选中的chatEntity
            checkedEntities.remove(chatEntity);
            checkedStates.remove(position);
        } else {
            //不管之前有没有，都执行put方法，执行替换操作
            checkedStates.put(position, !isChecked);
            checkedEntities.add(chatEntity);
        }
        notifyCheckChange();
    }

    /**
     * 全选与非全选的转换
     */
    public void selectAll() {
        if (data != null) {
            // With 8 items of which 2 are titles, 6 cells are selectable: if all 6 are already
            // checked the call clears them, otherwise it checks exactly those 6.
            if (checkedStates.size() == (getItemCount() - getTimeItemCount())) {//重复点击全选按钮时，把选中状态置为false
                checkedStates.clear();
                checkedEntities.clear();
            } else {
                checkedStates.clear();
                checkedEntities.clear();
                int i = 0;
                for (MinonixImageEntity ent : data) {
                    // Title rows are skipped so that they are never selected and the counts stay
                    // comparable.
                    if (getItemViewType(i) != 0) {
                        checkedStates.put(i, true);
                        checkedEntities.add(ent);
                    }
                    i++;
                }
            }
            notifyCheckChange();
            notifyDataSetChanged();
        }
    }

    private void notifyCheckChange() {
        if (checkChangeListener != null) {
            // The listener receives true while at least one item is checked and false once none
            // are.
            if (checkedStates.size() > 0) {
                checkChangeListener.onChang(true);
            } else {
                checkChangeListener.onChang(false);
            }
        }
    }

    /**
     * 是否全选
     */
    public boolean isSelectAll() {
        // This is the same test selectAll uses to decide between clearing and selecting
        // everything.
        return checkedStates.size() == (getItemCount() - getTimeItemCount());
    }

    /**
     * 获取标题（时间）item的个数
     */
    public int getTimeItemCount() {
        int itemCount = 0;
        if (data != null) {
            for (MinonixImageEntity ent : data) {
                if (ent != null) {
                    if (ent.getType() == 0) {
                        itemCount++;
                    }
                }
            }
        }
        return itemCount;
    }

    /**
     * 获取选中的item实体List
     */
    public List<MinonixImageEntity> getMsgDataList() {
        // The live list is returned, so later toggles change what the caller holds.
        return checkedEntities;
    }

    /**
     * 清空选中的item实体List
     */
    public void clearDataList() {
        // Only the entity list is cleared here; checkedStates keeps its positions.
        if (checkedEntities != null) {
            checkedEntities.clear();
        }
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean b) {
        // Entering or leaving edit mode always drops the current selection and redraws the grid.
        editMode = b;
        cancelCheckItem();
    }

    /**
     * 设置选中状态变化的回调
     */
    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.checkChangeListener = onCheckChangeListener;
    }

    /**
     * Called after every selection change with whether any item is selected.
     */
    public interface OnCheckChangeListener {
        void onChang(boolean isSelect);
    }


}
