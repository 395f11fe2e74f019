package com.minonix.wonderfull.puddingplus.push.bean;

public class PuddingPushMsg {
}
