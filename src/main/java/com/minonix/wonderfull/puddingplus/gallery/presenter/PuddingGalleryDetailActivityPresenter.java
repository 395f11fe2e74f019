/*
 * Declares the actions that a gallery detail screen's presenter offers for one image entity:
 * adding it to family dynamics, removing it from them, and deleting it from the cloud gallery.
 */
package com.minonix.wonderfull.puddingplus.gallery.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingGalleryDetailActivityView;

public interface PuddingGalleryDetailActivityPresenter extends Presenter<PuddingGalleryDetailActivityView> {
    void addFamilyDynamics(MinonixImageEntity historyImageEntity);

    void deleteFamilyDynamics(MinonixImageEntity historyImageEntity);

    void deleteCloudGallery(MinonixImageEntity historyImageEntity);
}
