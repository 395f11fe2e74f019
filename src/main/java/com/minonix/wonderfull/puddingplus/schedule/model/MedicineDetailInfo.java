package com.minonix.wonderfull.puddingplus.schedule.model;

public class MedicineDetailInfo {
}
