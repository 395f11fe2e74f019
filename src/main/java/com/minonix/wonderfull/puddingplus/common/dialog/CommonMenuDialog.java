/*
 * Shows a menu of up to three items and reports which one was tapped. A click on an item closes
 * the dialog and calls that item's own listener, with the item's constant as the which argument.
 * Outside taps and back pass 3, which matches no item, so the dialog just closes.
 * setShowOnlyDeleteItem hides the first and third items and leaves only the second, and it takes
 * effect whether it is called before or after initViews.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.wonderfull.puddingplus.common.R;

@SuppressLint("NewApi")
public class CommonMenuDialog extends BaseDialog {
	/**
	 * These are passed as which to the listeners and are separate from DialogInterface's negative
	 * BUTTON_ constants.
	 */
	public static final int DIALOG_CLICK_ITEM1 = 101;
	public static final int DIALOG_CLICK_ITEM2 = 102;
	public static final int DIALOG_CLICK_ITEM3 = 103;
	View windowView;
	private View menuItem1View;
	private View menuItem2View;
	private View menuItem3View;
	
	DialogInterface.OnClickListener menuItem1Listener;
	DialogInterface.OnClickListener menuItem2Listener;
	DialogInterface.OnClickListener menuItem3Listener;
	/**
	 * Kept so initViews can apply a choice made before the views existed.
	 */
	private boolean showOnlyDelete;

	public CommonMenuDialog(Context context) {
		super(context);
		mContext = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}


	public void setShowOnlyDeleteItem(boolean showOnlyDelete){
		this.showOnlyDelete = showOnlyDelete;
		
		updateDeleteItemVisibility();
	}
	
	private void updateDeleteItemVisibility(){
		// The views are null before initViews, and initViews applies the stored flag instead.
		if(menuItem1View == null || menuItem3View == null){
			return;
		}
		if(showOnlyDelete){
			menuItem1View.setVisibility(View.GONE);
			menuItem3View.setVisibility(View.GONE);
		}else{
			menuItem1View.setVisibility(View.VISIBLE);
			menuItem3View.setVisibility(View.VISIBLE);
		}
		
	}
	
	

	@Override
	public int getContentResourceId() {
		return R.layout.dialog_common_menu;
	}
	
	@Override
	public void initViews() {
		windowView = findViewById(R.id.window);
		menuItem1View = findViewById(R.id.menu_item1);
		menuItem2View = findViewById(R.id.menu_item2);
		menuItem3View = findViewById(R.id.menu_item21);
		
		updateDeleteItemVisibility();

		windowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDismiss(3);
			}
		});
		
		menuItem1View.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDismiss(DIALOG_CLICK_ITEM1);
			}
		});

		menuItem2View.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDismiss(DIALOG_CLICK_ITEM2);
			}
		});

		menuItem3View.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDismiss(DIALOG_CLICK_ITEM3);
			}
		});
		
	}


	@Override
	public void onBackPressed() {
		onDismiss(3);
	}
	
	/**
	 * Always dismisses first. Any code other than the three item constants, such as 3, calls no
	 * listener.
	 */
	public void onDismiss(int result) {
		dismiss();
		if(result == DIALOG_CLICK_ITEM1){
			if (menuItem1Listener != null) {
				menuItem1Listener.onClick(this, DIALOG_CLICK_ITEM1);
			}
		}else if(result == DIALOG_CLICK_ITEM2){
			if (menuItem2Listener != null) {
				menuItem2Listener.onClick(this, DIALOG_CLICK_ITEM2);
			}
		}else if(result == DIALOG_CLICK_ITEM3){
			if (menuItem3Listener != null) {
				menuItem3Listener.onClick(this, DIALOG_CLICK_ITEM3);
			}
		}
	}

	public DialogInterface.OnClickListener getMenuItem1Listener() {
		return menuItem1Listener;
	}

	public void setMenuItem1Listener(DialogInterface.OnClickListener menuItem1Listener) {
		this.menuItem1Listener = menuItem1Listener;
	}

	public DialogInterface.OnClickListener getMenuItem2Listener() {
		return menuItem2Listener;
	}

	public void setMenuItem2Listener(DialogInterface.OnClickListener menuItem2Listener) {
		this.menuItem2Listener = menuItem2Listener;
	}

	public DialogInterface.OnClickListener getMenuItem3Listener() {
		return menuItem3Listener;
	}

	public void setMenuItem3Listener(DialogInterface.OnClickListener menuItem3Listener) {
		this.menuItem3Listener = menuItem3Listener;
	}


}
