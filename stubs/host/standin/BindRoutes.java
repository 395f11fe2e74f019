package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in cloud's routes for binding robots by QR code, access requests, seniors, the face
 * server, Wi-Fi setup results.
 * <p>
 * A robot the cloud knows is in {@code cloud.robots} (MasterDetail's JSON shape); it is free while
 * no user of it is its manager. The text of a robot's binding QR code names it as {@code mcid=ID}
 * (any text around it); the access-request QR code ends with {@code pudding_id=ID}.
 * <p>
 * Paths several parts share (one path, several actions in the app API's {action, data} body) are
 * routed per action: see {@link #action}.
 * <p>
 * The care server's refusals (a status_code other than "0", with a message) come with HTTP 200,
 * but set_device's 1000 / 1007 with HTTP 409, as the app reads those from an error body.
 */
public final class BindRoutes {
    private BindRoutes() {
    }

    /** A robot the cloud knows (online once its Wi-Fi is set up), bound to nobody yet. */
    public static JsonObject robot(Cloud cloud, String id, String name) {
        JsonObject robot = new JsonObject();
        robot.addProperty("id", id);
        robot.addProperty("name", name);
        robot.addProperty("deviceType", "pudding-plus");
        robot.addProperty("online", true);
        robot.add("users", new JsonArray());
        cloud.robots.put(id, robot);
        return robot;
    }

    /**
     * An account as registering leaves it: the app API's user and the care server's guardian
     * record (another person's phone; this one is not signed in to it).
     */
    public static JsonObject account(Cloud cloud, String userId, String phone, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("token", "token-" + userId);
        user.addProperty("name", name);
        user.addProperty("phone", phone);
        cloud.users.put(userId, user);
        JsonObject guardian = new JsonObject();
        guardian.addProperty("GUARDIAN_TEL", phone);
        guardian.addProperty("PUDDING_USERID", userId);
        guardian.addProperty("GUARDIAN_NAME", name);
        AccountRoutes.guardians.put(phone, guardian);
        return user;
    }

    /** An account (as {@link #account}) signed in on this phone, as a login leaves it. */
    public static com.minonix.pudding.model.data.LoginData signIn(Cloud cloud, String userId, String phone, String name) {
        account(cloud, userId, phone, name);
        com.minonix.pudding.model.data.LoginData login = new com.google.gson.Gson().fromJson(
                AccountRoutes.loginData(cloud, userId), com.minonix.pudding.model.data.LoginData.class);
        com.minonix.wonderfull.puddingplus.common.AccountUtil.setLoginData(login);
        return login;
    }

    /** A senior the care server keeps for a robot, as the senior form leaves it. */
    public static JsonObject senior(String robotId, String name, String gender, String cvid) {
        JsonObject senior = new JsonObject();
        senior.addProperty("ELDERLY_NO", String.valueOf(seniorNo.incrementAndGet()));
        senior.addProperty("IMG", "");
        Map<String, String> form = new HashMap<>();
        form.put("ELDERLY_NAME", name);
        form.put("ELDERLY_GENDER", gender);
        form.put("ELDERLY_BIRTH", "1941-03-02");
        form.put("ELDERLY_RELIGION", "불교");
        form.put("ELDERLY_BLOODTYPE", "O형");
        form.put("ELDERLY_CVID", cvid);
        form.put("ELDERLY_ADDRESS1", "서울 종로구 사직로 161");
        fill(senior, form);
        seniors.computeIfAbsent(robotId, k -> new CopyOnWriteArrayList<>()).add(senior);
        return senior;
    }

    /** A person with one face in the face-server account of a robot; returns the person's id. */
    public static int person(String robotId, String firstName) {
        JsonObject company = companies.get(robotId + "@mail.example");
        JsonObject person = new JsonObject();
        int id = personId.incrementAndGet();
        person.addProperty("id", id);
        person.addProperty("firstName", firstName);
        person.addProperty("lastName", "senior");
        person.addProperty("companyName", "company" + company.get("id").getAsInt());
        person.addProperty("imageName", "face" + id + ".jpg");
        person.addProperty("faces", 1);
        people.get(company.get("id").getAsInt()).add(person);
        return id;
    }

    /**
     * What a robot reports once it has joined the network a user sent it (Room): it is online,
     * and bound to that user as its manager, unless another user manages it.
     */
    public static void configured(Cloud cloud, String robotId, String ssid, String userId) {
        JsonObject robot = cloud.robots.get(robotId);
        if (robot == null) {
            robot = robot(cloud, robotId, robotId);
        }
        robot.addProperty("online", true);
        robot.addProperty("wifissid", ssid);
        JsonObject user = cloud.users.get(userId);
        JsonObject manager = manager(robot);
        JsonObject result = new JsonObject();
        result.addProperty("result", "success");
        result.addProperty("mainctl", robotId);
        if (user != null && manager == null) {
            addUser(cloud, robot, user, true);
            manager = manager(robot);
        }
        boolean mine = manager != null && userId.equals(manager.get("userId").getAsString());
        result.addProperty("binded", mine);
        if (!mine && manager != null) {
            result.addProperty("bindtel", string(manager, "phone"));
        }
        wifiResults.put(userId, result);
    }

    /** A user the robot's manager let in: one of its users (not its manager), and its care-server guardian. */
    public static void member(Cloud cloud, String robotId, String userId, String role) {
        JsonObject user = cloud.users.get(userId);
        addUser(cloud, cloud.robots.get(robotId), user, "1".equals(role));
        guardians.computeIfAbsent(robotId, k -> new CopyOnWriteArrayList<>()).add(guardian(cloud, string(user, "phone"), role));
    }

    /** The care server's guardians of each robot (by serial): GUARDIAN_TEL, _NAME, _ROLE, _IMG, PUDDING_USERID. */
    public static final Map<String, List<JsonObject>> guardians = new ConcurrentHashMap<>();
    /** The care server's seniors of each robot (by serial), in the shape get_elderly_info answers. */
    public static final Map<String, List<JsonObject>> seniors = new ConcurrentHashMap<>();
    private static final AtomicInteger seniorNo = new AtomicInteger();
    /** What the Wi-Fi setup came to, by the user who sent the network (mc/getWifiResult's data). */
    public static final Map<String, JsonObject> wifiResults = new ConcurrentHashMap<>();
    /** The robots that played their welcome (VoiceServer/ceremony). */
    public static final List<String> ceremonies = new CopyOnWriteArrayList<>();
    /** The children's profiles by robot (users/getbaby's BabyInfoData shape). */
    public static final Map<String, JsonObject> babies = new ConcurrentHashMap<>();

    /** The face server: company accounts by email, and the people (with their faces) of each company. */
    public static final Map<String, JsonObject> companies = new ConcurrentHashMap<>();
    public static final Map<Integer, List<JsonObject>> people = new ConcurrentHashMap<>();
    private static final AtomicInteger companyId = new AtomicInteger();
    private static final AtomicInteger personId = new AtomicInteger();
    /** The face server's key for signing its tokens, its own each run. */
    private static final String TOKEN_KEY = java.util.UUID.randomUUID().toString();

    /** Per shared path, the actions answered here. */
    private static final Map<String, Map<String, Cloud.Route>> actions = new HashMap<>();

    static void install(Cloud cloud) {
        cloud.onReset(() -> {
            guardians.clear();
            seniors.clear();
            companies.clear();
            people.clear();
            wifiResults.clear();
            ceremonies.clear();
            babies.clear();
            dispatch(cloud);
        });
        bind(cloud);
        care(cloud);
        seniors(cloud);
        faces(cloud);
    }

    // ---------------------------------------------------------------- app API: binding robots

    private static void bind(Cloud cloud) {
        // the binding QR code: the user becomes the robot's manager, unless another user is
        cloud.route("/qrcode", request -> {
            JsonObject user = user(cloud, request);
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            String text = data(request).has("requestUrl") ? data(request).get("requestUrl").getAsString() : "";
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("mcid=([0-9A-Za-z]+)").matcher(text);
            JsonObject robot = m.find() ? cloud.robots.get(m.group(1)) : null;
            if (robot == null) {
                return Cloud.result(AccountRoutes.CHECK_PARAM_FAIL, null);
            }
            JsonObject manager = manager(robot);
            String userId = user.get("userId").getAsString();
            if (manager != null && !userId.equals(manager.get("userId").getAsString())) {
                JsonObject error = robot.deepCopy();
                error.addProperty("binded", true);
                return Cloud.result(-316, error);
            }
            if (manager == null) {
                addUser(cloud, robot, user, true);
            }
            return Cloud.result(0, robot);
        });
        // the robots a user has bound
        cloud.route("/users/getbindmcs", request -> {
            JsonObject user = user(cloud, request);
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            JsonArray list = new JsonArray();
            for (String id : cloud.bindings.getOrDefault(user.get("userId").getAsString(), new ArrayList<>())) {
                JsonObject robot = cloud.robots.get(id);
                if (robot != null) {
                    list.add(robot);
                }
            }
            JsonObject data = new JsonObject();
            data.add("mcids", list);
            return Cloud.result(0, data);
        });
        // how the Wi-Fi setup a user started came out: not yet (-1) until the robot reported
        action(cloud, "/users/custom", "mc/getWifiResult", request -> {
            JsonObject user = user(cloud, request);
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            JsonObject result = wifiResults.get(String.valueOf(string(data(request), "from")));
            return result == null ? Cloud.result(-1, null) : Cloud.result(0, result);
        });
        // commands to a robot bound to the user: its welcome, and listening for a network by sound
        for (String command : new String[]{"VoiceServer/ceremony", "VoiceServer/startSoundWaveMode"}) {
            action(cloud, "/mainctrls/mctlcmd", command, request -> {
                JsonObject user = user(cloud, request);
                String id = string(data(request), "mainctl");
                if (user == null) {
                    return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
                }
                if (id == null || !cloud.bindings.getOrDefault(user.get("userId").getAsString(), new ArrayList<>()).contains(id)) {
                    return Cloud.result(ControlRoutes.NOT_BOUND, null);
                }
                if (command.endsWith("ceremony")) {
                    ceremonies.add(id);
                }
                return Cloud.result(0, null);
            });
        }
        // the child's profile of a robot, and its photo
        action(cloud, "/users/info", "users/bindbaby", request -> {
            JsonObject user = user(cloud, request);
            JsonObject data = data(request);
            String id = string(data, "mainctl");
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            if (id == null || !cloud.bindings.getOrDefault(user.get("userId").getAsString(), new ArrayList<>()).contains(id)) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            String name = string(data, "nickname");
            if (name == null || name.trim().isEmpty()) {
                return Cloud.result(AccountRoutes.CHECK_PARAM_FAIL, null);
            }
            JsonObject baby = babies.computeIfAbsent(id, k -> new JsonObject());
            baby.addProperty("mcid", id);
            baby.addProperty("nickname", name);
            baby.addProperty("birthday", string(data, "birthday"));
            baby.addProperty("sex", string(data, "sex"));
            return Cloud.result(0, null);
        });
        action(cloud, "/users/info", "users/getbaby", request -> {
            JsonObject user = user(cloud, request);
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            JsonArray list = new JsonArray();
            JsonObject baby = babies.get(String.valueOf(string(data(request), "mainctl")));
            if (baby != null) {
                list.add(baby);
            }
            return Cloud.result(0, list);
        });
        // (the upload's form names no user, as the app's other uploads)
        action(cloud, "/users/info", "baby/upimg", request -> {
            String file = request.parts.get("file");
            if (file == null || file.isEmpty()) {
                return Cloud.result(AccountRoutes.CHECK_PARAM_FAIL, null);
            }
            JsonObject uploaded = new JsonObject();
            uploaded.addProperty("imgurl", AccountRoutes.keep("baby" + personId.incrementAndGet() + ".jpg", file));
            return Cloud.result(0, uploaded);
        });
        // a user leaves a robot (its manager frees it)
        action(cloud, "/mainctrls/mcbind", "delmctl", request -> {
            JsonObject user = user(cloud, request);
            if (user == null) {
                return Cloud.result(AccountRoutes.TOKEN_INVALID, null);
            }
            String userId = user.get("userId").getAsString();
            String id = string(data(request), "mainctl");
            JsonObject robot = id == null ? null : cloud.robots.get(id);
            if (robot == null || !cloud.bindings.getOrDefault(userId, new ArrayList<>()).contains(id)) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            JsonArray users = robot.getAsJsonArray("users");
            for (int i = users.size() - 1; i >= 0; i--) {
                if (userId.equals(users.get(i).getAsJsonObject().get("userId").getAsString())) {
                    users.remove(i);
                }
            }
            cloud.bindings.get(userId).remove(id);
            String phone = string(user, "phone");
            List<JsonObject> list = guardians.get(id);
            if (list != null) {
                list.removeIf(g -> phone != null && phone.equals(string(g, "GUARDIAN_TEL")));
            }
            return Cloud.result(0, null);
        });
    }

    // ---------------------------------------------------------------- care server

    private static void care(Cloud cloud) {
        // a guardian of the robot, by phone: "1" its admin, "0" asked for access
        cloud.route("/set_device", request -> {
            JsonObject body = request.json();
            String serial = string(body, "PUDDING_SERIALNUM");
            String tel = string(body, "GUARDIAN_TEL");
            String role = string(body, "GUARDIAN_ROLE");
            if (serial == null || tel == null || !cloud.robots.containsKey(serial)) {
                return message("1001", "unknown device or guardian");
            }
            List<JsonObject> list = guardians.computeIfAbsent(serial, k -> new CopyOnWriteArrayList<>());
            for (JsonObject g : list) {
                if (tel.equals(string(g, "GUARDIAN_TEL"))) {
                    throw new Cloud.Answer(409, message("1007", "already registered"));
                }
                if ("1".equals(role) && "1".equals(string(g, "GUARDIAN_ROLE"))) {
                    throw new Cloud.Answer(409, message("1000", "the device has an admin"));
                }
            }
            list.add(guardian(cloud, tel, role));
            return Cloud.care("0").toString();
        });
        cloud.route("/get_guardian_info", request -> {
            String serial = string(request.json(), "PUDDING_SERIALNUM");
            if (serial == null || !cloud.robots.containsKey(serial)) {
                return message("1001", "unknown device");
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : guardians.getOrDefault(serial, new ArrayList<>())) {
                list.add(g);
            }
            JsonObject reply = Cloud.care("0");
            reply.add("guardian_list", list);
            return reply.toString();
        });
        // a user asks a robot's admin for access
        cloud.route("/invite_user", request -> {
            JsonObject body = request.json();
            String serial = string(body, "PUDDING_SERIALNUM");
            String tel = string(body, "INVITED_USER");
            JsonObject robot = serial == null ? null : cloud.robots.get(serial);
            if (robot == null || manager(robot) == null || tel == null || byPhone(cloud, tel) == null) {
                return message("1001", "unknown device or user");
            }
            for (JsonObject g : guardians.getOrDefault(serial, new ArrayList<>())) {
                if (tel.equals(string(g, "GUARDIAN_TEL"))) {
                    return message("1000", "already asked or registered");
                }
            }
            String role = string(body, "GUARDIAN_ROLE");
            guardians.computeIfAbsent(serial, k -> new CopyOnWriteArrayList<>())
                    .add(guardian(cloud, tel, role == null ? "0" : role));
            return Cloud.care("0").toString();
        });
    }

    // ---------------------------------------------------------------- care server: the seniors

    /** The seniors fields of the care server, as set_elderly_info_photo names them and get_elderly_info answers them. */
    private static final String[][] SENIOR_FIELDS = {{"ELDERLY_NAME", "NAME"}, {"ELDERLY_BIRTH", "BIRTH"},
            {"ELDERLY_GENDER", "GENDER"}, {"ELDERLY_RELIGION", "RELIGION"}, {"ELDERLY_CVID", "CVID"},
            {"ELDERLY_BLOODTYPE", "BLOODTYPE"}, {"ELDERLY_TEL", "TEL"}, {"ELDERLY_ADDRESS1", "ADDRESS1"},
            {"ELDERLY_ADDRESS2", "ADDRESS2"}};

    private static void seniors(Cloud cloud) {
        // a robot cares for up to two seniors; a senior needs a name
        cloud.route("/set_elderly_info_photo", request -> {
            String serial = request.parts.get("PUDDING_SERIALNUM");
            if (serial == null || !cloud.robots.containsKey(serial)) {
                return message("1001", "unknown device");
            }
            String name = request.parts.get("ELDERLY_NAME");
            if (name == null || name.trim().isEmpty()) {
                return message("1003", "the senior needs a name");
            }
            List<JsonObject> list = seniors.computeIfAbsent(serial, k -> new CopyOnWriteArrayList<>());
            if (list.size() >= 2) {
                return message("1002", "a device cares for up to two seniors");
            }
            JsonObject senior = new JsonObject();
            senior.addProperty("ELDERLY_NO", String.valueOf(seniorNo.incrementAndGet()));
            senior.addProperty("IMG", "");
            fill(senior, request.parts);
            list.add(senior);
            JsonObject reply = Cloud.care("0");
            reply.addProperty("mastercode", senior.get("ELDERLY_NO").getAsString());
            return reply.toString();
        });
        cloud.route("/update_elderly_photo", request -> {
            JsonObject senior = senior(request.parts.get("ELDERLY_NO"));
            if (senior == null) {
                return message("1002", "no such senior");
            }
            String name = request.parts.get("ELDERLY_NAME");
            if (name == null || name.trim().isEmpty()) {
                return message("1003", "the senior needs a name");
            }
            fill(senior, request.parts);
            return Cloud.care("0").toString();
        });
        cloud.route("/delete_elderly_info", request -> {
            JsonObject body = request.json();
            String no = string(body, "ELDERLY_NO");
            List<JsonObject> list = seniors.get(String.valueOf(string(body, "PUDDING_SERIALNUM")));
            if (list == null || senior(no) == null || !list.removeIf(s -> no.equals(string(s, "ELDERLY_NO")))) {
                return message("1002", "no such senior");
            }
            return Cloud.care("0").toString();
        });
        // the help pages the Wi-Fi setup links to
        for (String page : new String[]{"/apphelp/play_app.html", "/apphelp/problem.html"}) {
            cloud.route(page, request -> Cloud.page("<html><body><h1>Pudding help</h1><p>Hold the phone near the robot"
                    + " and keep the sound on while it plays.</p></body></html>"));
        }
        // the address-search page (a web page the senior form shows; a pick calls coco.setAddress)
        cloud.route("/daumService", request -> Cloud.page("<html><body><input id=q><ul id=r></ul><script>"
                + "function pick(zip,road,jibun){window.coco.setAddress(zip,road,jibun);}</script></body></html>"));
    }

    private static void fill(JsonObject senior, Map<String, String> parts) {
        for (String[] field : SENIOR_FIELDS) {
            if (parts.containsKey(field[0])) {
                senior.addProperty(field[1], parts.get(field[0]));
            }
        }
        if (parts.containsKey("FILE")) {
            senior.addProperty("IMG", "http://" + System.getProperty(Cloud.PROPERTY) + "/care.service.example/elderly/"
                    + senior.get("ELDERLY_NO").getAsString() + ".jpg");
        }
    }

    private static JsonObject senior(String no) {
        for (List<JsonObject> list : seniors.values()) {
            for (JsonObject senior : list) {
                if (senior.get("ELDERLY_NO").getAsString().equals(no)) {
                    return senior;
                }
            }
        }
        return null;
    }

    private static JsonObject guardian(Cloud cloud, String tel, String role) {
        JsonObject user = byPhone(cloud, tel);
        JsonObject g = new JsonObject();
        g.addProperty("GUARDIAN_TEL", tel);
        g.addProperty("GUARDIAN_ROLE", role);
        g.addProperty("GUARDIAN_NAME", user == null ? "" : string(user, "name"));
        g.addProperty("GUARDIAN_IMG", user == null ? "" : string(user, "avatar"));
        g.addProperty("PUDDING_USERID", user == null ? "" : string(user, "userId"));
        g.addProperty("DEVICE_SORT", "A");
        return g;
    }

    // ---------------------------------------------------------------- face server

    private static void faces(Cloud cloud) {
        // a company account (one per robot)
        cloud.route("/api/company", request -> {
            JsonObject body = request.json();
            String email = string(body, "email");
            if (email == null || string(body, "password") == null) {
                return cv("400", "email and password are required", null);
            }
            if (companies.containsKey(email)) {
                return cv("409", "the account exists", null);
            }
            JsonObject company = body.deepCopy();
            int id = companyId.incrementAndGet();
            company.addProperty("id", id);
            companies.put(email, company);
            people.put(id, new CopyOnWriteArrayList<>());
            return cv("201", "created", new JsonPrimitive(id));
        });
        cloud.route("/api/account/auth", request -> {
            JsonObject body = request.json();
            JsonObject company = companies.get(String.valueOf(string(body, "email")));
            if (company == null || !string(company, "password").equals(string(body, "password"))) {
                throw new Cloud.Answer(401, cv("401", "wrong email or password", new JsonPrimitive("NA")));
            }
            return cv("200", "ok", new JsonPrimitive(token(company.get("id").getAsInt())));
        });
        // a person with faces
        cloud.route("/api/user", request -> {
            JsonObject body = request.json();
            List<JsonObject> list = company(request);
            JsonArray files = body.has("files") ? body.getAsJsonArray("files") : new JsonArray();
            if (list == null || files.size() == 0) {
                return cv("400", "a company and a face are required", new JsonPrimitive(-1));
            }
            JsonObject person = new JsonObject();
            int id = personId.incrementAndGet();
            person.addProperty("id", id);
            person.addProperty("firstName", string(body, "firstName"));
            person.addProperty("lastName", string(body, "lastName"));
            person.addProperty("companyName", "company" + string(body, "companyId"));
            person.addProperty("imageName", "face" + id + ".jpg");
            // a picture counts as a face by the rule of adding one
            int faces = 0;
            for (JsonElement file : files) {
                if (holdsAFace(String.valueOf(string(file.getAsJsonObject(), "data")))) {
                    faces++;
                }
            }
            person.addProperty("faces", faces);
            list.add(person);
            return cv("201", "created", new JsonPrimitive(id));
        });
        Cloud.Route list = request -> {
            if ("DELETE".equals(request.method)) {
                people.get(signedIn(request)).removeIf(p -> String.valueOf(p.get("id").getAsInt()).equals(request.query.get("ids")));
                return cv("200", "deleted", null);
            }
            List<JsonObject> persons = company(request);
            if (persons == null) {
                return cv("400", "no such company", null);
            }
            JsonArray items = new JsonArray();
            for (JsonObject p : persons) {
                items.add(p);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", persons.size());
            data.add("items", items);
            return cv("200", "ok", data);
        };
        cloud.route("/api/users/", list);
        cloud.route("/api/users", list);
        // the faces in one image: recognition is not rebuilt; an image of at least 100 x 100 pixels
        // that shows something (not one flat colour) holds one, in its middle; any other none
        cloud.route("/api/user/detection", request -> {
            JsonObject body = request.json();
            JsonArray faces = new JsonArray();
            String image = string(body, "image");
            if (company(request) != null && image != null && holdsAFace(image)) {
                JsonObject face = new JsonObject();
                face.addProperty("id", 0);
                face.addProperty("name", "NA");
                face.addProperty("x", 10);
                face.addProperty("y", 10);
                face.addProperty("width", 80);
                face.addProperty("height", 80);
                face.addProperty("isNewUser", 1);
                faces.add(face);
            }
            return cv("200", "ok", faces);
        });
        cloud.route("/api/user/face", request -> {
            JsonObject body = request.json();
            List<JsonObject> persons = company(request);
            if (persons != null && !holdsAFace(String.valueOf(string(body, "image")))) {
                return cv("400", "no face in the image", null);
            }
            if (persons != null) {
                for (JsonObject p : persons) {
                    if (body.has("userId") && p.get("id").getAsInt() == body.get("userId").getAsInt()) {
                        p.addProperty("faces", p.get("faces").getAsInt() + 1);
                        return cv("201", "added", null);
                    }
                }
            }
            return cv("404", "no such user", null);
        });
    }

    /**
     * The people of the company a face-server request names (companyId), or null when it names
     * another than its token's company or none.
     */
    private static List<JsonObject> company(Cloud.Request request) {
        int company = signedIn(request);
        return String.valueOf(company).equals(string(request.json(), "companyId")) ? people.get(company) : null;
    }

    /** The company whose token the request carries (Bearer); a token the server never gave is refused (401). */
    private static int signedIn(Cloud.Request request) {
        for (int company : people.keySet()) {
            if (("Bearer " + token(company)).equals(request.authorization)) {
                return company;
            }
        }
        throw new Cloud.Answer(401, cv("401", "invalid token", null));
    }

    /**
     * A face-server token: its middle part is the Base64 JSON holding the companyId, its last the
     * server's signature of the rest (with a key of its own), so no other token passes for it.
     */
    static String token(int company) {
        String claims = "{\"companyId\":\"" + company + "\"}";
        String signed = "cv." + Base64.getEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        return signed + "." + java.util.UUID.nameUUIDFromBytes((TOKEN_KEY + signed).getBytes(StandardCharsets.UTF_8));
    }

    /** The face server's rule: a picture of 100 x 100 or more, not one flat colour, holds a face. */
    private static boolean holdsAFace(String base64) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(
                    new java.io.ByteArrayInputStream(Base64.getDecoder().decode(base64)));
            if (image == null || image.getWidth() < 100 || image.getHeight() < 100) {
                return false;
            }
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    if (image.getRGB(x, y) != image.getRGB(0, 0)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static String cv(String status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply.toString();
    }

    // ---------------------------------------------------------------- shared state and helpers

    /** The signed-in user an app-API request comes from (its myid and token), or null. */
    static JsonObject user(Cloud cloud, Cloud.Request request) {
        JsonObject data = data(request);
        String id = string(data, "myid");
        JsonObject user = id == null ? null : cloud.users.get(id);
        if (user == null || (user.has("token") && !user.get("token").getAsString().equals(string(data, "token")))) {
            return null;
        }
        return user;
    }

    static JsonObject byPhone(Cloud cloud, String phone) {
        for (JsonObject user : cloud.users.values()) {
            if (phone.equals(string(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    public static JsonObject manager(JsonObject robot) {
        if (robot.has("users") && robot.get("users").isJsonArray()) {
            for (JsonElement u : robot.getAsJsonArray("users")) {
                if (u.getAsJsonObject().has("manager") && u.getAsJsonObject().get("manager").getAsBoolean()) {
                    return u.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Makes a user one of the robot's users, and the robot one of the user's. */
    static void addUser(Cloud cloud, JsonObject robot, JsonObject user, boolean manager) {
        if (!robot.has("users") || !robot.get("users").isJsonArray()) {
            robot.add("users", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        String userId = user.get("userId").getAsString();
        entry.addProperty("userId", userId);
        entry.addProperty("name", string(user, "name"));
        entry.addProperty("phone", string(user, "phone"));
        entry.addProperty("avatar", string(user, "avatar"));
        entry.addProperty("manager", manager);
        robot.getAsJsonArray("users").add(entry);
        List<String> ids = cloud.bindings.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        String id = robot.get("id").getAsString();
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    /** The data object of an app-API body {action, data} (or of the multipart field "json"). */
    static JsonObject data(Cloud.Request request) {
        JsonObject json = request.json();
        return json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
    }

    static String string(JsonObject object, String name) {
        JsonElement e = object == null ? null : object.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A care-server reply with a status code and message. */
    static String message(String status, String message) {
        JsonObject reply = Cloud.care(status);
        reply.addProperty("message", message);
        return reply.toString();
    }

    /**
     * Answers one action of a path that several parts of the cloud share. The other actions go on
     * to the route the path had before (another part's), so both parts' routes stay in force; the
     * chain is re-made on every reset, after all parts installed theirs.
     */
    static synchronized void action(Cloud cloud, String path, String action, Cloud.Route route) {
        actions.computeIfAbsent(path, k -> new HashMap<>()).put(action, route);
        dispatch(cloud);
    }

    private static synchronized void dispatch(Cloud cloud) {
        for (Map.Entry<String, Map<String, Cloud.Route>> entry : actions.entrySet()) {
            Cloud.Route current = cloud.routeOf(entry.getKey());
            if (!Cloud.handsOn(current, Dispatcher.class)) {
                cloud.route(entry.getKey(), new Dispatcher(entry.getValue(), current));
            }
        }
    }

    private static final class Dispatcher implements Cloud.Route {
        private final Map<String, Cloud.Route> mine;
        private final Cloud.Route others;

        Dispatcher(Map<String, Cloud.Route> mine, Cloud.Route others) {
            this.mine = mine;
            this.others = others;
        }

        @Override
        public String answer(Cloud.Request request) {
            Cloud.Route route = mine.get(String.valueOf(string(request.json(), "action")));
            if (route != null) {
                return route.answer(request);
            }
            return others != null ? others.answer(request) : Cloud.result(-1, null);
        }
    }
}
