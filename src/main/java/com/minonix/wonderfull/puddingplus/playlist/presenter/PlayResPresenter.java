/*
 * Declares play and stop commands for a resource on a given mainctl, with results delivered to a
 * PlayResView.
 */
package com.minonix.wonderfull.puddingplus.playlist.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;

public interface PlayResPresenter extends Presenter<PlayResView> {
    void playResource( String mainctl,HomePageCenterData homePageResource,int type,boolean isVideo);
    void stopResource(String mainctl,int resId);

}
