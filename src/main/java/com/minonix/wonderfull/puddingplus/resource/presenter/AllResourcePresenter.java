/*
 * Contract for the overview presenter: it loads all resource data for its view and flattens the
 * returned modules into adapter rows.
 */
package com.minonix.wonderfull.puddingplus.resource.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceMoudles;
import com.minonix.wonderfull.puddingplus.resource.ui.view.AllResourceView;

import java.util.List;

public interface AllResourcePresenter extends Presenter<AllResourceView> {

    void getAllResourceData();


    /**
     * Turns server modules into the row list that AllResourceAdapter displays.
     */
    List<AllResourceItem> buildAllResourceItems(List<AllResourceMoudles> list);
}
