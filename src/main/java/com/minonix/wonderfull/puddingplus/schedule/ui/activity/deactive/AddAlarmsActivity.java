/*
 * Lets the user add or edit an alarm on two tabs, medicine and schedule, each backed by a pager
 * page. onCreate reads the launch extras and starts loading. In "edit" mode it fetches the alarm
 * by its NUMBER extra, and readSuccess(AlarmInfo) stores it before fetching the senior list;
 * otherwise the senior list is fetched at once. readSuccess with the senior list builds the pager,
 * sized by the tab count that bindViews sets up. Tab clicks and pager swipes keep each other in
 * step through two listeners.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetSeniorView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetAlarmInfoPresenter;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetAlarmInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.ui.others.CustomViewPager;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.GetAlarmInfoView;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.TabCallbackListener;

import java.util.List;

public class AddAlarmsActivity extends PlusBaseActivity
        implements GetSeniorView,GetAlarmInfoView, TabCallbackListener {

    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.view_pager) CustomViewPager viewPager;
    private GetInfoPresenter seniorPresenter;
    private GetAlarmInfoPresenter alarmPresenter;
    private AlarmInfo alarmInfo;
    /**
     * Index of the page shown first, taken from the POSITION extra; it defaults to 1.
     */
    private int position;
    private String mode;
    private static String logTag = AddAlarmsActivity.class.getSimpleName();


    /**
     * No MODE extra is set, so this launch opens in add mode.
     */
    public static void launch(Context context,int pos) {
        Intent intent = new Intent(context, AddAlarmsActivity.class);
        intent.putExtra("POSITION", pos);
        context.startActivity(intent);
    }

    /**
     * relationId is sent as the NUMBER extra, which is read only when mode is "edit".
     */
    public static  void launch(Context context,int pos,String mode, String relationId) {
        Intent intent = new Intent(context, AddAlarmsActivity.class);
        intent.putExtra("POSITION", pos);
        intent.putExtra("MODE",mode);
        intent.putExtra("NUMBER",relationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("POSITION", 1);
        mode = getIntent().getStringExtra("MODE");
        if ("edit".equals(mode)){
            // seniorPresenter and alarmPresenter are assigned only in attachPresenter, so
            // attachPresenter must have run before this line.
            alarmPresenter.getAlarmInfo(AccountUtil.getCurrentMasterId(),
                    getIntent().getStringExtra("NUMBER"));
        }else {
            seniorPresenter.getSeniorInfo(AccountUtil.getCurrentMasterId());
        }
        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_alarms;
    }

    @Override
    protected void attachPresenter() {
        seniorPresenter = new GetInfoPresenterImpl(this,this);
        alarmPresenter = new GetAlarmInfoPresenterImpl(this,this);
    }

    @Override
    protected void detachPresenter() {

    }

    private void bindViews() {
        setActionBarTitle(R.string.set_alarm_title);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.dasom_main_red));
        View view = null;
        // The first tab starts with the pill_on icon and the second with scedule_off; the listener
        // below swaps these as selection changes.
        view = getLayoutInflater().inflate(R.layout.item_custom_tap, null);
        view.findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_on);
        ((TextView) view.findViewById(R.id.text)).setText(R.string.medicine);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));

        view = getLayoutInflater().inflate(R.layout.item_custom_tap, null);
        view.findViewById(R.id.icon).setBackgroundResource(R.drawable.scedule_off);
        ((TextView) view.findViewById(R.id.text)).setText(R.string.schedule);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index 0 is the medicine page and every other index is the schedule page,
                // matching the adapter's position 0 in "medicine" mode.
                if (tab.getPosition() == 0){
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_on);
                    viewPager.setCurrentItem(0);
                }else {
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.schedule_on);
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0){
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_off);
                }else {
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.scedule_off);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadPager(List<SeniorInfo> seniorInfos){
        AddAlarmAdapter pagerAdapter;
        // The edit adapter is used only when mode is "edit" and an alarm has been stored;
        // otherwise the pages get no AlarmInfo.
        if ("edit".equals(mode) && alarmInfo != null){
            pagerAdapter = new AddAlarmAdapter(getSupportFragmentManager(),
                    tabLayout.getTabCount(), seniorInfos,alarmInfo,AddAlarmsActivity.this);
        } else {
            pagerAdapter = new AddAlarmAdapter(getSupportFragmentManager(),
                    tabLayout.getTabCount(), seniorInfos);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // Pager swipes update the selected tab, while the tab listener from bindViews moves the
        // pager the other way.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // open default page
        viewPager.setCurrentItem(position);
        // position must be a valid tab index, 0 or 1, because getTabAt returns null for any other
        // index.
        tabLayout.getTabAt(position).getCustomView().setSelected(true);
    }


    @Override
    public void readSuccess(List<SeniorInfo> seniorInfos) {
        loadPager(seniorInfos);
    }

    @Override
    public void readSuccess(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
        // The alarm is stored first so that loadPager, reached through the senior reply, sees it
        // and builds the edit adapter.
        seniorPresenter.getSeniorInfo(AccountUtil.getCurrentMasterId());
    }

    @Override
    public void error(String msg) {
        // Both presenters report failures here; the message is logged and a fixed not_saved toast
        // is shown.
        Log.d(logTag,msg + ":::error");
        Toaster.show(R.string.not_saved);
    }

    @Override
    public void noData() {
    }

    /**
     * The code argument is ignored, and any call turns off paging on the pager. Within these files
     * only AddAlarmAdapter's edit constructor calls this, so paging is off whenever an alarm is
     * edited.
     */
    @Override
    public void TabCallbackListener(int code) {
        viewPager.setPagingEnabled(false);
    }


}
