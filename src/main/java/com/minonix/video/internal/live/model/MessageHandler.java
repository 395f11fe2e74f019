/*
 * Declares one overload per message class, chosen at compile time by each class's deal method, so
 * a handler receives every message already typed and needs no instanceof chain. Adding a message
 * type means adding an overload here and a deal override that calls it. Every implementer must
 * then supply the new overload, since none of them has a default.
 */
package com.minonix.video.internal.live.model;

import com.minonix.video.internal.live.model.call.AnswerMessage;
import com.minonix.video.internal.live.model.call.AnswerOpenMediaMessage;
import com.minonix.video.internal.live.model.call.CallMessage;
import com.minonix.video.internal.live.model.call.HangupMessage;
import com.minonix.video.internal.live.model.call.OpenMediaMessage;
import com.minonix.video.internal.live.model.call.UdpSeekAckMessage;
import com.minonix.video.internal.live.model.notice.NoticeMessage;
import com.minonix.video.internal.live.model.p2p.P2pMessage;
import com.minonix.video.internal.live.model.pasv.PasvCallMessage;

/**
 * Handles each kind of received message; {@link Message#deal} picks the method.
 */
public interface MessageHandler {
    /**
     * This is the fallback for a plain Message and for any subclass without its own deal override,
     * such as UserMessage.
     */
    void dealMessage(Message message);

    void dealMessage(CallMessage message);

    void dealMessage(AnswerMessage message);

    void dealMessage(LoginAckMessage message);

    void dealMessage(OpenMediaMessage message);

    void dealMessage(HangupMessage message);

    void dealMessage(HeartBeatAckMessage message);

    void dealMessage(AnswerOpenMediaMessage message);

    void dealMessage(CommandMessage message);

    void dealMessage(UdpSeekAckMessage message);

    void dealMessage(PassthroughMessage message);

    void dealMessage(P2pMessage message);

    void dealMessage(PasvCallMessage message);

    void dealMessage(NoticeMessage message);
}
