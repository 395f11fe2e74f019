package com.minonix.pudding.model.data;

public class NightModeTime {
}
