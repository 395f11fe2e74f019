/*
 * Declares the guardian updates: changing the name and phone, and sending a guardian image tied to
 * a serial number and phone.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

public interface UpdateGuardianInfoPresenter {
    /**
     * 보호자명, 전화번호 수정 API
     * @param guardianTelephone 보호자 전화번호
     * @param guardianName 보호자명
     */
    public void updateGuardianInfo(String guardianTelephone, String guardianName);
    public void updateGuardianImg(String serialNum, String guardianTelephone, String guardianImg);
}
