package com.minonix.wonderfull.puddingplus.account.model;

public class SeniorInfo {
}
