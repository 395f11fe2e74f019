/*
 * After the parent's onDestroy, a base fragment passes itself to the application's LeakCanary
 * RefWatcher, if it gets one, to be checked for leaks.
 */
package com.minonix.wonderfull.puddingplus.base;

import com.minonix.appcommon.base.BaseFragment;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.squareup.leakcanary.RefWatcher;

public abstract class PlusBaseFragment extends BaseFragment {
    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = PuddingPlusApplication.getRefWatcher(getActivity());
        // 监控Fragment是否存在内存泄露
        if (refWatcher != null){
            refWatcher.watch(this);
        }
    }
}
