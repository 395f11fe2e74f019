package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in cloud's routes for the remote-control panel, snapshots and the family feed, push.
 * <p>
 * The app API posts {action, data} and several actions share one path (/mainctrls/mctlcmd carries
 * every robot command, /users/favorites both the resource and the picture favourites...), so these
 * routes are kept by action: {@link #action} answers an action on a path and leaves the path's
 * other actions to the route another part installed there.
 * <p>
 * State: the commands the robot was sent (only from a signed-in user bound to it, else -602/-102 or
 * -312, and none while it is offline: -321), its locks and habit questions, the user's cloud album,
 * the voices uploaded to the robot, the video-call error reports (the family feed is MomentRoutes');
 * catalogues (habits a robot begins with, canned replies, lock modes, video categories by age,
 * splash pictures) come from control.json beside this file.
 */
public final class ControlRoutes {
    /** The account and the robot that tests of these parts begin with. */
    public static final String USER = "u1";
    public static final String PHONE = "01012345678";
    public static final String ROBOT = "m1";

    /** The actions answered here, by path; a path's other actions go to the route it had before. */
    private static final Map<String, Map<String, Cloud.Route>> actions = new ConcurrentHashMap<>();

    /** Every command the robot received, oldest first: {action, data} as posted. */
    public static final List<JsonObject> commands = new CopyOnWriteArrayList<>();
    /** The lock modes (wallow/list entries), by id, with their lock_status. */
    public static final Map<Integer, JsonObject> locks = new ConcurrentHashMap<>();
    /** The user's cloud album (snapshots and recordings the robot uploaded), by id. */
    public static final Map<Integer, JsonObject> album = new ConcurrentHashMap<>();
    /** The sizes of the changed-voice recordings uploaded for the robot to play. */
    public static final List<Integer> voices = new CopyOnWriteArrayList<>();
    /** The video-call error reports the phones sent (care server), oldest first. */
    public static final List<JsonObject> errorLogs = new CopyOnWriteArrayList<>();
    /** Each robot's habit questions (custom/list), by robot id. */
    public static final Map<String, JsonArray> habits = new ConcurrentHashMap<>();

    private static JsonObject seed;

    private ControlRoutes() {
    }

    static void install(Cloud cloud) {
        seed = load();
        cloud.onReset(ControlRoutes::reset);
        cloud.onReset(() -> rewrap(cloud));
        reset();

        // robot commands: the robot does what it is told and says so
        action(cloud, "/mainctrls/mctlcmd", "DeviceManage/sendCommand", request -> {
            int refused = refused(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            commands.add(request.json());
            return Cloud.result(0, new JsonPrimitive("execute_success"));
        });
        action(cloud, "/mainctrls/mctlcmd", "VoiceServer/textToSpeech", request -> {
            JsonObject data = data(request);
            if (!data.has("text") || data.get("text").getAsString().trim().isEmpty()) {
                return Cloud.result(-1, null);
            }
            int refused = refused(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            commands.add(request.json());
            return Cloud.result(0, null);
        });
        action(cloud, "/mainctrls/mctlcmd", "LedControl/showExpression", request -> {
            int refused = refused(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            commands.add(request.json());
            return Cloud.result(0, null);
        });
        action(cloud, "/mainctrls/mctlcmd", "VoiceServer/aiActions", request -> {
            int refused = refused(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            commands.add(request.json());
            return Cloud.result(0, null);
        });
        action(cloud, "/mainctrls/mctlcmd", "SYSTEM/lock", request -> {
            JsonObject data = data(request);
            JsonObject lock = locks.get(data.has("wid") ? data.get("wid").getAsInt() : -1);
            if (lock == null) {
                return Cloud.result(-1, null);
            }
            int refused = refused(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            commands.add(request.json());
            lock.addProperty("lock_status", 1);
            lock.addProperty("lock_time", data.has("lock_time") ? data.get("lock_time").getAsInt() : 0);
            return Cloud.result(0, new JsonPrimitive("execute_success"));
        });
        action(cloud, "/mainctrls/mctlcmd", "SYSTEM/unlock", request -> {
            int type = data(request).has("mode_type") ? data(request).get("mode_type").getAsInt() : -1;
            int refused = refused(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            commands.add(request.json());
            for (JsonObject lock : locks.values()) {
                if (lock.get("mode_type").getAsInt() == type) {
                    lock.addProperty("lock_status", 0);
                }
            }
            return Cloud.result(0, null);
        });

        // the panel's catalogues
        action(cloud, "/users/custom", "wallow/list", request -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            new java.util.TreeMap<>(locks).values().forEach(list::add);
            data.add("list", list);
            return Cloud.result(0, data);
        });
        // a robot's habit questions, which begin as the catalogue's
        action(cloud, "/users/custom", "custom/list", request -> {
            int refused = unbound(cloud, request);
            if (refused != 0) {
                return Cloud.result(refused, null);
            }
            String robot = data(request).get("mainctl").getAsString();
            JsonObject data = new JsonObject();
            data.add("list", habits.computeIfAbsent(robot, ControlRoutes::seedHabits).deepCopy());
            return Cloud.result(0, data);
        });
        action(cloud, "/users/custom", "voice/fun", request -> {
            String file = request.parts.get("file");
            if (file == null || file.isEmpty()) {
                return Cloud.result(-1, null);
            }
            voices.add(file.length());
            return Cloud.result(0, null);
        });
        action(cloud, "/mainctrls/response", "getchatresponse", request -> {
            JsonArray all = seed.getAsJsonArray("responses");
            int count = data(request).has("count") ? data(request).get("count").getAsInt() : all.size();
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(count, all.size()); i++) {
                out.add(all.get(i));
            }
            return Cloud.result(0, out);
        });
        action(cloud, "/home/index", "resouces/video", request -> Cloud.result(0, videos(data(request))));

        // the cloud album and the family feed
        // pictures of the album added to the robot's family feed (MomentRoutes keeps the feed)
        action(cloud, "/users/favorites", "favorites/madd", request -> {
            JsonArray ids = data(request).getAsJsonArray("ids");
            String robot = data(request).has("mainctl") ? data(request).get("mainctl").getAsString() : null;
            if (ids == null || ids.size() == 0 || robot == null || !cloud.robots.containsKey(robot)) {
                return Cloud.result(-1, null);
            }
            for (JsonElement id : ids) {
                if (!album.containsKey(id.getAsInt())) {
                    return Cloud.result(-1, null);
                }
            }
            for (JsonElement id : ids) {
                JsonObject item = album.get(id.getAsInt());
                MomentRoutes.moment(cloud, robot, item.get("type").getAsInt(), item.get("content").getAsString(),
                        0, item.get("time").getAsLong());
            }
            return Cloud.result(0, null);
        });
        action(cloud, "/users/favorites", "favorites/mdel", request -> {
            JsonArray ids = data(request).getAsJsonArray("ids");
            if (ids == null || ids.size() == 0) {
                return Cloud.result(-1, null);
            }
            for (JsonElement id : ids) {
                album.remove(id.getAsInt());
            }
            return Cloud.result(0, null);
        });
        // the splash pictures, and the pictures themselves
        action(cloud, "/home/screen", "index/screen", request -> {
            String here = "http://" + System.getProperty(Cloud.PROPERTY);
            JsonObject data = new JsonObject();
            data.add("pictures", new JsonParser().parse(seed.get("splash").toString().replace("{cloud}", here)));
            return Cloud.result(0, data);
        });
        cloud.route("/splash/picture.png", request -> "splash picture");

        // the care server keeps the phones' video-call error reports
        cloud.route("/set_videocall_error_log", request -> {
            JsonObject report = request.json();
            if (!report.has("VIDEOCALL_ERROR_MESSAGE")) {
                return Cloud.care("1").toString();
            }
            errorLogs.add(report);
            return Cloud.care("0").toString();
        });
    }

    /** Answers an action posted to a path; the path's other actions go to the route that was there. */
    public static synchronized void action(Cloud cloud, String path, String action, Cloud.Route route) {
        actions.computeIfAbsent(path, p -> new ConcurrentHashMap<>()).put(action, route);
        wrap(cloud, path);
    }

    /** Answers this part's actions of a path and hands the others to the route it wraps. */
    private static final class Dispatcher implements Cloud.Route {
        private final String path;
        private final Cloud.Route others;

        Dispatcher(String path, Cloud.Route others) {
            this.path = path;
            this.others = others;
        }

        @Override
        public String answer(Cloud.Request request) {
            JsonObject body = request.json();
            String action = body.has("action") && body.get("action").isJsonPrimitive() ? body.get("action").getAsString() : "";
            Cloud.Route route = actions.getOrDefault(path, Collections.emptyMap()).get(action);
            if (route != null) {
                return route.answer(request);
            }
            return others == null ? Cloud.result(-1, null) : others.answer(request);
        }
    }

    /** Puts a dispatcher on the path unless the route there already hands on to one of this part's. */
    private static void wrap(Cloud cloud, String path) {
        Cloud.Route current = cloud.routeOf(path);
        if (!Cloud.handsOn(current, Dispatcher.class)) {
            cloud.route(path, new Dispatcher(path, current));
        }
    }

    /** Parts installed after this one may have put their own route on a shared path: wrap it again. */
    private static synchronized void rewrap(Cloud cloud) {
        for (String path : actions.keySet()) {
            wrap(cloud, path);
        }
    }

    /** The result code of a command to a robot that is offline. */
    public static final int OFFLINE = -321;

    /** The result code for a user who is not bound to the robot a request names. */
    public static final int NOT_BOUND = -312;

    /**
     * Why a request about a robot (mainctl) is refused, or 0: the sender (myid, token) is not
     * signed in (AccountRoutes.checkToken), or is not bound to that robot (NOT_BOUND).
     */
    private static int unbound(Cloud cloud, Cloud.Request request) {
        JsonObject data = data(request);
        int check = AccountRoutes.checkToken(cloud, data);
        if (check != 0) {
            return check;
        }
        List<String> bound = cloud.bindings.get(data.get("myid").getAsString());
        boolean known = data.has("mainctl") && cloud.robots.containsKey(data.get("mainctl").getAsString());
        return known && bound != null && bound.contains(data.get("mainctl").getAsString()) ? 0 : NOT_BOUND;
    }

    /** Why a command to a robot is refused, or 0: as {@link #unbound}, or the robot is not online (OFFLINE). */
    private static int refused(Cloud cloud, Cloud.Request request) {
        int check = unbound(cloud, request);
        if (check != 0) {
            return check;
        }
        JsonObject robot = cloud.robots.get(data(request).get("mainctl").getAsString());
        return robot.has("online") && robot.get("online").getAsBoolean() ? 0 : OFFLINE;
    }

    /** The catalogue's habit questions, as a robot begins with them. */
    private static JsonArray seedHabits(String robot) {
        JsonArray list = new JsonArray();
        for (JsonElement habit : seed.getAsJsonArray("habits")) {
            JsonObject copy = habit.getAsJsonObject().deepCopy();
            copy.addProperty("mcid", robot);
            list.add(copy);
        }
        return list;
    }

    /**
     * The catalogue's video categories for a child of the request's age (each category names the
     * ages it is for), the request's page of them (page from 1, pagesize at a time) with how many
     * there are in all.
     */
    private static JsonObject videos(JsonObject request) {
        int age = request.has("age") ? request.get("age").getAsInt() : 0;
        List<JsonObject> fit = new ArrayList<>();
        for (JsonElement category : seed.getAsJsonArray("videos")) {
            JsonArray ages = category.getAsJsonObject().getAsJsonArray("ages");
            if (ages.get(0).getAsInt() <= age && age <= ages.get(1).getAsInt()) {
                fit.add(category.getAsJsonObject());
            }
        }
        int size = request.has("pagesize") && request.get("pagesize").getAsInt() > 0 ? request.get("pagesize").getAsInt() : fit.size();
        int page = request.has("page") && request.get("page").getAsInt() > 0 ? request.get("page").getAsInt() : 1;
        JsonArray categories = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(fit.size(), page * size); i++) {
            JsonObject category = fit.get(i).deepCopy();
            category.remove("ages");
            categories.add(category);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", fit.size());
        out.add("categories", categories);
        return out;
    }

    private static JsonObject data(Cloud.Request request) {
        JsonElement data = request.json().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject load() {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/host/standin/control.json")), StandardCharsets.UTF_8);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("control.json missing", e);
        }
    }

    private static void reset() {
        commands.clear();
        voices.clear();
        errorLogs.clear();
        habits.clear();
        album.clear();
        locks.clear();
        for (JsonElement lock : seed.getAsJsonArray("locks")) {
            JsonObject copy = lock.getAsJsonObject().deepCopy();
            locks.put(copy.get("id").getAsInt(), copy);
        }
    }

    /** The texts the robot was told to speak, oldest first. */
    public static List<String> spoken() {
        List<String> out = new ArrayList<>();
        for (JsonObject command : commands) {
            JsonObject data = command.getAsJsonObject("data");
            if (data.has("text")) {
                out.add(data.get("text").getAsString());
            }
            if (data.has("todo") && data.get("todo").isJsonPrimitive()) {
                JsonObject todo = new JsonParser().parse(data.get("todo").getAsString()).getAsJsonObject();
                if (todo.has("data") && todo.get("data").isJsonArray()) {
                    for (JsonElement step : todo.getAsJsonArray("data")) {
                        JsonObject item = step.getAsJsonObject();
                        if ("tts".equals(item.has("action") ? item.get("action").getAsString() : "")) {
                            out.add(item.get("param").getAsString());
                        }
                    }
                }
            }
        }
        return out;
    }

    /** Puts a picture or recording the robot uploaded into the user's cloud album. */
    public static JsonObject upload(int id, boolean video) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", video ? 1 : 0);
        item.addProperty("category", 0);
        item.addProperty("content", "http://" + System.getProperty(Cloud.PROPERTY) + "/album/" + id + (video ? ".mp4" : ".jpg"));
        item.addProperty("thumb", "http://" + System.getProperty(Cloud.PROPERTY) + "/album/" + id + ".jpg");
        item.addProperty("time", 1_600_000_000_000L + id);
        album.put(id, item);
        return item;
    }

    /**
     * Seeds a user with one bound robot in the cloud and signs the phone in as that user, as a
     * finished login leaves it.
     */
    public static LoginData signIn(Cloud cloud) {
        JsonObject robot = new JsonObject();
        robot.addProperty("id", ROBOT);
        robot.addProperty("name", "Pudding");
        robot.addProperty("online", true);
        JsonObject member = new JsonObject();
        member.addProperty("userId", USER);
        member.addProperty("name", "Kim");
        member.addProperty("phone", PHONE);
        member.addProperty("manager", true);
        JsonArray users = new JsonArray();
        users.add(member);
        robot.add("users", users);
        cloud.robots.put(ROBOT, robot);
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER);
        user.addProperty("token", "token-" + USER);
        user.addProperty("phone", PHONE);
        user.addProperty("name", "Kim");
        JsonArray masters = new JsonArray();
        masters.add(robot);
        user.add("masters", masters);
        cloud.users.put(USER, user);
        cloud.bindings.put(USER, new ArrayList<>(Collections.singletonList(ROBOT)));
        LoginData login = new Gson().fromJson(user, LoginData.class);
        AccountUtil.setLoginData(login);
        return login;
    }
}
