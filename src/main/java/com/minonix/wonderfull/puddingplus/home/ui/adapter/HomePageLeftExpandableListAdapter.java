/*
 * Backs an ExpandableListView in which every MasterDetail is a group row and has two child rows, a
 * charging row and a volume row. setData builds both lists from one input list: masters for
 * groups, and the parallel masterInfos whose i-th list holds the children of masters.get(i). Group
 * and child views reuse holders kept in the convertView tag. They are styled from online state,
 * selection against currentMasterId, power, battery and volume. Releasing the volume bar sends a
 * changeMasterVolume command through MasterInfoModel with the bar disabled; either callback
 * re-enables it and redraws the list.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ChangeVolumeData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.home.ui.other.HomePageConstant;

import java.util.ArrayList;
import java.util.List;

public class HomePageLeftExpandableListAdapter extends BaseExpandableListAdapter {

    private static String className = HomePageLeftExpandableListAdapter.class.getSimpleName();

    /**
     * Child row types read by getChildView. itemTypes only places CHARGING and VOLUME into rows,
     * so the other values would reach the default branch of the switch.
     */
    public static final int TYPE_MASTER_INFO_CHARGING = 0;
    public static final int TYPE_MASTER_INFO_MEMBER = 2;
    public static final int TYPE_MASTER_INFO_PUDDING_SETTING = 3;
    public static final int TYPE_MASTER_INFO_VOLUME = 4;
    public static final int TYPE_MASTER_INFO_MESSAGE = 1;
    private SeekBar currentSeekBar;
    /**
     * Progress captured when a drag starts, written back to the bar when the drag ends with no
     * network.
     */
    private int lastProgress = 0;
    /**
     * itemTitleResIds, itemIconResIds and itemTypes are read in parallel by index k in
     * buildMasterInfo, which loops over itemTitleResIds.length. The other two arrays must be at
     * least as long, or an ArrayIndexOutOfBoundsException follows.
     */
    private int[] itemTitleResIds = new int[]{
            R.string.pudding_charging,
            R.string.master_volume
    };
    private int[] itemIconResIds = new int[]{
            R.drawable.icon_home_electricity,
            R.drawable.icon_home_volume
    };
    private int[] itemTypes = new int[]{
            TYPE_MASTER_INFO_CHARGING,
            TYPE_MASTER_INFO_VOLUME
    };

    /**
     * masters and masterInfos must stay the same length and in the same order, because group
     * position i indexes both in getChildrenCount, getChild and getChildView.
     */
    private List<MasterDetail> masters = new ArrayList<>();
    private List<List<MasterInfoItem>> masterInfos = new ArrayList<>();

    private MasterInfoModel masterInfoModel = new MasterInfoModelImpl(BaseApplication.mApp);
    /**
     * Dereferenced with equals in getGroupView for every group row, so it must be non-null before
     * the list first draws; setData sets it from AccountUtil.
     */
    private String currentMasterId;

    public void setCurrentMasterId(String currentMasterId) {
        this.currentMasterId = currentMasterId;
    }

    /**
     * Reads the selected master id first, then builds group and child lists from the same input.
     * It does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public synchronized void setData(List<MasterDetail> masters) {
        currentMasterId = AccountUtil.getCurrentMasterId();
        this.masters = buildMasterName(masters);
        this.masterInfos = buildMasterInfo(masters);
    }


    /**
     * Clears and refills the existing masterInfos list in place, then returns that same instance.
     * Each master gets one child list with one item per array entry, and each item holds a
     * reference to its MasterDetail so later binds read current battery and volume. Example: 3
     * masters give 3 lists of 2 items, charging then volume.
     */
    public List<List<MasterInfoItem>> buildMasterInfo(List<MasterDetail> masters) {
        masterInfos.clear();
        for (int i = 0; i < masters.size(); i++) {//build information
            List<MasterInfoItem> child = new ArrayList<>();
            for (int k = 0; k < itemTitleResIds.length; k++) {
                MasterInfoItem item = new MasterInfoItem(itemTypes[k], itemIconResIds[k],
                        BaseApplication.mApp.getResources().
                                getString(itemTitleResIds[k]), masters.get(i));
                child.add(item);
            }
            masterInfos.add(child);
        }
        return masterInfos;
    }

    /**
     * Clears this.masters and re-adds every input master in order. A master whose name equals
     * either of two fixed strings is renamed in place on the caller's object to one fixed display
     * name. A master with a null name throws NullPointerException at the equals call.
     */
    public List<MasterDetail> buildMasterName(List<MasterDetail> masters) {
        this.masters.clear();
        for (MasterDetail mst : masters) {
            if (mst.getName().equals("布丁")) {
                mst.setName("다솜이");
            } else if (mst.getName().equals("正常布丁c4")) {
                mst.setName("다솜이");
            }
            this.masters.add(mst);
        }
        return this.masters;
    }

    @Override
    public int getGroupCount() {
        return masters.size();
    }

    /**
     * Assumes masterInfos has an entry for every group position, which setData keeps by building
     * both lists from one input.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return masterInfos.get(groupPosition).size();
    }

    @Override
    public MasterDetail getGroup(int groupPosition) {
        return masters.get(groupPosition);
    }

    @Override
    public MasterInfoItem getChild(int groupPosition, int childPosition) {
        return masterInfos.get(groupPosition).get(childPosition);
    }

    /**
     * Group ids and child ids are simply their positions within the list or group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates item_masterlist with no parent on first use and stores the holder as the view's
     * tag. Recycled views read the holder back instead of binding again.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_masterlist, null);
            holder = new MainViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MainViewHolder) convertView.getTag();
        }
        // Four cases follow from online state and isPuddingPLUS: online or offline picks the
        // avatar and the name colour. Only PLUS masters get their tvOnOff text and colour set.
        if (!masters.get(groupPosition).isOnline()) {

            if (masters.get(groupPosition).isPuddingPLUS()) {
                holder.puddingAvatar.setImageResource(R.drawable.setting_puddingnotonline);
                holder.tvOnOff.setText("OFF");
                holder.tvOnOff.setTextColor(BaseApplication.mApp.getResources().getColor(R.color.gray_offline));
            } else {
                holder.puddingAvatar.setImageResource(R.drawable.homepage_left_pudding_grey);
            }
            holder.itemTv1.setText(masters.get(groupPosition).getName());
            holder.itemTv1.setTextColor(BaseApplication.mApp.getResources().getColor(R.color.gray));
        } else {

            if (masters.get(groupPosition).isPuddingPLUS()) {
                holder.puddingAvatar.setImageResource(R.drawable.setting_puddingonline);
                holder.tvOnOff.setText("ON");
                holder.tvOnOff.setTextColor(BaseApplication.mApp.getResources().getColor(R.color.red_main));
            } else {
                holder.puddingAvatar.setImageResource(R.drawable.homepage_left_pudding_white);
            }
            holder.itemTv1.setText(masters.get(groupPosition).getName());
            holder.itemTv1.setTextColor(BaseApplication.mApp.getResources().getColor(R.color.black));
        }


        // The row whose id matches currentMasterId gets the radio icon and red background, and
        // every other row gets the down arrow and gray background. Both branches set every
        // property because the view may be recycled from the other case.
        if (currentMasterId.equals(masters.get(groupPosition).getId())) {
            holder.selected.setVisibility(View.VISIBLE);
            holder.selected.setImageResource(R.drawable.radion_on);
            holder.ll_master_list.setBackground(BaseApplication.mApp.getResources()
                    .getDrawable(R.drawable.bg_cornered_red));
        } else {
            holder.selected.setVisibility(View.VISIBLE);
            holder.selected.setImageResource(R.drawable.ico_arrow_down);
            holder.ll_master_list.setBackground(BaseApplication.mApp.getResources()
                    .getDrawable(R.drawable.bg_cornered_gray));
        }


        return convertView;
    }

    /**
     * Inflates item_master_list_info on first use and keeps its holder in the tag. The row's type
     * then picks which of the electricity icon, arrow and seek bar is visible.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderMasterInfo holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_master_list_info, null);
            holder = new ViewHolderMasterInfo(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderMasterInfo) convertView.getTag();
        }
        final MasterInfoItem item = masterInfos.get(groupPosition).get(childPosition);
        holder.tvContent.setText(item.getName());
        switch (item.getType()) {
            case TYPE_MASTER_INFO_CHARGING:
                holder.imElectricity.setVisibility(View.VISIBLE);
                holder.imArrow.setVisibility(View.GONE);
                holder.seekbarVolume.setVisibility(View.GONE);
                // A master that is on power shows the charging icon whatever its battery level.
                // Otherwise the three Util battery checks run in order, and if none matches, the
                // icon keeps whatever image the view already had.
                if (item.getMaster().isPower()) {
                    holder.imElectricity.setImageResource(R.drawable.setting_icon_charging);
                } else {
                    int batteryLevel = item.getMaster().getBattery();
                    if (Util.isLowBarrery(batteryLevel)) {
                        holder.imElectricity.setImageResource(R.drawable.setting_icon_low);
                    } else if (Util.isMidBarrery(batteryLevel)) {
                        holder.imElectricity.setImageResource(R.drawable.setting_icon_medium);
                    } else if (Util.isHeightBarrery(batteryLevel)) {
                        holder.imElectricity.setImageResource(R.drawable.setting_icon_high);
                    }
                }
                break;
            // The volume row is drawn as the last child, so the last-row divider is shown and the
            // normal divider hidden.
            case TYPE_MASTER_INFO_VOLUME:
                holder.imArrow.setVisibility(View.GONE);
                holder.seekbarVolume.setVisibility(View.VISIBLE);
                holder.imElectricity.setVisibility(View.GONE);
                // The stored volume is scaled by VOLUME_DENOMINATOR in setVolumeProgress. The item
                // is stored as the bar's tag so changeMasterVolume can find which master the bar
                // belongs to.
                double v = item.getMaster().getVolume();
                setVolumeProgress(holder.seekbarVolume, v);
                holder.seekbarVolume.setTag(item);
                holder.seekbarVolume.setOnSeekBarChangeListener(volumeSeekBarListener);
                holder.lineLaster.setVisibility(View.VISIBLE);
                holder.lineNormal.setVisibility(View.GONE);
                break;
            // Any other type shows only the arrow.
            default:
                holder.imArrow.setVisibility(View.VISIBLE);
                holder.seekbarVolume.setVisibility(View.GONE);
                holder.imElectricity.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Toggles enabled, clickable, selected and focusable together; a null bar is ignored.
     */
    public void setVolumeSeekBarEnable(SeekBar sb, boolean enable) {
        if (sb != null) {
            sb.setEnabled(enable);
            sb.setClickable(enable);
            sb.setSelected(enable);
            sb.setFocusable(enable);
        }
    }


    /**
     * The request targets the master of the row whose bar was moved.
     */
    private void changeMasterVolume(final SeekBar sb, final double volume) {
        // The bar's tag must be a MasterInfoItem, which getChildView sets before attaching the
        // listener. Both callbacks re-enable the bar and call notifyDataSetChanged. That rebind
        // sets the bar again from the master's stored volume, so after an error the bar returns to
        // the last saved value.
        ChangeVolumeData data = new ChangeVolumeData();
        // 设置主人布丁主控
        final MasterDetail targetMaster = ((MasterInfoItem) sb.getTag()).getMaster();
        String currentMasterID = targetMaster.getId();
        data.setMainctl(currentMasterID);
        data.setVolume(volume);
        masterInfoModel.sendMasterCmd(data, "VoiceServer/changeMasterVolume", new
                CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        // 保存设置到本地变量
                        targetMaster.setVolume(volume / HomePageConstant.VOLUME_DENOMINATOR);
                        setVolumeSeekBarEnable(sb, true);
                        notifyDataSetChanged();
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        setVolumeSeekBarEnable(sb, true);
                        notifyDataSetChanged();
                        // The error code is mapped to a message, and a toast appears only when
                        // that message is non-empty.
                        String errorMessage = ErrorCodeData.getErrorMsg(ApiUtil.getApiException(error).getErrorCode());
                        if (!TextUtils.isEmpty(errorMessage)) {
                            Toaster.show(errorMessage);
                        }
                    }
                });
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Model for one child row: the row type chosen in getChildView, an icon resource id, the title
     * text and the master whose data the row shows.
     */
    public static class MasterInfoItem {
        private int type;
        private int resoutceId;
        private String name;
        private MasterDetail master;


        public MasterInfoItem() {

        }

        public MasterInfoItem(int type, int resoutceId, String name, MasterDetail master) {
            this.resoutceId = resoutceId;
            this.name = name;
            this.master = master;
            this.type = type;
        }

        public int getResoutceId() {
            return resoutceId;
        }

        public void setResoutceId(int resoutceId) {
            this.resoutceId = resoutceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public MasterDetail getMaster() {
            return master;
        }

        public void setMaster(MasterDetail master) {
            this.master = master;
        }
    }

    /**
     * Holder for a group row. Its fields are package-private so the generated binder can assign
     * them, and ButterKnife.bind fills them all in the constructor.
     */
    public static class MainViewHolder {


        @Bind(R.id.ll_master_list)
        View ll_master_list;

        @Bind(R.id.pudding_avatar)
        CircleImageView puddingAvatar;

        @Bind(R.id.item_tv1)
        TextView itemTv1;

        @Bind(R.id.selected)
        ImageView selected;

        @Bind(R.id.line)
        View line;

        @Bind(R.id.tvOnOff)
        TextView tvOnOff;


        MainViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for a child row, filled by ButterKnife.bind in its constructor. getChildView switches
     * the visibility of its icon, arrow, seek bar and dividers per row type.
     */
    public static class ViewHolderMasterInfo {
        @Bind(R.id.im_icon)
        ImageView imIcon;

        @Bind(R.id.tv_content)
        TextView tvContent;

        @Bind(R.id.im_arrow)
        ImageView imArrow;

        @Bind(R.id.seekbar_volume)
        SeekBar seekbarVolume;

        @Bind(R.id.line_normal)
        View lineNormal;

        @Bind(R.id.line_last)
        View lineLaster;


        @Bind(R.id.im_electricity)
        ImageView imElectricity;

        ViewHolderMasterInfo(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Shared by every volume bar. onProgressChanged does nothing, so no command is sent while
     * dragging; only releasing the thumb sends one.
     */
    private SeekBar.OnSeekBarChangeListener volumeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            lastProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Without a network the bar is put back to its progress from the start of the drag and
            // nothing is sent.
            if (!AppCommonUtil.hasNetwork(BaseApplication.mApp)) {
                Toaster.show(R.string.network_disable);
                seekBar.setProgress(lastProgress);
            } else {
                currentSeekBar = seekBar;
                // The bar stays disabled until one of the callbacks in changeMasterVolume
                // re-enables it, which stops a second change while one is pending.
                setVolumeSeekBarEnable(seekBar, false);
                int progress = seekBar.getProgress();
                // Progress is divided by VOLUME_DENOMINATOR as a double, so no integer truncation
                // happens here.
                double volume = (double) progress / HomePageConstant.VOLUME_DENOMINATOR;
                changeMasterVolume(seekBar, volume);
                EventAgent.onEvent("62");
            }
        }
    };


    /**
     * Multiplies the stored volume by VOLUME_DENOMINATOR and truncates toward zero. For example,
     * with a denominator of 100, a volume of 0.456 gives 45.6 and progress 45.
     */
    private void setVolumeProgress(@NonNull SeekBar seekBar, double volume) {
        double v = HomePageConstant.VOLUME_DENOMINATOR * volume;
        seekBar.setProgress((int) v);
    }
}
