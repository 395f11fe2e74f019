/*
 * Registers the cloud routes for a robot's moments, its message-centre list, the share page and
 * the update check, and gives tests static methods that seed that data. All routes share the
 * static maps and lists. install hooks a reset on the cloud that empties them and drops the
 * published release and apk, so seeding has to come after a reset. Moment ids and message ids are
 * drawn from one counter, so they rise across both kinds, and each seeded item goes to the front
 * of its robot's list. The list routes walk that list in order and keep up to a page of items
 * whose id is below the given bound; for example, with moments 1 to 25 seeded and maxid 0, the
 * page holds 25 down to 6. Every robot action first needs a valid user token and a binding between
 * that user's id and the named robot, otherwise it answers TOKEN_INVALID or NOT_BOUND. The update
 * check compares each named module's vcode with the release published by release, which also sets
 * the apk text served at the apk route.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in cloud's routes for family moments, sharing, message centre, in-app update.
 * <p>
 * A robot's family moments (FamilyDynamicsEntity's shape) and its message-centre messages
 * (MsgData's shape) are kept newest first; a voice moment's sound (an AMR-NB file of its length)
 * is served by the cloud itself.
 * The update host offers the newest release of the app (an apk served here, with the MD5 it
 * announces) to an older app.
 */
public final class MomentRoutes {
    private static final int MOMENT_PAGE = 20;
    /** The family moments of each robot, newest first. */
    public static final Map<String, List<JsonObject>> moments = new ConcurrentHashMap<>();
    /** The message-centre messages of each robot, newest first. */
    public static final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** Share pages made (share/make data). */
    public static final List<JsonObject> shares = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static volatile JsonObject release;
    private static volatile String apk;

    private MomentRoutes() {
    }

    static void install(Cloud cloud) {
        cloud.onReset(() -> {
            moments.clear();
            messages.clear();
            shares.clear();
            release = null;
            apk = null;
        });
        dynamics(cloud);
        messageCentre(cloud);
        update(cloud);
    }

    // ---------------------------------------------------------------- family moments and sharing

    private static void dynamics(Cloud cloud) {
        String path = "/mainctrls/moment";
        // a page of moments, older than maxid when it is given
        action(cloud, path, "moment/list", (robot, data) -> {
            int maxid = data.has("maxid") ? data.get("maxid").getAsInt() : 0;
            JsonArray page = new JsonArray();
            for (JsonObject moment : moments(robot)) {
                if (page.size() < MOMENT_PAGE && (maxid <= 0 || moment.get("id").getAsInt() < maxid)) {
                    page.add(moment);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("messages", page);
            return Cloud.result(0, reply);
        });
        action(cloud, path, "moment/del", (robot, data) -> {
            Set<String> gone = new HashSet<>(java.util.Arrays.asList(SettingRoutes.str(data, "ids").split(",")));
            moments(robot).removeIf(moment -> gone.contains(moment.get("id").getAsString()));
            return Cloud.result(0, null);
        });
        // the moments settings: "ft" face tracking ("0" off, "1" pictures, "2" videos), "ap" push
        action(cloud, path, "moment/setup", (robot, data) -> {
            String type = SettingRoutes.str(data, "type");
            String state = SettingRoutes.str(data, "state");
            if (!("ft".equals(type) && state.matches("[012]")) && !("ap".equals(type) && state.matches("[01]"))) {
                return Cloud.result(AccountRoutes.CHECK_PARAM_FAIL, null);
            }
            JsonObject track = robot.has("faceTrack") && robot.get("faceTrack").isJsonObject()
                    ? robot.getAsJsonObject("faceTrack") : new JsonObject();
            track.addProperty("ft".equals(type) ? "faceTrack" : "userPush", state);
            robot.add("faceTrack", track);
            return Cloud.result(0, null);
        });
        // a share page for a picture or video
        BindRoutes.action(cloud, "/users/share", "share/make", request -> {
            JsonObject data = BindRoutes.data(request);
            if (BindRoutes.user(cloud, request) == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            shares.add(data);
            JsonObject page = new JsonObject();
            page.addProperty("url", "http://" + System.getProperty(Cloud.PROPERTY) + "/share.service.example/s/" + shares.size());
            page.addProperty("title", "Our family moment ");
            page.addProperty("desc", SettingRoutes.str(data, "content"));
            return Cloud.result(0, page);
        });
    }

    // ---------------------------------------------------------------- message centre

    private static void messageCentre(Cloud cloud) {
        String path = "/messages/msglist";
        // count messages after the message id start (-1: from the newest), newest first
        action(cloud, path, "msg/gethistorybytime", (robot, data) -> {
            int start = data.has("start") ? data.get("start").getAsInt() : -1;
            int count = data.has("count") ? data.get("count").getAsInt() : 20;
            JsonArray page = new JsonArray();
            for (JsonObject message : messages(robot)) {
                if (page.size() < count && (start < 0 || message.get("msgId").getAsInt() < start)) {
                    page.add(message);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("messages", page);
            return Cloud.result(0, reply);
        });
        action(cloud, path, "msg/deletemsg", (robot, data) -> {
            Set<Integer> gone = new HashSet<>();
            if (data.has("midList") && data.get("midList").isJsonArray()) {
                for (JsonElement id : data.getAsJsonArray("midList")) {
                    gone.add(id.getAsInt());
                }
            }
            if (gone.isEmpty()) {
                return Cloud.result(AccountRoutes.CHECK_PARAM_FAIL, null);
            }
            messages(robot).removeIf(message -> gone.contains(message.get("msgId").getAsInt()));
            return Cloud.result(0, null);
        });
    }

    // ---------------------------------------------------------------- the update host

    private static void update(Cloud cloud) {
        // the newest release of each module the app names, when it is newer than the app's
        BindRoutes.action(cloud, "/check", "common/updateinfo", request -> {
            JsonObject data = BindRoutes.data(request);
            JsonArray list = new JsonArray();
            JsonObject offered = release;
            if (offered != null && data.has("modules") && data.get("modules").isJsonArray()) {
                for (JsonElement module : data.getAsJsonArray("modules")) {
                    if (module.getAsJsonObject().get("vcode").getAsInt() < offered.get("vcode").getAsInt()) {
                        JsonObject item = offered.deepCopy();
                        item.remove("vcode");
                        list.add(item);
                    }
                }
            }
            return Cloud.result(0, list);
        });
        // the robot's modules to update along with the app (not forced): those the request names,
        // while the update host offers newer firmware than the robot runs; else none
        action(cloud, "/check", "common/association", (robot, data) -> {
            JsonObject reply = new JsonObject();
            String newest = SettingRoutes.firmwareVersion;
            if (newest != null && !newest.equals(SettingRoutes.str(robot, "version"))
                    && data.has("modules") && data.get("modules").isJsonArray()) {
                JsonArray modules = new JsonArray();
                for (JsonElement module : data.getAsJsonArray("modules")) {
                    modules.add(SettingRoutes.str(module.getAsJsonObject(), "module"));
                }
                JsonObject production = new JsonObject();
                production.add(SettingRoutes.str(data, "production"), modules);
                JsonObject pudding = new JsonObject();
                pudding.add("pudding", production);
                reply.add("unforce", pudding);
            }
            return Cloud.result(0, reply);
        });
        cloud.route("/apk/puddingplus.apk", request -> apk == null ? "" : apk);
    }

    // ---------------------------------------------------------------- seeding and helpers

    /**
     * Adds a moment of a robot (FamilyDynamicsEntity's type: 0 picture, 1 video, 2 voice, 3 text)
     * as its newest, and returns it. A voice moment's sound is served here, at its content address.
     */
    public static JsonObject moment(Cloud cloud, String masterId, int type, String content, int length, long time) {
        int id = ids.incrementAndGet();
        JsonObject moment = new JsonObject();
        moment.addProperty("id", id);
        moment.addProperty("type", type);
        moment.addProperty("length", length);
        moment.addProperty("time", time);
        if (type == FamilyDynamicsEntity.TYPE_VOICE) {
            String path = "/media/voice-" + id + ".amr";
            ChatRoutes.serve(path, voice(length));
            content = "http://" + System.getProperty(Cloud.PROPERTY) + path;
        }
        moment.addProperty("content", content);
        if (type == FamilyDynamicsEntity.TYPE_PIC || type == FamilyDynamicsEntity.TYPE_VIDEO) {
            moment.addProperty("thumb", content + ".thumb.jpg");
        }
        moments.computeIfAbsent(masterId, k -> new CopyOnWriteArrayList<>()).add(0, moment);
        return moment;
    }

    /** What the robot recorded for a voice moment: an AMR-NB file of that many seconds (12.2 kbit/s frames). */
    private static byte[] voice(int seconds) {
        byte[] amr = Arrays.copyOf("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 6 + seconds * 50 * 32);
        for (int at = 6; at < amr.length; at += 32) {
            amr[at] = 0x3C;
        }
        return amr;
    }

    /** Serves a media file (its text is its content) and returns its address. */
    public static String media(Cloud cloud, String name) {
        String path = "/media/" + name;
        cloud.route(path, request -> "media " + name);
        return "http://" + System.getProperty(Cloud.PROPERTY) + path;
    }

    /**
     * Adds a message-centre message of a robot (Msg's shape, with the addresses of its pictures)
     * as its newest, and returns it.
     */
    public static JsonObject message(String masterId, int category, String content, String date, String time, String... images) {
        JsonObject msg = new JsonObject();
        if (images.length > 0) {
            JsonArray list = new JsonArray();
            for (String image : images) {
                list.add(image);
            }
            msg.add("images", list);
        }
        msg.addProperty("category", category);
        msg.addProperty("content", content);
        msg.addProperty("date", date);
        msg.addProperty("time", time);
        msg.addProperty("masterId", masterId);
        JsonObject message = new JsonObject();
        message.addProperty("msgId", ids.incrementAndGet());
        message.add("msg", msg);
        messages.computeIfAbsent(masterId, k -> new CopyOnWriteArrayList<>()).add(0, message);
        return message;
    }

    /**
     * Publishes a release of the app: its version code and name, what it brings, and the apk; md5
     * is the checksum the update host announces (null: the apk's own).
     */
    public static void release(int vcode, String version, String feature, boolean force, String body, String md5) {
        JsonObject offered = new JsonObject();
        JsonArray url = new JsonArray();
        url.add("http://" + System.getProperty(Cloud.PROPERTY) + "/update.service.example/apk/puddingplus.apk");
        offered.add("url", url);
        offered.addProperty("md5", md5 != null ? md5 : md5(body));
        offered.addProperty("force", force);
        offered.addProperty("version", version);
        offered.addProperty("feature", feature);
        offered.addProperty("vcode", vcode);
        apk = body;
        release = offered;
    }

    /** Answers one action about the robot the request names (mainctl), for one of its users. */
    private static void action(Cloud cloud, String path, String action,
                               java.util.function.BiFunction<JsonObject, JsonObject, String> handler) {
        BindRoutes.action(cloud, path, action, request -> {
            JsonObject data = BindRoutes.data(request);
            JsonObject user = BindRoutes.user(cloud, request);
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            String id = SettingRoutes.str(data, "mainctl");
            JsonObject robot = cloud.robots.get(id);
            if (robot == null || !cloud.bindings.getOrDefault(SettingRoutes.str(user, "userId"), new ArrayList<>()).contains(id)) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            return handler.apply(robot, data);
        });
    }

    private static List<JsonObject> moments(JsonObject robot) {
        return moments.computeIfAbsent(robot.get("id").getAsString(), k -> new CopyOnWriteArrayList<>());
    }

    private static List<JsonObject> messages(JsonObject robot) {
        return messages.computeIfAbsent(robot.get("id").getAsString(), k -> new CopyOnWriteArrayList<>());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
