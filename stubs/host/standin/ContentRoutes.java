package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.Base;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in cloud's routes for content feed, catalogue, playlists, favourites, history, stories,
 * lessons, achievements, growth plan, morning and bedtime calls and custom Q&A.
 * <p>
 * The catalogue (albums and their resources, interactive stories, bilingual lessons, the growth
 * plan, the wake-up and bedtime programmes, the promotion) is read from content.json beside this
 * file; what the app saves (favourites, alarms, Q&A pairs, what the robot played, lessons played)
 * is kept in memory and comes back in later answers. Several parts of the app post to one path
 * with different actions: each path here gets a dispatcher that answers its own actions and hands
 * the others to the route that was on the path before.
 */
public final class ContentRoutes {
    /** Error codes as the app reads them (ApiHelper.onCommonError). */
    private static final int NOT_BOUND = -312;
    private static final int OFFLINE = -321;
    private static final int BAD_PARAM = -1;
    /** No promotion for the robot's production (HomePageActivity.getHomeOperateInfoError). */
    private static final int NO_PROMOTION = -392;

    private static final Map<String, Map<String, Cloud.Route>> actions = new ConcurrentHashMap<>();
    /** Actions another part answers, to whose answer this part adds what it keeps. */
    private static final Map<String, Map<String, Added>> additions = new ConcurrentHashMap<>();

    private interface Added {
        String answer(Cloud.Request request, String answer);
    }

    private static Cloud cloud;
    private static JsonObject seed;

    /** Favourites by user id: {id, type (1 resource, 2 album), cid, rid}. */
    public static final Map<String, List<JsonObject>> favorites = new ConcurrentHashMap<>();
    /** What each robot played, newest last: PuddingHistory's shape. */
    public static final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
    /** Wake-up (type 1) and bedtime (type 2) alarms by robot id and type: MorningCall's shape. */
    public static final Map<String, JsonObject> alarms = new ConcurrentHashMap<>();
    /** Custom Q&A pairs by robot id: {id, question, response}. */
    public static final Map<String, List<JsonObject>> responses = new ConcurrentHashMap<>();
    /** The courses each robot has played, by robot id. */
    public static final Map<String, List<Integer>> coursesPlayed = new ConcurrentHashMap<>();
    /** The home-page shortcuts each robot was told to run (user/shortcut actid). */
    public static final Map<String, List<Integer>> shortcuts = new ConcurrentHashMap<>();
    private static final AtomicInteger serial = new AtomicInteger(100);

    private ContentRoutes() {
    }

    static void install(Cloud cloud) {
        ContentRoutes.cloud = cloud;
        seed = load();
        cloud.onReset(() -> {
            favorites.clear();
            history.clear();
            alarms.clear();
            responses.clear();
            coursesPlayed.clear();
            shortcuts.clear();
            for (String path : actions.keySet()) {
                share(path);
            }
        });
        // catalogue
        action("/home/index", "resource/good", ContentRoutes::goodResources);
        action("/home/index", "index/categorys", ContentRoutes::categories);
        action("/home/index", "index/menu", ContentRoutes::menu);
        action("/home/index", "index/app_plus_v4", ContentRoutes::homePage);
        action("/home/index", "index/modules_v4", ContentRoutes::homePage);
        action("/home/guide", "index/guide", ContentRoutes::guide);
        action("/users/mctlcmd", "user/shortcut", ContentRoutes::shortcut);
        action("/users/resource", "resource/search", ContentRoutes::search);
        action("/users/resource", "resource/list", ContentRoutes::list);
        action("/users/resource", "resource/search_list", ContentRoutes::list);
        action("/users/resource", "resource/play", ContentRoutes::play);
        action("/users/resource", "resource/stop", ContentRoutes::stop);
        action("/mainctrls/interstory", "interstory/demo", ContentRoutes::storyDemo);
        // the robot's state as PlayService reads it (another part may answer it: this one then
        // adds to that answer what the content part keeps), its scene, its volume
        action("/mainctrls/mctlgetter", "status", ContentRoutes::status);
        additions.computeIfAbsent("/mainctrls/mctlgetter", p -> new ConcurrentHashMap<>()).put("status", ContentRoutes::statusAdded);
        action("/mainctrls/devinfo", "scene/get", ContentRoutes::scene);
        action("/mainctrls/mctlcmd", "VoiceServer/changeMasterVolume", ContentRoutes::volume);
        // favourites and history
        action("/users/favorites", "favorites/rlist", ContentRoutes::favoriteList);
        action("/users/favorites", "favorites/radd", ContentRoutes::favoriteAdd);
        action("/users/favorites", "favorites/rdel", ContentRoutes::favoriteDelete);
        action("/users/history", "history/get", ContentRoutes::historyList);
        action("/users/history", "history/del", ContentRoutes::historyDelete);
        // lessons, achievements, growth plan
        action("/users/lesson", "bilingual/topic", ContentRoutes::topics);
        action("/users/lesson", "topic/detail", ContentRoutes::topicDetail);
        action("/users/lesson", "lesson/detail", ContentRoutes::courseDetail);
        action("/users/lesson", "lesson/play", ContentRoutes::playCourse);
        action("/users/baby", "baby/score", ContentRoutes::score);
        action("/users/baby", "score/detail", ContentRoutes::scoreDetail);
        action("/users/baby", "baby/plansnew", request -> signedIn(request, data -> Cloud.result(0, seed.get("growthPlan"))));
        // morning call and bedtime
        action("/users/remind", "alarm/clockshowV2", ContentRoutes::calls);
        action("/users/remind", "alarm/set", ContentRoutes::setAlarm);
        action("/users/remind", "alarm/delclock", ContentRoutes::deleteAlarm);
        // custom Q&A
        action("/users/custom", "response/list", ContentRoutes::responseList);
        action("/users/custom", "response/save", ContentRoutes::responseSave);
        action("/users/custom", "response/del", ContentRoutes::responseDelete);
    }

    /**
     * Begins behind login with one bound robot, as after a login: the account and robot in the
     * cloud's shared state, and the login reply's data saved by the app.
     */
    public static LoginData signIn(Cloud cloud) {
        JsonObject robot = new JsonObject();
        robot.addProperty("id", "m1");
        robot.addProperty("name", "Pudding");
        robot.addProperty("deviceType", "pudding-plus");
        robot.addProperty("online", true);
        robot.addProperty("used", true);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u1");
        user.addProperty("token", "t1");
        user.addProperty("name", "Mina");
        user.addProperty("phone", "01012345678");
        cloud.robots.put("m1", robot);
        cloud.users.put("u1", user);
        cloud.bindings.put("u1", new CopyOnWriteArrayList<>(Collections.singletonList("m1")));
        JsonObject reply = user.deepCopy();
        JsonArray masters = new JsonArray();
        masters.add(robot.deepCopy());
        reply.add("masters", masters);
        LoginData login = new Gson().fromJson(reply, LoginData.class);
        AccountUtil.setLoginData(login);
        return login;
    }

    /**
     * Runs the app (Host.run) until a condition holds, for at most 20 s of real time, since the
     * stand-in answers on its own threads: true when it held.
     */
    public static boolean until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Host.run(100);
        }
        return true;
    }

    /** The visible text view under a view that shows a text (depth first), or null. */
    public static android.view.View shown(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- dispatching by action ----

    /** Answers one action of a path that carries many. */
    public static void action(String path, String action, Cloud.Route route) {
        actions.computeIfAbsent(path, p -> new ConcurrentHashMap<>()).put(action, route);
        share(path);
    }

    /**
     * Puts the dispatcher on a path, handing the actions it does not know to the route found
     * there, unless it is already in the chain of routes on that path.
     */
    private static synchronized void share(String path) {
        Cloud.Route found = cloud.routeOf(path);
        if (!Cloud.handsOn(found, Dispatcher.class)) {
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
            String name = action == null || action.isJsonNull() ? "" : action.getAsString();
            Added added = additions.getOrDefault(path, Collections.emptyMap()).get(name);
            if (added != null && other != null) {
                String answer = other.answer(request);
                if (new JsonParser().parse(answer).getAsJsonObject().get("result").getAsInt() == 0) {
                    return added.answer(request, answer);
                }
            }
            Cloud.Route route = actions.get(path).get(name);
            if (route != null) {
                return route.answer(request);
            }
            return other != null ? other.answer(request) : Cloud.result(BAD_PARAM, null);
        }
    }

    // ---- who asks ----

    private interface Signed {
        String answer(JsonObject data);
    }

    /** Answers only a signed-in user's request (myid and token as log-in gave them). */
    private static String signedIn(Cloud.Request request, Signed signed) {
        return AccountRoutes.signedIn(cloud, request, (user, data) -> signed.answer(data));
    }

    /** Answers only for a robot the signed-in user has bound (the request's mainctl). */
    private static String robot(Cloud.Request request, Signed signed) {
        return signedIn(request, data -> {
            String robot = text(data, "mainctl", null);
            List<String> bound = cloud.bindings.get(text(data, "myid", ""));
            if (robot == null || bound == null || !bound.contains(robot) || !cloud.robots.containsKey(robot)) {
                return Cloud.result(NOT_BOUND, null);
            }
            return signed.answer(data);
        });
    }

    /** As robot(), for a command the robot carries out: it must be online. */
    private static String command(Cloud.Request request, Signed signed) {
        return robot(request, data -> {
            JsonObject detail = cloud.robots.get(text(data, "mainctl", null));
            if (!detail.has("online") || !detail.get("online").getAsBoolean()) {
                return Cloud.result(OFFLINE, null);
            }
            return signed.answer(data);
        });
    }

    // ---- the catalogue ----

    private static JsonArray albums() {
        return seed.getAsJsonArray("albums");
    }

    private static JsonObject stories() {
        return seed.getAsJsonObject("stories");
    }

    /** An album (or the stories) by id, or null. */
    private static JsonObject album(int id) {
        for (JsonElement album : albums()) {
            if (album.getAsJsonObject().get("id").getAsInt() == id) {
                return album.getAsJsonObject();
            }
        }
        return stories().get("id").getAsInt() == id ? stories() : null;
    }

    /** A resource by id in any album or the stories, with its album id as "pid", or null. */
    private static JsonObject resource(int id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement album : albums()) {
            all.add(album.getAsJsonObject());
        }
        all.add(stories());
        for (JsonObject album : all) {
            for (JsonElement res : album.getAsJsonArray("resources")) {
                if (res.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject out = res.getAsJsonObject().deepCopy();
                    out.addProperty("pid", album.get("id").getAsInt());
                    return out;
                }
            }
        }
        JsonObject demo = stories().getAsJsonObject("demo");
        if (demo.get("id").getAsInt() == id) {
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("name", demo.get("name").getAsString());
            out.addProperty("content", demo.get("content").getAsString());
            out.addProperty("length", demo.get("duration").getAsLong());
            out.addProperty("pid", demo.get("cid").getAsInt());
            return out;
        }
        return null;
    }

    /** An album as a category item (HomePageCateItem): act "tag" opens its play list. */
    private static JsonObject albumItem(JsonObject album) {
        JsonObject item = new JsonObject();
        item.addProperty("id", album.get("id").getAsInt());
        item.addProperty("act", "tag");
        item.addProperty("title", album.get("title").getAsString());
        item.addProperty("name", album.get("title").getAsString());
        item.addProperty("total", album.getAsJsonArray("resources").size());
        item.addProperty("type", 1);
        return item;
    }

    /** A resource as a category item (HomePageCateItem): act "res" plays it. */
    private static JsonObject resourceItem(JsonObject res, int pid) {
        JsonObject item = new JsonObject();
        item.addProperty("id", res.get("id").getAsInt());
        item.addProperty("pid", pid);
        item.addProperty("act", "res");
        item.addProperty("name", res.get("name").getAsString());
        item.addProperty("title", res.get("name").getAsString());
        item.addProperty("content", res.get("content").getAsString());
        item.addProperty("length", res.get("length").getAsLong());
        return item;
    }

    /** All resources (resource/good): one module per album with its albums as categories. */
    private static String goodResources(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonArray modules = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", 1);
            all.addProperty("title", "All albums");
            all.addProperty("attr", "mod");
            JsonArray categories = new JsonArray();
            for (JsonElement album : albums()) {
                categories.add(albumItem(album.getAsJsonObject()));
            }
            JsonObject stories = albumItem(stories());
            stories.addProperty("act", "inter_story");
            categories.add(stories);
            all.add("categories", categories);
            modules.add(all);
            JsonObject out = new JsonObject();
            out.add("modules", modules);
            return Cloud.result(0, out);
        });
    }

    /** The albums for one age (3-6), and the module that lists them in the filter menu. */
    private static final int AGE_MODULE = 30;

    private static List<JsonObject> albumsOf(int module) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : albums()) {
            JsonObject album = e.getAsJsonObject();
            boolean forAge = false;
            for (JsonElement age : album.getAsJsonArray("ages")) {
                forAge |= AGE_MODULE + age.getAsInt() == module;
            }
            if (module == 1 || forAge) {
                out.add(album);
            }
        }
        return out;
    }

    /**
     * A module's albums (index/categorys with type "mod": 1 all albums, 30 + age those for an
     * age), else an album's resources (id = album id), a page at a time (page, pagesize).
     */
    private static String categories(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonArray items = new JsonArray();
            if ("mod".equals(text(data, "type", ""))) {
                for (JsonObject album : albumsOf(number(data, "id"))) {
                    items.add(albumItem(album));
                }
            } else {
                JsonObject album = album(number(data, "id"));
                if (album == null) {
                    return Cloud.result(BAD_PARAM, null);
                }
                for (JsonElement res : album.getAsJsonArray("resources")) {
                    items.add(resourceItem(res.getAsJsonObject(), album.get("id").getAsInt()));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", items.size());
            int size = number(data, "pagesize") > 0 ? number(data, "pagesize") : 20;
            out.add("categories", page(items, Math.max(1, number(data, "page")), size));
            return Cloud.result(0, out);
        });
    }

    /** The filter menu (index/menu): for each age, the module of that age's albums. */
    private static String menu(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonArray list = new JsonArray();
            for (int age = 3; age <= 6; age++) {
                JsonObject module = new JsonObject();
                module.addProperty("id", AGE_MODULE + age);
                module.addProperty("title", "Albums for " + age);
                module.addProperty("attr", "mod");
                JsonArray modules = new JsonArray();
                modules.add(module);
                JsonObject forAge = new JsonObject();
                forAge.addProperty("age", String.valueOf(age));
                forAge.addProperty("title", age + " years");
                forAge.add("modules", modules);
                list.add(forAge);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return Cloud.result(0, out);
        });
    }

    private static JsonObject module(int id, String title, String attr, JsonArray categories) {
        JsonObject module = new JsonObject();
        module.addProperty("id", id);
        module.addProperty("title", title);
        module.addProperty("attr", attr);
        module.add("categories", categories);
        return module;
    }

    /**
     * The home content feed (index/app_plus_v4, index/modules_v4): HomePageData with the seed's
     * banner, the user's favourite songs ("best"), what the robot played lately ("favorite"),
     * the popular albums, the growth plan's suggestions and the bilingual courses.
     */
    private static String homePage(Cloud.Request request) {
        return robot(request, data -> {
            String user = text(data, "myid", "");
            String robot = text(data, "mainctl", "");
            JsonArray modules = new JsonArray();
            modules.add(module(9, "Today", "banner", seed.getAsJsonArray("banner").deepCopy()));
            JsonArray favs = new JsonArray();
            for (JsonObject fav : favoriteRows(user, 1)) {
                JsonObject res = resource(fav.get("rid").getAsInt());
                if (res != null) {
                    favs.add(resourceItem(res, fav.get("cid").getAsInt()));
                }
            }
            modules.add(module(10, "My favourites", "best", favs));
            JsonArray played = new JsonArray();
            List<JsonObject> rows = new ArrayList<>(history.getOrDefault(robot, Collections.emptyList()));
            Collections.reverse(rows);
            for (JsonObject row : rows) {
                JsonObject res = resource(row.get("resId").getAsInt());
                if (res != null) {
                    played.add(resourceItem(res, row.get("albumId").getAsInt()));
                }
            }
            modules.add(module(11, "Played lately", "favorite", played));
            JsonArray albums = new JsonArray();
            for (JsonElement album : albums()) {
                albums.add(albumItem(album.getAsJsonObject()));
            }
            modules.add(module(12, "Popular", "mod", albums));
            JsonArray plan = new JsonArray();
            for (JsonElement mod : seed.getAsJsonObject("growthPlan").getAsJsonArray("mod")) {
                for (JsonElement e : mod.getAsJsonObject().getAsJsonArray("resources")) {
                    JsonObject res = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", res.get("id").getAsInt());
                    item.addProperty("act", res.get("act").getAsString());
                    item.addProperty("title", res.get("title").getAsString());
                    item.addProperty("nickname", res.get("nickname").getAsString());
                    item.addProperty("field", mod.getAsJsonObject().get("name").getAsString());
                    plan.add(item);
                }
            }
            modules.add(module(13, "Growth plan", "gp", plan));
            JsonArray courses = new JsonArray();
            for (JsonElement topic : lessons().getAsJsonArray("topics")) {
                for (JsonElement e : topic.getAsJsonObject().getAsJsonArray("courses")) {
                    JsonObject course = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", course.get("id").getAsInt());
                    item.addProperty("title", course.get("name").getAsString());
                    item.addProperty("name", course.get("name").getAsString());
                    item.addProperty("locked", course.get("locked").getAsBoolean());
                    item.addProperty("star", coursesPlayed.getOrDefault(robot, Collections.emptyList()).contains(course.get("id").getAsInt()) ? 3 : 0);
                    courses.add(item);
                }
            }
            JsonObject bilingual = module(14, "Bilingual lessons", "be", courses);
            bilingual.addProperty("topicname", lessons().getAsJsonArray("topics").get(0).getAsJsonObject().get("name").getAsString());
            bilingual.addProperty("star_total", 3);
            modules.add(bilingual);
            JsonObject out = new JsonObject();
            out.add("modules", modules);
            out.addProperty("deviceType", cloud.robots.get(robot).get("deviceType").getAsString());
            return Cloud.result(0, out);
        });
    }

    /**
     * The promotion shown over the home page (index/guide): the catalogue's promotion for the
     * production of the robot asked about, with its own id; NO_PROMOTION when the catalogue holds
     * none for it.
     */
    private static String guide(Cloud.Request request) {
        return robot(request, data -> {
            String production = cloud.robots.get(text(data, "mainctl", "")).get("deviceType").getAsString();
            for (JsonElement guide : seed.getAsJsonArray("guides")) {
                if (production.equals(guide.getAsJsonObject().get("production").getAsString())) {
                    return Cloud.result(0, guide);
                }
            }
            return Cloud.result(NO_PROMOTION, null);
        });
    }

    /** A home-page shortcut the robot runs (user/shortcut): kept per robot. */
    private static String shortcut(Cloud.Request request) {
        return command(request, data -> {
            shortcuts.computeIfAbsent(text(data, "mainctl", ""), r -> new CopyOnWriteArrayList<>()).add(number(data, "actid"));
            return Cloud.result(0, null);
        });
    }

    /** Search (resource/search): albums by title and resources by name, with the word in them. */
    private static String search(Cloud.Request request) {
        return signedIn(request, data -> {
            String word = text(data, "keyword", "").trim().toLowerCase(Locale.ROOT);
            if (word.isEmpty()) {
                return Cloud.result(BAD_PARAM, null);
            }
            JsonArray albums = new JsonArray();
            JsonArray resources = new JsonArray();
            for (JsonElement e : albums()) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    albums.add(albumItem(album));
                }
                for (JsonElement res : album.getAsJsonArray("resources")) {
                    if (res.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                        resources.add(resourceItem(res.getAsJsonObject(), album.get("id").getAsInt()));
                    }
                }
            }
            int page = Math.max(1, number(data, "page"));
            JsonObject out = new JsonObject();
            out.add("albums", page(albums, page, 10));
            out.add("resources", page(resources, page, 10));
            out.add("albumsPager", pager(albums.size(), 10));
            out.add("resourcesPager", pager(resources.size(), 10));
            return Cloud.result(0, out);
        });
    }

    /**
     * The resources of an album (resource/list, resource/search_list; cid = album id): the
     * PlayResourceData shape, which the interactive story list reads too.
     */
    private static String list(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonObject album = album(number(data, "cid"));
            if (album == null) {
                return Cloud.result(BAD_PARAM, null);
            }
            String user = text(data, "myid", "");
            JsonArray items = new JsonArray();
            for (JsonElement e : album.getAsJsonArray("resources")) {
                JsonObject res = e.getAsJsonObject().deepCopy();
                res.addProperty("favoriteId", favoriteId(user, album.get("id").getAsInt(), res.get("id").getAsInt()));
                items.add(res);
            }
            int pageSize = 10;
            JsonObject out = new JsonObject();
            out.addProperty("favId", favoriteId(user, album.get("id").getAsInt(), 0));
            out.addProperty("count", items.size());
            out.addProperty("pages", (items.size() + pageSize - 1) / pageSize);
            if (album.has("description")) {
                out.addProperty("description", album.get("description").getAsString());
            }
            out.add("list", page(items, Math.max(1, number(data, "page")), pageSize));
            return Cloud.result(0, out);
        });
    }

    /**
     * The robot plays a resource (resource/play: catid, id; act 1-4 the one before or after it in
     * its album): its play state and history.
     */
    private static String play(Cloud.Request request) {
        return command(request, data -> {
            JsonObject res = resource(number(data, "id"));
            if (res == null) {
                return Cloud.result(BAD_PARAM, null);
            }
            String robot = text(data, "mainctl", "");
            int catid = data.has("catid") ? number(data, "catid") : res.get("pid").getAsInt();
            int act = number(data, "act");
            JsonObject album = album(catid);
            if (album != null && act >= 1 && act <= 4) {
                // previous (1, 3) or next (2, 4) in the album, round from the end to the start
                JsonArray all = album.getAsJsonArray("resources");
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getAsJsonObject().get("id").getAsInt() == res.get("id").getAsInt()) {
                        int step = act % 2 == 0 ? 1 : -1;
                        res = all.get((i + step + all.size()) % all.size()).getAsJsonObject().deepCopy();
                        break;
                    }
                }
            }
            // Playing here only writes the play state into the shared robot record, which status()
            // reads back later, and adds a history row; no command reaches any robot, unlike the
            // real servers, which command the robots.
            setPlaying(robot, "start", catid, res, act);
            JsonObject row = new JsonObject();
            row.addProperty("id", serial.incrementAndGet());
            row.addProperty("name", res.get("name").getAsString());
            row.addProperty("time", System.currentTimeMillis() / 1000);
            row.addProperty("length", res.get("length").getAsLong());
            row.addProperty("curerntLength", 0);
            row.addProperty("resId", res.get("id").getAsInt());
            row.addProperty("albumId", catid);
            row.addProperty("available", 1);
            row.addProperty("favAble", true);
            history.computeIfAbsent(robot, r -> new CopyOnWriteArrayList<>()).add(row);
            return Cloud.result(0, null);
        });
    }

    /** The robot stops (resource/stop). */
    private static String stop(Cloud.Request request) {
        return command(request, data -> {
            // Stopping only marks the recorded play state "stop" when the record has one; no robot
            // is told to stop, unlike the real servers, which command the robots.
            JsonObject robot = cloud.robots.get(text(data, "mainctl", ""));
            if (robot.has("playinfo")) {
                robot.getAsJsonObject("playinfo").addProperty("status", "stop");
            }
            return Cloud.result(0, null);
        });
    }

    private static void setPlaying(String robot, String status, int catid, JsonObject res, int act) {
        JsonObject content = new JsonObject();
        content.addProperty("act", act);
        content.addProperty("id", res.get("id").getAsInt());
        content.addProperty("catid", catid);
        content.addProperty("title", res.get("name").getAsString());
        content.addProperty("length", res.get("length").getAsLong());
        content.addProperty("url", res.get("content").getAsString());
        JsonObject extras = new JsonObject();
        extras.add("content", content);
        JsonObject playinfo = new JsonObject();
        playinfo.addProperty("type", "app");
        playinfo.addProperty("status", status);
        playinfo.add("extras", extras);
        cloud.robots.get(robot).add("playinfo", playinfo);
    }

    /**
     * The robot's state (status), where no other part answers it: online and what it plays, from
     * the shared robot record.
     */
    private static String status(Cloud.Request request) {
        return robot(request, data -> {
            JsonObject robot = cloud.robots.get(text(data, "mainctl", ""));
            JsonObject out = new JsonObject();
            out.addProperty("online", robot.has("online") && robot.get("online").getAsBoolean());
            if (robot.has("playinfo")) {
                out.add("playinfo", robot.get("playinfo").deepCopy());
            }
            return statusAdded(request, Cloud.result(0, out));
        });
    }

    /** What the robot plays, as the asking user sees it: with the album's name and their favourite. */
    private static String statusAdded(Cloud.Request request, String answer) {
        JsonObject reply = new JsonParser().parse(answer).getAsJsonObject();
        JsonElement status = reply.get("data");
        if (status == null || !status.isJsonObject() || !status.getAsJsonObject().has("playinfo")) {
            return answer;
        }
        JsonObject playinfo = status.getAsJsonObject().getAsJsonObject("playinfo").deepCopy();
        JsonObject content = playinfo.getAsJsonObject("extras").getAsJsonObject("content");
        JsonObject album = album(number(content, "catid"));
        if (album != null) {
            content.addProperty("cname", album.get("title").getAsString());
        }
        content.addProperty("favoriteId", favoriteId(text(data(request), "myid", ""), number(content, "catid"), number(content, "id")));
        status.getAsJsonObject().add("playinfo", playinfo);
        return reply.toString();
    }

    /** The play page's volume (VoiceServer/changeMasterVolume; volume 0-100): the robot keeps it. */
    private static String volume(Cloud.Request request) {
        return command(request, data -> {
            double volume = data.has("volume") ? data.get("volume").getAsDouble() : -1;
            if (volume < 0 || volume > 100) {
                return Cloud.result(BAD_PARAM, null);
            }
            // The volume is only kept in the shared robot record; no robot is told to change it,
            // unlike the real servers, which command the robots.
            cloud.robots.get(text(data, "mainctl", "")).addProperty("volume", volume);
            return Cloud.result(0, null);
        });
    }

    /**
     * The scene the robot is in (scene/get), which it reports once online (an offline one, none):
     * in a video call the video scene, which nothing may interrupt (type 1); else the one it starts
     * in, its main menu. Keys and names are Base's (PLUS_SCENE_*, named in its comments).
     */
    private static String scene(Cloud.Request request) {
        return robot(request, data -> {
            String id = text(data, "mainctl", "");
            JsonObject robot = cloud.robots.get(id);
            JsonObject scene = new JsonObject();
            if (robot.has("online") && robot.get("online").getAsBoolean()) {
                // No robot reports its scene here: the scene is worked out from whether the
                // video-signalling part holds a call for this robot id.
                boolean inCall = VideoSignal.callOf(id) != null;
                scene.addProperty("key", inCall ? Base.PLUS_SCENE_VIDEO : Base.PLUS_SCENE_MAINMENU);
                scene.addProperty("name", inCall ? "视频模式" : "首页");
                scene.addProperty("type", inCall ? 1 : 0);
            }
            return Cloud.result(0, scene);
        });
    }

    /** The sample interactive story (interstory/demo). */
    private static String storyDemo(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonObject out = new JsonObject();
            out.add("demo", stories().get("demo"));
            out.add("questions", stories().get("questions"));
            return Cloud.result(0, out);
        });
    }

    // ---- favourites and history ----

    private static List<JsonObject> favoriteRows(String user, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fav : favorites.getOrDefault(user, Collections.emptyList())) {
            if (fav.get("type").getAsInt() == type) {
                out.add(fav);
            }
        }
        return out;
    }

    private static int favoriteId(String user, int cid, int rid) {
        for (JsonObject fav : favorites.getOrDefault(user, Collections.emptyList())) {
            if (fav.get("cid").getAsInt() == cid && fav.get("rid").getAsInt() == rid) {
                return fav.get("id").getAsInt();
            }
        }
        return 0;
    }

    /** Favourites (favorites/rlist: type 1 resources, 2 albums; page). */
    private static String favoriteList(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonArray rows = new JsonArray();
            for (JsonObject fav : favoriteRows(text(data, "myid", ""), number(data, "type"))) {
                int cid = fav.get("cid").getAsInt();
                int rid = fav.get("rid").getAsInt();
                JsonObject album = album(cid);
                JsonObject row = new JsonObject();
                row.addProperty("id", fav.get("id").getAsInt());
                row.addProperty("cid", cid);
                row.addProperty("rid", rid);
                row.addProperty("available", 1);
                if (rid == 0 && album != null) {
                    row.addProperty("title", album.get("title").getAsString());
                    row.addProperty("cateName", album.get("title").getAsString());
                } else {
                    JsonObject res = resource(rid);
                    if (res != null) {
                        row.addProperty("title", res.get("name").getAsString());
                        row.addProperty("length", res.get("length").getAsLong());
                    }
                    if (album != null) {
                        row.addProperty("cateName", album.get("title").getAsString());
                    }
                }
                rows.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", rows.size());
            out.add("list", page(rows, Math.max(1, number(data, "page")), 20));
            return Cloud.result(0, out);
        });
    }

    /**
     * Adds favourites (favorites/radd, ids: [{cid, rid}], rid 0 for a whole album): answers the
     * new favourite id of each, keyed by the resource id (the album id for an album).
     */
    private static String favoriteAdd(Cloud.Request request) {
        return signedIn(request, data -> {
            JsonArray ids = data.has("ids") && data.get("ids").isJsonArray() ? data.getAsJsonArray("ids") : new JsonArray();
            if (ids.size() == 0) {
                return Cloud.result(BAD_PARAM, null);
            }
            String user = text(data, "myid", "");
            JsonObject added = new JsonObject();
            for (JsonElement e : ids) {
                if (!e.isJsonObject()) {
                    return Cloud.result(BAD_PARAM, null);
                }
                int cid = number(e.getAsJsonObject(), "cid");
                int rid = number(e.getAsJsonObject(), "rid");
                if ((rid == 0 ? album(cid) : resource(rid)) == null) {
                    return Cloud.result(BAD_PARAM, null);
                }
                int id = favoriteId(user, cid, rid);
                if (id == 0) {
                    id = serial.incrementAndGet();
                    JsonObject fav = new JsonObject();
                    fav.addProperty("id", id);
                    fav.addProperty("type", rid == 0 ? 2 : 1);
                    fav.addProperty("cid", cid);
                    fav.addProperty("rid", rid);
                    favorites.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>()).add(fav);
                }
                added.addProperty(String.valueOf(rid == 0 ? cid : rid), id);
            }
            JsonArray list = new JsonArray();
            list.add(added);
            JsonObject out = new JsonObject();
            out.add("list", list);
            return Cloud.result(0, out);
        });
    }

    /** Removes favourites by their ids (favorites/rdel, ids: [id]). */
    private static String favoriteDelete(Cloud.Request request) {
        return signedIn(request, data -> {
            List<JsonObject> mine = favorites.getOrDefault(text(data, "myid", ""), Collections.emptyList());
            for (JsonElement id : data.has("ids") ? data.getAsJsonArray("ids") : new JsonArray()) {
                mine.removeIf(fav -> fav.get("id").getAsInt() == id.getAsInt());
            }
            return Cloud.result(0, null);
        });
    }

    /** What the robot played (history/get; from: the last row's id, 0 for the newest), newest first. */
    private static String historyList(Cloud.Request request) {
        return robot(request, data -> {
            String user = text(data, "myid", "");
            long from = data.has("from") ? data.get("from").getAsLong() : 0;
            List<JsonObject> rows = new ArrayList<>(history.getOrDefault(text(data, "mainctl", ""), Collections.emptyList()));
            Collections.reverse(rows);
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                if (from == 0 || row.get("id").getAsLong() < from) {
                    JsonObject out = row.deepCopy();
                    out.addProperty("fid", favoriteId(user, row.get("albumId").getAsInt(), row.get("resId").getAsInt()));
                    list.add(out);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("is_more", false);
            return Cloud.result(0, out);
        });
    }

    /** Deletes history rows by id (history/del, ids; 0 clears all). */
    private static String historyDelete(Cloud.Request request) {
        return robot(request, data -> {
            List<JsonObject> rows = history.getOrDefault(text(data, "mainctl", ""), new ArrayList<>());
            for (JsonElement id : data.has("ids") ? data.getAsJsonArray("ids") : new JsonArray()) {
                if (id.getAsLong() == 0) {
                    rows.clear();
                } else {
                    rows.removeIf(row -> row.get("id").getAsLong() == id.getAsLong());
                }
            }
            return Cloud.result(0, null);
        });
    }

    // ---- bilingual lessons and achievements ----

    private static JsonObject lessons() {
        return seed.getAsJsonObject("lessons");
    }

    private static JsonObject topic(int id) {
        for (JsonElement topic : lessons().getAsJsonArray("topics")) {
            if (topic.getAsJsonObject().get("id").getAsInt() == id) {
                return topic.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject course(int id) {
        for (JsonElement topic : lessons().getAsJsonArray("topics")) {
            for (JsonElement course : topic.getAsJsonObject().getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("id").getAsInt() == id) {
                    return course.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static List<Integer> played(JsonObject data) {
        return coursesPlayed.getOrDefault(text(data, "mainctl", ""), Collections.emptyList());
    }

    /** The lesson topics (bilingual/topic; page, pagesize). */
    private static String topics(Cloud.Request request) {
        return robot(request, data -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : lessons().getAsJsonArray("topics")) {
                JsonObject topic = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", topic.get("id").getAsInt());
                item.addProperty("name", topic.get("name").getAsString());
                item.addProperty("description", topic.get("description").getAsString());
                item.addProperty("locked", topic.get("locked").getAsBoolean());
                int learned = 0;
                for (JsonElement course : topic.getAsJsonArray("courses")) {
                    if (played(data).contains(course.getAsJsonObject().get("id").getAsInt())) {
                        learned++;
                    }
                }
                item.addProperty("lesson", topic.getAsJsonArray("courses").size());
                item.addProperty("learned", learned);
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("description", lessons().get("description").getAsString());
            out.add("list", page(list, Math.max(1, number(data, "page")), Math.max(1, number(data, "pagesize"))));
            return Cloud.result(0, out);
        });
    }

    /** The courses of a topic (topic/detail; id, page, pagesize). */
    private static String topicDetail(Cloud.Request request) {
        return robot(request, data -> {
            JsonObject topic = topic(number(data, "id"));
            if (topic == null || topic.get("locked").getAsBoolean()) {
                return Cloud.result(BAD_PARAM, null);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : topic.getAsJsonArray("courses")) {
                JsonObject course = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", course.get("id").getAsInt());
                item.addProperty("name", course.get("name").getAsString());
                item.addProperty("locked", course.get("locked").getAsBoolean());
                item.addProperty("star", played(data).contains(course.get("id").getAsInt()) ? 3 : 0);
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("name", topic.get("name").getAsString());
            out.addProperty("description", topic.get("description").getAsString());
            out.addProperty("star_total", 3);
            out.add("list", page(list, Math.max(1, number(data, "page")), Math.max(1, number(data, "pagesize"))));
            return Cloud.result(0, out);
        });
    }

    private static JsonObject courseItem(String name, JsonElement list) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.add("list", list);
        return item;
    }

    /** One course (lesson/detail; id): its words, sentences and listening. */
    private static String courseDetail(Cloud.Request request) {
        return robot(request, data -> {
            JsonObject course = course(number(data, "id"));
            if (course == null || course.get("locked").getAsBoolean()) {
                return Cloud.result(BAD_PARAM, null);
            }
            JsonObject out = new JsonObject();
            out.addProperty("name", course.get("name").getAsString());
            out.addProperty("description", course.get("description").getAsString());
            out.addProperty("star", played(data).contains(course.get("id").getAsInt()) ? 3 : 0);
            out.addProperty("star_total", 3);
            out.add("word", courseItem("Words", course.get("word")));
            out.add("sentence", courseItem("Sentences", course.get("sentence")));
            out.add("listen", courseItem("Listening", course.get("listen")));
            return Cloud.result(0, out);
        });
    }

    /** The robot plays a course (lesson/play; id): it counts as learned from then on. */
    private static String playCourse(Cloud.Request request) {
        return command(request, data -> {
            int id = number(data, "id");
            JsonObject course = course(id);
            if (course == null || course.get("locked").getAsBoolean()) {
                return Cloud.result(BAD_PARAM, null);
            }
            // The course counts as learned as soon as this command is answered, since no robot
            // plays it here; unlike the real servers, which command the robots, nothing waits for
            // a robot.
            List<Integer> played = coursesPlayed.computeIfAbsent(text(data, "mainctl", ""), r -> new CopyOnWriteArrayList<>());
            if (!played.contains(id)) {
                played.add(id);
            }
            return Cloud.result(0, null);
        });
    }

    /** What the child has learned of one kind (word, sentence, listen) in the courses played. */
    private static JsonArray learned(JsonObject data, String kind) {
        JsonArray out = new JsonArray();
        for (int id : played(data)) {
            JsonObject course = course(id);
            if (course != null) {
                out.addAll(course.getAsJsonArray(kind));
            }
        }
        return out;
    }

    private static JsonObject module(JsonArray items) {
        JsonObject module = new JsonObject();
        module.addProperty("total", items.size());
        module.add("list", items);
        return module;
    }

    /** The child's achievements (baby/score), from the courses the robot played. */
    private static String score(Cloud.Request request) {
        return robot(request, data -> {
            int courses = played(data).size();
            JsonArray levels = seed.getAsJsonObject("achievement").getAsJsonArray("levels");
            JsonObject out = new JsonObject();
            out.addProperty("star", courses * 3);
            out.addProperty("level", levels.get(Math.min(courses, levels.size() - 1)).getAsString());
            out.addProperty("description", courses + " courses learned");
            out.add("word", module(learned(data, "word")));
            out.add("sentence", module(learned(data, "sentence")));
            // listening counts in seconds listened
            JsonObject listen = module(learned(data, "listen"));
            int seconds = 0;
            for (int id : played(data)) {
                seconds += number(course(id), "listenSeconds");
            }
            listen.addProperty("total", seconds);
            out.add("listen", listen);
            return Cloud.result(0, out);
        });
    }

    /** One kind of achievement in detail (score/detail; type, page, pagesize). */
    private static String scoreDetail(Cloud.Request request) {
        return robot(request, data -> {
            String kind = text(data, "type", "");
            if (!kind.equals("word") && !kind.equals("sentence") && !kind.equals("listen")) {
                return Cloud.result(BAD_PARAM, null);
            }
            JsonArray items = learned(data, kind);
            JsonObject out = new JsonObject();
            out.addProperty("total", items.size());
            out.add("list", page(items, Math.max(1, number(data, "page")), Math.max(1, number(data, "pagesize"))));
            return Cloud.result(0, out);
        });
    }

    // ---- morning call and bedtime ----

    /**
     * The wake-up (type 1) or bedtime (type 2) call of the robot (alarm/clockshowV2): its
     * programme, and its alarm once one is set.
     */
    private static String calls(Cloud.Request request) {
        return robot(request, data -> {
            int type = number(data, "type");
            JsonObject programme = seed.getAsJsonObject("calls").getAsJsonObject(String.valueOf(type));
            if (programme == null) {
                return Cloud.result(BAD_PARAM, null);
            }
            JsonObject alarm = alarms.get(text(data, "mainctl", "") + "/" + type);
            JsonObject call = alarm != null ? alarm.deepCopy() : new JsonObject();
            call.addProperty("type", type);
            call.add("resources", programme.get("resources"));
            JsonArray bells = programme.getAsJsonArray("bells").deepCopy();
            for (JsonElement bell : bells) {
                int id = bell.getAsJsonObject().get("id").getAsInt();
                boolean chosen = alarm != null ? number(alarm, "bell_id") == id : id == number(bells.get(0).getAsJsonObject(), "id");
                bell.getAsJsonObject().addProperty("selected", chosen ? 1 : 0);
            }
            call.add("bells", bells);
            call.remove("bell_id");
            JsonArray list = new JsonArray();
            list.add(call);
            JsonObject out = new JsonObject();
            out.add("alarms", list);
            return Cloud.result(0, out);
        });
    }

    /**
     * Sets the call's alarm (alarm/set; type, week: days 1-7, timer: seconds after midnight when
     * repeating, else the time in seconds; id: the alarm to change or 0; state; bell_id).
     */
    private static String setAlarm(Cloud.Request request) {
        return robot(request, data -> {
            int type = number(data, "type");
            long timer = data.has("timer") ? data.get("timer").getAsLong() : -1;
            if ((type != 1 && type != 2) || timer < 0) {
                return Cloud.result(BAD_PARAM, null);
            }
            String key = text(data, "mainctl", "") + "/" + type;
            JsonObject old = alarms.get(key);
            int id = number(data, "id");
            if (id > 0 && (old == null || number(old, "alarm_id") != id)) {
                return Cloud.result(BAD_PARAM, null);
            }
            int week = 0;
            for (JsonElement day : data.has("week") && data.get("week").isJsonArray() ? data.getAsJsonArray("week") : new JsonArray()) {
                week |= 1 << (day.getAsInt() - 1);
            }
            JsonObject alarm = new JsonObject();
            alarm.addProperty("alarm_id", id > 0 ? id : serial.incrementAndGet());
            alarm.addProperty("week", week);
            alarm.addProperty("timer", timer);
            alarm.addProperty("state", number(data, "state"));
            alarm.addProperty("bell_id", number(data, "bell_id"));
            alarms.put(key, alarm);
            JsonObject out = new JsonObject();
            out.addProperty("alarm_id", alarm.get("alarm_id").getAsInt());
            return Cloud.result(0, out);
        });
    }

    /** Deletes an alarm (alarm/delclock; id). */
    private static String deleteAlarm(Cloud.Request request) {
        return robot(request, data -> {
            int id = number(data, "id");
            boolean removed = alarms.entrySet().removeIf(e -> e.getKey().startsWith(text(data, "mainctl", "") + "/")
                    && number(e.getValue(), "alarm_id") == id);
            return Cloud.result(removed ? 0 : BAD_PARAM, null);
        });
    }

    // ---- custom Q&A ----

    private static List<JsonObject> pairs(JsonObject data) {
        return responses.computeIfAbsent(text(data, "mainctl", ""), r -> new CopyOnWriteArrayList<>());
    }

    /** The robot's custom answers (response/list; start, count). */
    private static String responseList(Cloud.Request request) {
        return robot(request, data -> {
            List<JsonObject> all = pairs(data);
            int start = Math.max(0, number(data, "start"));
            int count = number(data, "count") > 0 ? number(data, "count") : all.size();
            JsonArray list = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + count); i++) {
                list.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return Cloud.result(0, out);
        });
    }

    /** Saves a custom answer (response/save; id 0 adds, else changes; question, response). */
    private static String responseSave(Cloud.Request request) {
        return robot(request, data -> {
            String question = text(data, "question", "").trim();
            String answer = text(data, "response", "").trim();
            if (question.isEmpty() || answer.isEmpty()) {
                return Cloud.result(BAD_PARAM, null);
            }
            int id = number(data, "id");
            List<JsonObject> all = pairs(data);
            JsonObject pair = null;
            for (JsonObject p : all) {
                if (id > 0 && p.get("id").getAsInt() == id) {
                    pair = p;
                }
            }
            if (pair == null) {
                if (id > 0) {
                    return Cloud.result(BAD_PARAM, null);
                }
                pair = new JsonObject();
                pair.addProperty("id", serial.incrementAndGet());
                all.add(pair);
            }
            pair.addProperty("question", question);
            pair.addProperty("response", answer);
            return Cloud.result(0, null);
        });
    }

    /** Deletes custom answers (response/del; id: [ids]). */
    private static String responseDelete(Cloud.Request request) {
        return robot(request, data -> {
            List<JsonObject> all = pairs(data);
            for (JsonElement id : data.has("id") && data.get("id").isJsonArray() ? data.getAsJsonArray("id") : new JsonArray()) {
                all.removeIf(p -> p.get("id").getAsInt() == id.getAsInt());
            }
            return Cloud.result(0, null);
        });
    }

    // ---- helpers ----

    private static JsonObject load() {
        File file = new File(System.getProperty("user.dir"), "stubs/host/standin/content.json");
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("the content seed is missing: " + file, e);
        }
    }

    private static JsonObject data(Cloud.Request request) {
        JsonElement data = request.json().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name, String otherwise) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsString();
    }

    private static int number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject pager(int count, int size) {
        JsonObject pager = new JsonObject();
        pager.addProperty("totalPage", (count + size - 1) / size);
        return pager;
    }
}
