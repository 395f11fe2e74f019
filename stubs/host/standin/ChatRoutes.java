package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in cloud's routes for messenger, voice mail, conversation log, voice checks:
 * the care server's voice mails (with the photo or voice file sent with one, served at its
 * FILE_URL), the conversation-log server's talks between a senior and the
 * robot, the voice checks (questions the robot asked, the senior's recorded answers, the
 * guardians' replies), and the app API's near-range TTS session and ready-made responses. What the
 * robot is told to say (DeviceManage/sendCommand, VoiceServer/textToSpeech, aiActions) is a robot
 * command like the others: ControlRoutes answers it and keeps it in its commands.
 * <p>
 * The app API sends many commands to one path ("/mainctrls/mctlcmd", "/mainctrls/mctlgetter")
 * told apart by the body's "action"; {@link #action} registers one action there, keeping whatever
 * route another part of the cloud set on that path for the actions it answers.
 */
public final class ChatRoutes {
    /** Voice mails, oldest first, in get_voicemail_list's shape (plus GUARDIAN_TEL). */
    public static final List<JsonObject> mails = new CopyOnWriteArrayList<>();
    /** What each robot (by master id) talked about with its senior, in ChatLogList's shape. */
    public static final Map<String, List<JsonObject>> talks = new ConcurrentHashMap<>();
    /** Voice checks by VOICE_ID: the question, the senior's answer, and "replies" by guardians. */
    public static final Map<String, JsonObject> voiceChecks = new ConcurrentHashMap<>();
    /**
     * What each robot (by master id) was told to say, in order, read from the robot's commands
     * (ControlRoutes.commands): the "tts" steps of its actor's PlayAction, the text of
     * textToSpeech, the todo of aiActions.
     */
    public static final Map<String, List<String>> said = new AbstractMap<String, List<String>>() {
        @Override
        public Set<Entry<String, List<String>>> entrySet() {
            Map<String, List<String>> said = new LinkedHashMap<>();
            for (JsonObject command : ControlRoutes.commands) {
                JsonObject data = command.getAsJsonObject("data");
                List<String> words = new ArrayList<>();
                String action = string(command, "action");
                if ("VoiceServer/textToSpeech".equals(action)) {
                    words.add(string(data, "text"));
                } else if ("VoiceServer/aiActions".equals(action)) {
                    words.add(string(data, "todo"));
                } else if ("DeviceManage/sendCommand".equals(action)) {
                    JsonObject todo = new JsonParser().parse(string(data, "todo")).getAsJsonObject();
                    JsonArray steps = todo.getAsJsonArray("data");
                    for (int i = 0; "PlayAction".equals(string(todo, "action")) && i < steps.size(); i++) {
                        if ("tts".equals(string(steps.get(i).getAsJsonObject(), "action"))) {
                            words.add(string(steps.get(i).getAsJsonObject(), "param"));
                        }
                    }
                }
                if (!words.isEmpty()) {
                    said.computeIfAbsent(string(data, "mainctl"), robot -> new ArrayList<>()).addAll(words);
                }
            }
            return said.entrySet();
        }
    };
    /** The photos and voice mails sent with mails, and the pictures uploaded, by the path they are served at. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The robot's ready-made responses (ttslist), TtsNewResponseData's shape; seeded. */
    public static volatile JsonObject responses = new JsonObject();

    private static final Map<String, Map<String, Cloud.Route>> actions = new ConcurrentHashMap<>();
    private static Cloud cloud;

    private ChatRoutes() {
    }

    static void install(Cloud cloud) {
        ChatRoutes.cloud = cloud;
        cloud.onReset(() -> {
            mails.clear();
            talks.clear();
            voiceChecks.clear();
            files.clear();
            responses = new JsonObject();
        });
        cloud.route("/voice_mail/send_mail", ChatRoutes::sendMail);
        cloud.route("/voice_mail/get_voicemail_list", ChatRoutes::mailList);
        cloud.route("/get_chat_log", ChatRoutes::chatLog);
        cloud.route("/check/get_voice_check", ChatRoutes::voiceCheckList);
        cloud.route("/check/set_voice_check_reply", ChatRoutes::voiceCheckReply);
        action("/mainctrls/mctlcmd", "VoiceServer/closeRangeTTSHeartbeat", ChatRoutes::nearRange);
        action("/mainctrls/mctlcmd", "VoiceServer/exitCloseRangeTTS", ChatRoutes::nearRange);
        action("/mainctrls/mctlgetter", "ttslist", request -> Cloud.result(0, responses));
    }

    /** Answers one action of an app-API path that carries many. */
    public static void action(String path, String action, Cloud.Route route) {
        actions.computeIfAbsent(path, p -> new ConcurrentHashMap<>()).put(action, route);
        share(path);
    }

    /** Puts the dispatcher on a path, handing the actions it does not know to the route found there. */
    private static synchronized void share(String path) {
        Cloud.Route found = cloud.routeOf(path);
        if (!(found instanceof Dispatcher)) {
            cloud.route(path, new Dispatcher(path, found));
        }
    }

    private static final class Dispatcher implements Cloud.Route {
        private final String path;
        private final Cloud.Route other;

        Dispatcher(String path, Cloud.Route other) {
            this.path = path;
            this.other = other;
        }

        @Override
        public String answer(Cloud.Request request) {
            JsonElement action = request.json().get("action");
            Cloud.Route route = action == null ? null : actions.get(path).get(action.getAsString());
            if (route != null) {
                return route.answer(request);
            }
            return other != null ? other.answer(request) : Cloud.result(-1, null);
        }
    }

    // ---- the care server: voice mails ----

    private static String sendMail(Cloud.Request request) {
        Map<String, String> parts = request.parts;
        String serial = parts.get("PUDDING_SERIALNUM");
        String phone = parts.get("GUARDIAN_TEL");
        String sort = parts.get("MAIL_SORT");
        JsonObject user = userByPhone(phone);
        if (user == null || !bound(user.get("userId").getAsString(), serial)) {
            return Cloud.care("2").toString();
        }
        String file = parts.get("FILE");
        String content = parts.get("MAIL_CONTENT");
        boolean withFile = "I".equals(sort) || "R".equals(sort);
        if (sort == null || (withFile ? file == null || file.isEmpty() : content == null || content.trim().isEmpty())) {
            return Cloud.care("1").toString();
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("MAIL_NO", String.valueOf(mails.size() + 1));
        mail.addProperty("PUDDING_SERIALNUM", serial);
        mail.addProperty("GUARDIAN_TEL", phone);
        mail.addProperty("MAIL_CONTENT", content);
        mail.addProperty("MAIL_SORT", sort);
        String url = null;
        if (withFile) {
            String path = "/voice_mail/files/" + mail.get("MAIL_NO").getAsString() + "_" + fileName(request);
            url = "http://" + System.getProperty(Cloud.PROPERTY) + path;
            serve(path, file.getBytes(StandardCharsets.ISO_8859_1));
        }
        mail.addProperty("FILE_URL", url);
        mail.addProperty("NAME", string(user, "name"));
        mail.addProperty("USER_IMG", string(user, "avatar"));
        mail.addProperty("REGISTRATION_DATE", now());
        mail.addProperty("SEND_SORT", parts.get("SEND_SORT"));
        mails.add(mail);
        JsonObject reply = Cloud.care("0");
        reply.addProperty("MAIL_NO", mail.get("MAIL_NO").getAsString());
        reply.addProperty("FILE_URL", url);
        return reply.toString();
    }

    /** Serves a file the cloud keeps at a path of its own (an http address on this host). */
    static void serve(String path, byte[] bytes) {
        files.put(path, bytes);
        cloud.route(path, ChatRoutes::file);
    }

    /** A file kept at its path (a mail's FILE_URL, an uploaded picture); gone (404) once the cloud is reset. */
    private static String file(Cloud.Request request) {
        byte[] bytes = files.get(request.path);
        if (bytes == null) {
            throw new Cloud.Answer(404, Cloud.result(-1, null));
        }
        String type;
        try {
            type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            type = null;
        }
        if (type == null) {
            type = new String(bytes, StandardCharsets.ISO_8859_1).startsWith("#!AMR") ? "audio/amr" : "application/octet-stream";
        }
        throw new Cloud.Answer(200, type, bytes);
    }

    private static String mailList(Cloud.Request request) {
        JsonObject body = request.json();
        String serial = string(body, "PUDDING_SERIALNUM");
        String phone = string(body, "GUARDIAN_TEL");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject mail : mails) {
            if (mail.get("PUDDING_SERIALNUM").getAsString().equals(serial) && phone != null
                    && phone.equals(string(mail, "GUARDIAN_TEL"))) {
                found.add(mail);
            }
        }
        JsonObject reply = Cloud.care("0");
        reply.add("mailList", page(found, body));
        return reply.toString();
    }

    // ---- the conversation-log server ----

    private static String chatLog(Cloud.Request request) {
        JsonObject body = request.json();
        List<JsonObject> log = talks.get(String.valueOf(string(body, "PUDDING_SERIALNUM")));
        JsonObject reply = Cloud.care("0");
        reply.add("ChatLogList", page(log == null ? new ArrayList<>() : log, body));
        return reply.toString();
    }

    // ---- the care server: voice checks ----

    private static String voiceCheckList(Cloud.Request request) {
        JsonObject body = request.json();
        String serial = string(body, "PUDDING_SERIALNUM");
        String day = string(body, "QUESTION_DATE");
        JsonArray list = new JsonArray();
        for (JsonObject check : voiceChecks.values()) {
            if (!check.get("PUDDING_SERIALNUM").getAsString().equals(serial) || day == null
                    || !check.get("REGISTRATION_DATE").getAsString().startsWith(day)) {
                continue;
            }
            JsonArray replies = check.getAsJsonArray("replies");
            if (replies == null || replies.size() == 0) {
                list.add(row(check, null, 0));
            }
            for (int i = 0; replies != null && i < replies.size(); i++) {
                list.add(row(check, replies.get(i).getAsJsonObject(), i + 1));
            }
        }
        JsonObject reply = Cloud.care("0");
        reply.add("voice_check_list", list);
        return reply.toString();
    }

    private static JsonObject row(JsonObject check, JsonObject reply, int order) {
        JsonObject row = check.deepCopy();
        row.remove("replies");
        row.addProperty("GROUP_ORD", String.valueOf(order));
        row.add("GUARDIAN_NAME", reply == null ? null : reply.get("GUARDIAN_NAME"));
        row.add("GUARDIAN_REPLY", reply == null ? null : reply.get("GUARDIAN_REPLY"));
        return row;
    }

    private static String voiceCheckReply(Cloud.Request request) {
        JsonObject body = request.json();
        JsonObject check = voiceChecks.get(String.valueOf(string(body, "VOICE_ID")));
        JsonObject user = userByPhone(string(body, "GUARDIAN_TEL"));
        String text = string(body, "GUARDIAN_REPLY");
        JsonObject reply;
        if (check == null || user == null
                || !check.get("PUDDING_SERIALNUM").getAsString().equals(string(body, "PUDDING_SERIALNUM"))) {
            reply = Cloud.care("1");
            reply.addProperty("message", "no such voice check");
        } else if (text == null || text.trim().isEmpty()) {
            reply = Cloud.care("2");
            reply.addProperty("message", "the reply is empty");
        } else {
            JsonObject answer = new JsonObject();
            answer.addProperty("GUARDIAN_NAME", string(user, "name"));
            answer.addProperty("GUARDIAN_REPLY", text);
            if (!check.has("replies")) {
                check.add("replies", new JsonArray());
            }
            check.getAsJsonArray("replies").add(answer);
            reply = Cloud.care("0");
        }
        return reply.toString();
    }

    // ---- the app API ----

    /** The near-range TTS session: the heartbeat keeps it, the exit ends it. */
    private static String nearRange(Cloud.Request request) {
        String refused = command(request);
        return refused != null ? refused : Cloud.result(0, null);
    }

    /** Null when the user may command this robot and it is online, else the refusal. */
    private static String command(Cloud.Request request) {
        JsonObject data = request.json().getAsJsonObject("data");
        String robot = data == null ? null : string(data, "mainctl");
        if (robot == null || !bound(string(data, "myid"), robot)) {
            return Cloud.result(ControlRoutes.NOT_BOUND, null);
        }
        JsonObject detail = cloud.robots.get(robot);
        if (detail == null || !detail.has("online") || !detail.get("online").getAsBoolean()) {
            return Cloud.result(ControlRoutes.OFFLINE, null);
        }
        return null;
    }

    // ---- shared state ----

    private static boolean bound(String userId, String robot) {
        List<String> robots = userId == null ? null : cloud.bindings.get(userId);
        return robots != null && robots.contains(robot);
    }

    private static JsonObject userByPhone(String phone) {
        for (JsonObject user : cloud.users.values()) {
            if (phone != null && phone.equals(string(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** LIMIT 0 gives all; otherwise PAGE (from 0) of LIMIT rows; SORT_TYPE "DESC" gives newest first. */
    private static JsonArray page(List<JsonObject> rows, JsonObject body) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        if ("DESC".equalsIgnoreCase(string(body, "SORT_TYPE"))) {
            java.util.Collections.reverse(sorted);
        }
        String limitText = string(body, "LIMIT");
        String pageText = string(body, "PAGE");
        int limit = limitText == null ? 0 : Integer.parseInt(limitText);
        int from = Math.min(sorted.size(), (pageText == null ? 0 : Integer.parseInt(pageText)) * limit);
        JsonArray out = new JsonArray();
        for (JsonObject row : sorted.subList(from, limit == 0 ? sorted.size() : Math.min(sorted.size(), from + limit))) {
            out.add(row);
        }
        return out;
    }

    private static String fileName(Cloud.Request request) {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(
                new String(request.body.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        return name.find() ? name.group(1) : "file";
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The server's clock, in the shape its lists carry ("yyyy-MM-dd HH:mm:ss"). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
