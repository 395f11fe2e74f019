/*
 * Shows a growth plan screen for the current account's baby: a header with name, age and avatar, a
 * row of mode buttons, a radar chart, descriptive texts and a list of playable resources. onCreate
 * sets up the views and asks the presenter for data, and the presenter answers through
 * getGrowthPlanDataSuccess or getGrowthPlanDataError. On success the data is stored, the texts are
 * filled and up to six radio buttons are built. Checking the first button triggers the listener
 * that draws the chart, description and resources for that mode, and the stored growthPlanData is
 * the shared state that listener reads on every switch.
 */
package com.minonix.wonderfull.puddingplus.growthplan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanMod;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanResource;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanTag;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.growthplan.presenter.GrowthPlanPresenter;
import com.minonix.wonderfull.puddingplus.growthplan.presenter.GrowthPlanPresenterImpl;
import com.minonix.wonderfull.puddingplus.growthplan.ui.adapter.GrowthPlanListAdapter;
import com.minonix.wonderfull.puddingplus.growthplan.ui.view.GrowthPlanView;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view through GrowthPlanView and as the resource adapter's click
 * callback, so both feed back into this activity.
 */
public class GrowthPlanActivity extends PlusBaseActivity implements GrowthPlanListAdapter.AdapterResourceClickListenner,GrowthPlanView{

    /**
     * Indexed by a mode button's tag: the radio listener parses the tag and picks the chart colour
     * here, so the third mode, tagged "2", draws in #ffe420. At most six buttons are made, so only
     * indices 0 to 5 are reached.
     */
    public static final String[] Colors = {"#ff8291", "#ffac5a", "#ffe420", "#8fe531", "#5af0cf","#3cc5f9","#e980ff"};
    /**
     * The same colours as Colors with a leading 33 alpha byte, which is 0x33/255, about 20%
     * opacity.
     */
    public static final String[] alphaColor= {"#33ff8291", "#33ffac5a", "#33ffe420", "#338fe531", "#335af0cf","#333cc5f9","#33e980ff"};
    public static final float[] actualHeight= {0.4f, 0.3f, 0.7f, 0.2f, 0.9f,0.5f,1.6f};

    @Bind(R.id.im_back)
    ImageView mImBack;
    @Bind(R.id.im_share)
    ImageView mShareBtn;
    @Bind(R.id.setting_icon)
    ImageView settingIcon;

    @Bind(R.id.ll_radar)
    LinearLayout mLlRadar;

    @Bind(R.id.radarchart)
    RadarChart mRadarChart;

    @Bind(R.id.my_scroll)
    ScrollView myScroll;

    @Bind(R.id.ll_resource)
    LinearLayout mLlResource;

    @Bind(R.id.tv_growth_special)
    TextView mTvSpecial;
    @Bind(R.id.tv_earyly_edu)
    TextView mTvEarlyEdu;

    @Bind(R.id.tv_radar_tes)
    TextView mTvRadarDes;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_age)
    TextView mTvAge;
    @Bind(R.id.profile_image)
    CircleImageView mCircleImageAvatar;

    @Bind(R.id.ll_growth_plan)
    LinearLayout mLlGrowthPlan;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    TextView errorMsg;
    @Bind(R.id.tv_des_info)
    TextView babyDesInfoTextView;
    @Bind(R.id.growth_play_baby_bg)
    ImageView babyInfoBg;
    @Bind(R.id.plan_check_group)
    RadioGroup checkGroup;

    private GrowthPlanListAdapter adapter;
    private int pageIndex = 1;
    private int selectedIndex=0;

    private GrowthPlanPresenter presenter;
    private boolean needsReload=true;

    /**
     * Set by bindGrowthPlanData and read by the checked-change listener, which indexes its mod
     * list with the tag of the checked button.
     */
    private GrowthPlanData growthPlanData;
    /**
     * Starts this screen from any Context without extras; everything it shows comes from the
     * account and the presenter.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,GrowthPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Calls the presenter directly, so the presenter must already be set by attachPresenter
        // before onCreate reaches this line.
        requestGrowthPlanData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_growth_plan;
    }

    @Override
    protected void attachPresenter() {
        // The presenter gets this activity both as a constructor argument and through attachView,
        // and answers through the GrowthPlanView callbacks.
        presenter=new GrowthPlanPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        // Nulling the field means a later requestGrowthPlanData would throw, so no request may run
        // after detach.
        presenter=null;
    }

    boolean isResumed=false;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows changes made in AddBabyInfoActivity once the
        // user returns.
        showBabyInfo();
        isResumed=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed=false;
    }

    private void bindViews() {
        adapter = new GrowthPlanListAdapter(this,this);
        // The header background and, later, the mode button backgrounds both depend on
        // isPuddingPLUS of the current master.
        if(AccountUtil.getCurrentMaster().isPuddingPLUS())
            babyInfoBg.setImageResource(R.drawable.bg_psychology_dou);
        else
            babyInfoBg.setImageResource(R.drawable.bg_psychology_s);
        myScroll.smoothScrollTo(0, 0);
        mCircleImageAvatar.setBorderWidth(DensityUtil.dip2px(this, 3));
        mCircleImageAvatar.setBorderColor(ContextCompat.getColor(this, R.color.white));

        // Fires for each check, including the programmatic check of the first button in
        // addModRadioButtons, so that check draws the first mode. The index comes from the tag
        // string set there, and a view without a tag does nothing.
        checkGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checkedView= group.findViewById(checkedId);
                String indexStr= (String) checkedView.getTag();
                if(indexStr!=null){
                    int index= Integer.parseInt(indexStr);
                    // Reads the stored growthPlanData, so it must hold the same mod list the
                    // buttons were built from; tag "2" selects mod 2.
                    GrowthPlanMod growthPlanMod= growthPlanData.getMod().get(index);
                    if(growthPlanMod!=null){
                        setupRadarChart(Color.parseColor(Colors[index]),growthPlanMod.getTags());
                        setRadarDes(growthPlanMod.getDes());
                        showResources(growthPlanMod.getResources());
                    }
                }
            }
        });
    }

    private void showBabyInfo() {
        BabyInfoData babyInfo = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        if (babyInfo != null) {
            // Null or empty values become "" so setText always gets a string. With no baby info
            // the header keeps its old values, but the slogan below is still set.
            mTvName.setText(TextUtils.isEmpty(babyInfo.getNickname()) ? "" : babyInfo.getNickname());
            mTvAge.setText(TextUtils.isEmpty(babyInfo.getAge()) ? "" : babyInfo.getAge());
            // An empty image path is passed as "" rather than null, together with the ic_home_head
            // resource.
            ImageLoadUtil.setCropBitmap(TextUtils.isEmpty(babyInfo.getImg()) ? "" : babyInfo.getImg(),
                    mCircleImageAvatar, R.drawable.ic_home_head);
            MLog.logi("test","growthplan image = "+babyInfo.getImg());
        }
        babyDesInfoTextView.setText(R.string.baby_only_one_slogan);
    }

    @Override
    public void onResourceItemOnClick(GrowthPlanResource planResource) {
        // Converts the clicked resource into the data PlayUtil takes and starts playback from this
        // activity.
        PlayUtil.startPlayStatus(this,planResource.buildHomePageCenterData());
    }

    /**
     * 显示资源列表
     */
    private void showResources(List<GrowthPlanResource> resources) {
        // Rows are created eagerly through the adapter's getView and added to a plain LinearLayout
        // inside the scroll view. Clearing it first makes a mode switch replace the old rows
        // instead of appending to them.
        adapter.setList(resources);
        mLlResource.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView means every row is freshly created; no views are
            // recycled.
            View item = adapter.getView(i, null, null);
            mLlResource.addView(item);
        }
    }

    /**
     * 配置表对象
     */

    private void setupRadarChart(int colorValue,List<GrowthPlanTag> tagList) {
        // A null tag list hides the chart but keeps its space (INVISIBLE), so the layout does not
        // jump when switching to a mode without tags.
        mRadarChart = (RadarChart) findViewById(R.id.radarchart);
        if(tagList==null) {
            mRadarChart.setVisibility(View.INVISIBLE);
            return;
        }else{
            mRadarChart.setVisibility(View.VISIBLE);
        }
        mRadarChart.getYAxis().setEnabled(false);
        mRadarChart.setDescription("");
        mRadarChart.setWebLineWidthInner(0);
        mRadarChart.setWebColor(Color.parseColor("#9b9b9b"));
        Legend mLegend = mRadarChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setXEntrySpace(6f);
        mLegend.setYEntrySpace(6f);
        mLegend.setEnabled(false);

        XAxis mXAxis = mRadarChart.getXAxis();
        mXAxis.setTextSize(13f);
        mXAxis.setTextColor(Color.parseColor("#9b9b9b"));

        YAxis mYAxis = mRadarChart.getYAxis();
        // The forced label count equals the number of tags, and labels are hidden anyway, so only
        // the web rings depend on it; values start at zero.
        mYAxis.setLabelCount(tagList.size(), true);
        mYAxis.setTextSize(8f);
        mYAxis.setStartAtZero(true);
        mYAxis.setDrawLabels(false);
        int count=tagList.size();

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        RadarDataSet set1 = new RadarDataSet(yVals1, "");
        ArrayList<String> xValus=new ArrayList<>();

        // Entry x index i pairs each value with label i in xValus, so tag order decides the order
        // of the axes around the web.
        int i=0;
        for (GrowthPlanTag growthPlanTag : tagList) {
            yVals1.add(new Entry(growthPlanTag.getVal(), i));
            xValus.add(growthPlanTag.getName());
            i++;
        }

        set1.setColor(colorValue);
        set1.setFillColor(colorValue);
        set1.setDrawFilled(true);

        set1.setDrawValues(false);
        set1.setLineWidth(0f);

        // 127 of 255 gives a fill of about half opacity in the mode colour, while the line width
        // of 0 leaves only the filled shape.
        set1.setFillAlpha(127);
        List<RadarDataSet> list=new ArrayList<>();
        list.add(set1);
        RadarData data=new RadarData(xValus,list);

        data.setValueTextSize(8f);
        data.setDrawValues(false);

        mRadarChart.setData(data);
        // invalidate is needed to redraw after setData, since the chart is already on screen when
        // a mode is switched.
        mRadarChart.invalidate();
    }

    private void setSpecialAndEarlyEdu(String growthSpecial,String parentTips){
        // Empty texts leave whatever the views already show, so a missing description does not
        // clear the previous one.
        if(!TextUtils.isEmpty(growthSpecial)){
            mTvSpecial.setText(growthSpecial);
        }
        if(!TextUtils.isEmpty(parentTips))
        mTvEarlyEdu.setText(parentTips);
    }

    private void setRadarDes(String desc){
        if(!TextUtils.isEmpty(desc))
        mTvRadarDes.setText(desc);
    }

    private void bindGrowthPlanData(GrowthPlanData growthPlanData){
        this.growthPlanData=growthPlanData;
        // Only a null argument returns early. The field has already been overwritten with null at
        // that point.
        if(growthPlanData==null){
            return;
        }
        // The top-level description and tips fill the fixed texts once. The per-mode description
        // is set later by the radio listener.
        setSpecialAndEarlyEdu(growthPlanData.getDes(), growthPlanData.getTips());
        List<GrowthPlanMod> mods = growthPlanData.getMod();
        if(mods!=null && !mods.isEmpty()){
            addModRadioButtons(mods);
        }
    }

    /**
     * 最多显示前6个
     * @param modList
     */
    private void addModRadioButtons(List<GrowthPlanMod> modList){
        // Clearing the group first means a second successful load does not duplicate the buttons.
        checkGroup.removeAllViews();
        for(int i=0;i<modList.size();i++){
            // Indices above 5 stop the loop, so a list of nine mods yields buttons for 0 to 5,
            // matching the range that Colors can colour.
            if(i>5){
                break;
            }
            GrowthPlanMod mod=modList.get(i);
            if(mod!=null) {
                RadioButton button = new RadioButton(this);
                button.setText(mod.getName()==null?"":mod.getName());
                button.setTextSize(12);
                button.setTextColor(ContextCompat.getColor(this, R.color.color_8ec31f));
                // The tag is the position in modList, not the button's position in the group, so a
                // null mod leaves a gap but later tags still point to the right mod.
                button.setTag(i+"");
                button.setGravity(Gravity.CENTER);
                button.setButtonDrawable(null);
                // Setting a transparent drawable after null removes the radio circle, so only the
                // background shows the checked state.
                Drawable drawableTrans=new ColorDrawable(0);
                button.setButtonDrawable(drawableTrans);
                if(AccountUtil.getCurrentMaster().isPuddingPLUS())
                    button.setBackgroundResource(R.drawable.growth_plan_check_bg);
                else
                    button.setBackgroundResource(R.drawable.growth_plan_check_s_bg);
                button.setPadding(DensityUtil.dip2px(this, 4), 0, DensityUtil.dip2px(this, 4), 0);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 30), 1);

                layoutParams.setMargins(DensityUtil.dip2px(this, 2), 0,DensityUtil.dip2px(this, 2), 0);
                button.setLayoutParams(layoutParams);

                // The button gets its id from RadioGroup only when it is added, so
                // check(button.getId()) works only after this addView.
                checkGroup.addView(button);
                // This replaces the single colour set above with a state list, so the text colour
                // follows the checked state.
                button.setTextColor(getResources().getColorStateList(R.color.group_radio_color));
                if(i==0){
                    // Checking the first button fires the listener and draws mode 0 without any
                    // user action.
                    checkGroup.check(button.getId());
                }
            }
        }
    }

    private void requestGrowthPlanData() {
        presenter.getGrowthPlanData();
    }

    @Override
    public void getGrowthPlanDataSuccess(GrowthPlanData growthPlanData) {
        // The plan section is shown before the finishing check, which guards only the data
        // binding.
        mLlGrowthPlan.setVisibility(View.VISIBLE);
        if (!Util.isActivityFinishing(this)) {
            bindGrowthPlanData(growthPlanData);
        }
    }

    @Override
    public void getGrowthPlanDataError(ApiException e) {
        if (!Util.isActivityFinishing(this)){
            // On error the plan section is replaced by the empty layout with a network message,
            // and nothing retries the request.
            mLlGrowthPlan.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.not_bad_net_error);
        }
    }

    @OnClick({R.id.profile_image,R.id.im_back,R.id.im_share,R.id.setting_icon})
    public void onViewClick(View v){
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_share: {
                // Captures the whole scroll view as a bitmap, so the saved image holds the full
                // page content, not only the visible part.
                Bitmap bitmap = BitmapUtil.getBitmapByView(myScroll);
                String path = BitmapUtil.savePic(bitmap);
                if (path != null) {
                    File file = new File(path);
                    // 通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The media scanner broadcast makes the saved file appear in the gallery, and
                    // the toast shows only when a path came back.
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                    Toast.makeText(getApplicationContext(), getString(R.string.screenshot_save_to) + "/savePic" + getString(R.string.in_photo_album), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.setting_icon:
            // The settings icon and the avatar share one branch, both opening the baby-info editor
            // with the argument 2.
            case R.id.profile_image:
                AddBabyInfoActivity.startAddBabyInfoActivity(this, 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
