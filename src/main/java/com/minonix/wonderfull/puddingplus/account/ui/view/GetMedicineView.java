/*
 * Receives medicine data: a MedicineInfo list, a monthly MedicineDetailInfo list through a
 * separate callback, or an error message.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.wonderfull.puddingplus.home.model.MedicineInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.MedicineDetailInfo;

import java.util.List;

public interface GetMedicineView {

    void readSuccess(List<MedicineInfo> list);

    void readMonthSuccess(List<MedicineDetailInfo> list);

    void error(String msg);

}
