package com.minonix.video.internal.signaling;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.minonix.video.internal.listener.ConsoleListener;
import com.minonix.video.internal.live.model.LoginBody;
import com.minonix.video.internal.live.model.Message;
import com.minonix.video.internal.live.model.ModelFactory;
import com.minonix.video.internal.live.model.ProtocolConstants;
import com.minonix.video.internal.live.model.RoomBody;
import com.minonix.video.internal.live.model.StatisticBody;
import com.minonix.video.internal.live.model.StreamStateBody;
import com.minonix.video.internal.live.model.UdpConfig;
import com.minonix.video.internal.live.model.UserMessage;
import com.minonix.video.internal.live.model.call.AnswerBody;
import com.minonix.video.internal.live.model.call.AnswerMessage;
import com.minonix.video.internal.live.model.call.AnswerOpenMediaBody;
import com.minonix.video.internal.live.model.call.AnswerOpenMediaMessage;
import com.minonix.video.internal.live.model.call.CallMessage;
import com.minonix.video.internal.live.model.call.HangupMessage;
import com.minonix.video.internal.live.model.call.OpenMediaMessage;
import com.minonix.video.internal.live.model.notice.HangUpBody;
import com.minonix.video.internal.live.model.p2p.P2pMessage;
import com.minonix.video.internal.live.model.p2p.P2pReportBody;
import com.minonix.video.internal.live.model.pasv.PasvBody;
import com.minonix.video.internal.live.model.pasv.PasvCallMessage;
import com.minonix.video.internal.live.session.RouteSwitcher;
import com.minonix.video.internal.model.CometEvent;
import com.minonix.video.internal.model.ParserConfig;
import com.minonix.video.internal.thread.SerialTaskExecutor;
import com.minonix.video.media.CallResponse;
import com.minonix.video.media.UserType;
import com.minonix.video.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The signaling connection to the video server: a websocket carrying JSON messages (see
 * ModelFactory). It connects and logs in once the building thread's current task is done
 * (through that thread's looper, else the main one), sends a heartbeat every 20 s, and
 * reconnects 5 s after the connection is lost until {@link #close()}. Messages given before
 * login are held and sent once logged in (those older than 30 s are dropped). Everything runs on
 * one thread, where the listener is called too. The business type is already part of the address.
 */
public class CallSignaling {
    private static final long HEARTBEAT_INTERVAL = 20 * 1000L;
    private static final long RECONNECT_DELAY = 5 * 1000L;
    private static final long PENDING_MAX_AGE = 30 * 1000L;

    protected final Logger logger = Logger.getLogger("CallSignaling");
    private final SerialTaskExecutor executor = new SerialTaskExecutor("CallSignaling");
    private final Context context;
    private final String url;
    private final UserType userType;
    private final String token;
    private final ModelFactory parser;
    private final OkHttpClient httpClient;
    private volatile ConsoleListener listener;
    private volatile UdpConfig registration;

    // Only touched on the executor thread.
    private String userId;
    private WebSocket socket;
    private boolean connected = false;
    private boolean loggedIn = false;
    private boolean closed = false;
    private final List<Pending> pending = new ArrayList<Pending>();

    private static class Pending {
        final long time = System.currentTimeMillis();
        final String text;

        Pending(String text) {
            this.text = text;
        }
    }

    public CallSignaling(Context context, String url, String userId, UserType userType, String token,
                         String bizType, ConsoleListener listener) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.userId = userId;
        this.userType = userType;
        this.token = token;
        this.listener = listener;
        this.parser = new ModelFactory(new ParserConfig());
        this.parser.setCometEvent(cometEvent);
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        // Connect once the caller's current work is done, so that everything it builds around
        // this connection (engine, listeners) exists before the first event arrives.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                executor.execute(connectTask);
            }
        });
    }

    public void setConsoleListener(ConsoleListener listener) {
        this.listener = listener;
    }

    /**
     * Logs in again as the given user (to be callable), resetting the server's call records.
     */
    public void login(final String userId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CallSignaling.this.userId = userId;
                if (connected) {
                    sendLogin(true);
                }
            }
        });
    }

    /**
     * Closes the connection for good; nothing is sent afterwards.
     */
    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                closed = true;
                connected = false;
                loggedIn = false;
                pending.clear();
                executor.cancel(connectTask);
                executor.cancel(heartbeatTask);
                if (socket != null) {
                    socket.close(1000, "bye");
                    socket = null;
                }
                executor.shutdown();
            }
        });
    }

    /**
     * Calls a user; sid identifies the call in the answer.
     */
    public void sendCall(String peerId, String sid) {
        send(new CallMessage(userId(), fromType(), peerId, sid));
    }

    /**
     * Answers a user's call; an accepted call carries this client's native id and the
     * encryption of its stream.
     */
    public void sendAnswer(CallResponse response, String peerId, String algorithm, String key, String sid) {
        send(new AnswerMessage(userId(), fromType(), new AnswerBody(response, peerId, algorithm, key, sid, nativeId())));
    }

    /**
     * Same as {@link #sendAnswer(CallResponse, String, String, String, String)}.
     */
    public void sendCallResponse(CallResponse response, String peerId, String algorithm, String key, String sid) {
        sendAnswer(response, peerId, algorithm, key, sid);
    }

    /**
     * Asks a peer to open its media to this client ("open_media").
     */
    public void sendOpenMedia(String roomId, String peerId, boolean audio, boolean video) {
        send(new OpenMediaMessage(roomId, userId(), fromType(), peerId, audio, video));
    }

    /**
     * Answers a peer's open_media.
     */
    public void respond(CallResponse response, String roomId, String peerId, String algorithm, String key) {
        send(new AnswerOpenMediaMessage(userId(), fromType(),
                new AnswerOpenMediaBody(response, roomId, peerId, algorithm, key, nativeId())));
    }

    /**
     * Ends the current call with the peer.
     */
    public void dropCall(String peerId) {
        sendHangup(peerId);
    }

    /**
     * Hangs up a call to the peer that was not answered yet.
     */
    public void hangupPeer(String peerId) {
        sendHangup(peerId);
    }

    private void sendHangup(String peerId) {
        send(new HangupMessage(userId(), fromType(), new HangUpBody(peerId, userId(), String.valueOf(nativeId()))));
    }

    public void notifyStreamStarted() {
        send(new UserMessage(ProtocolConstants.SEND_VIDEO_ACK_TYPE, userId(), fromType(), new StreamStateBody(true)));
    }

    public void notifyStreamStopped() {
        send(new UserMessage(ProtocolConstants.SEND_VIDEO_ACK_TYPE, userId(), fromType(), new StreamStateBody(false)));
    }

    public void openRoom(String roomId) {
        send(new UserMessage(ProtocolConstants.OPEN_TYPE, userId(), fromType(),
                new RoomBody(ProtocolConstants.OPEN_BODY_TYPE, roomId)));
    }

    /**
     * Leaves the room ("checkout").
     */
    public void removeBinding(String roomId) {
        send(new UserMessage(ProtocolConstants.CHECKOUT_TYPE, userId(), fromType(),
                new RoomBody(ProtocolConstants.CHECKOUT_BODY_TYPE, roomId)));
    }

    /**
     * Stops being callable in the room: leaves it like {@link #removeBinding}.
     */
    public void unbind(String roomId) {
        removeBinding(roomId);
    }

    /**
     * Asks the server for a UDP media server; the answer is event 111.
     */
    public void seekUdpServer() {
        send(new UserMessage(ProtocolConstants.UDP_SEEK_TYPE, userId(), fromType(), null));
    }

    public void sendStatistic(Map<String, Object> report) {
        send(new UserMessage(ProtocolConstants.STATISTIC_TYPE, userId(), fromType(), new StatisticBody(report)));
    }

    /**
     * Reports the media route to a remote client (direct or relayed).
     */
    public void reportRoute(boolean p2p, long remoteId) {
        send(new P2pMessage(userId(), fromType(), new P2pReportBody(p2p, remoteId)));
    }

    /**
     * Sends a passive-call step ("mc_call") to the user named in the body.
     */
    public void sendPassive(PasvBody body) {
        send(new PasvCallMessage(userId(), fromType(), body));
    }

    /**
     * Hands a control event to the listener; a subclass may report it differently.
     */
    protected void dispatchControlEvent(int code, Object session, Object data1, Object data2) {
        ConsoleListener l = listener;
        if (l != null) {
            l.onControlEvent(code, session, data1, data2);
        }
    }

    protected void dispatchConsoleEvent(int type, int code, String desc) {
        ConsoleListener l = listener;
        if (l != null) {
            l.onConsoleEvent(type, code, desc);
        }
    }

    protected ConsoleListener getConsoleListener() {
        return listener;
    }

    private String userId() {
        return userId;
    }

    private String fromType() {
        return userType != null ? userType.name().toLowerCase(Locale.US) : null;
    }

    private long nativeId() {
        UdpConfig config = registration;
        return config != null ? config.getClientId() : 0;
    }

    private void send(final Message message) {
        final String text = parser.getModelBuilder().build(message);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                if (loggedIn && socket != null) {
                    socket.send(text);
                } else {
                    logger.d("not logged in, holding " + message.getType());
                    pending.add(new Pending(text));
                }
            }
        });
    }

    private void sendLogin(boolean resetCall) {
        String appVer = null;
        try {
            appVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.w("no package info");
        }
        LoginBody body = new LoginBody(token, appVer, userType == UserType.ROBOT, resetCall,
                RouteSwitcher.getLocalIpAddress());
        UserMessage login = new UserMessage(ProtocolConstants.LOGIN_TYPE, userId, fromType(), body);
        if (socket != null) {
            socket.send(parser.getModelBuilder().build(login));
        }
    }

    private void flushPending() {
        long now = System.currentTimeMillis();
        for (Pending p : pending) {
            if (now - p.time <= PENDING_MAX_AGE && socket != null) {
                socket.send(p.text);
            }
        }
        pending.clear();
    }

    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            if (closed || socket != null) {
                return;
            }
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                logger.e("bad signaling url " + url, e);
                return;
            }
            logger.d("connecting " + request.url());
            socket = httpClient.newWebSocket(request, new SocketListener());
        }
    };

    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (connected && socket != null) {
                UserMessage hb = new UserMessage(ProtocolConstants.HEARTBEAT_TYPE, userId, fromType(), null);
                socket.send(parser.getModelBuilder().build(hb));
                executor.schedule(this, HEARTBEAT_INTERVAL);
            }
        }
    };

    /**
     * Runs on the executor; ignores a socket that is no longer the current one.
     */
    private void onSocketLost(WebSocket ws, String reason) {
        if (ws != socket) {
            return;
        }
        boolean wasConnected = connected;
        socket = null;
        connected = false;
        loggedIn = false;
        executor.cancel(heartbeatTask);
        logger.w("connection lost: " + reason);
        if (wasConnected) {
            dispatchConsoleEvent(1, 0, reason);
        }
        if (!closed) {
            executor.cancel(connectTask);
            executor.schedule(connectTask, RECONNECT_DELAY);
        }
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket ws, Response response) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ws != socket) {
                        return;
                    }
                    logger.d("connected");
                    connected = true;
                    dispatchConsoleEvent(0, 0, "connected");
                    sendLogin(false);
                    executor.cancel(heartbeatTask);
                    executor.schedule(heartbeatTask, HEARTBEAT_INTERVAL);
                }
            });
        }

        @Override
        public void onMessage(final WebSocket ws, final String text) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ws == socket) {
                        parser.parse(text);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(final WebSocket ws, int code, final String reason) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onSocketLost(ws, "closed " + reason);
                }
            });
        }

        @Override
        public void onFailure(final WebSocket ws, final Throwable t, Response response) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onSocketLost(ws, String.valueOf(t));
                }
            });
        }
    }

    /**
     * Meaning of the parsed messages; runs on the executor, inside parse.
     */
    private final CometEvent cometEvent = new CometEvent() {
        @Override
        public void onEvent(int code, Object session, Object data1, Object data2) {
            if (code == 102 && data1 instanceof UdpConfig) {
                registration = (UdpConfig) data1;
            }
            dispatchControlEvent(code, session, data1, data2);
        }

        @Override
        public void onLoginResult(boolean success, String status) {
            if (success) {
                loggedIn = true;
                dispatchConsoleEvent(2, 0, status);
                flushPending();
            } else {
                loggedIn = false;
                // "offline" means another login of this user took the place of this one.
                if (ProtocolConstants.OFFLINE.equalsIgnoreCase(status)) {
                    dispatchConsoleEvent(5, 0, status);
                } else {
                    dispatchConsoleEvent(4, 0, status);
                }
            }
        }

        @Override
        public void onHeartBeat(boolean online, boolean open) {
            if (!online && connected) {
                // The server no longer has this login (e.g. it restarted): log in again.
                loggedIn = false;
                sendLogin(false);
            }
        }
    };
}
