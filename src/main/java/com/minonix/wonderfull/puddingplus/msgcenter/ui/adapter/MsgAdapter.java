/*
 * Backs a ListView of message-center rows: each MsgData's category picks one of eight row layouts,
 * and getView fills that layout and wires its clicks according to whether edit mode is on. Outside
 * edit mode, clicks open an image viewer, a web page or a gallery detail screen; inside it, a tap
 * on the row or its check box toggles that row's selection. Selection is held in two parallel
 * structures, a map keyed by position and a list of the checked MsgData. toggleItemCheck,
 * selectAll and cancelCheckItem update both, and notifyCheckChanged then reports whether anything
 * is checked. Switching mode through setEditModle wipes the selection and redraws.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.Msg;
import com.minonix.pudding.model.data.MsgArticle;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.pudding.model.data.MsgVideo;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryDetailActivity;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.activity.PicReviewActivity;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.viewholder.Holders;
import com.minonix.wonderfull.puddingplus.push.PuddingPushConstant;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgAdapter extends BaseAdapter {
    // 8种item视图类型
    private static final int[] viewTypes = new int[8];

    /**
     * Rows to show, in list order; may be null, in which case getCount reports zero. setShowDatas
     * replaces it wholesale.
     */
    private List<MsgData> dataList;
    /**
     * Checked rows keyed by list position; only checked positions are stored, always with the
     * value true, so its size is the number of checked rows.
     */
    private Map<Integer, Boolean> checkedMap;
    /**
     * The MsgData objects of the checked rows, kept in step with checkedMap; getMsgDataList hands
     * out this same list.
     */
    private List<MsgData> checkedDataList;
    private final LayoutInflater inflater;
    private Context context;

    /**
     * When true, rows show their check boxes and taps toggle selection instead of opening content.
     */
    private boolean editMode = false;
    // check状态监听
    private OnCheckChangeListener checkChangeListener;

    public MsgAdapter(Context context, List<MsgData> dataList) {
        this.dataList = dataList;
        this.context = context;
        checkedMap = new HashMap<>();
        checkedDataList = new ArrayList<>();
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.dataList == null ? 0 : dataList.size();
    }

    public int getCheckSize() {
        return checkedMap.size();
    }

    /**
     * Receives true when at least one row is checked and false when none is, after each toggle or
     * select-all.
     */
    public interface OnCheckChangeListener {
        public void onChang(boolean hasCheck);
    }

    /**
     * Drops every selection from both the map and the list, then redraws so that each check box
     * shows unchecked.
     */
    public void cancelCheckItem() {
        clearCollection();
        clearDataList();
        notifyDataSetChanged();
    }

    /**
     * Clears only the position map; checkedDataList is left as is, so callers that need both
     * emptied use cancelCheckItem.
     */
    public void clearCollection() {
        if (checkedMap != null && !checkedMap.isEmpty()) {
            checkedMap.clear();
        }
    }

    private boolean isItemChecked(int position) {
        boolean isChecked = false;
        try {
            // Map.get returns null for a position that was never checked; unboxing that null into
            // a boolean throws, the catch swallows it, and false is returned.
            isChecked = checkedMap.get(position);
        } catch (Exception e) {
            // 未勾选的位置没有记录，视为未勾选
        }
        return isChecked;
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow a row's place in the list rather than its
        // message.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MsgData data = dataList.get(position);
        final Msg msg = data.getMsg();
        // Picks which case below binds the row; a recycled convertView of this type was built by
        // the same case, so each case looks up its holder under its own tag.
        int msgViewType = getItemViewType(position);
        switch (msgViewType) {
            case 0:// 显示时间
            {
                Holders.MsgCenterTimeHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_msg_time, null);
                    holder = new Holders.MsgCenterTimeHolder(view);
                    view.setTag(R.string.msg_type_time_tip_text, holder);
                } else {
                    holder = (Holders.MsgCenterTimeHolder)view.getTag(R.string.msg_type_time_tip_text);
                }
                // A recycled view may carry no holder under this tag; a fresh one is built and
                // stored so that later recycles find it.
                if (holder == null) {
                    holder = new Holders.MsgCenterTimeHolder(view);
                    view.setTag(R.string.msg_type_time_tip_text, holder);
                }
                // For time rows, the message content is the text shown as the time header.
                holder.msgTime.setText(msg.getContent());
            }
                break;
            case 1:// 显示纯文本消息
            case 3:// 智能提醒
            case 4:// 视频消息
            case 7: {// 运营消息
                Holders.MsgCenterDefaultHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_msg_default, null);
                    holder = new Holders.MsgCenterDefaultHolder(view);
                    view.setTag(R.string.msg_type_default_tip_text, holder);
                } else {
                    holder = (Holders.MsgCenterDefaultHolder)view.getTag(R.string.msg_type_default_tip_text);
                }
                if (holder == null) {
                    holder = new Holders.MsgCenterDefaultHolder(view);
                    view.setTag(R.string.msg_type_default_tip_text, holder);
                }
                holder.msgTime.setText(msg.getTime());
                // Text choice: type 4 takes the nested data's content, type 7 takes the first URL
                // entry's content, and every other type takes the message content. For example, a
                // type 7 row with an empty URL list falls back to msg.getContent().
                String content = msg.getContent();
                if (msgViewType == 4 && msg.getData() != null) {
                    content = msg.getData().getContent();
                } else if (msgViewType == 7 && msg.getUrls() != null && !msg.getUrls().isEmpty()
                        && msg.getUrls().get(0) != null) {
                    content = msg.getUrls().get(0).getContent();
                }
                holder.msgContent.setText(content);
                final boolean showTopLine = data.isShowTopLine();
                holder.lineTop.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
                boolean showBottomLine = data.isShowBottomLine();
                holder.lineBottom.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);
                holder.checkMsg.setChecked(isItemChecked(position));
                if (editMode) {// 编辑模式中展示勾选框，非编辑状态不展示
                    holder.checkMsg.setVisibility(View.VISIBLE);
                } else {
                    holder.checkMsg.setVisibility(View.GONE);
                }
                // 先清除之前设置的点击事件
                disableItemClick(holder.layoutItem);
                setTypeIcon(holder.iconType, msg);
                bindCheckBox(holder.checkMsg, data, position);
                if (editMode) {// 编辑时点击图标和文字都需要有选中的效果
                    // In edit mode a tap anywhere on the row flips the check box and the stored
                    // selection, the same as tapping the box itself.
                    bindItemClick(holder.layoutItem, holder.checkMsg, position, false);
                } else {
                    // 如果是运营消息，则用运营消息的跳转地址
                    if (msgViewType == 7 && msg.getUrls() != null && !msg.getUrls().isEmpty()
                            && msg.getUrls().get(0) != null) {
                        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the first URL entry at click time, from the msg captured
                                // when the row was bound.
                                MinonixWebViewActivity.launch(context, msg.getUrls().get(0).getUrl());
                            }
                        });
                    } else {
                        // With isImage false, bindItemClick does nothing outside edit mode, so
                        // these rows do not react to taps.
                        bindItemClick(holder.layoutItem, holder.checkMsg, position, false);
                    }
                }
            }
                break;
            case 2: {// 显示带图片的消息
                Holders.MsgCenterHavePicHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_msg_have_pic, null);
                    holder = new Holders.MsgCenterHavePicHolder(view);
                    view.setTag(R.string.msg_type_default_tip_text, holder);
                } else {
                    holder = (Holders.MsgCenterHavePicHolder)view.getTag(R.string.msg_type_have_pic);
                }
                if (holder == null) {
                    holder = new Holders.MsgCenterHavePicHolder(view);
                    view.setTag(R.string.msg_type_default_tip_text, holder);
                }
                holder.msgTime.setText(msg.getTime());
                holder.msgContent.setText(msg.getContent());
                // Only the first image of the message is shown in the row.
                showFirstImage(msg.getImages(), holder);
                final boolean showTopLine = data.isShowTopLine();
                holder.lineTop.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
                boolean showBottomLine = data.isShowBottomLine();
                holder.lineBottom.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);
                holder.checkMsg.setChecked(isItemChecked(position));
                if (editMode) {// 编辑模式中展示勾选框，非编辑状态不展示
                    holder.checkMsg.setVisibility(View.VISIBLE);
                    bindItemClick(holder.layoutItem, holder.checkMsg, position, true);
                } else {
                    holder.checkMsg.setVisibility(View.GONE);
                    // Outside edit mode only the image view reacts to taps; it opens the message's
                    // full image list in PicReviewActivity.
                    bindItemClick(holder.showImageOne, holder.checkMsg, position, true);
                    // 取消整个item的点击事件，只响应图片的点击
                    holder.layoutItem.setOnClickListener(null);
                }
                setTypeIcon(holder.iconType, msg);
                bindCheckBox(holder.checkMsg, data, position);
            }
                break;
            case 5: {// 显示微查
                Holders.MsgWeCha holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_msg_wecha, null);
                    holder = new Holders.MsgWeCha(view);
                    view.setTag(R.string.msg_type_wecha, holder);
                } else {
                    holder = (Holders.MsgWeCha)view.getTag(R.string.msg_type_wecha);
                }
                if (holder == null) {
                    holder = new Holders.MsgWeCha(view);
                    view.setTag(R.string.msg_type_wecha, holder);
                }
                holder.msgTime.setText(msg.getTime());
                final boolean showTopLine = data.isShowTopLine();
                holder.lineTop.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
                boolean showBottomLine = data.isShowBottomLine();
                holder.lineBottom.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);
                holder.checkMsg.setChecked(isItemChecked(position));
                final String url;
                List<MsgArticle> articles = msg.getArticles();
                // With no articles, url stays null, so the tap handler below does nothing and the
                // title and content are not rewritten.
                if (articles == null || articles.isEmpty()) {
                    url = null;
                } else {
                    // 只展示第一篇文章
                    MsgArticle article = articles.get(0);
                    url = article.getUrl();
                    // 显示文章图片
                    ArrayList<String> urlList = new ArrayList<>();
                    // Wraps the single article image URL in a list so that showFirstImage can be
                    // reused. Passing this holder there means MsgWeCha is a kind of
                    // MsgCenterHavePicHolder.
                    urlList.add(article.getImgurl());
                    showFirstImage(urlList, holder);
                    holder.msgContent.setText(article.getContent());
                    holder.msgTitle.setText(article.getTitle());
                }
                if (editMode) {// 编辑模式中展示勾选框，非编辑状态不展示
                    holder.checkMsg.setVisibility(View.VISIBLE);
                    bindItemClick(holder.layoutItem, holder.checkMsg, position, true);
                } else {
                    holder.checkMsg.setVisibility(View.GONE);
                    // 微查点击跳转
                    holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty URL turns the tap into a no-op.
                            if (!TextUtils.isEmpty(url)) {
                                MinonixWebViewActivity.launch(context, url);
                            }
                        }
                    });
                }
                setTypeIcon(holder.iconType, msg);
                bindCheckBox(holder.checkMsg, data, position);

            }
                break;
            case 6: {// 显示宝宝视频message
                // 和带图片的一样
                Holders.MsgCenterHavePicHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_msg_have_video, null);
                    holder = new Holders.MsgCenterHavePicHolder(view);
                    view.setTag(R.string.msg_type_have_video, holder);
                } else {
                    holder = (Holders.MsgCenterHavePicHolder)view.getTag(R.string.msg_type_have_video);
                }
                if (holder == null) {
                    holder = new Holders.MsgCenterHavePicHolder(view);
                    view.setTag(R.string.msg_type_have_video, holder);
                }
                holder.msgTime.setText(msg.getTime());

                // Built on each bind and captured by the tap listener. If the message has no
                // videos it stays unfilled, and a tap still opens it.
                final MinonixImageEntity entity = new MinonixImageEntity();
                List<MsgVideo> videos = msg.getVideos();
                // 只展示第一条视频
                if (videos != null && !videos.isEmpty()) {
                    MsgVideo video = videos.get(0);
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(video.getImg());
                    // 视图显示图片
                    showFirstImage(urlList, holder);
                    holder.msgContent.setText(video.getContent());

                    if (video != null) {
                        entity.setId(data.getMsgId());
                        entity.setThumb(video.getImg());
                        entity.setContent(video.getVideo());
                        entity.setIsVideo(true);
                        entity.setCategory(3);
                    }
                }
                final boolean showTopLine = data.isShowTopLine();
                holder.lineTop.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
                boolean showBottomLine = data.isShowBottomLine();
                holder.lineBottom.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);
                holder.checkMsg.setChecked(isItemChecked(position));

                if (editMode) {// 编辑模式中展示勾选框，非编辑状态不展示
                    holder.checkMsg.setVisibility(View.VISIBLE);
                    bindItemClick(holder.layoutItem, holder.checkMsg, position, true);
                } else {
                    holder.checkMsg.setVisibility(View.GONE);
                    // A tap outside edit mode opens the gallery detail screen with this one video
                    // entity.
                    holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGalleryDetail(entity);
                        }
                    });
                }
                setTypeIcon(holder.iconType, msg);
                bindCheckBox(holder.checkMsg, data, position);

            }
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 绑定勾选框的点击事件
     * 
     * @param checkBox 勾选框
     * @param data 勾选的数据
     * @param position 数据位置
     */
    private void bindCheckBox(CheckBox checkBox, final MsgData data, final int position) {
        // Null check boxes are skipped. The listener toggles this position and redraws, and
        // getView then sets the box from isItemChecked, overriding the widget's own toggle.
        if (checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItemCheck(position, data);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 处理勾选情况
     */
    private void toggleItemCheck(int position, MsgData data) {
        // Flips based on the map, not the widget: a checked row is removed from both structures
        // and an unchecked one is added to both, so a second tap restores the first state.
        boolean isChecked = isItemChecked(position);
        if (isChecked) {
            // List removal goes by MsgData.equals, so when two rows hold equal data the first
            // match is removed.
            checkedDataList.remove(data);
            checkedMap.remove(position);
        } else {
            // !isChecked is always true here, so the stored values are only ever true.
            checkedMap.put(position, !isChecked);
            checkedDataList.add(data);
        }
        // 回调检验监听接口
        notifyCheckChanged();
    }

    /**
     * 全选/取消
     */
    public void selectAll() {
        if (dataList != null) {
            // 全部选中，清空勾选数据
            if (checkedMap.size() == getCount() - getTimeItemCount()) {
                checkedMap.clear();
                checkedDataList.clear();
            } else {// 反之，全选消息
                checkedMap.clear();
                checkedDataList.clear();
                // index tracks the position because checkedMap is keyed by position, not by data.
                int index = 0;
                for (MsgData data : dataList) {
                    // 时间数据不勾选
                    if (getItemViewType(index) != 0) {
                        checkedMap.put(index, true);
                        // 将数据汇总
                        checkedDataList.add(data);
                    }
                    index++;
                }
            }
            // 通知监听回调，刷新功能界面
            notifyCheckChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * 是否全选中有效数据（除了时间点数据）
     */
    public boolean isSelectAll() {
        // Same test that selectAll uses to choose between clearing and selecting; with no data and
        // nothing checked it compares 0 with 0 and returns true.
        return checkedMap.size() == getCount() - getTimeItemCount();
    }

    /**
     * 获取时间点数据数量
     */
    public int getTimeItemCount() {
        int timeCount = 0;
        if (dataList != null) {
            for (MsgData data : dataList) {
                // Calls data.getMsg() with no null check, so every row here must carry a Msg.
                timeCount = data.getMsg().getCategory() == PuddingPushConstant.MSGTYPE_CUSTOMER_TIME
                        ? timeCount + 1 : timeCount;
            }
        }
        return timeCount;
    }

    /**
     * 获取勾选了的消息数据
     */
    public List<MsgData> getMsgDataList() {
        // Returns the live list, not a copy, so the caller sees later toggles and clears.
        return checkedDataList;
    }

    /**
     * 清空已经勾选的数据
     */
    public void clearDataList() {
        if (checkedDataList != null)
            checkedDataList.clear();
    }

    private void notifyCheckChanged() {
        if (checkChangeListener != null) {
            // Driven by the map's size: any checked position reports true.
            if (checkedMap.size() > 0) {
                checkChangeListener.onChang(true);
            } else {
                checkChangeListener.onChang(false);
            }
        }
    }

    /**
     * 禁用item的点击事件
     */
    private void disableItemClick(View view) {
        if (view != null) {
            // An empty listener rather than null, so the row stays clickable but does nothing
            // until a later bind replaces it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 绑定item点击事件
     * 
     * @param view 图片或者文字
     * @param checkBox 勾选框
     * @param position 点击的数据
     * @param isImage 是否是图片
     */
    private void bindItemClick(final View view, final CheckBox checkBox, final int position, final boolean isImage) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and data are read again at click time from the current dataList, so a
                // list that has shrunk since binding is ignored instead of indexed out of range.
                if (dataList == null || position < 0 || position >= dataList.size()) {
                    return;
                }
                MsgData data = dataList.get(position);
                if (v == null || data == null) {
                    return;
                }
                Msg msgEntity = data.getMsg();
                if (editMode) {
                    boolean isChecked = isItemChecked(position);
                    // Sets the widget opposite to the stored state, then toggleItemCheck flips the
                    // stored state to match.
                    checkBox.setChecked(!isChecked);
                    // 处理勾选情况
                    toggleItemCheck(position, data);
                    notifyDataSetChanged();
                } else {
                    // 带图片的消息点击，看图
                    if (isImage) {
                        final ArrayList<String> images = msgEntity.getImages();
                        // No URLs, or any blank URL, shows a toast instead of opening the viewer.
                        if (isImageListEmpty(images)) {
                            Toaster.show(R.string.picture_null);
                        } else {
                            Intent i = new Intent(context, PicReviewActivity.class);
                            // The whole image list goes into the intent as an ArrayList extra
                            // under EXTRA_URLS.
                            i.putExtra("EXTRA_URLS", images);
                            context.startActivity(i);
                        }
                    }
                }
            }
        });
    }

    private boolean isImageListEmpty(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return true;
        }
        // 只要有一个地址为空，就视为没有图片
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置显示的消息
     */
    public void setShowDatas(List<MsgData> showDatas) {
        // Only swaps the reference: there is no redraw and the checked positions are kept, so
        // callers call notifyDataSetChanged themselves.
        this.dataList = showDatas;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    /**
     * 设置是否编辑模式
     */
    public void setEditModle(boolean isEdit) {
        editMode = isEdit;
        // Entering or leaving edit mode always starts with nothing checked and redraws every row
        // in the new mode.
        cancelCheckItem();
    }

    private void showFirstImage(ArrayList<String> urls, Holders.MsgCenterHavePicHolder holder) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Only index 0 is displayed.
        showImage(urls.get(0), holder.showImageOne);
    }

    private void showImage(String url, ImageView iv) {
        // A blank URL or a null view leaves the image view untouched; otherwise it is made visible
        // and handed to the loader together with img_message_pic.
        if (!TextUtils.isEmpty(url) && iv != null) {
            iv.setVisibility(View.VISIBLE);
            // 显示图片
            ImageLoadUtil.showImageForUrl(url, iv, R.drawable.img_message_pic);
        }
    }

    private void setTypeIcon(ImageView iv, Msg msg) {
        if (iv == null || msg == null) {
            return;
        }
        try {
            // The icon follows the message category. Alarm messages show one clock icon when
            // getUnread() is 0 and another when it is not, and unlisted categories fall back to
            // the default icon.
            switch (msg.getCategory()) {
                case PuddingPushConstant.MSGTYPE_ALARM_MASTER_NO_POWER:
                    iv.setImageResource(R.drawable.icon_message_battery);
                    break;
                case PuddingPushConstant.MSGTYPE_ALARM:
                    if (msg.getUnread() == 0) {
                        iv.setImageResource(R.drawable.icon_message_clock);
                    } else {
                        // 灰色图标
                        iv.setImageResource(R.drawable.icon_message_clock_disable);
                    }

                    break;
                case PuddingPushConstant.MSGTYPE_ALARM_MOVE:
                    iv.setImageResource(R.drawable.icon_message_motion);
                    break;
                case PuddingPushConstant.MSGTYPE_BABY_VIDEO:
                    iv.setImageResource(R.drawable.icon_message_baby_video);
                    break;
                case PuddingPushConstant.MASTER_WECHA:
                    iv.setImageResource(R.drawable.icon_message_wecha);
                    break;
                case PuddingPushConstant.MASTER_SEND_VIDEO:
                    iv.setImageResource(R.drawable.icon_message_video);
                    break;
                case PuddingPushConstant.MSGTYPE_OPERATE:
                    iv.setImageResource(R.drawable.icon_message_default);
                    break;
                default:
                    iv.setImageResource(R.drawable.icon_message_default);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        try {
            // Maps the message category to a view type from 0 to 7. Unlisted categories share type
            // 1 with the no-power alarm, and any exception, such as a null Msg or an out-of-range
            // position, yields type 0, the time-header layout.
            switch (dataList.get(position).getMsg().getCategory()) {
                case PuddingPushConstant.MSGTYPE_CUSTOMER_TIME:
                    // 时间
                    type = 0;
                    break;
                case PuddingPushConstant.MSGTYPE_ALARM_MOVE:
                    type = 2;
                    break;
                case PuddingPushConstant.MSGTYPE_BABY_VIDEO:
                    type = 6;
                    break;
                case PuddingPushConstant.MSGTYPE_ALARM_MASTER_NO_POWER:
                    type = 1;
                    break;
                case PuddingPushConstant.MASTER_WECHA:
                    type = 5;
                    break;
                case PuddingPushConstant.MASTER_SEND_VIDEO:
                    type = 4;
                    break;
                case PuddingPushConstant.MSGTYPE_ALARM:
                    type = 3;
                    break;
                case PuddingPushConstant.MSGTYPE_OPERATE:
                    // 运营
                    type = 7;
                    break;
                default:
                    type = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than every value getItemViewType returns; the array's 8 slots cover types
        // 0 through 7.
        return viewTypes.length;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Calls made off the main thread are logged and dropped, not posted to it, so their
        // changes appear only at the next notify on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MLog.loge("call notifyDataSetChanged() in not main thread,break");
            return;
        }
        super.notifyDataSetChanged();
    }


    private void openGalleryDetail(MinonixImageEntity minonixImageEntity) {
        ArrayList<MinonixImageEntity> minonixImageEntity2List = new ArrayList<MinonixImageEntity>();
        minonixImageEntity2List.add(minonixImageEntity);
        // Opens the gallery detail screen at index 0 of a one-element list, passing the
        // EXTRA_FROM_MSGCENTER marker.
        PuddingGalleryDetailActivity.launch(context,
                0,
                minonixImageEntity2List,
                "EXTRA_FROM_MSGCENTER");
    }

}
