/*
 * Displays a static explanation screen from the act_explain layout, with the action bar title
 * taken from butn_pre. It has no presenter, and its lifecycle overrides only call through to the
 * base class.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

public class ExplainActivity extends PlusBaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as the
     * application context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ExplainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.act_explain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();

    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {
    }


    /**
     * Sets only the action bar title; this screen has no fields to bind.
     */
    private void bindViews() {
        setActionBarTitle(R.string.butn_pre);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
