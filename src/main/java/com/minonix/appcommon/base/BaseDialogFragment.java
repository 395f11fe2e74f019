/*
 * Base dialog fragment for MVP views. onCreateView inflates the subclass layout and keeps the
 * inflater. onViewCreated binds views with ButterKnife and then attaches the presenter, and
 * onDestroyView unbinds them and detaches it, so the presenter is tied to the view hierarchy
 * rather than to the fragment. As its BaseView, it puts loading state in a ProgressView built on
 * the host activity and sends errors and offline notices to toasts.
 */
package com.minonix.appcommon.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.minonix.appcommon.R;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appcommon.view.ProgressView;

/**
 * DialogFragment基类，所有的DialogFragment都应该继承自该类，在该类中定义了一些
 * 常见的通用操作和属性(如showLoading,showErr等方法)
 */

public abstract class BaseDialogFragment extends DialogFragment implements BaseView {


    protected ProgressView mProgressView;
    /**
     * Kept from onCreateView so subclasses can inflate further views with the same inflater.
     */
    protected LayoutInflater mLayoutInflater; //布局加载器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mLayoutInflater = inflater;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before attachPresenter so the presenter sees bound view fields.
        bindViews(view);
        attachPresenter();
    }

    /**
     * 获取layout资源id
     */
    public abstract int getLayoutResID();

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * 绑定presenter
     */
    public abstract void attachPresenter();

    /**
     * 解绑presenter
     */
    public abstract void detachPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter detaches, so bound view fields may already be
        // cleared when detachPresenter runs.
        ButterKnife.unbind(this);
        detachPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * 显示进度框
     *
     * @param msg 提示语
     */
    @Override
    public void showLoading(String msg) {
        // No activity means the fragment is detached, so nothing is shown. Each call creates a new
        // ProgressView and replaces the reference, after dismissing any view still held from an
        // earlier call. The msg argument is not used.
        Activity a = getActivity();
        if (a != null) {
            if (mProgressView != null) {
                mProgressView.dismiss();
            }
            mProgressView = new ProgressView(a);
            // Skips showing while the host activity is finishing, though the new view is still
            // kept as the current one.
            if (mProgressView != null && !a.isFinishing()) {
                mProgressView.show();
            }
        }

    }

    @Override
    public void hideLoading() {
        Activity a = getActivity();
        if (a != null) {

            // Hiding needs both a held view and a host activity that is not finishing.
            if (mProgressView != null && !a.isFinishing()) {
                mProgressView.hide();
            }

            // Cleared whenever an activity is attached, even if hide was skipped, so the next
            // showLoading starts from a new view.
            mProgressView = null;
        }
    }

    /**
     * 显示请求失败(api请求失败，网络连接失败也会调用)
     *
     * @param errMsg 错误信息
     */
    @Override
    public void showError(String errMsg) {

        Toaster.show(errMsg);

    }

    /**
     * 显示空数据
     *
     * @param empMsg 错误信息
     */
    @Override
    public void showEmpty(String empMsg) {

    }

    /**
     * 网络状态改变
     */
    public void networkChanged(String networkName) {

    }

    /**
     * 网络未连接
     */
    public void networkOffline() {
        // Shows the network_disable string resource as a toast.
        Toaster.show(R.string.network_disable);
    }



}
