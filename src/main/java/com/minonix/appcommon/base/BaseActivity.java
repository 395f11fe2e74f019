/*
 * Base activity for MVP screens. On creation it inflates the subclass layout, binds annotated
 * views with ButterKnife and then attaches the presenter. On destruction it dismisses the loading
 * view, unbinds the views and detaches the presenter. As its BaseView, it shares one lazily
 * created ProgressView between showLoading and hideLoading and shows errors as toasts.
 */
package com.minonix.appcommon.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.appcommon.view.ProgressView;

/**
 * Activity基类，所有的acitvity都应该继承自该类，在该类中定义了一些
 * 常见的通用操作和属性(如showLoading,showErr等方法)
 */

public abstract class BaseActivity extends AppCompatActivity implements BaseView {


    /**
     * Created on the first showLoading, kept across hideLoading calls, and released only in
     * onDestroy.
     */
    protected ProgressView mProgressView; //加载圈圈

    private final int defaultCode = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 or less skips layout, binding and attachPresenter, yet onDestroy still
        // calls unbind and detachPresenter, so detachPresenter must cope with a presenter that was
        // never attached.
        if (getLayoutResID() > 0) {
            setContentView(getLayoutResID());
            bindViews();
            // Attached after binding so the presenter finds the view fields already filled.
            attachPresenter();

        }
    }

    /**
     * 获取layout资源id
     */
    public abstract int getLayoutResID();

    private void bindViews() {
        ButterKnife.bind(this);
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
    public void onDestroy() {
        super.onDestroy();
        // The loading view is dismissed and its reference dropped first, so none of it outlives
        // the activity.
        dismissProgress();
        ButterKnife.unbind(this);
        detachPresenter();
    }


    /**
     * 显示加载框
     *
     * @param msg 提示信息
     */
    @Override
    public void showLoading(String msg) {


        // A finishing activity gets no loading view; the msg argument is not used.
        if (!isFinishing()) {
            if (mProgressView == null) {
                mProgressView = new ProgressView(this);
            }

            // Showing only when not already visible makes repeated calls leave a single visible
            // view.
            if (mProgressView != null && !mProgressView.isShowing() && !isFinishing()) {
                mProgressView.show();
            }
        }

    }

    @Override
    public void hideLoading() {

        // hide keeps the reference, so the next showLoading shows the same view again.
        if(null != mProgressView && !this.isFinishing())
        {
            mProgressView.hide();
        }
    }

    /**
     * 取消进度框
     */
    private void dismissProgress() {
        if (mProgressView != null) {
            mProgressView.dismiss();
            mProgressView = null;
        }
    }

    /**
     * 显示请求失败(api请求失败，网络连接失败也会调用)
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void showError(String errorMsg) {


        Toaster.show(errorMsg);

    }

    @Override
    public void showEmpty(String emptyMsg) {

    }

}
