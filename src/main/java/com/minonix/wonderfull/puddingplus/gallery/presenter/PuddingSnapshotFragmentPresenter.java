/*
 * Declares the snapshot list presenter: loadLocalGallery fetches images for display, and delMsg
 * removes the given entities and then signals the view.
 */
package com.minonix.wonderfull.puddingplus.gallery.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingSnapshotFragmentView;

import java.util.List;

public interface PuddingSnapshotFragmentPresenter extends Presenter<PuddingSnapshotFragmentView> {
    void loadLocalGallery();

    void delMsg(List<MinonixImageEntity> delList);
}
