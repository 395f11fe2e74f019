package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * The stand-in cloud's routes for robot settings, information, unbinding, users and members, feedback.
 * <p>
 * The members of a robot are its users (MasterDetail's users list in {@link Cloud#robots}), kept in
 * step with {@link Cloud#bindings}. The care server knows people by their phone: its guardians of
 * each robot are the Bind part's ({@link BindRoutes#guardians}: GUARDIAN_ROLE "0" for one who asked
 * for access, "1" the manager, any other a user), and that part also answers /get_guardian_info,
 * /invite_user and the unbinding of oneself (delmctl). The stand-in sees no request headers, so it
 * cannot tell who accepts, rejects or disconnects (the "userTel" header): the app offers those to
 * the manager only. The app API's requests about a robot and its members are answered for a
 * signed-in user only (myid, token), else with AccountRoutes.checkToken's code.
 */
public final class SettingRoutes {
    /** Feedback received by the feedback host (the JuanHttp data of each). */
    public static final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** The newest robot firmware the update host offers (null: the robot's own) and what it brings. */
    public static volatile String firmwareVersion;
    public static volatile String firmwareFeature;
    /** The version code of the firmware a robot runs whose state names none ("vcode"): one with TTS (above 84). */
    static final int FIRMWARE_VCODE = 85;

    private SettingRoutes() {
    }

    static void install(Cloud cloud) {
        cloud.onReset(() -> {
            feedback.clear();
            firmwareVersion = null;
            firmwareFeature = null;
        });
        care(cloud);
        members(cloud);
        robot(cloud);
        action(cloud, "/feedback", "report", (data, request) -> {
            feedback.add(data);
            return Cloud.result(0, null);
        });
    }

    // ---------------------------------------------------------------- care server (UrlManager)

    private static void care(Cloud cloud) {
        // the manager lets in (with a role) or turns away one who asked for access
        cloud.route("/accept/invited_user_role", request -> {
            JsonObject body = request.json();
            JsonObject guardian = guardian(str(body, "PUDDING_SERIALNUM"), str(body, "INVITED_USER"));
            if (guardian == null || !"0".equals(str(guardian, "GUARDIAN_ROLE"))) {
                return fail("1", "no such request");
            }
            guardian.addProperty("GUARDIAN_ROLE", str(body, "GUARDIAN_ROLE"));
            return ok();
        });
        cloud.route("/reject/invited_user_role", request -> {
            JsonObject body = request.json();
            String serial = str(body, "PUDDING_SERIALNUM");
            JsonObject guardian = guardian(serial, str(body, "INVITED_USER"));
            if (guardian == null || !"0".equals(str(guardian, "GUARDIAN_ROLE"))) {
                return fail("1", "no such request");
            }
            guardians(serial).remove(guardian);
            return ok();
        });
        // the manager disconnects a user: gone from the robot on both servers
        cloud.route("/admin_disconnect", request -> {
            JsonObject body = request.json();
            JsonObject account = BindRoutes.byPhone(cloud, str(body, "INVITED_USER"));
            if (account == null || !unbind(cloud, str(body, "PUDDING_SERIALNUM"), str(account, "userId"))) {
                return fail("1", "not connected");
            }
            return ok();
        });
        // a guardian the care server lists for a robot being bound: "1006" still one of its
        // users, "1004" the last one listed, "0" one of several stale ones
        cloud.route("/disconnect_user_check", request -> {
            JsonObject body = request.json();
            String serial = str(body, "PUDDING_SERIALNUM");
            String phone = str(body, "USER_ID");
            JsonObject robot = cloud.robots.get(serial);
            if (robot == null || guardian(serial, phone) == null) {
                return fail("-1", "no such guardian");
            }
            for (JsonObject user : users(robot)) {
                if (phone.equals(str(user, "phone"))) {
                    return fail("1006", "still connected");
                }
            }
            return Cloud.care(guardians(serial).size() == 1 ? "1004" : "0").toString();
        });
        // a guardian leaves (the app then unbinds on the app API); the last one empties the list
        cloud.route("/disconnect_user/default", request -> leaveCare(request.json(), false));
        cloud.route("/disconnect_user/last", request -> leaveCare(request.json(), true));
        // the leaving manager hands the role over (by phone)
        cloud.route("/disconnect_user/changePermission", request -> {
            JsonObject body = request.json();
            String serial = str(body, "PUDDING_SERIALNUM");
            JsonObject leaving = guardian(serial, str(body, "USER_ID"));
            JsonObject next = guardian(serial, str(body, "RECEIVE_ID"));
            if (leaving == null || next == null) {
                return fail("1003", "no such guardian");
            }
            next.addProperty("GUARDIAN_ROLE", str(body, "GUARDIAN_ROLE"));
            leaving.addProperty("GUARDIAN_ROLE", "2");
            return ok();
        });
    }

    private static String leaveCare(JsonObject body, boolean last) {
        String serial = str(body, "PUDDING_SERIALNUM");
        JsonObject guardian = guardian(serial, str(body, "USER_ID"));
        if (guardian == null) {
            return fail("1003", "not a guardian of this device");
        }
        if (last) {
            guardians(serial).clear();
        } else {
            guardians(serial).remove(guardian);
        }
        return ok();
    }

    // ---------------------------------------------------------------- app API: members

    private static void members(Cloud cloud) {
        String bind = "/mainctrls/mcbind";
        // the manager adds the owner of a phone; an unknown phone gets an SMS (registed false)
        signed(cloud, bind, "invite", (data, request) -> {
            JsonObject robot = cloud.robots.get(str(data, "mainctl"));
            if (robot == null || !isManager(robot, str(data, "myid"))) {
                return Cloud.result(-312, null);
            }
            JsonObject registed = new JsonObject();
            JsonObject account = BindRoutes.byPhone(cloud, str(data, "phone"));
            if (account == null) {
                registed.addProperty("registed", false);
                return Cloud.result(0, registed);
            }
            if (user(robot, str(account, "userId")) != null) {
                return Cloud.result(-314, null);
            }
            BindRoutes.addUser(cloud, robot, account, false);
            registed.addProperty("registed", true);
            return Cloud.result(0, registed);
        });
        signed(cloud, bind, "transmgr", (data, request) -> {
            JsonObject robot = cloud.robots.get(str(data, "mainctl"));
            if (robot == null || !isManager(robot, str(data, "myid"))) {
                return Cloud.result(-312, null);
            }
            JsonObject other = user(robot, str(data, "otherid"));
            if (other == null) {
                return Cloud.result(-312, null);
            }
            user(robot, str(data, "myid")).addProperty("manager", false);
            other.addProperty("manager", true);
            return Cloud.result(0, null);
        });
        signed(cloud, bind, "deluser", (data, request) -> {
            String serial = str(data, "mainctl");
            JsonObject robot = cloud.robots.get(serial);
            if (robot == null || !isManager(robot, str(data, "myid"))
                    || str(data, "myid").equals(str(data, "userId")) || !unbind(cloud, serial, str(data, "userId"))) {
                return Cloud.result(-312, null);
            }
            return Cloud.result(0, null);
        });
        // a member's name as this robot's users see it
        signed(cloud, "/users/info", "users/modifyremark", (data, request) -> {
            JsonObject robot = cloud.robots.get(str(data, "mainctl"));
            JsonObject user = robot == null || user(robot, str(data, "myid")) == null ? null : user(robot, str(data, "userId"));
            if (user == null) {
                return Cloud.result(-312, null);
            }
            if (str(data, "newName").trim().length() < 2) {
                return Cloud.result(-302, null);
            }
            user.addProperty("name", str(data, "newName"));
            return Cloud.result(0, null);
        });
    }

    // ---------------------------------------------------------------- app API: the robot

    private static void robot(Cloud cloud) {
        // the robot's information rows, keyed as the robot names them
        signed(cloud, "/mainctrls/mctlgetter", "puddinfo", (data, request) -> {
            JsonObject robot = bound(cloud, data);
            if (robot == null) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            JsonArray list = new JsonArray();
            list.add(item("布丁型号", str(robot, "deviceType")));
            list.add(item("连接的WiFi", str(robot, "wifissid")));
            list.add(item("底部SN号", str(robot, "id")));
            list.add(item("IP地址", str(robot, "ip")));
            list.add(item("MAC地址", str(robot, "mac")));
            JsonObject info = new JsonObject();
            info.add("list", list);
            return Cloud.result(0, info);
        });
        signed(cloud, "/mainctrls/mctlinfo", "mctlname", (data, request) -> {
            JsonObject robot = bound(cloud, data);
            if (robot == null) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            if (str(data, "newname").trim().length() < 2) {
                return Cloud.result(-302, null);
            }
            robot.addProperty("name", str(data, "newname"));
            return Cloud.result(0, null);
        });
        command(cloud, "/mainctrls/mctlcmd", "DeviceManager/Shutdown", (robot, data) -> robot.addProperty("restarts",
                (robot.has("restarts") ? robot.get("restarts").getAsInt() : 0) + 1));
        command(cloud, "/mainctrls/mctlcmd", "VideoMaster/moveDetection",
                (robot, data) -> robot.addProperty("moveDetection", data.get("status").getAsInt()));
        command(cloud, "/mainctrls/mctlcmd", "VideoMaster/userEnterRemind",
                (robot, data) -> robot.addProperty("userEnterRemind", data.get("status").getAsInt()));
        command(cloud, "/users/mctlcmd", "mctlcmd/timbre", (robot, data) -> robot.addProperty("timbre", str(data, "role")));
        command(cloud, "/update", "update/forcedev", (robot, data) -> robot.addProperty("updating", true));
        // the update host: the newest firmware, with its modules while the robot is older
        action(cloud, "/version", "common/max_version", (data, request) -> {
            JsonObject robot = cloud.robots.get(str(data, "clientId"));
            if (robot == null) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            JsonObject max = new JsonObject();
            String newest = firmwareVersion == null ? str(robot, "version") : firmwareVersion;
            max.addProperty("version", newest);
            JsonArray modules = new JsonArray();
            if (!newest.equals(str(robot, "version"))) {
                JsonObject module = new JsonObject();
                module.addProperty("feature", firmwareFeature);
                modules.add(module);
            }
            max.add("modules", modules);
            // the code of the firmware the robot runs, which the app keeps as the robot's own
            max.addProperty("vcode", robot.has("vcode") ? robot.get("vcode").getAsInt() : FIRMWARE_VCODE);
            return Cloud.result(0, max);
        });
    }

    // ---------------------------------------------------------------- seeding and helpers

    /**
     * Seeds an account as the account part of the cloud keeps it (LoginData's shape, signed in
     * with the token "token-" + userId) and returns it.
     */
    public static JsonObject account(Cloud cloud, String userId, String phone, String name) {
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        account.addProperty("token", "token-" + userId);
        account.addProperty("name", name);
        account.addProperty("phone", phone);
        cloud.users.put(userId, account);
        return account;
    }

    /**
     * Binds an account to a robot (made online, as a PLUS robot, when new) as a user or its
     * manager, on both servers, as binding by QR code and an accepted request leave it; returns
     * the robot (MasterDetail's shape).
     */
    public static JsonObject bind(Cloud cloud, String userId, String masterId, String robotName, boolean manager) {
        JsonObject robot = cloud.robots.computeIfAbsent(masterId, id -> {
            JsonObject created = new JsonObject();
            created.addProperty("id", id);
            created.addProperty("name", robotName);
            created.addProperty("deviceType", "pudding-plus");
            created.addProperty("online", true);
            created.add("users", new JsonArray());
            return created;
        });
        JsonObject account = cloud.users.get(userId);
        BindRoutes.addUser(cloud, robot, account, manager);
        JsonObject guardian = new JsonObject();
        guardian.addProperty("GUARDIAN_TEL", str(account, "phone"));
        guardian.addProperty("GUARDIAN_ROLE", manager ? "1" : "2");
        guardian.addProperty("GUARDIAN_NAME", str(account, "name"));
        guardian.addProperty("GUARDIAN_IMG", str(account, "avatar"));
        guardian.addProperty("PUDDING_USERID", userId);
        guardian.addProperty("DEVICE_SORT", "A");
        guardians(masterId).add(guardian);
        return robot;
    }

    /** Answers one action of an app-API path ({action, data} bodies) through the Bind part's dispatcher. */
    private static void action(Cloud cloud, String path, String action, BiFunction<JsonObject, Cloud.Request, String> handler) {
        BindRoutes.action(cloud, path, action, request -> handler.apply(BindRoutes.data(request), request));
    }

    /** An action for a signed-in user only (myid, token): refused with AccountRoutes.checkToken's code. */
    private static void signed(Cloud cloud, String path, String action, BiFunction<JsonObject, Cloud.Request, String> handler) {
        action(cloud, path, action, (data, request) ->
                AccountRoutes.signedIn(cloud, request, (user, signed) -> handler.apply(data, request)));
    }

    /** A command to a bound robot, refused while the robot is offline. */
    private static void command(Cloud cloud, String path, String name, BiConsumer<JsonObject, JsonObject> effect) {
        signed(cloud, path, name, (data, request) -> {
            JsonObject robot = bound(cloud, data);
            if (robot == null) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            if (!robot.has("online") || !robot.get("online").getAsBoolean()) {
                return Cloud.result(ControlRoutes.OFFLINE, null);
            }
            effect.accept(robot, data);
            return Cloud.result(0, null);
        });
    }

    private static List<JsonObject> guardians(String serial) {
        return BindRoutes.guardians.computeIfAbsent(serial, k -> new CopyOnWriteArrayList<>());
    }

    /** The care server's guardian of a robot with this phone, or null. */
    private static JsonObject guardian(String serial, String phone) {
        for (JsonObject guardian : guardians(serial)) {
            if (!phone.isEmpty() && phone.equals(str(guardian, "GUARDIAN_TEL"))) {
                return guardian;
            }
        }
        return null;
    }

    /** Takes a user off a robot, on both sides of the binding and on the care server; false when not bound. */
    private static boolean unbind(Cloud cloud, String serial, String userId) {
        JsonObject robot = cloud.robots.get(serial);
        JsonObject user = robot == null ? null : user(robot, userId);
        if (user == null) {
            return false;
        }
        robot.getAsJsonArray("users").remove(user);
        List<String> bound = cloud.bindings.get(userId);
        if (bound != null) {
            bound.remove(serial);
        }
        JsonObject guardian = guardian(serial, str(user, "phone"));
        if (guardian != null) {
            guardians(serial).remove(guardian);
        }
        return true;
    }

    /** The robot named by the request's mainctl, when the requesting user (myid) is one of its users. */
    private static JsonObject bound(Cloud cloud, JsonObject data) {
        JsonObject robot = cloud.robots.get(str(data, "mainctl"));
        return robot != null && user(robot, str(data, "myid")) != null ? robot : null;
    }

    private static boolean isManager(JsonObject robot, String userId) {
        JsonObject user = user(robot, userId);
        return user != null && user.has("manager") && user.get("manager").getAsBoolean();
    }

    private static List<JsonObject> users(JsonObject robot) {
        List<JsonObject> out = new ArrayList<>();
        if (robot.has("users") && robot.get("users").isJsonArray()) {
            for (JsonElement element : robot.getAsJsonArray("users")) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject user(JsonObject robot, String userId) {
        for (JsonObject user : users(robot)) {
            if (str(user, "userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject item(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("val", value);
        return item;
    }

    private static String ok() {
        return fail("0", "success");
    }

    private static String fail(String status, String message) {
        JsonObject reply = Cloud.care(status);
        reply.addProperty("message", message);
        return reply.toString();
    }

    static String str(JsonObject object, String name) {
        if (object == null || !object.has(name) || object.get(name).isJsonNull()) {
            return "";
        }
        JsonElement element = object.get(name);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
