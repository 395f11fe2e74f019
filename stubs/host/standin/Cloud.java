package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud that the app talks to (the care server behind UrlManager, the app API
 * behind ApiHelper, the update, statistics and crash-log hosts): not the real servers, which
 * command the robots. It keeps its state in memory, listens on the loopback only, and answers in
 * the shapes the app's beans read. Starting it sets the system property that AppCommonUtil.localUrl
 * reads, so every fixed host of the app points here.
 * <p>
 * Paths are routed without their host: a first path segment naming a host ("st.service.example")
 * is dropped, since Retrofit's absolute paths drop it anyway. It answers only the hosts it stands
 * in for (the code's "*.example" names and 203.0.113.x addresses, and 127.0.0.1, where the DNS
 * stand-in puts those names); for any other the connection fails, as no server is there.
 */
public final class Cloud {
    /** The setting that points the app's hosts at this machine. */
    public static final String PROPERTY = "puddingplus.host";
    public static final int DEFAULT_PORT = 47123;

    /** One request as it reached the stand-in. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        /** Multipart form fields by name (file parts hold their bytes as ISO-8859-1 text). */
        public final Map<String, String> parts;
        /** The Authorization header it came with, or null. */
        public String authorization;

        Request(String method, String path, Map<String, String> query, String body, Map<String, String> parts) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.parts = parts;
        }

        /** The body, or the multipart field "json", as a JSON object (empty when it is not JSON). */
        public JsonObject json() {
            String text = parts.containsKey("json") ? parts.get("json") : body;
            try {
                JsonElement element = new JsonParser().parse(text);
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    /** Answers one route: returns the JSON text of the reply (status 200), or throws an Answer. */
    public interface Route {
        String answer(Request request);
    }

    /**
     * What a route throws to answer as a server does beside a plain 200 JSON reply: with another
     * status (a refusal with its error body), or with a body of another type (a file it keeps).
     */
    public static final class Answer extends RuntimeException {
        final int status;
        final String type;
        final byte[] body;

        public Answer(int status, String json) {
            this(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public Answer(int status, String type, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Cloud instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Runnable> resets = new CopyOnWriteArrayList<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Force-update check: the store's version code (0: none newer), its message and force flag. */
    public volatile int storeVersion;
    public volatile String storeMessage;
    public volatile boolean forceUpdate;
    /** Push tokens the phones registered. */
    public final List<String> pushTokens = new CopyOnWriteArrayList<>();
    /**
     * State the parts of the cloud share: the accounts by user id (LoginData's JSON shape), the
     * robots by master id (MasterDetail's JSON shape), and which robots each user has bound.
     */
    public final Map<String, JsonObject> users = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, JsonObject> robots = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, List<String>> bindings = new java.util.concurrent.ConcurrentHashMap<>();

    private Cloud(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        routes();
    }

    /**
     * Starts the stand-in once for this process, on the port the setting names (the build sets it
     * before the app starts, since the app may read it at once), and points the app's hosts at it.
     */
    public static synchronized Cloud start() {
        if (instance == null) {
            String setting = System.getProperty(PROPERTY, "127.0.0.1:" + DEFAULT_PORT);
            try {
                instance = new Cloud(Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)));
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in cloud could not listen", e);
            }
        }
        System.setProperty(PROPERTY, "127.0.0.1:" + instance.server.getAddress().getPort());
        return instance;
    }

    /** Forgets every request and all state, as a newly started cloud. */
    public synchronized void reset() {
        requests.clear();
        pushTokens.clear();
        users.clear();
        robots.clear();
        bindings.clear();
        storeVersion = 0;
        storeMessage = null;
        forceUpdate = false;
        for (Runnable reset : resets) {
            reset.run();
        }
    }

    /** Registers how a part of the cloud forgets its state on reset(). */
    public void onReset(Runnable reset) {
        resets.add(reset);
    }

    /** The requests that reached a path, oldest first. */
    public List<Request> received(String path) {
        List<Request> out = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                out.add(request);
            }
        }
        return out;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Answers a path as a failing server does (HTTP 500, no body the app can read) while run runs, then as before. */
    public void failing(String path, Runnable run) {
        Route route = routes.get(path);
        route(path, request -> {
            throw new Answer(500, result(-1, null));
        });
        try {
            run.run();
        } finally {
            route(path, route);
        }
    }

    /** The route on a path (another part's, for a part that shares the path), or null. */
    Route routeOf(String path) {
        return routes.get(path);
    }

    /** Whether a route is of the given type, or hands on to one (through the routes it keeps). */
    static boolean handsOn(Object route, Class<?> type) {
        return handsOn(route, type, 0);
    }

    private static boolean handsOn(Object route, Class<?> type, int depth) {
        if (route == null || depth > 20) {
            return false;
        }
        if (type.isInstance(route)) {
            return true;
        }
        for (java.lang.reflect.Field field : route.getClass().getDeclaredFields()) {
            if (Route.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    if (handsOn(field.get(route), type, depth + 1)) {
                        return true;
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private void routes() {
        // the care server (UrlManager): replies carry status_code "0" on success
        route("/defaultAPK/get_force_update/A/mobile/dev", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("MESSAGE", storeMessage);
            info.addProperty("VERSION", storeVersion);
            info.addProperty("FORCE_UPDATE", forceUpdate);
            JsonObject reply = care("0");
            reply.add("application_info", info);
            return reply.toString();
        });
        route("/set_default_push_token", request -> {
            JsonObject body = request.json();
            if (!body.has("PUSH_TOKEN")) {
                return care("1").toString();
            }
            pushTokens.add(body.get("PUSH_TOKEN").getAsString());
            return care("0").toString();
        });
        // statistics and crash-log uploads share the logger path; both are kept in requests
        route("/logger", request -> result(request.parts.containsKey("file") ? 0 : -1, null));
        // each part of the app's cloud, in a file of its own
        AccountRoutes.install(this);
        BindRoutes.install(this);
        HomeRoutes.install(this);
        ChatRoutes.install(this);
        VideoRoutes.install(this);
        ControlRoutes.install(this);
        SettingRoutes.install(this);
        ContentRoutes.install(this);
        MomentRoutes.install(this);
        FaceRoutes.install(this);
    }

    /** A care-server reply with the given status code. */
    public static JsonObject care(String statusCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", statusCode);
        return reply;
    }

    /** An app-API reply (BaseResponse): result 0 is success. */
    public static String result(int result, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg", result == 0 ? "success" : "failed");
        reply.add("data", data);
        return reply.toString();
    }

    /** A web page's reply (text/html), as a web server answers one. */
    public static String page(String html) {
        throw new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.split("/", 3);
        if (segments.length > 1 && (segments[1].contains(".") || segments[1].contains(":"))) {
            String host = segments[1].split(":")[0];
            if (!host.endsWith(".example") && !host.startsWith("203.0.113.") && !host.equals("127.0.0.1")) {
                exchange.close();   // an address it does not stand in for ("0", a name DNS did not resolve): no server there
                return;
            }
            path = segments.length > 2 ? "/" + segments[2] : "/";
        }
        path = path.replaceAll("/{2,}", "/");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Request request = new Request(exchange.getRequestMethod(), path,
                query(exchange.getRequestURI().getRawQuery()),
                new String(raw, StandardCharsets.UTF_8), multipart(type, raw));
        request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(request);
        Route route = routes.get(path);
        Answer answer;
        try {
            answer = route == null ? new Answer(404, result(-1, null)) : new Answer(200, route.answer(request));
        } catch (Answer e) {
            answer = e;
        } catch (RuntimeException e) {
            answer = new Answer(500, result(-1, null));
        }
        byte[] out = answer.body;
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static Map<String, String> multipart(String type, byte[] raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (type == null || !type.startsWith("multipart/")) {
            return out;
        }
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            boolean file = headers.contains("filename=");
            out.put(name.group(1), file ? content
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
