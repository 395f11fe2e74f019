/*
 * Declares two delete-result callbacks: success receives the MinonixImageEntity, failure receives
 * the ApiException.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;

/**
 * 具体图片通知界面
 */
public interface PuddingGalleryDetailActivityView extends BaseView {
    void deleteFamilyDynamicsSuccess(MinonixImageEntity data);

    void deleteFamilyDynamicsError(ApiException e);

}
