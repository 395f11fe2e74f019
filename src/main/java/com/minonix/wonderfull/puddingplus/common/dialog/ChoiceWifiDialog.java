/*
 * Lists Wi‑Fi networks from a scan, after passing them through Util.removeDuplicate, and lets the
 * user mark one. initViews builds one row per network with one-pixel dividers between them, wraps
 * the list in a fixed-height ScrollView when it is long, and slides the panel in from above.
 * Tapping a row restyles every row and records that row's ScanResult, which the caller reads with
 * getCheckedWifiScanResult. Closing slides the panel down, and only when that animation ends is
 * the dialog dismissed and the confirm or cancel listener called.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.common.R;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.util.List;

@SuppressLint("NewApi")
public class ChoiceWifiDialog extends BaseDialog {
	
	private Button confirmButton;
	private Button cancelButton;
	
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;
	

	private Context context;
	private View windowView;
	private View layoutView;
	
	private LinearLayout wifiListLayout;
	
	private List<ScanResult> scanResults;
	private String defaultSsid;
	
	/**
	 * The ScanResult of the last row styled as checked. It is set when the default SSID's row is
	 * built and on each tap, and it is never cleared.
	 */
	private ScanResult checkedResult;
	
	/**
	 * Set on the first close request and never reset, so an instance animates out and notifies
	 * only once.
	 */
	boolean dismissing = false;
	
	public ChoiceWifiDialog(Context context,List<ScanResult> wifiResultList,String ssid) {
		super(context);
		this.context = context;
		this.defaultSsid = ssid;
		scanResults = Util.removeDuplicate(wifiResultList);
	}

	@Override
	public int getContentResourceId() {
		return R.layout.dialog_choice_wifi;
	}

	@Override
	public void initViews() {
		windowView = findViewById(R.id.window);
		layoutView = findViewById(R.id.layout);
		wifiListLayout = (LinearLayout) findViewById(R.id.layout_wifis);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		
		setConfirm(confirmListener);
		setCancel(cancelListener);

		// Starts the slide-out with result 3, which calls no listener when it ends, and then calls
		// cancelListener at once, before the animation finishes.
		windowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dismissing){
					return;
				}
				dismissWithResult(3);
				if(cancelListener != null){
					cancelListener.onClick(ChoiceWifiDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});

		layoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Runs after the buttons are bound. With no networks it starts dismissal straight away.
		buildWifiList();
		
		// Slides the panel from one window height above into place over 500 ms, overshooting
		// slightly.
		ObjectAnimator anim = ObjectAnimator.ofFloat(layoutView,"translationY",-AppConfig.WINDOW_HEIGHT,0);
		anim.setInterpolator(new OvershootInterpolator(1));
		anim.setDuration(500);
		anim.start();
	}
	
	
	
	private void buildWifiList(){
		
		try{
			if(scanResults == null || scanResults.isEmpty()){
				dismissWithResult(3);
				return;
			}
			
			LinearLayout wifiList = new LinearLayout(context);
			wifiList.setOrientation(LinearLayout.VERTICAL);
			wifiList.setPadding(0, 0, 0, Util.dip2pxInt(10));
			for(int i=0;i<scanResults.size();i++){
				ScanResult result = scanResults.get(i);
				
				
				// Rows without an SSID are left out. A null entry gets past this check, and
				// createWifiItemView catches the exception it causes and returns null, so the
				// entry is skipped as well.
				if(result != null && TextUtils.isEmpty(result.SSID)){
					continue;
				}
				
				
				View item = createWifiItemView(result);
				if(item == null){
					continue;
				}

				
				wifiList.addView(item);
				if(i < scanResults.size() - 1){// no divider after the last item
					View divider = createDividerView();
					if(divider != null){
						wifiList.addView(divider);
						
					}
				}
			}
			
			addListToContainer(wifiList);
			
		}catch( Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The child count includes dividers. Four networks give four rows plus three dividers, which
	 * is 7 children, so they go into a 200 dp ScrollView. Three networks give 5 children and are
	 * added directly.
	 */
	private void addListToContainer(LinearLayout wifiListCon){
		
		//如果有多于6个张child，就设置成scrollview
		if(wifiListCon.getChildCount() > 6){
			ScrollView sv = new ScrollView(context);
			LinearLayout.LayoutParams params= new  LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					Util.dip2pxInt(200));
			sv.setVerticalScrollBarEnabled(false);
			sv.setLayoutParams(params);
			sv.addView(wifiListCon);
			wifiListLayout.addView(sv);
		}else{
			// 2.直接展示所有
			wifiListLayout.addView(wifiListCon);
		}
	}
	
	private View createWifiItemView(ScanResult result){
		try{
			View item = getLayoutInflater().inflate(R.layout.item_wifi_info, null);
			TextView name = (TextView) item.findViewById(R.id.name);
			
			name.setText(result.SSID); 
			name.setTextSize(15);
			name.setTextColor(context.getResources().getColor(R.color.unchecked_wifi_color));
			
			name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wifi_small, 0);
			
			item.setTag(result);//把scanresult做tag
			
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// item is the row itself, which is the view selectWifiItem compares each child
					// against.
					selectWifiItem(item);
				}
			});
			
			// Preselects the row whose SSID equals the default. With no match, nothing is checked
			// until the user taps a row.
			if(result.SSID.equals(defaultSsid)){
				updateItemState(item, true);
			}
			return item;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	private View createDividerView(){
		try{
			TextView divider = new TextView(context);
			divider.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			// A one-pixel line that shows only through its background colour.
			divider.setHeight(1);
			
			divider.setBackgroundColor(context.getResources().getColor(R.color.choose_wifi_line_color));
			return divider;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	private void selectWifiItem(View wifiView){
		
		try{
			// The list is either child 0 of the container or the child of a ScrollView there,
			// matching what addListToContainer built.
			View listView = wifiListLayout.getChildAt(0);
			ViewGroup wifiList = null;
			if(listView instanceof ScrollView){
				wifiList = (ViewGroup) ((ScrollView)listView).getChildAt(0);
			}else{
				wifiList = (ViewGroup) listView;
			}
			
			// Dividers are visited too. They have no name view, so updateItemState catches the
			// resulting exception and leaves them unchanged.
			for(int i=0;i<wifiList.getChildCount();i++){
				View child = wifiList.getChildAt(i);
				if(child == wifiView){
					updateItemState(child, true);
				}else{
					updateItemState(child, false);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Always returns null, so callers use it only for its effects on the row.
	 */
	private View updateItemState(View item,boolean checked){
		try{
			TextView name = (TextView) item.findViewById(R.id.name);
			if(checked){
				name.setTextSize(15);
				name.setTextColor(context.getResources().getColor(R.color.checked_wifi_color));
				name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wifi_big, 0);
				
				// The tag holds the row's ScanResult, set in createWifiItemView.
				checkedResult = (ScanResult) item.getTag();
			}else{
				name.setTextSize(15);
				name.setTextColor(context.getResources().getColor(R.color.unchecked_wifi_color));
				name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wifi_small, 0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public ScanResult getCheckedWifiScanResult(){
		return checkedResult;
	}
	
	@Override
	public void onBackPressed() {
		// Back slides the panel out without calling any listener.
		dismissWithResult(3);
	}

	// result: 1 = confirm, 2 = cancel, anything else = plain dismiss
	private void dismissWithResult(int result) {
		if(dismissing){
			return;
		}
		dismissing = true;
		// Slides the panel down by one window height over 500 ms, after a brief backward dip.
		ObjectAnimator anim = ObjectAnimator.ofFloat(
				layoutView, "translationY",0, AppConfig.WINDOW_HEIGHT);
		anim.setInterpolator(new AnticipateInterpolator(1));
		anim.setDuration(500);
		anim.start();
		anim.addListener(new Animator.AnimatorListener() {
		
			@Override
			public void onAnimationStart(Animator animator) {}
		
			@Override
			public void onAnimationRepeat(Animator animator) {}
		
			@Override
			public void onAnimationEnd(Animator animator) {
				// Result 3, from back, an empty list or an outside tap, closes here without a
				// callback.
				dismiss();
				if (result == 1) {
					if (confirmListener != null) {
						confirmListener.onClick(ChoiceWifiDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
				} else if (result == 2) {
					if (cancelListener != null) {
						cancelListener.onClick(ChoiceWifiDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			}
		
			@Override
			public void onAnimationCancel(Animator animator) {}
		});
	}

	/**
	 * initViews calls this and setCancel with whatever listeners are stored, so both buttons are
	 * always wired and shown. With a null listener, a click still closes the dialog.
	 */
	public void setConfirm(DialogInterface.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissWithResult(1);
				}
			});
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

	public void setCancel(DialogInterface.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissWithResult(2);
				}
			});
			cancelButton.setVisibility(View.VISIBLE);
		}
	}
}
