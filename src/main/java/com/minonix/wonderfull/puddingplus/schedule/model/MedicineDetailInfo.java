/*
 * Wraps a medicine-taking record built by ModelMedicineDetailInfo and exposes five of its fields
 * as plain getters: the taken flag, date, image, detail and time. The other constructor arguments
 * are handed to the parent and have no getter here.
 */
package com.minonix.wonderfull.puddingplus.schedule.model;

import com.minonix.wonderfull.puddingplus.k.Model.ModelMedicineDetailInfo;

/**
 * One medicine-taking record of a senior. The record itself is ModelMedicineDetailInfo; this
 * class adds the getters the medication screens read.
 */
public class MedicineDetailInfo extends ModelMedicineDetailInfo {

    /**
     * Arguments in the order of ModelMedicineDetailInfo: confirm ("Y" when taken), date, img,
     * detail, num, serial, time (HH:mm:ss), name, repeat, repeatNum, repeatPeriod, seniorNum, use,
     * code, days, registerDay.
     */
    public MedicineDetailInfo(String confirm, String date, String img, String detail, String num,
                              String serial, String time, String name, String repeat,
                              String repeatNum, String repeatPeriod, String seniorNum, String use,
                              String code, String days, String registerDay) {
        // Every argument goes to the parent unchanged and in the same order; since all sixteen are
        // strings, a swapped pair would compile and silently misfile fields.
        super(confirm, date, img, detail, num, serial, time, name, repeat, repeatNum, repeatPeriod,
                seniorNum, use, code, days, registerDay);
    }

    public String getConfirm() {
        return confirm;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returned exactly as stored; any formatting for display happens in the screens that read it.
     */
    public String getTime() {
        return time;
    }
}
