/*
 * Shows a contact screen with name and phone inputs, an add button and two lists, and turns the
 * add button on only while both inputs hold non-blank text. Views are bound to the fields in
 * onCreate, and then one text watcher is shared by the two inputs so that either edit re-checks
 * both values.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

public class ContactActivity extends PlusBaseActivity {

    @Bind(R.id.list_view1) ListView list_view1;
    @Bind(R.id.list_view2) ListView list_view2;
    @Bind(R.id.ll_phone_add) View ll_add;
    @Bind(R.id.et_phone) EditText et_phone;
    @Bind(R.id.et_name) EditText et_name;
    @Bind(R.id.btn_add) Button btn_add;
    /**
     * Starts the screen from the given Context with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_contact;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, because initView reads et_name, et_phone and btn_add.
        ButterKnife.bind(this);
        initView();
    }

    @Override protected void attachPresenter() {

    }

    @Override protected void detachPresenter() {

    }

    public void initView(){
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Both fields are re-read on every change instead of using s, because one watcher
            // serves both inputs. Trimming means blank input counts as empty: a name of "Ann" with
            // a phone of " " leaves the button unclickable with the disabled background.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = et_name.getText().toString().trim();
                String p = et_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(p)){
                    btn_add.setClickable(true);
                    btn_add.setBackground(getDrawable(R.drawable.btn_add_phone));
                }else {
                    btn_add.setClickable(false);
                    btn_add.setBackground(getDrawable(R.drawable.btn_add_phone_disable));
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        };

        // The button keeps whatever state the layout gave it until one of the fields first
        // changes.
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
    }
}
