package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in cloud's routes for video calls and live video: the care server's video
 * calls between a guardian's phone and a robot (the phone asks, the robot's senior answers, or the
 * robot calls and the phone answers; each call has an IDX and a state), the push the cloud sends
 * the phone about it (in the data shape FirebaseMessageService receives), and the app API's head
 * rotation of a robot. The signalling server and the robots' side of the media call are
 * {@link VideoSignal}, started here.
 */
public final class VideoRoutes {
    /** Video calls by IDX: IDX, PUDDING_SERIALNUM, GUARDIAN_TEL, FROM ("mobile" or "robot"), STATE. */
    public static final Map<String, JsonObject> calls = new ConcurrentHashMap<>();
    /** The head rotations each robot (by master id) was told, in order (RotateMotor's shape). */
    public static final Map<String, List<JsonObject>> headMoves = new ConcurrentHashMap<>();

    private static final AtomicInteger idx = new AtomicInteger(100);
    private static Cloud cloud;

    private VideoRoutes() {
    }

    static void install(Cloud cloud) {
        VideoRoutes.cloud = cloud;
        cloud.onReset(() -> {
            calls.clear();
            headMoves.clear();
        });
        // the phone asks the robot for a call ("try", "retry") or withdraws it ("cancel")
        for (String sort : new String[]{"try", "retry", "cancel"}) {
            cloud.route("/try_video_call/" + sort + "/mobile", request -> ask(sort, request));
        }
        // the phone's answer to a call: accept, reject, timeout, or logout (not this phone's call)
        cloud.route("/set_video_call/mobile", VideoRoutes::answer);
        ChatRoutes.action("/mainctrls/mctlcmd", "DeviceManage/motorRotate", VideoRoutes::rotate);
        VideoSignal.start(cloud);
    }

    private static String ask(String sort, Cloud.Request request) {
        String serial = request.query.get("PUDDING_SERIALNUM");
        String tel = request.query.get("GUARDIAN_TEL");
        if (serial == null || !cloud.robots.containsKey(serial) || tel == null || tel.isEmpty()) {
            return Cloud.care("1").toString();
        }
        if ("cancel".equals(sort)) {
            JsonObject call = calls.get(String.valueOf(request.query.get("IDX")));
            if (call == null || !serial.equals(str(call, "PUDDING_SERIALNUM"))) {
                return Cloud.care("1").toString();
            }
            call.addProperty("STATE", "cancel");
            return Cloud.care("0").toString();
        }
        JsonObject call = newCall(serial, tel, "mobile");
        JsonObject reply = Cloud.care("0");
        reply.addProperty("idx", str(call, "IDX"));
        return reply.toString();
    }

    private static String answer(Cloud.Request request) {
        JsonObject call = calls.get(String.valueOf(request.query.get("IDX")));
        String state = request.query.get("VIDEO_CALL");
        if (call == null || state == null
                || !str(call, "PUDDING_SERIALNUM").equals(request.query.get("PUDDING_SERIALNUM"))) {
            return Cloud.care("1").toString();
        }
        call.addProperty("STATE", state);
        call.addProperty("ANSWERED_BY", request.query.get("GUARDIAN_TEL"));
        return Cloud.care("0").toString();
    }

    private static String rotate(Cloud.Request request) {
        JsonElement data = request.json().get("data");
        if (data == null || !data.isJsonObject()) {
            return Cloud.result(-1, null);
        }
        JsonObject motor = data.getAsJsonObject();
        String userId = str(motor, "myid");
        String master = str(motor, "mainctl");
        JsonObject user = userId == null ? null : cloud.users.get(userId);
        List<String> bound = userId == null ? null : cloud.bindings.get(userId);
        if (user == null || !String.valueOf(str(user, "token")).equals(str(motor, "token"))
                || bound == null || !bound.contains(master)) {
            return Cloud.result(-1, null);
        }
        JsonObject robot = cloud.robots.get(master);
        if (robot == null || !robot.has("online") || !robot.get("online").getAsBoolean()) {
            return Cloud.result(-1, null);
        }
        headMoves.computeIfAbsent(master, k -> new CopyOnWriteArrayList<>()).add(motor);
        return Cloud.result(0, null);
    }

    // ---- seeding ----

    /**
     * Seeds a guardian (token "token-" + userId) bound to an online robot of the given device type
     * (one more robot when the guardian is there already), as the account and binding parts of the
     * cloud keep them, and returns the login the app keeps after signing in.
     */
    public static LoginData guardian(String userId, String phone, String masterId, String deviceType) {
        JsonObject robot = new JsonObject();
        robot.addProperty("id", masterId);
        robot.addProperty("name", "Dasom");
        robot.addProperty("deviceType", deviceType);
        robot.addProperty("online", true);
        robot.addProperty("volume", 50);
        cloud.robots.put(masterId, robot);
        JsonObject user = cloud.users.get(userId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("token", "token-" + userId);
            user.addProperty("name", "Guardian " + userId);
            user.addProperty("phone", phone);
            user.add("masters", new JsonArray());
            cloud.users.put(userId, user);
        }
        user.getAsJsonArray("masters").add(robot);
        cloud.bindings.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(masterId);
        return new Gson().fromJson(user, LoginData.class);
    }

    // ---- what the robot's side does, and the push the cloud then sends to the phone ----

    /**
     * The robot's senior answers the phone's latest ask for a call ("accept", "reject", or
     * "timeout" when nobody answers); returns the push data the asking phone then receives.
     */
    public static Map<String, String> robotAnswers(String masterId, String answer) {
        JsonObject asked = null;
        for (JsonObject call : calls.values()) {
            if (masterId.equals(str(call, "PUDDING_SERIALNUM")) && "mobile".equals(str(call, "FROM"))
                    && "asking".equals(str(call, "STATE"))
                    && (asked == null || Integer.parseInt(str(call, "IDX")) > Integer.parseInt(str(asked, "IDX")))) {
                asked = call;
            }
        }
        if (asked == null) {
            throw new IllegalStateException("no call of " + masterId + " is asking");
        }
        asked.addProperty("STATE", answer);
        return push(asked, answer);
    }

    /** The robot's senior calls a guardian (a user bound to the robot); returns that phone's push. */
    public static Map<String, String> robotCalls(String masterId, String userId) {
        JsonObject user = cloud.users.get(userId);
        List<String> bound = cloud.bindings.get(userId);
        if (user == null || bound == null || !bound.contains(masterId)) {
            throw new IllegalStateException(userId + " is not a guardian of " + masterId);
        }
        JsonObject call = newCall(masterId, str(user, "phone"), "robot");
        return push(call, "video_call");
    }

    private static JsonObject newCall(String serial, String tel, String from) {
        JsonObject call = new JsonObject();
        call.addProperty("IDX", String.valueOf(idx.incrementAndGet()));
        call.addProperty("PUDDING_SERIALNUM", serial);
        call.addProperty("GUARDIAN_TEL", tel);
        call.addProperty("FROM", from);
        call.addProperty("STATE", "asking");
        calls.put(str(call, "IDX"), call);
        return call;
    }

    private static Map<String, String> push(JsonObject call, String actionInfo) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("action_info", actionInfo);
        data.put("action", "video");
        data.put("pudding_serialnum", str(call, "PUDDING_SERIALNUM"));
        data.put("guardian_tel", str(call, "GUARDIAN_TEL"));
        data.put("idx", str(call, "IDX"));
        return data;
    }

    /** The calls of a robot, oldest first. */
    public static List<JsonObject> callsOf(String masterId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject call : calls.values()) {
            if (masterId.equals(str(call, "PUDDING_SERIALNUM"))) {
                out.add(call);
            }
        }
        out.sort((a, b) -> Integer.parseInt(str(a, "IDX")) - Integer.parseInt(str(b, "IDX")));
        return out;
    }

    private static String str(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
