/*
 * Base for video fragments that lets the hosting activity know which fragment should get back-key
 * presses. onCreate keeps the activity only if it implements BackHandledInterface; otherwise it
 * just logs an error. Each onStart then registers this fragment, so the most recently started one
 * is selected.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.os.Bundle;

import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.base.PlusBaseFragment;

public abstract class BaseVideoFragment extends PlusBaseFragment {

	protected BackHandledInterface mBackHandledInterface;

	/**
	 * The default reports the back press as not handled; subclasses return true to consume it.
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof BackHandledInterface)) {
			MLog.loge("BackHandledInterface", "this hosting Activity not implement BackHandledInterface");
		} else {
			this.mBackHandledInterface = (BackHandledInterface) this.getActivity();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mBackHandledInterface != null)
			mBackHandledInterface.setSelectedFragment(this);
	}

	public interface BackHandledInterface {
		/**
		 * 设置处理返回键的Fragment
		 *
		 * @param selectedFragment selectedFragment
		 */
		void setSelectedFragment(BaseVideoFragment selectedFragment);
	}
}
