/*
 * Adds nothing to PuddingPushMsg and only gives that message shape a separate type.
 */
package com.minonix.wonderfull.puddingplus.push.bean;

public class PushMsgFamilyDynamics extends PuddingPushMsg {
}
