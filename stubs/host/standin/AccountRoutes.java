package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The stand-in cloud's routes for accounts, as the app's two servers would answer them:
 * the app API (ApiHelper, a JuanHttp body {action, data}; reply {result, msg, data}) for log in,
 * SMS codes, register, passwords, phone, name and photo; and the care server (UrlManager; reply
 * {status_code, message}) for its guardian records. Accounts live in Cloud.users (user id ->
 * LoginData JSON, with the password as it was sent); each login gives the account a new token, so
 * an older token is refused with -102 (logged in elsewhere) and a token after log-out with -602.
 * The SMS a code request would send is kept by phone: a test reads it with smsCode(phone).
 */
public final class AccountRoutes {
    /** The app API's error codes (ErrorCodeData). */
    public static final int CHECK_PARAM_FAIL = -12;
    public static final int VALID_CODE_WRONG = -30;
    public static final int TOKEN_OTHER_LOGIN = -102;
    public static final int PHONE_NOT_REGISTED = -110;
    public static final int PHONE_PWD_NOT_MATCH = -111;
    public static final int PHONE_REGISTED = -115;
    public static final int TOKEN_INVALID = -602;

    /** The last SMS code sent to each phone. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The care server's guardian records by phone: GUARDIAN_TEL, PUDDING_USERID, GUARDIAN_NAME, GUARDIAN_IMG, PUSH_TOKEN. */
    public static final Map<String, JsonObject> guardians = new ConcurrentHashMap<>();
    /** Uploaded images by the name the upload reply gives them (ISO-8859-1 text of the bytes). */
    public static final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** Paths whose replies depend on the body's action, and their actions. */
    private static final Map<String, Map<String, Cloud.Route>> actions = new ConcurrentHashMap<>();
    private static final AtomicInteger serial = new AtomicInteger();

    private AccountRoutes() {
    }

    static void install(Cloud cloud) {
        cloud.onReset(() -> {
            codes.clear();
            guardians.clear();
            uploads.clear();
        });
        action(cloud, "/users/authcode", "newcode", request -> sendCode(cloud, data(request)));
        action(cloud, "/users/regist", "quickregist", request -> register(cloud, data(request)));
        action(cloud, "/users/regist", "user/isregist", request -> {
            JsonObject data = data(request);
            String userId = userByPhone(cloud, text(data, "phone"));
            if (userId == null) {
                return Cloud.result(PHONE_NOT_REGISTED, null);
            }
            JsonObject registered = new JsonObject();
            registered.addProperty("userId", userId);
            return Cloud.result(0, registered);
        });
        action(cloud, "/users/login", "login", request -> login(cloud, data(request)));
        action(cloud, "/users/logout", "logout", request -> {
            JsonObject data = data(request);
            int check = checkToken(cloud, data);
            if (check == 0) {
                cloud.users.get(text(data, "myid")).remove("token");
            }
            return Cloud.result(check, null);
        });
        action(cloud, "/users/password", "resetpasswd", request -> {
            JsonObject data = data(request);
            String phone = phone(text(data, "phonenum"));
            String userId = userByPhone(cloud, phone);
            if (userId == null) {
                return Cloud.result(PHONE_NOT_REGISTED, null);
            }
            if (!useCode(phone, text(data, "validcode"))) {
                return Cloud.result(VALID_CODE_WRONG, null);
            }
            if (text(data, "newpasswd") == null) {
                return Cloud.result(CHECK_PARAM_FAIL, null);
            }
            cloud.users.get(userId).addProperty("passwd", text(data, "newpasswd"));
            return Cloud.result(0, null);
        });
        action(cloud, "/users/password", "setpasswd", request -> signedIn(cloud, request, (user, data) -> {
            if (!text(data, "oldPasswd", "").equals(text(user, "passwd", ""))) {
                return Cloud.result(PHONE_PWD_NOT_MATCH, null);
            }
            if (text(data, "newPasswd") == null) {
                return Cloud.result(CHECK_PARAM_FAIL, null);
            }
            user.addProperty("passwd", text(data, "newPasswd"));
            return Cloud.result(0, null);
        }));
        action(cloud, "/users/info", "username", request -> signedIn(cloud, request, (user, data) -> {
            String name = text(data, "name", "").trim();
            if (name.isEmpty()) {
                return Cloud.result(CHECK_PARAM_FAIL, null);
            }
            user.addProperty("name", name);
            return Cloud.result(0, null);
        }));
        action(cloud, "/users/info", "resetphone", request -> signedIn(cloud, request, (user, data) -> {
            String phone = phone(text(data, "newPhone"));
            if (phone == null || !text(data, "password", "").equals(text(user, "passwd", ""))) {
                return Cloud.result(CHECK_PARAM_FAIL, null);
            }
            if (userByPhone(cloud, phone) != null) {
                return Cloud.result(PHONE_REGISTED, null);
            }
            if (!useCode(phone, text(data, "validcode"))) {
                return Cloud.result(VALID_CODE_WRONG, null);
            }
            user.addProperty("phone", phone);
            return Cloud.result(0, null);
        }));
        action(cloud, "/users/info", "users/modifyheadimg", request -> signedIn(cloud, request, (user, data) -> {
            if (text(data, "imgPath") == null) {
                return Cloud.result(CHECK_PARAM_FAIL, null);
            }
            user.addProperty("avatar", text(data, "imgPath"));
            return Cloud.result(0, null);
        }));
        cloud.route("/users/upload", request -> {
            String file = request.parts.get("file");
            if (file == null || file.isEmpty()) {
                return Cloud.result(CHECK_PARAM_FAIL, null);
            }
            String name = "img" + serial.incrementAndGet() + ".jpg";
            JsonObject uploaded = new JsonObject();
            uploaded.addProperty("img", keep(name, file));
            uploaded.addProperty("thumb", "http://" + System.getProperty(Cloud.PROPERTY) + "/images/thumb_" + name);
            return Cloud.result(0, uploaded);
        });

        // the terms pages My account and Register open: the stand-in's own page, not the service's terms
        for (String page : new String[]{"/app/service_term", "/app/wdf_rules", "/puddingkong/service_term", "/puddingkong/wdf_rules"}) {
            cloud.route(page, request -> Cloud.page("<html><body><h1>Terms of use</h1><p>This is the stand-in cloud's"
                    + " terms page: the service's own terms are not kept here.</p></body></html>"));
        }

        // the care server's guardian records
        cloud.route("/set_guardian_info", request -> {
            JsonObject body = request.json();
            String tel = phone(text(body, "GUARDIAN_TEL"));
            if (tel == null || text(body, "PUDDING_USERID") == null) {
                return care("-1", "GUARDIAN_TEL and PUDDING_USERID are needed");
            }
            if (guardians.containsKey(tel)) {
                return care("1000", "the guardian is already registered");
            }
            JsonObject guardian = new JsonObject();
            guardian.addProperty("GUARDIAN_TEL", tel);
            guardian.addProperty("PUDDING_USERID", text(body, "PUDDING_USERID"));
            guardians.put(tel, guardian);
            return Cloud.care("0").toString();
        });
        cloud.route("/check_login_pushtoken", request -> {
            JsonObject body = request.json();
            JsonObject guardian = guardians.get(String.valueOf(phone(text(body, "GUARDIAN_TEL"))));
            if (guardian == null) {
                return care("-1", "no such guardian");
            }
            if (text(body, "PUSH_TOKEN") != null) {
                guardian.addProperty("PUSH_TOKEN", text(body, "PUSH_TOKEN"));
            }
            return text(guardian, "GUARDIAN_NAME", "").isEmpty() ? care("1002", "no name") : Cloud.care("0").toString();
        });
        cloud.route("/update_info/guardian", request -> {
            Map<String, String> form = request.parts.isEmpty() ? form(request.body) : request.parts;
            JsonObject guardian = guardians.get(String.valueOf(phone(form.get("GUARDIAN_TEL"))));
            if (guardian == null) {
                return care("-1", "no such guardian");
            }
            if (form.get("GUARDIAN_NAME") != null) {
                guardian.addProperty("GUARDIAN_NAME", form.get("GUARDIAN_NAME"));
            }
            return Cloud.care("0").toString();
        });
        cloud.route("/update_guardianImg", request -> {
            JsonObject body = request.json();
            JsonObject guardian = guardians.get(String.valueOf(phone(text(body, "GUARDIAN_TEL"))));
            if (guardian == null || text(body, "GUARDIAN_IMG") == null) {
                return care("-1", "no such guardian");
            }
            guardian.addProperty("GUARDIAN_IMG", text(body, "GUARDIAN_IMG"));
            return Cloud.care("0").toString();
        });
    }

    /** The code the last SMS to this phone brought (null if none was sent). */
    public static String smsCode(String phone) {
        return codes.get(phone(phone));
    }

    /**
     * Routes one action of a path whose JuanHttp body names the action (several parts of the app
     * post to one path, such as /users/info; BindRoutes.action puts the other parts' actions in
     * front of these, and unknown actions end here with -12).
     */
    private static void action(Cloud cloud, String path, String action, Cloud.Route route) {
        Map<String, Cloud.Route> byAction = actions.computeIfAbsent(path, p -> {
            Map<String, Cloud.Route> map = new ConcurrentHashMap<>();
            cloud.route(p, request -> {
                JsonElement name = request.json().get("action");
                Cloud.Route handler = name == null || name.isJsonNull() ? null : map.get(name.getAsString());
                return handler == null ? Cloud.result(CHECK_PARAM_FAIL, null) : handler.answer(request);
            });
            return map;
        });
        byAction.put(action, route);
    }

    /**
     * Keeps an uploaded picture and serves it at /images/NAME, and its thumbnail (at most 200
     * pixels a side) at /images/thumb_NAME; returns the picture's address.
     */
    static String keep(String name, String file) {
        uploads.put(name, file);
        byte[] picture = file.getBytes(StandardCharsets.ISO_8859_1);
        byte[] thumb = picture;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            int side = image == null ? 0 : Math.max(image.getWidth(), image.getHeight());
            if (side > 200) {
                BufferedImage small = new BufferedImage(image.getWidth() * 200 / side, image.getHeight() * 200 / side, BufferedImage.TYPE_INT_RGB);
                small.getGraphics().drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(small, "jpg", out);
                thumb = out.toByteArray();
            }
        } catch (IOException e) {
            // not a picture the server can read: the thumbnail is the file as it came
        }
        ChatRoutes.serve("/images/" + name, picture);
        ChatRoutes.serve("/images/thumb_" + name, thumb);
        return "http://" + System.getProperty(Cloud.PROPERTY) + "/images/" + name;
    }

    /**
     * Whether an app-API request's data (myid, token) is signed in: 0, or -102 when the account
     * has logged in again since (another phone), or -602 when the token is unknown or logged out.
     */
    public static int checkToken(Cloud cloud, JsonObject data) {
        JsonObject user = cloud.users.get(text(data, "myid", ""));
        String token = text(data, "token");
        if (user == null || token == null || text(user, "token") == null) {
            return TOKEN_INVALID;
        }
        return token.equals(text(user, "token")) ? 0 : TOKEN_OTHER_LOGIN;
    }

    /** Adds an account as register would leave it (passwd in the form the app sends it). */
    public static JsonObject addUser(Cloud cloud, String phone, String passwd, String name) {
        JsonObject user = new JsonObject();
        String userId = String.valueOf(10000 + serial.incrementAndGet());
        user.addProperty("userId", userId);
        user.addProperty("name", name);
        user.addProperty("phone", phone(phone));
        user.addProperty("passwd", passwd);
        cloud.users.put(userId, user);
        return user;
    }

    /**
     * An account as the phone keeps it once logged in: LoginData with its bound robots as masters,
     * and no password (log-in and register answer it without the phone too, which the phone adds).
     */
    public static JsonObject loginData(Cloud cloud, String userId) {
        JsonObject out = cloud.users.get(userId).deepCopy();
        out.remove("passwd");
        JsonArray masters = new JsonArray();
        List<String> bound = cloud.bindings.get(userId);
        if (bound != null) {
            for (String masterId : bound) {
                JsonObject robot = cloud.robots.get(masterId);
                if (robot != null) {
                    masters.add(robot.deepCopy());
                }
            }
        }
        out.add("masters", masters);
        return out;
    }

    private static JsonObject loginReply(Cloud cloud, String userId) {
        JsonObject reply = loginData(cloud, userId);
        reply.remove("phone");
        return reply;
    }

    interface UserAction {
        String answer(JsonObject user, JsonObject data);
    }

    /** Answers only a signed-in user's request (myid and token as log-in gave them), else with checkToken's code. */
    static String signedIn(Cloud cloud, Cloud.Request request, UserAction action) {
        JsonObject data = data(request);
        int check = checkToken(cloud, data);
        return check != 0 ? Cloud.result(check, null) : action.answer(cloud.users.get(text(data, "myid")), data);
    }

    private static String sendCode(Cloud cloud, JsonObject data) {
        String phone = phone(text(data, "phonenum"));
        if (phone == null) {
            return Cloud.result(CHECK_PARAM_FAIL, null);
        }
        boolean registered = userByPhone(cloud, phone) != null;
        String usage = text(data, "usage", "");
        if (!registered && usage.equals("password")) {
            return Cloud.result(PHONE_NOT_REGISTED, null);
        }
        if (registered && (usage.equals("regist-phone") || usage.equals("modify-phone"))) {
            return Cloud.result(PHONE_REGISTED, null);
        }
        codes.put(phone, String.valueOf(1000 + (int) (Math.random() * 9000)));
        JsonObject sent = new JsonObject();
        sent.addProperty("validtm", 300);
        return Cloud.result(0, sent);
    }

    private static String register(Cloud cloud, JsonObject data) {
        String phone = phone(text(data, "phonenum"));
        if (phone == null || text(data, "passwd") == null) {
            return Cloud.result(CHECK_PARAM_FAIL, null);
        }
        if (userByPhone(cloud, phone) != null) {
            return Cloud.result(PHONE_REGISTED, null);
        }
        if (!useCode(phone, text(data, "validcode"))) {
            return Cloud.result(VALID_CODE_WRONG, null);
        }
        JsonObject user = addUser(cloud, phone, text(data, "passwd"), text(data, "name", phone));
        user.addProperty("token", UUID.randomUUID().toString());
        return Cloud.result(0, loginReply(cloud, text(user, "userId")));
    }

    private static String login(Cloud cloud, JsonObject data) {
        String userId = userByPhone(cloud, text(data, "phonenum"));
        if (userId == null) {
            return Cloud.result(PHONE_NOT_REGISTED, null);
        }
        JsonObject user = cloud.users.get(userId);
        if (!text(data, "passwd", "").equals(text(user, "passwd"))) {
            return Cloud.result(PHONE_PWD_NOT_MATCH, null);
        }
        user.addProperty("token", UUID.randomUUID().toString());
        return Cloud.result(0, loginReply(cloud, userId));
    }

    /** A code is good once, for the phone it was sent to. */
    private static boolean useCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone, code);
    }

    private static String userByPhone(Cloud cloud, String phone) {
        String wanted = phone(phone);
        for (Map.Entry<String, JsonObject> user : cloud.users.entrySet()) {
            if (wanted != null && wanted.equals(phone(text(user.getValue(), "phone")))) {
                return user.getKey();
            }
        }
        return null;
    }

    private static String phone(String phone) {
        return phone == null || phone.trim().isEmpty() ? null : phone.replace(" ", "").replace("-", "");
    }

    private static JsonObject data(Cloud.Request request) {
        JsonElement data = request.json().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String text(JsonObject object, String name, String otherwise) {
        String value = text(object, name);
        return value == null ? otherwise : value;
    }

    private static String care(String status, String message) {
        JsonObject reply = Cloud.care(status);
        reply.addProperty("message", message);
        return reply.toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
