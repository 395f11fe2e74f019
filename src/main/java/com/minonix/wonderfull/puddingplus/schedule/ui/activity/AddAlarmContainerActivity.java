/*
 * Hosts the add or edit form for an alarm or medicine reminder, chosen by the MODE, EDIT and
 * CONTENT intent extras. The current master account must have a stored senior list; without one
 * the screen closes and opens the senior chooser instead. Otherwise an AlarmFragment fills the
 * container, given the seniors and, only when editing, the alarm being edited. ContainerActivity
 * starts this screen with request code 100.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.ui.activity.ChoiceSeniorActivity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.AlarmFragment;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class AddAlarmContainerActivity extends PlusBaseActivity {
    private static String TAG = AddAlarmContainerActivity.class.getSimpleName();

    private String mode;
    private AlarmInfo alarmInfo;
    private Boolean edit = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_alarm_container;
    }


    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"init");
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        mode = getIntent().getStringExtra("MODE");
        edit = getIntent().getBooleanExtra("EDIT",false);
        // Null when the caller sent no CONTENT extra, as the floating button in ContainerActivity
        // does; only the edit branches pass it on.
        alarmInfo = getIntent().getParcelableExtra("CONTENT");

        List<SeniorInfo> infos = SharedPrefManager.getInstance(this).getSeniorList(AccountUtil.getCurrentMasterId());
        // finish only schedules closing, so the return is what stops the fragment from being set
        // up.
        if(infos == null || infos.size() == 0){
            Toaster.show(R.string.need_senior_info);
            finish();
            ChoiceSeniorActivity.launch(this);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Mode picks the title and edit picks the fragment factory. For example, MODE "medicine"
        // with EDIT true gives the medicine title and a fragment holding alarmInfo. Any other mode
        // commits nothing and leaves the container empty.
        if("alarm".equals(mode) && !edit){
            setActionBarTitle(R.string.set_alarm_title);
            // The cast throws ClassCastException unless the stored list is an ArrayList.
            fragmentTransaction.replace(R.id.ll_container, AlarmFragment.newInstance(mode, (ArrayList<SeniorInfo>) infos));
            fragmentTransaction.commit();
        }else if("alarm".equals(mode) && edit){
            setActionBarTitle(R.string.set_alarm_title);
            fragmentTransaction.replace(R.id.ll_container, AlarmFragment.newInstance(mode, (ArrayList<SeniorInfo>) infos,alarmInfo));
            fragmentTransaction.commit();
        }else if("medicine".equals(mode) && !edit){
            setActionBarTitle(R.string.set_medicine);
            fragmentTransaction.replace(R.id.ll_container,AlarmFragment.newInstance(mode,  (ArrayList<SeniorInfo>) infos));
            fragmentTransaction.commit();
        }else if("medicine".equals(mode) && edit){
            setActionBarTitle(R.string.set_medicine);
            fragmentTransaction.replace(R.id.ll_container,AlarmFragment.newInstance(mode,  (ArrayList<SeniorInfo>) infos,alarmInfo));
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged, not forwarded.
        Log.d(TAG,requestCode+"::"+resultCode+"::");
    }

}
