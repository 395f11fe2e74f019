/*
 * Base support fragment for MVP views. onCreateView inflates the subclass layout and keeps the
 * inflater. onViewCreated binds the views with ButterKnife and then attaches the presenter, and
 * onDestroyView unbinds them and detaches it, so the presenter lives only as long as the view
 * hierarchy. As its BaseView, it holds a ProgressView built on the host activity for loading state
 * and shows errors and offline notices as toasts.
 */
package com.minonix.appcommon.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.minonix.appcommon.R;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appcommon.view.ProgressView;

/**
 * Fragment基类，所有的Fragment都应该继承自该类，在该类中定义了一些
 * 常见的通用操作和属性(如showLoading,showErr等方法)
 */

public abstract class BaseFragment extends Fragment implements BaseView {


    protected ProgressView mProgressView;
    /**
     * Kept from onCreateView so subclasses can inflate extra views later with the same inflater.
     */
    protected LayoutInflater mLayoutInflater; //布局加载器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mLayoutInflater = inflater;
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first so that attachPresenter sees populated view fields.
        bindViews(view);
        attachPresenter();
    }



    /**
     * 获取layout资源id
     */
    protected abstract int getLayoutResID();

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * 绑定presenter
     */
    protected abstract void attachPresenter();

    /**
     * 解绑presenter
     */
    protected abstract void detachPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes before detachPresenter, so bound view fields may already be cleared when
        // the presenter detaches.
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
        // A detached fragment shows nothing. A ProgressView is built only when none is held, so
        // repeated calls reuse the same view and hideLoading can always close it.
        // The msg argument is not used.
        Activity a = getActivity();
        if (a != null) {
            if (mProgressView == null) {
                mProgressView = new ProgressView(a);
            }
            // A finishing host activity gets no visible view, but the created view stays held for
            // later calls.
            if (mProgressView != null && !a.isFinishing()) {
                mProgressView.show();
            }
        }

    }

    /**
     * 取消进度框
     */

    @Override
    public void hideLoading() {
        Activity a = getActivity();
        if (a != null) {

            // Hides only when a view is held and the host activity is not finishing.
            if (mProgressView != null && !a.isFinishing()) {
                mProgressView.hide();
            }

            // Dropping the reference ends the reuse from showLoading, so the next call builds a
            // new view.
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
