/*
 * Turns incoming JSON signaling text into typed Message objects and converts each one into
 * callbacks on the inherited mCometEvent. Gson is set up once in the constructor. It picks the
 * Message subclass from the "type" field and the MessageBody subclass from "bodyType", and it
 * reads booleans leniently. parse then calls Message.deal(this), which calls back the dealMessage
 * overload for that subclass; each overload maps the message to a numeric event code plus
 * arguments. parse returns null in every case and drops any message that fails.
 */
package com.minonix.video.internal.live.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.minonix.video.internal.live.model.call.AnswerBody;
import com.minonix.video.internal.live.model.call.AnswerMessage;
import com.minonix.video.internal.live.model.call.AnswerOpenMediaBody;
import com.minonix.video.internal.live.model.call.AnswerOpenMediaMessage;
import com.minonix.video.internal.live.model.call.CallBody;
import com.minonix.video.internal.live.model.call.CallMessage;
import com.minonix.video.internal.live.model.call.CallSession;
import com.minonix.video.internal.live.model.call.HangupMessage;
import com.minonix.video.internal.live.model.call.LeaveRoomAckMessage;
import com.minonix.video.internal.live.model.call.OpenMediaBody;
import com.minonix.video.internal.live.model.call.OpenMediaMessage;
import com.minonix.video.internal.live.model.call.OpenRoomAckMessage;
import com.minonix.video.internal.live.model.call.UdpSeekAckBody;
import com.minonix.video.internal.live.model.call.UdpSeekAckMessage;
import com.minonix.video.internal.live.model.notice.HangUpBody;
import com.minonix.video.internal.live.model.notice.NoticeMessage;
import com.minonix.video.internal.live.model.p2p.P2pMessage;
import com.minonix.video.internal.live.model.p2p.P2pPeerBody;
import com.minonix.video.internal.live.model.passthrough.PassthroughBuilder;
import com.minonix.video.internal.live.model.passthrough.PassthroughPayload;
import com.minonix.video.internal.live.model.pasv.PasvCallAckBody;
import com.minonix.video.internal.live.model.pasv.PasvCallBody;
import com.minonix.video.internal.live.model.pasv.PasvCallMessage;
import com.minonix.video.internal.live.model.pasv.PasvCheckAckBody;
import com.minonix.video.internal.live.model.pasv.PasvCheckBody;
import com.minonix.video.internal.live.model.pasv.PasvHangUpBody;
import com.minonix.video.internal.model.ModelParser;
import com.minonix.video.internal.model.ParserConfig;
import com.minonix.video.internal.model.SubtypeAdapterFactory;
import com.minonix.video.media.CallResponse;
import com.minonix.video.media.VideoEventType;

import java.lang.reflect.Type;

/**
 * 解析 JSON 字符串为 Message 对象并分发对应事件。
 */
public class ModelFactory extends ModelParser implements MessageHandler {

    /**
     * Built once by create and reused by every parse call.
     */
    private Gson mGSon;
    private PassthroughBuilder mPassThroughBuilder;

    /**
     * 构造函数。
     * @param config {@link ParserConfig}
     */
    public ModelFactory(ParserConfig config) {
        super(config);
        create();
    }

    @Override
    public String parse(String message) {
        try {
            Message body = mGSon.fromJson(message, Message.class);
            // deal(this) selects the dealMessage overload that matches the runtime message class.
            body.deal(this);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }

    private void create() {
        GsonBuilder builder = new GsonBuilder();
        // Maps each wire value of the message's "type" field to a Message subclass; for example
        // {"type":"hb_ack"} becomes a HeartBeatAckMessage.
        SubtypeAdapterFactory factory = SubtypeAdapterFactory.of(Message.class, "type");
        factory.register(LoginAckMessage.class, "login_ack");
        factory.register(com.minonix.video.internal.live.model.call.LeaveRoomAckMessage.class, "checkout_ack");
        factory.register(com.minonix.video.internal.live.model.HeartBeatAckMessage.class, "hb_ack");
        factory.register(com.minonix.video.internal.live.model.call.OpenRoomAckMessage.class, "open_ack");
        factory.register(com.minonix.video.internal.live.model.call.HangupMessage.class, "hangup");
        factory.register(com.minonix.video.internal.live.model.call.CallMessage.class, "call");
        factory.register(AnswerMessage.class, "call_ack");
        factory.register(com.minonix.video.internal.live.model.call.OpenMediaMessage.class, "open_media");
        factory.register(com.minonix.video.internal.live.model.call.AnswerOpenMediaMessage.class, "open_media_ack");
        factory.register(com.minonix.video.internal.live.model.call.UdpSeekAckMessage.class, "udp_seek_ack");
        factory.register(PassthroughMessage.class, "passthrough");
        factory.register(CommandMessage.class, "command");
        factory.register(P2pMessage.class, "p2p");
        factory.register(PasvCallMessage.class, "mc_call");
        factory.register(NoticeMessage.class, "notice");
        builder.registerTypeAdapterFactory(factory);

        // A separate table keyed on "bodyType" picks the body class on its own, whatever the
        // message type; this is what lets the mc_call handler branch on the body's class.
        // "call_ack" appears in both tables without conflict because the fields differ.
        SubtypeAdapterFactory factory2 = SubtypeAdapterFactory.of(MessageBody.class, "bodyType");
        factory2.register(ServerAckBody.class, "ack");
        factory2.register(LoginAckBody.class, "login_ack_body");
        factory2.register(AnswerBody.class, "call_ack");
        factory2.register(com.minonix.video.internal.live.model.call.OpenMediaBody.class, "open_media");
        factory2.register(com.minonix.video.internal.live.model.call.AnswerOpenMediaBody.class, "open_media_ack");
        factory2.register(com.minonix.video.internal.live.model.HeartBeatAckBody.class, "hb_ack");
        factory2.register(CallBody.class, "call");
        factory2.register(HangUpBody.class, "hangup");
        factory2.register(UdpSeekAckBody.class, "udp_seek_ack");
        factory2.register(PassthroughBody.class, "passthrough");
        factory2.register(CommandBody.class, "command");
        factory2.register(P2pPeerBody.class, "peer");
        factory2.register(PasvCallBody.class, "mc_call");
        factory2.register(PasvCallAckBody.class, "mc_call_ack");
        factory2.register(PasvCheckBody.class, "mc_check");
        factory2.register(PasvCheckAckBody.class, "mc_check_ack");
        factory2.register(PasvHangUpBody.class, "mc_hangup");
        builder.registerTypeAdapterFactory(factory2);

        BooleanDeserializer deserializer = new BooleanDeserializer();
        // Registered for both boxed and primitive boolean so every boolean field goes through
        // BooleanDeserializer.
        builder.registerTypeAdapter(Boolean.class, deserializer);
        builder.registerTypeAdapter(boolean.class, deserializer);

        mGSon = builder.create();

        mPassThroughBuilder = new PassthroughBuilder();
    }

    @Override
    public void dealMessage(Message message) {}

    @Override
    public void dealMessage(CallMessage message) {
        CallSession session = message.getCallSession();
        // Event 105 carries the call session and its audio codec.
        mCometEvent.onEvent(105, session, message.getACodec(), null);
    }

    @Override
    public void dealMessage(AnswerMessage message) {
        // Accepted answers raise 103 with the encryption info; rejected ones raise 104 with a
        // mapped status and the raw reason.
        if (message.isCallAccepted()) {
            mCometEvent.onEvent(103, message.getCallSession(), message.getEncryption(), null);
        } else {
            String reason = message.getRejectReason();
            int status;
            // Reason matching ignores case: "busy" gives BUSY, and "room_offline",
            // "callee_offline" or "different_room" give OFFLINE. "illegal_binding" gives NOT_BIND.
            // Any other reason, including null, falls through to status 4.
            if (CallResponse.BUSY.name().equalsIgnoreCase(reason)) {
                status = VideoEventType.VIDEO_ERROR_BUSY;
            } else if (CallResponse.HALL_STATE_OPEN.name().equalsIgnoreCase(reason)) {
                status = VideoEventType.VIDEO_ERROR_HALLON;
            } else if (CallResponse.ERROR.name().equalsIgnoreCase(reason)) {
                status = VideoEventType.VIDEO_ERROR_UNKOWN;
            } else if (!ProtocolConstants.CALLEE_OFFLINE.equalsIgnoreCase(reason) && !ProtocolConstants.ROOM_OFFLINE.equalsIgnoreCase(reason)
                    && !ProtocolConstants.DIFFERENT_ROOM.equalsIgnoreCase(reason)) {
                if (ProtocolConstants.ILLEGAL_BINDING.equalsIgnoreCase(reason)) {
                    status = VideoEventType.VIDEO_ERROR_NOT_BIND;
                } else {
                    status = 4;
                }
            } else {
                status = VideoEventType.VIDEO_ERROR_OFFLINE;
            }
            mCometEvent.onEvent(104, message.getCallSession(), status, reason);
        }
    }

    @Override
    public void dealMessage(LoginAckMessage message) {
        // The login result is always reported; event 102 follows only when login succeeded and a
        // registration is present.
        mCometEvent.onLoginResult(message.isSuccess(), message.getStatus());
        if (message.isSuccess() && message.getRegistration() != null) {
            mCometEvent.onEvent(102, null, message.getRegistration(), null);
        }
    }

    @Override
    public void dealMessage(OpenMediaMessage message) {
        CallSession session = message.getCallSession();
        mCometEvent.onEvent(106, session, message.getMediaOpt(), null);
    }

    @Override
    public void dealMessage(HangupMessage message) {
        // Hang-up raises 108 with no session or payload.
        mCometEvent.onEvent(108, null, null, null);
    }

    @Override
    public void dealMessage(HeartBeatAckMessage message) {
        mCometEvent.onHeartBeat(message.isOnline(), message.isOpen());
    }

    @Override

    public void dealMessage(AnswerOpenMediaMessage message) {
        // A rejected open_media_ack raises no event.
        if (message.isAccepted()) {
            mCometEvent.onEvent(107, null, message.getEncryption(), null);
        }
    }

    @Override
    public void dealMessage(CommandMessage message) {
        mCometEvent.onEvent(110, null, message.getCmd(), null);
    }

    @Override
    public void dealMessage(UdpSeekAckMessage message) {
        mCometEvent.onEvent(111, null, message.getUdp(), null);
    }

    @Override
    public void dealMessage(PassthroughMessage message) {
        String ptMessage = message.getMessage();
        // The raw passthrough text is parsed into a payload, and event 113 carries the sender and
        // that payload.
        PassthroughPayload payload = mPassThroughBuilder.build(ptMessage);
        mCometEvent.onEvent(113, null, message.getFrom(), payload);
    }

    @Override
    public void dealMessage(P2pMessage message) {
        // Only peer messages raise 114; other p2p messages are ignored.
        if (message.isPeerMessage()) {
            mCometEvent.onEvent(114, null, null, message.getPeer());
        }
    }

    @Override
    public void dealMessage(PasvCallMessage message) {
        // Messages with an empty user id are dropped. Otherwise the body class selects one of
        // events 115–119, and any other body class raises nothing.
        if (TextUtils.isEmpty(message.getUserId())) {
            return;
        }
        if (message.getBody() instanceof PasvCallBody) {
            mCometEvent.onEvent(115, null, message.getUserId(), message.getStatus());
        } else if (message.getBody() instanceof PasvCallAckBody) {
            mCometEvent.onEvent(116, null, message.getUserId(), message.getStatus());
        } else if ((message.getBody() instanceof PasvCheckBody)) {
            mCometEvent.onEvent(117, null, message.getUserId(), message.getStatus());
        } else if (message.getBody() instanceof PasvCheckAckBody) {
            mCometEvent.onEvent(118, null, message.getUserId(), message.getStatus());
        } else if (message.getBody() instanceof PasvHangUpBody) {
            mCometEvent.onEvent(119, null, message.getUserId(), message.getStatus());
        }
    }

    @Override
    public void dealMessage(NoticeMessage message) {
        if (message.getBody() instanceof HangUpBody) {
            HangUpBody body = message.getHangUpBody();
            // Event 120 carries the client id and the native id boxed with Long.valueOf.
            mCometEvent.onEvent(120, null, body.getClientId(), Long.valueOf(body.getNativeId()));
        }
    }

    /**
     * Gson deserializer that accepts "1", "0", "true" or "false" in any case, whether the JSON
     * value is a number or a string.
     */
    public class BooleanDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            return parseBoolean(jsonElement, type, jsonDeserializationContext);
        }

        public Boolean parseBoolean(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            try {
            //flag有可能是数字或字符串
                String flag = jsonElement.getAsJsonPrimitive().getAsString();
                // Example: JSON 1 or "TRUE" gives true, 0 or "False" gives false, and 2 or "yes"
                // matches neither branch.
                if (ProtocolConstants.FLAG_TRUE.equalsIgnoreCase(flag.toLowerCase()) || "true".equalsIgnoreCase(flag.toLowerCase())) {
                    return true;
                } else if ("0".equalsIgnoreCase(flag.toLowerCase()) || "false".equalsIgnoreCase(flag.toLowerCase())) {
                    return false;
                }
            } catch (Exception e) {
            }
            // Unrecognised values, and objects or arrays that make getAsJsonPrimitive throw, all
            // become false.
            return false;
        }
    }
}
