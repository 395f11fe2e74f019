package com.minonix.wonderfull.puddingplus.bean;

public class MinonixImageEntity {
}
