/*
 * Lists either general alarms or medication alarms of the current master account, chosen by the
 * MODE extra. initView shows a progress dialog and asks the presenter for all alarms. readSuccess
 * hands them to setScreen, which sorts them by time, splits them by code and puts the matching
 * list fragment in the container. The floating button opens AddAlarmContainerActivity with request
 * code 100. An OK result reloads the same request, as does a refreshData call from a list fragment
 * that was given this activity as its callback. The presenter must exist before initView runs,
 * since initView calls it.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetTotalAlarmPresenter;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetTotalAlarmPresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.MedicineAlarmFragment;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.ScheduleAlarmFragment;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.GetTotalAlarmView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContainerActivity extends PlusBaseActivity implements Callback,GetTotalAlarmView{
    private static String TAG = ContainerActivity.class.getSimpleName();

    private ProgressView progressView;
    private GetTotalAlarmPresenter presenter;
    /**
     * Set only in setScreen, so it is null until the first load succeeds, and the floating button
     * then starts the add screen with a null MODE.
     */
    private String mode;

    @Bind(R.id.fab_add)
    FloatingActionButton fab_add;
    /**
     * Only "alarm" and "medicine" produce a list in setScreen.
     */
    public static void launch(Context context,String mode){
        Intent intent = new Intent(context,ContainerActivity.class);
        intent.putExtra("MODE",mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_container;
    }


    @Override
    protected void attachPresenter() {
        presenter = new GetTotalAlarmPresenterImpl(this,this);
    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        fab_add.setTitle(getResources().getString(R.string.set_alarm));
        fab_add.setBackground(getDrawable(R.drawable.floating_addalarm));
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches build the same intent; request code 100 is what onActivityResult
                // checks for.
                if("alarm".equals(mode)){
                    Intent intent = new Intent(ContainerActivity.this, AddAlarmContainerActivity.class);
                    intent.putExtra("MODE",mode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivityForResult(intent, 100);

                }else{
                    Intent intent = new Intent(ContainerActivity.this, AddAlarmContainerActivity.class);
                    intent.putExtra("MODE",mode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivityForResult(intent, 100);

                }

            }
        });
        progressView = new ProgressView(this);
        if(!progressView.isShowing()){
            progressView.show();
        }

        // The response arrives through readSuccess or readFail.
        presenter.getTotalAlarm(AccountUtil.getCurrentMasterId(),0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen, or any other request, does not reload.
        if(requestCode == 100 && resultCode == RESULT_OK){
            refreshData();
        }
    }

    @Override
    public void passValue(String json) {

    }

    public void setScreen(List<AlarmInfo> infos, AlarmStatus status) {
        ArrayList<AlarmInfo> medications = new ArrayList<>();
        ArrayList<AlarmInfo> alarms = new ArrayList<>();
        // Sorts the caller's list in place by the natural order of getTime; a null time throws.
        Collections.sort(infos, new Comparator<AlarmInfo>() {
            @Override
            public int compare(AlarmInfo alarmInfo, AlarmInfo t1) {
                return alarmInfo.getTime().compareTo(t1.getTime());
            }
        });
        for(AlarmInfo info:infos){
            // Only an exact "MEDICATION" code goes to medications, and every other code, null
            // included, counts as an alarm. Only the list matching mode is shown.
            if("MEDICATION".equals(info.getCode())){
                medications.add(info);
            }else{
                alarms.add(info);
            }
        }
        if(progressView.isShowing()){
            progressView.hide();
        }
        mode = getIntent().getStringExtra("MODE");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Switching on a null String throws NullPointerException, so a launch without MODE fails
        // here.
        switch (mode){
            case "alarm":{
                setActionBarTitle(R.string.list_alarm);
                fragmentTransaction.replace(R.id.ll_container, ScheduleAlarmFragment.newInstance(alarms, this));
                // commitAllowingStateLoss lets a late response replace the fragment after the
                // state was saved, where commit would throw IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            }
            case "medicine": {
                setActionBarTitle(R.string.list_medicine);
                fragmentTransaction.replace(R.id.ll_container, MedicineAlarmFragment.newInstance(medications, this));
                fragmentTransaction.commitAllowingStateLoss();
                break;
            }
            default:break;
        }

    }

    @Override
    public void refreshData() {
        if(!progressView.isShowing()){
            progressView.show();
        }

        presenter.getTotalAlarm(AccountUtil.getCurrentMasterId(),0);
    }

    @Override
    public void readSuccess(List<AlarmInfo> infos, AlarmStatus status, int requestCode) {
        setScreen(infos,status);
    }

    @Override
    public void readFail(String errorMsg) {
        if(progressView.isShowing()){
            progressView.hide();
        }
        // On failure the screen closes after the toast instead of showing an empty list.
        Toaster.show(R.string.not_saved);
        finish();
    }

}
