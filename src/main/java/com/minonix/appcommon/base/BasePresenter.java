/*
 * Lets a presenter hold one view between attachView and detachView and hand it to its subclasses.
 */
package com.minonix.appcommon.base;

/**
 * Base of the MVP presenters: holds the attached view, which is null before attachView and after
 * detachView, so callbacks arriving late must check getActivityView() for null.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V activityView;

    @Override
    public void attachView(V view) {
        // Replaces any view attached earlier; the old one gets no detach call.
        this.activityView = view;
    }

    @Override
    public void detachView() {
        this.activityView = null;
    }

    /**
     * The attached view, or null when none is attached.
     */
    public V getActivityView() {
        return activityView;
    }
}
