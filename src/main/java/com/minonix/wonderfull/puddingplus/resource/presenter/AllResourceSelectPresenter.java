/*
 * Contract for the filter presenter: it loads the filter modules, then pages resources for a
 * chosen category or module.
 */
package com.minonix.wonderfull.puddingplus.resource.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.resource.ui.view.AllResourceSelectView;

public interface AllResourceSelectPresenter extends Presenter<AllResourceSelectView> {

    void getModulesData(int age);

    void getCateOrModulesResourceData(int id, String type, int page, int pagesize);
}
