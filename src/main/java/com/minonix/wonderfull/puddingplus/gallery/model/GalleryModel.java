/*
 * Declares the gallery data source, whose loadLocalGallery returns nothing and delivers a list of
 * MinonixImageEntity to one listener or a failure to the error listener.
 */
package com.minonix.wonderfull.puddingplus.gallery.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;

import java.util.List;

public interface GalleryModel extends PlusBaseService {
    void loadLocalGallery(CommonResponseCallback.Listener<List<MinonixImageEntity>> listener,
                          CommonResponseCallback.ErrorListener errorListener);
}
