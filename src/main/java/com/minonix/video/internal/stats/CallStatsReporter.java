/*
 * Gathers what happens in one call and sends it as one ordered map through
 * CallSignaling.sendStatistic. The fields are read and written under the object's lock. A start
 * method (onOutgoingCall or onIncomingCall) sets startTime, and no report is sent while that is
 * still zero. Later callbacks stamp the connect times, count route switches and video stalls, and
 * append codes and events. finishReport closes any open stall and stamps endTime; submitReport
 * calls it itself when needed and sends at most once per instance.
 */
package com.minonix.video.internal.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.minonix.video.internal.signaling.CallSignaling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects what happened in one call (who, when it was set up and connected, failures, events,
 * video stalls, media route, the engine's network statistics) and sends it to the server as a
 * "statistic" message. A reporter covers one call; the engine makes a new one after each report.
 */
public class CallStatsReporter {

    /**
     * Route the media takes.
     */
    public enum ConnectionType {
        RELAY,
        P2P
    }

    private final Context context;
    private final String mode;
    private String callId;
    private String peerId;
    private String direction;
    /**
     * Zero until a start method runs; submitReport uses zero to mean no call was started.
     */
    private long startTime;
    /**
     * Zero means the stage never happened, so no acceptDelay goes into the report.
     */
    private long callConnectedTime;
    /**
     * Zero means media never connected, so no connectDelay goes into the report.
     */
    private long mediaConnectedTime;
    private long endTime;
    private String failReason;
    private final List<String> events = new ArrayList<String>();
    private final List<Integer> codes = new ArrayList<Integer>();
    /**
     * Starts as RELAY, so a call that never switched reports "relay".
     */
    private ConnectionType route = ConnectionType.RELAY;
    private int routeSwitches;
    private int videoPauses;
    /**
     * Time the current stall began, or zero while video is running; both pause methods use zero as
     * the not-paused marker.
     */
    private long pausedSince;
    /**
     * Sum of closed stalls only; an open stall is added when it is resumed or at finishReport.
     */
    private long pausedMillis;
    private String networkStats;
    /**
     * Set before the report is built, so a second submitReport returns at once.
     */
    private boolean submitted;

    /**
     * @param mode the kind of session, e.g. "live"
     */
    public CallStatsReporter(Context context, String mode) {
        // Keeping the application context stops the reporter from holding a shorter-lived context,
        // such as an Activity, for as long as it lives.
        this.context = context.getApplicationContext();
        this.mode = mode;
    }

    public synchronized void onOutgoingCall(String callId, String toId) {
        start(callId, toId, "out");
    }

    public synchronized void onIncomingCall(String callId, String fromId) {
        start(callId, fromId, "in");
    }

    /**
     * Shared by both directions. Called again, it overwrites the call id, peer and direction and
     * restarts startTime, but keeps every counter, list and time recorded so far.
     */
    private void start(String callId, String peerId, String direction) {
        this.callId = callId;
        this.peerId = peerId;
        this.direction = direction;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * The peer accepted the call.
     */
    public synchronized void onCallConnected() {
        callConnectedTime = System.currentTimeMillis();
    }

    public synchronized void onCallFailed(String reason) {
        failReason = reason;
    }

    /**
     * The media of the call connected.
     */
    public synchronized void onConnected() {
        mediaConnectedTime = System.currentTimeMillis();
    }

    public synchronized void onVideoPaused() {
        // Only the first pause of a stall counts; a second pause before a resume neither counts
        // again nor moves pausedSince.
        if (pausedSince == 0) {
            videoPauses++;
            pausedSince = System.currentTimeMillis();
        }
    }

    public synchronized void onVideoResumed() {
        if (pausedSince != 0) {
            // Example: paused at 1000 ms and resumed at 3500 ms adds 2500 ms; a resume with no
            // stall open does nothing.
            pausedMillis += System.currentTimeMillis() - pausedSince;
            pausedSince = 0;
        }
    }

    public synchronized void onRouteSwitched(ConnectionType type) {
        route = type;
        // Counts every call, even one that sets the route already in use.
        routeSwitches++;
    }

    public synchronized void recordCode(int code) {
        codes.add(code);
    }

    public synchronized void recordEvent(String event) {
        events.add(event);
    }

    /**
     * @param stats the engine's network statistics (JSON text)
     */
    public synchronized void recordNetworkStats(String stats) {
        networkStats = stats;
    }

    /**
     * Marks the end of the call; a call still stalled counts as resumed here.
     */
    public synchronized void finishReport() {
        onVideoResumed();
        // A later call moves endTime forward, which only matters before the report is sent.
        endTime = System.currentTimeMillis();
    }

    /**
     * Sends the report once; nothing is sent when no call was started.
     */
    public synchronized void submitReport(CallSignaling signaling) {
        // A null signaling returns before submitted is set, so a later call that has a channel can
        // still send the report.
        if (submitted || startTime == 0 || signaling == null) {
            return;
        }
        submitted = true;
        // endTime is zero only when finishReport was never called; the report then ends at this
        // moment.
        if (endTime == 0) {
            finishReport();
        }
        // A LinkedHashMap keeps the keys in insertion order in the message.
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("mode", mode);
        report.put("callId", callId);
        report.put("peerId", peerId);
        report.put("direction", direction);
        report.put("network", networkType());
        report.put("startTime", startTime);
        report.put("endTime", endTime);
        if (callConnectedTime != 0) {
            // Example: started at 10000 ms and accepted at 12500 ms gives an acceptDelay of 2500.
            report.put("acceptDelay", callConnectedTime - startTime);
        }
        if (mediaConnectedTime != 0) {
            report.put("connectDelay", mediaConnectedTime - startTime);
        }
        if (failReason != null) {
            report.put("failReason", failReason);
        }
        // The lower-cased enum name, either "relay" or "p2p".
        report.put("route", route.name().toLowerCase());
        report.put("routeSwitches", routeSwitches);
        report.put("videoPauses", videoPauses);
        report.put("videoPausedMillis", pausedMillis);
        // Copies, so the report does not share the reporter's lists, which keep accepting entries
        // after sending.
        report.put("events", new ArrayList<String>(events));
        report.put("codes", new ArrayList<Integer>(codes));
        if (networkStats != null) {
            report.put("networkStats", networkStats);
        }
        signaling.sendStatistic(report);
    }

    @SuppressWarnings("deprecation")
    private String networkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // The active network's type name (for example "WIFI" or "MOBILE"), or "none" when there is
        // no ConnectivityManager or no connected network.
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }
}
