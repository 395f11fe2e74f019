/*
 * Presenter contract for the add-baby screen: save a baby's name, birthday and gender, fetch baby
 * records, upload an avatar.
 */
package com.minonix.wonderfull.puddingplus.bind.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bind.ui.view.AddBabyInfoActivityView;

public interface AddBabyInfoActivityPresenter extends Presenter<AddBabyInfoActivityView> {
  void addBabyInfo(String babyName, String babyBirthdayArray, String babyGender);

  void getBabyInfo();

  void uploadBabyImage(String avatarPath);
}
