/*
 * String and number constants for the signaling protocol: message "type" values, "bodyType"
 * values, reject reasons, flag and status words, audio codec names, the SDK version and the
 * default local port. Several names share a value, for example CALL_TYPE and CALL_BODY_TYPE are
 * both "call", and HEARTBEAT_ACK_MSG_TYPE and HEARTBEAT_ACK_TYPE are both "hb_ack". Code that
 * compares by value cannot tell such names apart.
 */
package com.minonix.video.internal.live.model;

/**
 * 协议常量定义。
 */
@SuppressWarnings("PMD.ServiceOrDaoClassShouldEndWithImplRule")
public class ProtocolConstants {

    /**
     * Values for a message's "type" field; the acknowledgement and incoming kinds are the same
     * literals ModelFactory registers in its Message table.
     */
    public static final String LOGIN_TYPE = "login";
    public static final String OPEN_TYPE = "open";
    public static final String CALL_TYPE = "call";
    public static final String CALL_ACK_TYPE = "call_ack";
    public static final String CHECKOUT_TYPE = "checkout";
    public static final String SEND_VIDEO_ACK_TYPE = "send_video_ack";
    public static final String HEARTBEAT_TYPE = "hb";
    public static final String OPEN_MEDIA_TYPE = "open_media";
    public static final String OPEN_MEDIA_ACK_TYPE = "open_media_ack";
    public static final String UDP_SEEK_TYPE = "udp_seek";
    public static final String STATISTIC_TYPE = "statistic";
    public static final String PASSTHROUGH_TYPE = "passthrough";
    public static final String MC_CALL_TYPE = "mc_call";

    /**
     * Values for a body's "bodyType" field, for example "login_ack_body" and "mc_call_ack",
     * matching ModelFactory's body table.
     */
    public static final String LOGIN_BODY_TYPE = "login";
    public static final String OPEN_BODY_TYPE = "open";
    public static final String CALL_BODY_TYPE = "call";
    public static final String CHECKOUT_BODY_TYPE = "checkout";
    public static final String ACK_BODY_TYPE = "ack";
    public static final String CALL_ACK_BODY_TYPE = "call_ack";
    public static final String LOGIN_ACK_BODY_TYPE = "login_ack_body";
    public static final String OPEN_MEDIA_BODY_TYPE = "open_media";
    public static final String OPEN_MEDIA_ACK_BODY_TYPE = "open_media_ack";
    public static final String UDP_SEEK_BODY_TYPE = "udp_seek";
    public static final String STATISTIC_REPORT_TYPE = "statistic";
    public static final String COMMAND_TYPE = "command";
    public static final String PASSTHROUGH_MSG_TYPE = "passthrough";
    public static final String PEER_TYPE = "peer";
    public static final String REPORT_P2P_TYPE = "report_p2p";
    public static final String PASV_CALL_MSG_TYPE = "mc_call";
    public static final String PASV_CALL_ACK_TYPE = "mc_call_ack";
    public static final String PASV_CHECK_TYPE = "mc_check";
    public static final String PASV_CHECK_ACK_TYPE = "mc_check_ack";
    public static final String PASV_HANGUP_TYPE = "mc_hangup";
    public static final String NOTICE_TYPE = "notice";
    public static final String P2P_TYPE = "p2p";
    public static final String HANGUP_MSG_TYPE = "hangup";
    public static final String CHECKOUT_ACK_TYPE = "checkout_ack";
    public static final String OPEN_ACK_TYPE = "open_ack";
    public static final String LOGIN_ACK_TYPE = "login_ack";
    public static final String HEARTBEAT_ACK_MSG_TYPE = "hb_ack";
    public static final String COMMAND_MSG_TYPE = "command";
    public static final String UDP_SEEK_ACK_MSG_TYPE = "udp_seek_ack";
    public static final String HEARTBEAT_ACK_TYPE = "hb_ack";
    public static final String UDP_SEEK_ACK_TYPE = "udp_seek_ack";
    public static final String HANGUP_TYPE = "hangup";

    /**
     * Reject reasons compared case-insensitively in ModelFactory: the first three map to the
     * offline error and ILLEGAL_BINDING to the not-bound error.
     */
    public static final String ROOM_OFFLINE = "room_offline";
    public static final String CALLEE_OFFLINE = "callee_offline";
    public static final String DIFFERENT_ROOM = "different_room";
    public static final String ILLEGAL_BINDING = "illegal_binding";
    /**
     * BooleanDeserializer treats "1" as true alongside "true".
     */
    public static final String FLAG_TRUE = "1";
    public static final String OFFLINE = "offline";
    public static final String NOT_LOGIN = "not_login";
    public static final String OK = "ok";
    /**
     * Semicolon-separated list of the two codec names defined below.
     */
    public static final String AUDIO_CODECS = "opus;aac";
    public static final String CODEC_OPUS = "opus";
    public static final String CODEC_AAC = "aac";
    /**
     * Same literal that LoginBody writes into sdkVer.
     */
    public static final String SDK_VERSION = "1.2.1";
    /**
     * Copied into the localPort field of every LoginBody.
     */
    public static final int LOCAL_PORT = 6006;//默认的
}
