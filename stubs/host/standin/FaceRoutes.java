package standin;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in face server's routes for the face-recognition client's robot side: a
 * person's links to the companies (face-server accounts, one per robot) whose people lists hold it.
 * The people and companies are the face server's state kept by {@link BindRoutes} (the phone's
 * side): linking a person to a company puts it in that company's list, unlinking takes it out.
 * The client finds the face server by the stand-in DNS server ({@link Dns}), which a run starts.
 */
public final class FaceRoutes {
    private FaceRoutes() {
    }

    /** /api/user/{userId}/company-link/{companyId} */
    private static final Pattern LINK = Pattern.compile("/api/user/(\\d+)/company-link/(\\d+)");

    static void install(Cloud cloud) {
        routeByPattern(cloud);
    }

    /**
     * A face-server company account (as the phone makes one for a robot), through the face
     * server's own route; returns its id.
     */
    public static int company(Cloud cloud, String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("name", email);
        body.addProperty("password", password);
        String reply = cloud.routeOf("/api/company").answer(new Cloud.Request("POST", "/api/company",
                Collections.<String, String>emptyMap(), body.toString(), Collections.<String, String>emptyMap()));
        return new com.google.gson.JsonParser().parse(reply).getAsJsonObject().get("data").getAsInt();
    }

    /**
     * POST links the person to the company, DELETE unlinks it; replies {status, message}. Only
     * with a token the face server gave one of its companies (else HTTP 401).
     */
    private static String link(Cloud.Request request) {
        if (!signedIn(request)) {
            throw new Cloud.Answer(401, reply("401", "invalid token"));
        }
        Matcher m = LINK.matcher(request.path);
        m.matches();
        int userId = Integer.parseInt(m.group(1));
        List<JsonObject> company = BindRoutes.people.get(Integer.parseInt(m.group(2)));
        JsonObject person = null;
        for (List<JsonObject> persons : BindRoutes.people.values()) {
            for (JsonObject p : persons) {
                if (p.get("id").getAsInt() == userId) {
                    person = p;
                }
            }
        }
        if (company == null || person == null) {
            return reply("404", company == null ? "no such company" : "no such user");
        }
        boolean linked = company.contains(person);
        if ("DELETE".equals(request.method)) {
            return linked && company.remove(person) ? reply("200", "unlinked") : reply("404", "not linked");
        }
        if (!"POST".equals(request.method)) {
            return reply("405", "method not allowed");
        }
        if (linked) {
            return reply("409", "already linked");
        }
        company.add(person);
        return reply("201", "linked");
    }

    private static boolean signedIn(Cloud.Request request) {
        for (int company : BindRoutes.people.keySet()) {
            if (("Bearer " + BindRoutes.token(company)).equals(request.authorization)) {
                return true;
            }
        }
        return false;
    }

    private static String reply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply.toString();
    }

    /**
     * Cloud routes exact paths; the link path carries ids. Its route map is taken over by one that
     * also answers that path's pattern (every other path as before).
     */
    @SuppressWarnings("unchecked")
    private static void routeByPattern(Cloud cloud) {
        try {
            Field field = Cloud.class.getDeclaredField("routes");
            field.setAccessible(true);
            field.set(cloud, new HashMap<String, Cloud.Route>((Map<String, Cloud.Route>) field.get(cloud)) {
                @Override
                public Cloud.Route get(Object path) {
                    Cloud.Route route = super.get(path);
                    return route == null && path instanceof String && LINK.matcher((String) path).matches()
                            ? FaceRoutes::link : route;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
