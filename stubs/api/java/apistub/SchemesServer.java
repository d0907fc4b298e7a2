/*
 * Stand-in for the app's schemes server (Constants.API_BASE_URL, http://schemes-api.example/api/v2/),
 * which can't be had here. Tests start one per test class and the README starts it alone
 * (mvn -q test-compile exec:java -Dexec.args="8080 1.0"). It listens on 127.0.0.1 and answers
 * requests sent to it directly or as an HTTP proxy (http.proxyHost / http.proxyPort), routing by
 * path. Written from the app's callers (ApiService and its DTOs); every answer is computed from
 * the request and the data files in stubs/api/data (on the test class path under apistub/).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SchemesServer {

    /** One request as it arrived; endpoint is the path after /api/v2/ (e.g. "search"). */
    public static final class Request {
        public final String method;
        public final String endpoint;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String endpoint, Map<String, String> params, String body) {
            this.method = method;
            this.endpoint = endpoint;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + endpoint + " " + params + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final int PER_PAGE = 10;
    private static final String PREFIX = "/api/v2/";

    private final HttpServer server;
    private final String minimumVersion;
    private final List<JsonObject> schemes = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final byte[] placeholder;
    private final Set<String> devices = new HashSet<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();

    public SchemesServer(int port, String minimumVersion) throws IOException {
        this.minimumVersion = minimumVersion;
        for (JsonElement e : read("schemes.json")) {
            schemes.add(e.getAsJsonObject());
        }
        for (JsonElement e : read("notifications.json")) {
            notifications.add(e.getAsJsonObject());
        }
        placeholder = bytes(SchemesServer.class.getResourceAsStream("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to that endpoint, or null. */
    public synchronized Request last(String endpoint) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).endpoint.equals(endpoint)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * From now on, requests to that endpoint get that HTTP status and no envelope; status 0 closes
     * the connection with no answer, as a network failure does. They are still recorded.
     */
    public synchronized void fail(String endpoint, int status) {
        failures.put(endpoint, status);
    }

    /** Every endpoint answers again. */
    public synchronized void answerAll() {
        failures.clear();
    }

    /** The stored profile (User JSON keys) of fb_id / google_id / device_id, or null. */
    public synchronized JsonObject profile(String who) {
        JsonObject p = profiles.get(who);
        return p == null ? null : p.deepCopy();
    }

    public synchronized Set<Integer> favourites(String who) {
        Set<Integer> f = favourites.get(who);
        return f == null ? new TreeSet<Integer>() : new TreeSet<>(f);
    }

    public static void main(String[] args) throws IOException {
        SchemesServer s = new SchemesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "1.0");
        s.start();
        System.out.println("Schemes stand-in listening on 127.0.0.1:" + s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            int at = path.indexOf(PREFIX);
            String endpoint = at >= 0 ? path.substring(at + PREFIX.length()) : path.substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            if (uri.getRawQuery() != null) {
                for (String part : uri.getRawQuery().split("&")) {
                    int eq = part.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
            Request r = new Request(ex.getRequestMethod(), endpoint, params,
                    new String(bytes(ex.getRequestBody()), StandardCharsets.UTF_8));
            String origin = uri.getScheme() != null ? uri.getScheme() + "://" + uri.getRawAuthority()
                    : "http://" + ex.getRequestHeaders().getFirst("Host");
            JsonObject answer;
            Integer failure;
            // Recorded together with its answer, so whoever sees the request sees what it changed.
            synchronized (this) {
                requests.add(r);
                failure = failures.get(endpoint);
                answer = failure == null ? answer(r, origin + uri.getRawPath()) : null;
            }
            if (failure != null) {
                if (failure != 0) {
                    send(ex, failure, "text/plain", ("Failing with " + failure).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (endpoint.startsWith("images/")) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The envelope for a request, or null for an unknown endpoint; url is the request's own, for next_page_url. */
    private JsonObject answer(Request r, String url) throws IOException {
        Map<String, String> q = r.params;
        JsonObject b = r.method.equals("POST") ? new JsonParser().parse(r.body).getAsJsonObject() : new JsonObject();
        switch (r.endpoint) {
            case "check-supported-version":
                if (compareVersions(q.get("version"), minimumVersion) < 0) {
                    return envelope(1, "A new version of the app is available. Version " + q.get("version")
                            + " is no longer supported; please update to " + minimumVersion + " or later.", null);
                }
                return envelope(0, "Version " + q.get("version") + " is supported", null);
            case "device-id": {
                String id = q.get("device_id");
                if (blank(id)) {
                    return envelope(1, "No device id", null);
                }
                devices.add(id);
                JsonObject data = new JsonObject();
                data.addProperty("device_id", id);
                return envelope(0, "Device registered", data);
            }
            case "user-profile": {
                if (r.method.equals("POST")) {
                    String who = who(str(b, "fb_id"), str(b, "google_id"), str(b, "device_id"));
                    if (who == null) {
                        return envelope(1, "No user id given", null);
                    }
                    if (!profiles.containsKey(who)) {
                        profiles.put(who, new JsonObject());
                    }
                    return envelope(0, "Profile saved", withAge(merge(profiles.get(who), b)));
                }
                JsonObject p = profiles.get(who(q.get("fb_id"), q.get("google_id"), q.get("device_id")));
                return p == null ? envelope(1, "User not found", null) : envelope(0, "User found", withAge(p));
            }
            case "login-by-facebook": {
                if (blank(str(b, "fb_id"))) {
                    return envelope(1, "No fb_id given", null);
                }
                String who = who(str(b, "fb_id"), str(b, "google_id"), str(b, "device_id"));
                if (!profiles.containsKey(who)) {
                    profiles.put(who, merge(new JsonObject(), b));
                }
                return envelope(0, "Logged in", withAge(profiles.get(who)));
            }
            case "add-favourite-scheme":
            case "remove-favourite-scheme": {
                String who = who(str(b, "fb_id"), str(b, "google_id"), str(b, "device_id"));
                String schemeId = String.valueOf(str(b, "scheme_id")).trim();
                JsonObject scheme = null;
                for (JsonObject s : schemes) {
                    if (s.get("id").getAsString().equals(schemeId)) {
                        scheme = s;
                    }
                }
                if (who == null) {
                    return envelope(1, "No user id given", null);
                }
                if (scheme == null) {
                    return envelope(1, "Scheme not found", null);
                }
                if (!favourites.containsKey(who)) {
                    favourites.put(who, new HashSet<Integer>());
                }
                if (r.endpoint.startsWith("add")) {
                    favourites.get(who).add(scheme.get("id").getAsInt());
                    return envelope(0, "Added to favourites", b);
                }
                favourites.get(who).remove(scheme.get("id").getAsInt());
                return envelope(0, "Removed from favourites", b);
            }
            case "search":
            case "latest-schemes":
            case "popular-schemes": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject s : schemes) {
                    if (matches(s, q)) {
                        found.add(s);
                    }
                }
                if (r.endpoint.equals("latest-schemes") || "true".equalsIgnoreCase(q.get("isLatest"))) {
                    Collections.reverse(found);
                }
                if (r.endpoint.equals("popular-schemes") || "true".equalsIgnoreCase(q.get("isPopular"))) {
                    final Map<Integer, Integer> counts = new HashMap<>();
                    for (Set<Integer> f : favourites.values()) {
                        for (Integer id : f) {
                            counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
                        }
                    }
                    Collections.sort(found, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject c) {
                            Integer x = counts.get(a.get("id").getAsInt()), y = counts.get(c.get("id").getAsInt());
                            return (y == null ? 0 : y) - (x == null ? 0 : x);
                        }
                    });
                }
                Set<Integer> mine = favourites.get(who(q.get("fb_id"), q.get("google_id"), q.get("device_id")));
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject s : found) {
                    JsonObject copy = s.deepCopy();
                    copy.addProperty("favourite_scheme", mine != null && mine.contains(s.get("id").getAsInt()) ? "true" : "false");
                    items.add(copy);
                }
                return envelope(0, found.size() + " schemes found", page(items, q, url));
            }
            case "notification":
                if (!devices.contains(q.get("device_id"))) {
                    return envelope(1, "Device not registered", null);
                }
                return envelope(0, "Notifications", page(notifications, q, url));
            default:
                return null;
        }
    }

    /** Schemes are loaded in id order, so the list stays ordered by id unless asked otherwise. */
    private static boolean matches(JsonObject s, Map<String, String> q) {
        String keyword = q.get("keyword");
        return inList(q.get("id"), str(s, "id")) && inList(q.get("state"), str(s, "government"))
                && inList(q.get("sector"), str(s, "sector"))
                && same(q.get("gender"), str(s, "gender")) && same(q.get("qualification"), str(s, "qualification"))
                && same(q.get("religion"), str(s, "religion")) && same(q.get("maritalstatus"), str(s, "marital_status"))
                && same(q.get("bpl"), str(s, "bpl")) && same(q.get("disability"), str(s, "disability"))
                && inCategories(q.get("socialCategory"), s.getAsJsonArray("social_category"))
                && atMost(str(s, "min_age"), q.get("age")) && atMost(q.get("age"), str(s, "max_age"))
                && atMost(q.get("income"), str(s, "maximum_income"))
                && (blank(keyword) || contains(str(s, "name"), keyword) || contains(str(s, "benefits"), keyword));
    }

    private static boolean inList(String filter, String value) {
        boolean any = false;
        for (String part : blank(filter) ? new String[0] : filter.split(",")) {
            if (!blank(part)) {
                any = true;
                if (part.trim().equalsIgnoreCase(value == null ? "" : value.trim())) {
                    return true;
                }
            }
        }
        return !any;
    }

    private static boolean same(String filter, String value) {
        return blank(filter) || blank(value) || value.trim().equalsIgnoreCase("All")
                || value.trim().equalsIgnoreCase(filter.trim());
    }

    private static boolean inCategories(String filter, JsonArray categories) {
        if (blank(filter) || categories == null || categories.size() == 0) {
            return true;
        }
        for (JsonElement c : categories) {
            if (c.getAsString().trim().equalsIgnoreCase(filter.trim())) {
                return true;
            }
        }
        return false;
    }

    /** a <= b; true when either is absent or not a number. */
    private static boolean atMost(String a, String b) {
        try {
            return blank(a) || blank(b) || Double.parseDouble(a.trim()) <= Double.parseDouble(b.trim());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    /** Page "page" (below 1 or not a number: 1) of items, with the URL of the next page of the same query. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q, String url) throws IOException {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.containsKey("page") ? q.get("page").trim() : "1"));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min((page - 1) * PER_PAGE, items.size()), to = Math.min(from + PER_PAGE, items.size());
        JsonArray data = new JsonArray();
        for (JsonObject item : items.subList(from, to)) {
            data.add(item);
        }
        String next = null;
        if (to < items.size()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (!e.getKey().equals("page")) {
                    query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
            }
            next = url + "?" + query + "page=" + (page + 1);
        }
        JsonObject p = new JsonObject();
        p.addProperty("current_page", page);
        p.addProperty("per_page", PER_PAGE);
        p.addProperty("total", items.size());
        p.add("data", data);
        p.addProperty("next_page_url", next);
        return p;
    }

    /** Negative when version a is below b; dotted numbers, a missing or non-numeric part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a.trim()).split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(i < x.length ? x[i] : ""), number(i < y.length ? y[i] : ""));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whom a request is for: fb_id if not empty, else google_id, else device_id; null for nobody. */
    private static String who(String fbId, String googleId, String deviceId) {
        return !blank(fbId) ? fbId : !blank(googleId) ? googleId : !blank(deviceId) ? deviceId : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * A copy of a stored profile as the server answers it: with "age", the whole years from its
     * dob (dd/MM/yyyy, as onboarding posts it) to today, when a dob is stored.
     */
    private static JsonObject withAge(JsonObject profile) {
        JsonObject p = profile.deepCopy();
        String dob = str(p, "dob");
        if (!blank(dob)) {
            LocalDate born = LocalDate.parse(dob.trim(), DateTimeFormatter.ofPattern("d/M/yyyy"));
            p.addProperty("age", String.valueOf(Period.between(born, LocalDate.now()).getYears()));
        }
        return p;
    }

    /** Puts the non-null fields of from into profile. */
    private static JsonObject merge(JsonObject profile, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                profile.add(e.getKey(), e.getValue());
            }
        }
        return profile;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonArray read(String name) throws IOException {
        InputStreamReader in = new InputStreamReader(SchemesServer.class.getResourceAsStream(name), StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(in).getAsJsonArray();
        } finally {
            in.close();
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
