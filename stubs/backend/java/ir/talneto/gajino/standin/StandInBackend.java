/*
 * Stand-in for the app's server (it can't be had here): a small HTTP server on loopback, started
 * in-process by the start command and by tests, that lets the app's code run.
 * - It answers the app's REST routes from JSON documents: the seed folder stubs/backend/seed (one file
 *   per route, {"route": "GET api/v1/…", "result": …} or, for a bare route, {"route": …, "http": …,
 *   "body": …}) and the documents a test puts in (put…). Replies are wrapped in the app's envelope
 *   {"result": …, "status": 200, "message": …} unless the route is bare. The text "{base}" in a
 *   document becomes the main base URL, and files/{name} answers a blank picture or PDF.
 * - Small handlers keep what the app writes so that later reads show it (sign-in and profile, tickets,
 *   notes, bookmarks, the book shelf, the desk, settings, likes, self and online exams, …).
 * - Sign-in: the OTP session hands out the stand-in's own RSA public key, the app's signature is
 *   checked with the app's public key, the code the app encrypts is decrypted, and the SMS code is
 *   "sent" by logging it (lastSmsCode). The key pairs are in stubs/backend/keys (see its README).
 * - Billing answers unpaid; the gateway page returns to the app's payment link with a status that is
 *   not paid. Only a test makes a user paid (setPaid).
 * - Every request is logged to stdout and to requests(); a route it does not know answers 500.
 * Routes are matched case-insensitively; a version segment (v1, v{v}, v*) matches any version, a
 * {name} segment any one segment; the closest match wins. One listener per base URL of the app
 * (eight ports, one store), so the log shows which base each call used.
 */
package ir.talneto.gajino.standin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInBackend {

    /** The app's base URLs, by the names the request log uses. */
    public static final String MAIN = "main", CONTACT_US = "contactUs", ONLINE_EXAM = "onlineExam",
            REFERENCE = "reference", FINAL_RESULT = "finalResult", DESK_EVENT = "deskEvent",
            EXAM_NIGHT = "examNight", LOGIN = "login";
    private static final String[] BASES = {MAIN, CONTACT_US, ONLINE_EXAM, REFERENCE, FINAL_RESULT, DESK_EVENT, EXAM_NIGHT, LOGIN};

    /** One request as it reached the stand-in, and the HTTP code it got. */
    public record Request(String base, String method, String path, String query, String authorization,
                          String imei, String requestSign, String body, int code) {
        @Override
        public String toString() {
            return base + " " + method + " " + path + (query == null ? "" : "?" + query) + " -> " + code
                    + (authorization == null ? "" : " [" + authorization + "]")
                    + (requestSign == null ? "" : " [requestSign " + requestSign + "]")
                    + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String PAID_MESSAGE = "برای استفاده، بسته تهیه کنید";

    private final Path home;
    private final Map<String, HttpServer> servers = new LinkedHashMap<>();
    private ExecutorService pool;
    private final List<Doc> docs = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, String[]> otpSessions = new HashMap<>(); // otpSessionId -> {guid, number}
    private final Map<String, String> smsCodes = new HashMap<>();      // mobile -> code
    private final User guest = new User(0, null);                      // whoever has no known token
    private PublicKey appKey;
    private PrivateKey otpKey;
    private String otpPublicJson;

    // State that writes change and reads show.
    private final JsonArray tickets = new JsonArray();
    private final Map<Long, JsonArray> messages = new HashMap<>();
    private final Map<String, JsonObject> likes = new HashMap<>();
    private final List<Long> feedbacks = new ArrayList<>();
    private final List<String> errorReports = new ArrayList<>();
    private final Map<Long, JsonArray> liveMessages = new HashMap<>();     // liveId -> LiveChatMessage
    private final java.util.Set<Long> liveUsers = new java.util.HashSet<>();

    /** Reads the seed data and keys from stubs/backend, found from the working folder upwards. */
    public StandInBackend() {
        this(locate());
    }

    /** home is the stubs/backend folder (seed/ and keys/ inside). */
    public StandInBackend(Path home) {
        this.home = home;
        routes();
    }

    private static Path locate() {
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/backend");
            if (Files.isDirectory(candidate.resolve("seed")))
                return candidate;
        }
        throw new IllegalStateException("stubs/backend not found above " + Paths.get("").toAbsolutePath());
    }

    // ---------------------------------------------------------------- life cycle and test API

    public synchronized StandInBackend start() throws IOException {
        try {
            appKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem(home.resolve("keys/app_public.pem"))));
            otpKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(home.resolve("keys/otp_server_private.pem"))));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        otpPublicJson = Files.readString(home.resolve("keys/otp_server_public.json")).trim();
        try (Stream<Path> files = Files.list(home.resolve("seed"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                JsonObject seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                Route route = new Route(seed.remove("route").getAsString());
                int http = seed.has("http") ? seed.remove("http").getAsInt() : 200;
                putDoc(seed.has("body") ? new Doc(route, false, http, seed.get("body"), false) : new Doc(route, false, http, envelope(seed), true));
            }
        }
        pool = Executors.newCachedThreadPool();
        for (String base : BASES) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> serve(base, exchange));
            server.setExecutor(pool);
            server.start();
            servers.put(base, server);
        }
        System.out.println("[stand-in] serving " + baseUrl() + " (and " + (BASES.length - 1) + " more bases) from " + home);
        return this;
    }

    public synchronized void stop() {
        for (HttpServer server : servers.values())
            server.stop(0);
        servers.clear();
        if (pool != null)
            pool.shutdownNow();
    }

    /** The main base URL (WebBase.BASE_URL), with its trailing slash. */
    public String baseUrl() {
        return baseUrl(MAIN);
    }

    /** The URL of one base (MAIN, LOGIN, …); FINAL_RESULT has no trailing slash, as the app uses it. */
    public String baseUrl(String base) {
        String url = "http://127.0.0.1:" + servers.get(base).getAddress().getPort();
        return base.equals(FINAL_RESULT) ? url : url + "/";
    }

    /** Writes the eight base URLs into the app's dev-mode settings, which App.onCreate reads. */
    public static void writeSettings(Context context, StandInBackend backend) {
        SettingHelper.putString(context, SettingHelper.BASE_URL, backend.baseUrl(MAIN));
        SettingHelper.putString(context, SettingHelper.CONTACT_US_BASE_URL, backend.baseUrl(CONTACT_US));
        SettingHelper.putString(context, SettingHelper.ONLINE_EXAM_BASE_URL, backend.baseUrl(ONLINE_EXAM));
        SettingHelper.putString(context, SettingHelper.REFERENCE_BASE_URL, backend.baseUrl(REFERENCE));
        SettingHelper.putString(context, SettingHelper.FINAL_RESULT_BASE_URL, backend.baseUrl(FINAL_RESULT));
        SettingHelper.putString(context, SettingHelper.DESK_EVENT_BASE_URL, backend.baseUrl(DESK_EVENT));
        SettingHelper.putString(context, SettingHelper.EXAM_NIGHT_BASE_URL, backend.baseUrl(EXAM_NIGHT));
        SettingHelper.putString(context, SettingHelper.LOGIN_BASE_URL, backend.baseUrl(LOGIN));
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The last SMS code "sent" to mobile (any form: 0912…, 98912…, 912…), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobileKey(mobile));
    }

    /**
     * The id and bearer token of a user with this mobile number, made (registered, unpaid) if new;
     * for a test that starts signed in (Auth.save). Returns {id, token}.
     */
    public synchronized String[] signIn(String mobile) {
        User user = userByMobile(mobile);
        if (user == null) {
            user = newUser(mobile);
            user.registered = true;
            // A registered user has the profile that registration fills in (the seed's), under its own id and number.
            for (Map.Entry<String, JsonElement> field : seeded("GET api/v1/Profile/GetUserBaseInfo").getAsJsonObject().entrySet())
                if (!user.profile.has(field.getKey()))
                    user.profile.add(field.getKey(), field.getValue());
        }
        if (user.token == null)
            user.token = UUID.randomUUID().toString();
        return new String[]{String.valueOf(user.id), user.token};
    }

    /** Test only: makes the user with this mobile number paid (or unpaid again). */
    public synchronized void setPaid(String mobile, boolean paid) {
        User user = userByMobile(mobile);
        if (user == null)
            throw new IllegalArgumentException("no user " + mobile);
        user.paid = paid;
    }

    /**
     * Answers route (e.g. "api/v{v}/Profile/GetUserBaseInfo") with the envelope {"result": result,
     * "status": 200}. result is JSON text when a String, taken as it is when a JsonElement, else
     * written by Gson (the app's own DTOs). It wins over the seed and the stand-in's own handling.
     */
    public void put(String method, String route, Object result) {
        put(method, route, 200, null, result);
    }

    /** Answers route (HTTP 200) with an envelope whose body status and message are given (e.g. 453, 454). */
    public void put(String method, String route, int status, String message, Object result) {
        putDoc(new Doc(new Route(method + " " + route), true, 200, envelope(status, message, json(result)), true));
    }

    /**
     * Answers route unwrapped with this HTTP code and body (null: no body), e.g. 401, 402,
     * 406 {"message": …}, or the OTP routes' own bodies.
     */
    public void putBare(String method, String route, int http, Object body) {
        putDoc(new Doc(new Route(method + " " + route), true, http, body == null ? null : json(body), false));
    }

    /** Forgets what a test put for route; the seed and the stand-in's own handling apply again. */
    public synchronized void remove(String method, String route) {
        String key = new Route(method + " " + route).key;
        docs.removeIf(d -> d.fromTest && d.route.key.equals(key));
    }

    // ---------------------------------------------------------------- routing

    /** "GET api/v1/Profile/X/{id}?a=b": method, path segments (v-segments and {x} as wildcards), query that must match. */
    private static final class Route {
        final String method;
        final String[] segs;
        final Map<String, String> query = new TreeMap<>();
        final String key;

        Route(String spec) {
            int space = spec.indexOf(' ');
            method = spec.substring(0, space).trim().toUpperCase(Locale.ROOT);
            String path = spec.substring(space + 1).trim();
            int q = path.indexOf('?');
            if (q >= 0) {
                for (String pair : path.substring(q + 1).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0].toLowerCase(Locale.ROOT), kv.length > 1 ? kv[1] : "");
                }
                path = path.substring(0, q);
            }
            segs = path.replaceAll("^/+", "").toLowerCase(Locale.ROOT).split("/");
            StringBuilder k = new StringBuilder(method);
            for (String s : segs)
                k.append('/').append(s.startsWith("{") ? "{}" : s.matches("v(\\{.*}|\\*)") ? "v*" : s);
            key = k.append(query).toString();
        }

        /**
         * How closely a request fits, or -1: literal segments and query values count most, then
         * version segments, then {x}; times two, plus one when the version is the very one asked.
         */
        int score(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || segs.length != path.length)
                return -1;
            int score = 0, exact = 0;
            for (int i = 0; i < segs.length; i++) {
                String t = segs[i], p = path[i].toLowerCase(Locale.ROOT);
                if (t.startsWith("{"))
                    score += 1;
                else if (t.matches("v(\\d+|\\{.*}|\\*)") && p.matches("v\\d+")) {
                    score += 2;
                    exact = t.equals(p) ? 1 : exact;
                } else if (t.equals(p))
                    score += 4;
                else
                    return -1;
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!e.getValue().equalsIgnoreCase(params.get(e.getKey())))
                    return -1;
                score += 4;
            }
            return score * 2 + exact;
        }
    }

    private static final class Doc {
        final Route route;
        final boolean fromTest;
        final int http;
        final JsonElement json;
        final boolean envelope;

        Doc(Route route, boolean fromTest, int http, JsonElement json, boolean envelope) {
            this.route = route;
            this.fromTest = fromTest;
            this.http = http;
            this.json = json;
            this.envelope = envelope;
        }

        JsonElement result() {
            return envelope ? json.getAsJsonObject().get("result") : json;
        }
    }

    private record Handler(Route route, Function<Req, Reply> fn) {
    }

    private record Reply(int http, String type, byte[] body, String location) {
    }

    /** A request as handlers see it. */
    private final class Req {
        final String method;
        final String[] path;
        final Map<String, String> query = new HashMap<>();
        final String body;
        final Headers headers;
        final User user;
        private JsonElement json;

        Req(String method, String rawPath, String rawQuery, String body, Headers headers) {
            this.method = method;
            this.headers = headers;
            String authorization = headers.getFirst("Authorization");
            String[] raw = rawPath.replaceAll("^/+", "").split("/");
            path = new String[raw.length];
            for (int i = 0; i < raw.length; i++)
                path[i] = URLDecoder.decode(raw[i], StandardCharsets.UTF_8);
            if (rawQuery != null)
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            this.body = body;
            User found = guest;
            if (authorization != null && authorization.startsWith("Bearer "))
                for (User u : users.values())
                    if (authorization.substring(7).equals(u.token))
                        found = u;
            user = found;
        }

        JsonElement json() {
            if (json == null)
                json = body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            return json;
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        /** A body field or query parameter, by name in any case; null when absent. */
        String get(String name) {
            if (query.containsKey(name.toLowerCase(Locale.ROOT)))
                return query.get(name.toLowerCase(Locale.ROOT));
            if (json().isJsonObject())
                for (Map.Entry<String, JsonElement> e : obj().entrySet())
                    if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull())
                        return e.getValue().getAsString();
            return null;
        }

        long num(String name) {
            String value = get(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }

        /** The path segment i from the end (0 = last) as a number. */
        long last(int i) {
            return Long.parseLong(path[path.length - 1 - i]);
        }
    }

    private void on(String spec, Function<Req, Reply> fn) {
        handlers.add(new Handler(new Route(spec), fn));
    }

    private synchronized void putDoc(Doc doc) {
        docs.removeIf(d -> d.fromTest == doc.fromTest && d.route.key.equals(doc.route.key));
        docs.add(doc);
    }

    private Doc doc(String method, String[] path, Map<String, String> query) {
        Doc best = null;
        int bestScore = -1;
        for (Doc d : docs) {
            // A document a test put in wins over a seed that fits as well, whatever its version.
            int fit = d.route.score(method, path, query), s = fit < 0 ? -1 : fit / 2 * 4 + (d.fromTest ? 2 : 0) + fit % 2;
            if (s >= 0 && s > bestScore) {
                best = d;
                bestScore = s;
            }
        }
        return best;
    }

    /** The result of the document the app would read at this concrete path (e.g. "GET api/v1/Profile/GetUserSettings"). */
    private JsonElement seeded(String spec) {
        Route r = new Route(spec);
        Doc d = doc(r.method, r.segs, r.query);
        return d == null || d.result() == null ? JsonNull.INSTANCE : d.result().deepCopy();
    }

    private JsonArray seededList(String spec) {
        JsonElement e = seeded(spec);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private Reply resolve(Req r) {
        Doc doc = doc(r.method, r.path, r.query);
        if (doc != null && doc.fromTest)
            return reply(doc);
        Handler best = null;
        int bestScore = -1;
        for (Handler h : handlers) {
            int s = h.route.score(r.method, r.path, r.query);
            if (s > bestScore) {
                best = h;
                bestScore = s;
            }
        }
        if (best != null) {
            Reply reply = best.fn.apply(r);
            if (reply != null)
                return reply;
        }
        if (doc != null)
            return reply(doc);
        System.out.println("[stand-in] NO ROUTE for " + r.method + " /" + String.join("/", r.path));
        return envelope(500, 500, "stand-in: no route for " + r.method + " /" + String.join("/", r.path), JsonNull.INSTANCE);
    }

    private void serve(String base, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        Headers headers = exchange.getRequestHeaders();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        try {
            synchronized (this) {
                reply = resolve(new Req(method, exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(), body, headers));
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            reply = envelope(500, 500, "stand-in: " + e, JsonNull.INSTANCE);
        }
        Request request = new Request(base, method, exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                headers.getFirst("Authorization"), headers.getFirst("IMEI"), headers.getFirst("requestSign"), body, reply.http);
        requests.add(request);
        System.out.println("[stand-in] " + request);
        if (reply.type != null)
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null)
            exchange.getResponseHeaders().set("Location", reply.location);
        exchange.sendResponseHeaders(reply.http, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ---------------------------------------------------------------- replies and JSON

    private Reply reply(Doc doc) {
        if (doc.json == null)
            return new Reply(doc.http, null, new byte[0], null);
        return jsonReply(doc.http, doc.json);
    }

    private Reply jsonReply(int http, JsonElement json) {
        String text = GSON.toJson(json).replace("{base}", baseUrl().substring(0, baseUrl().length() - 1));
        return new Reply(http, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private static JsonObject envelope(JsonObject fields) {
        if (!fields.has("status"))
            fields.addProperty("status", 200);
        return fields;
    }

    private static JsonObject envelope(int status, String message, JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        envelope.addProperty("status", status);
        if (message != null)
            envelope.addProperty("message", message);
        return envelope;
    }

    private Reply envelope(int http, int status, String message, Object result) {
        return jsonReply(http, envelope(status, message, value(result)));
    }

    private Reply ok(Object result) {
        return envelope(200, 200, null, result);
    }

    private Reply status(int status, String message) {
        return envelope(200, status, message, JsonNull.INSTANCE);
    }

    /** An unwrapped reply; a null body sends none. */
    private Reply bare(int http, Object body) {
        return body == null ? new Reply(http, null, new byte[0], null) : jsonReply(http, value(body));
    }

    /** A String is JSON text; a JsonElement is taken as it is; anything else goes through Gson. */
    private static JsonElement json(Object value) {
        if (value == null)
            return JsonNull.INSTANCE;
        if (value instanceof JsonElement)
            return (JsonElement) value;
        if (value instanceof String)
            return JsonParser.parseString((String) value);
        return GSON.toJsonTree(value);
    }

    /** As json, but a String is a JSON string (for the stand-in's own answers). */
    private static JsonElement value(Object value) {
        return value instanceof String ? new JsonPrimitive((String) value) : json(value);
    }

    /** A JSON object of name/value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            o.add((String) pairs[i], value(pairs[i + 1]));
        return o;
    }

    private static JsonObject find(JsonArray list, String field, long value) {
        for (JsonElement e : list)
            if (e.isJsonObject() && e.getAsJsonObject().has(field) && !e.getAsJsonObject().get(field).isJsonNull()
                    && e.getAsJsonObject().get(field).getAsLong() == value)
                return e.getAsJsonObject();
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private synchronized long newId() {
        return ++nextId;
    }

    // ---------------------------------------------------------------- users and keys

    private static final class User {
        final long id;
        final String mobile;
        String token;
        boolean registered, paid;
        final JsonObject profile = new JsonObject();
        final String bookKey, bookIv;
        final JsonArray shelf = new JsonArray();   // LibraryBookWithBookmark
        final Map<Long, JsonArray> bookmarks = new HashMap<>(); // bookLibraryGradeFieldId -> [{id, pageNumber, title}]
        JsonArray desk;                            // DeskBookModel, from the seed at first use
        Long activeExam;                           // settingId of the self exam in progress
        final Map<Long, Long> twoOptionTests = new HashMap<>();             // subjectId -> settingId in progress
        final Map<Long, Map<Long, JsonObject>> answers = new HashMap<>(); // settingId -> questionId -> answer
        final Map<Long, Date> finishedExams = new LinkedHashMap<>();       // settingId -> when it was finished, in order
        final List<Long> checkedLessons = new ArrayList<>();
        final Map<Long, Long> lessonItemSettings = new HashMap<>();       // lessonPlaningItemId -> settingId
        Long startedOnlineExam;
        final List<Long> doneOnlineExams = new ArrayList<>(), registeredOnlineExams = new ArrayList<>();
        final Map<Long, Long> onlineAnswers = new HashMap<>(); // questionId -> answerId
        final Map<Long, JsonObject> attainments = new HashMap<>(); // chapterId -> UserAttainment, the last one kept
        final Map<Long, JsonObject> notes = new HashMap<>();       // chapterId -> Note

        User(long id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            SecureRandom random = new SecureRandom();
            byte[] key = new byte[32], iv = new byte[16];
            random.nextBytes(key);
            random.nextBytes(iv);
            bookKey = Base64.getEncoder().encodeToString(key);
            bookIv = Base64.getEncoder().encodeToString(iv);
        }
    }

    private static String mobileKey(String mobile) {
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        return digits.length() >= 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values())
            if (mobileKey(u.mobile).equals(mobileKey(mobile)))
                return u;
        return null;
    }

    private User newUser(String mobile) {
        User user = new User(users.size() + 1, mobile);
        user.profile.addProperty("id", user.id);
        user.profile.addProperty("userName", mobile);
        user.profile.addProperty("mobileNumber", mobile);
        user.profile.addProperty("starCount", 0);
        user.profile.addProperty("createDate", now());
        users.put(user.id, user);
        return user;
    }

    private static byte[] pem(Path file) throws IOException {
        String text = Files.readString(file).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(text);
    }

    /** SHA256withRSA over the UTF-8 bytes of data, with the app's public key. */
    private boolean signedByApp(String data, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(appKey);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The book file as the app downloads it: AES-CBC/PKCS#7 under the user's key and IV. */
    private static byte[] encryptBook(User user, byte[] pdf) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(user.bookKey), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(user.bookIv)));
            return cipher.doFinal(pdf);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain PDF of blank pages (300 x 400 pt). */
    static byte[] pdf(int pages) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++)
            kids.append(3 + i).append(" 0 R ");
        List<String> objects = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>"));
        for (int i = 0; i < pages; i++)
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Resources << >> >>");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    // ---------------------------------------------------------------- the routes

    private void routes() {
        signInRoutes();
        profileRoutes();
        billingRoutes();
        ticketRoutes();
        noteAndBookmarkRoutes();
        libraryRoutes();
        deskAndExamRoutes();
        onlineExamRoutes();
        otherRoutes();
    }

    private void signInRoutes() {
        // OTP start: bare {key, number, otpSessionId}; requestSign = sign(guid).
        on("GET api/v*/Otp/{guid}", r -> {
            String guid = r.path[r.path.length - 1], sign = r.headers.getFirst("requestSign");
            if (sign == null)
                return bare(450, null);
            if (!signedByApp(guid, sign))
                return bare(451, null);
            String sessionId = UUID.randomUUID().toString();
            int number = 2 + random.nextInt(8);
            otpSessions.put(sessionId, new String[]{guid, String.valueOf(number)});
            return bare(200, obj("key", otpPublicJson, "number", number, "otpSessionId", sessionId));
        });
        // OTP send: body {otpCode: base64 RSA("<mobile>#<number^1.5>")}; requestSign = sign("code#guid#otpSessionId").
        on("POST api/v*/Otp/{guid}/{otpSessionId}", r -> {
            String guid = r.path[r.path.length - 2], sessionId = r.path[r.path.length - 1];
            String code = r.get("otpCode"), sign = r.headers.getFirst("requestSign");
            String[] session = otpSessions.remove(sessionId);
            if (session == null || !session[0].equals(guid) || code == null)
                return bare(500, null);
            if (sign == null)
                return bare(450, null);
            if (!signedByApp(code + "#" + guid + "#" + sessionId, sign))
                return bare(451, null);
            String[] plain = new String(rsa(Cipher.DECRYPT_MODE, otpKey, Base64.getMimeDecoder().decode(code)), StandardCharsets.UTF_8).split("#");
            if (plain.length != 2 || Math.abs(Double.parseDouble(plain[1]) - Math.pow(Double.parseDouble(session[1]), 1.5)) > 1e-6)
                return bare(455, null);
            if (!plain[0].matches("^(\\+?98|0)?(9\\d{9})$"))
                return bare(452, null);
            String sms = String.valueOf(1000 + random.nextInt(9000));
            smsCodes.put(mobileKey(plain[0]), sms);
            System.out.println("[stand-in] SMS to " + plain[0] + ": code " + sms);
            return bare(200, obj("done", true, "waitDuration", 120));
        });
        on("POST api/v*/Authorization/ConfirmSMS", r -> {
            String mobile = r.get("phoneNumber"), code = smsCodes.get(mobileKey(mobile));
            if (code == null)
                return status(452, "شماره موبایل معتبر نیست");
            if (!code.equals(r.get("confirmCode")))
                return status(453, "کد تایید درست نیست");
            smsCodes.remove(mobileKey(mobile));
            User user = userByMobile(mobile);
            boolean first = user == null;
            if (first)
                user = newUser(mobile);
            user.token = UUID.randomUUID().toString();
            return ok(obj("id", user.id, "accessToken", GSON.toJson(obj("access_token", user.token, "expires_in", 86400)),
                    "imei", r.get("imei"), "statusCode", user.registered ? 0 : 1, "userName", mobile, "mobileNumber", mobile,
                    "refreshToken", UUID.randomUUID().toString(), "deviceName", r.get("deviceName"), "isFirstTimeLogin", first));
        });
        on("GET api/v*/Profile/GetUserStatus", r -> r.user == guest ? null
                : ok(obj("userStatus", r.user.registered ? 1 : 2, "userStatusMessage", r.user.registered ? "" : "پروفایل را کامل کنید")));
        on("PUT api/v*/Profile/Logout", r -> {
            r.user.token = null;
            return ok(true);
        });
    }

    private void profileRoutes() {
        on("GET api/v*/Profile/GetUserBaseInfo", r -> r.user == guest ? null : ok(r.user.profile));
        on("POST api/v*/Profile/RegisterUserInfo", r -> {
            updateProfile(r);
            r.user.registered = true;
            return ok(true);
        });
        on("POST api/v*/Profile/UpdateGradeField", r -> {
            updateProfile(r);
            return ok(true);
        });
        on("POST api/v*/Package/ChangePackageDetail", r -> {
            updateProfile(r);
            return ok(true);
        });
        on("POST api/v*/Profile/InsertUserRate", r -> {
            change("GET api/v1/Profile/GetUserSettings", settings -> settings.addProperty("isHasRate", true));
            return ok(true);
        });
    }

    /** Copies RegisterUserModel fields into the profile, with the names of the grade, field and avatar chosen. */
    private void updateProfile(Req r) {
        if (r.user == guest)
            return;
        JsonObject profile = r.user.profile;
        for (String field : new String[]{"avatarId", "gradeId", "fieldId", "firstName", "lastName", "birthDay", "gender", "provinceId", "cityId"})
            if (r.obj().has(field) && !r.obj().get(field).isJsonNull())
                profile.add(field, r.obj().get(field));
        long grade = profile.has("gradeId") ? profile.get("gradeId").getAsLong() : 0;
        long field = profile.has("fieldId") ? profile.get("fieldId").getAsLong() : 0;
        profile.addProperty("gradeFieldId", grade * 100 + field);
        JsonObject g = find(seededList("GET api/v1/UserEducation/GetGrades"), "id", grade);
        JsonObject f = find(seededList("GET api/v1/UserEducation/GetFields?gradeId=" + grade), "id", field);
        JsonObject a = find(seededList("GET api/v1/UserRegistration/GetAvatars"), "id", profile.has("avatarId") ? profile.get("avatarId").getAsLong() : 0);
        profile.add("gradeName", g == null ? JsonNull.INSTANCE : g.get("title"));
        profile.add("fieldName", f == null ? JsonNull.INSTANCE : f.get("title"));
        profile.add("avatarTitle", a == null ? JsonNull.INSTANCE : a.get("title"));
        profile.add("avatarImgUrl", a == null ? JsonNull.INSTANCE : a.get("avatarImgUrl"));
    }

    /** Changes the result object of the document the app reads at spec; the change stays for later reads. */
    private void change(String spec, java.util.function.Consumer<JsonObject> change) {
        Route route = new Route(spec);
        Doc old = doc(route.method, route.segs, route.query);
        if (old == null || !old.envelope)
            return;
        JsonObject envelope = old.json.deepCopy().getAsJsonObject();
        if (envelope.get("result").isJsonArray())
            for (JsonElement e : envelope.getAsJsonArray("result"))
                change.accept(e.getAsJsonObject());
        else
            change.accept(envelope.getAsJsonObject("result"));
        putDoc(new Doc(old.route, old.fromTest, old.http, envelope, true));
    }

    private void billingRoutes() {
        on("GET api/v*/Package/GetIsValid", r -> ok(r.user.paid));
        on("GET api/v*/Package/GetHadPackage", r -> ok(r.user.paid));
        on("GET api/v*/Package/GetLastActivePackage/{gradeFieldId}", r -> ok(r.user.paid ? paidPackage() : null));
        on("GET api/v*/Package/GetActivePackage/{gradeId}/{fieldId}", r -> ok(r.user.paid ? List.of(paidPackage()) : List.of()));
        on("GET api/v*/Package/GetActivePackages", r -> ok(r.user.paid ? List.of(paidPackage()) : List.of()));
        on("GET api/v*/Package/GetHistory", r -> ok(r.user.paid ? List.of(history()) : List.of()));
        on("GET api/v*/Package/GetLastHistoryForUserPackage/{packageDetailId}", r -> ok(r.user.paid ? history() : null));
        on("GET api/v*/Package/GetScoreForBuyPackage", r -> ok(false));
        on("POST api/v*/Package/InvoicePackage", r -> ok(true));
        on("POST api/v*/Package/PerformVoucherOnPackage", r -> ok(obj("success", false, "finalPrice", r.num("finalPrice"),
                "offPrice", 0, "message", "کد تخفیف معتبر نیست")));
        on("POST api/v*/Package/OrderedPackage", r -> envelope(200, 200, "پرداخت انجام نشد", r.user.paid));
        on("GET api/v*/VideoCourseStream/PlayList/{videoId}", r -> r.user.paid ? bare(200, obj()) : bare(402, null));
        // The gateway: DoPayment hands out the stand-in's page, which sends the app back to its payment link, not paid.
        on("GET api/v*/Payment/DoPayment", r -> ok(baseUrl() + "standin/gateway?PackageDetailId=" + r.num("PackageDetailId")
                + "&CallBackUrl=" + URLEncoder.encode(String.valueOf(r.get("CallBackUrl")), StandardCharsets.UTF_8)));
        on("GET standin/gateway", r -> {
            String back = r.get("CallBackUrl") + "&status=1&OrderId=0&RRN=&TerminalNo=&HashCardNumber=&TspToken=";
            String page = "<html><body><p>پرداخت انجام نشد</p><a href=\"" + back + "\">بازگشت</a></body></html>";
            return new Reply(302, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), back);
        });
    }

    /** The package a paid user holds: the first one on sale, valid for 30 days. */
    private JsonObject paidPackage() {
        JsonArray onSale = seededList("GET api/v1/Package/GetPackages");
        JsonObject p = onSale.size() > 0 ? onSale.get(0).getAsJsonObject() : obj("id", 1, "packageTitle", "بسته");
        p.addProperty("isValid", true);
        p.addProperty("daysLeft", 30);
        p.addProperty("userPackageId", p.get("id").getAsLong());
        return p;
    }

    private JsonObject history() {
        JsonObject p = paidPackage();
        return obj("id", p.get("id"), "packageTitle", p.get("packageTitle"), "createDate", now(), "basePrice", p.get("basePrice"),
                "paidAmount", p.get("finalPrice"), "finalPrice", p.get("finalPrice"), "finalPackageState", 1, "daysLeft", 30);
    }

    private void ticketRoutes() {
        on("GET api/v*/Ticket/GetTickets/{createUserId}/{take}/{skip}", r -> {
            JsonArray page = new JsonArray();
            long user = r.last(2), take = r.last(1), skip = r.last(0);
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement t : tickets)
                if (t.getAsJsonObject().get("createUserId").getAsLong() == user)
                    mine.add(0, t);
            mine.stream().skip(skip).limit(take).forEach(page::add);
            return ok(page);
        });
        on("POST api/v*/Ticket/InsertTicket", r -> {
            long subjectId = r.num("ticketSubjectId");
            JsonObject subject = find(seededList("GET api/v1/TicketSubject/KeyValue"), "key", subjectId);
            String text = subject == null ? "" : subject.get("value").getAsString();
            JsonObject ticket = obj("id", newId(), "createUserId", r.num("createUserId"), "ticketStatus", 0, "insertedDate", now(),
                    "createdDate", now(), "operatorReadDateTime", r.get("operatorReadDateTime"), "customerUnreadMessageCount", 0,
                    "operatorUnreadMessageCount", 0, "operatorId", 0, "text", text, "ticketSubject", obj("id", subjectId, "text", text));
            tickets.add(ticket);
            return ok(ticket);
        });
        on("POST api/v*/Ticket/InsertMessage", r -> {
            long ticketId = r.num("ticketId");
            JsonObject message = obj("id", newId(), "message", r.get("message"), "insertedDate", now(), "senderId", r.num("senderId"), "status", 1);
            messages.computeIfAbsent(ticketId, k -> new JsonArray()).add(message);
            JsonObject ticket = find(tickets, "id", ticketId);
            if (ticket != null)
                ticket.addProperty("modifiedDate", now());
            return ok(message);
        });
        on("GET api/v*/Ticket/GetMessagesByTicketId/{ticketId}/{lastInsertDate}", r -> ok(messages.getOrDefault(r.last(1), new JsonArray())));
        on("PUT api/v*/Ticket/UpdateBulkMessageStatus", r -> {
            JsonArray list = messages.getOrDefault(r.num("ticketId"), new JsonArray());
            for (JsonElement e : r.obj().getAsJsonArray("updateStatusList")) {
                JsonObject m = find(list, "id", e.getAsJsonObject().get("messageId").getAsLong());
                if (m != null)
                    m.add("status", e.getAsJsonObject().get("messageStatus"));
            }
            return ok(true);
        });
    }

    private void noteAndBookmarkRoutes() {
        on("POST api/v*/Note/AddOrUpdateNote", r -> {
            long chapterId = r.num("chapterId");
            JsonObject note = r.user.notes.get(chapterId);
            long id = note != null ? note.get("id").getAsLong() : newId();
            r.user.notes.put(chapterId, obj("id", id, "text", r.get("noteText")));
            return ok(id);
        });
        on("GET api/v*/Note/GetNoteText", r -> ok(r.user.notes.get(r.num("ChapterId"))));
        on("POST api/v*/BookMarks/add", r -> {
            long id = newId();
            r.user.bookmarks.computeIfAbsent(r.num("bookLibraryGradeFieldId"), k -> new JsonArray())
                    .add(obj("id", id, "pageNumber", r.num("pageNumber"), "title", r.get("title")));
            return ok(id);
        });
        on("DELETE api/v*/BookMarks/delete", r -> {
            long id = r.num("bookmarkId");
            for (JsonArray list : r.user.bookmarks.values())
                list.remove(find(list, "id", id));
            return ok(id);
        });
        on("GET api/v*/BookMarks/getBookMarks", r -> {
            long gradeFieldId = r.num("bookLibraryGradeFieldId");
            JsonObject book = find(seededList(CATALOG), "bookLibraryGradeFieldId", gradeFieldId);
            JsonObject shelved = find(r.user.shelf, "bookLibraryGradeFieldId", gradeFieldId);
            if (book == null)
                return null;
            JsonArray marks = r.user.bookmarks.getOrDefault(gradeFieldId, new JsonArray()), pages = new JsonArray();
            for (JsonElement m : marks)
                pages.add(m.getAsJsonObject().get("pageNumber"));
            return ok(obj("userBookLibraryId", shelved == null ? 0 : shelved.get("userBookLibraryId"), "bookLibraryId", book.get("bookLibraryId"),
                    "bookLibraryGradeFieldId", gradeFieldId, "bookLibraryTitle", book.get("bookTitle"), "fieldTitle", "", "gradeTitle", "",
                    "bookLibraryIsInteractive", book.get("isInteractive"), "bookMarks", marks, "chapters", new JsonArray(), "pageNumbers", pages));
        });
    }

    private static final String CATALOG = "GET api/v1/BookLibrary/GetListByGradeField";

    private void libraryRoutes() {
        on("GET api/v*/BookLibrary/UserBookLibrary", r -> {
            JsonArray marked = new JsonArray();
            for (JsonElement e : r.user.shelf)
                if (r.user.bookmarks.getOrDefault(e.getAsJsonObject().get("bookLibraryGradeFieldId").getAsLong(), new JsonArray()).size() > 0)
                    marked.add(e);
            return ok(obj("all", r.user.shelf, "bookmarked", marked));
        });
        on("POST api/v*/BookLibrary/AddBookInLibraryForUser/{bookLibraryGradeFieldId}", r -> {
            String refused = shelve(r.user, r.last(0));
            return refused == null ? ok(true) : bare(406, obj("message", refused));
        });
        on("POST api/v*/BookLibrary/AddBulkBookInLibraryForUser", r -> {
            for (JsonElement id : r.obj().getAsJsonArray("bookLibraryGradeFieldIds")) {
                String refused = shelve(r.user, id.getAsLong());
                if (refused != null)
                    return bare(406, obj("message", refused));
            }
            return ok(true);
        });
        on("DELETE api/v*/BookLibrary/RemoveBookFromUserBookLibrary/{userBookLibraryId}", r -> {
            r.user.shelf.remove(find(r.user.shelf, "userBookLibraryId", r.last(0)));
            return ok(true);
        });
        on("GET api/v*/BookLibrary/GetUserLibraryStateInfo", r -> {
            JsonObject state = seeded("GET api/v1/BookLibrary/GetUserLibraryStateInfo").getAsJsonObject();
            state.addProperty("userBookCount", r.user.shelf.size());
            return ok(state);
        });
        on("GET api/v*/BookLibrary/GetBookInfo/{bookLibraryId}", r -> {
            JsonObject book = find(seededList(CATALOG), "bookLibraryId", r.last(0));
            if (book == null)
                return null;
            JsonObject like = likes.getOrDefault("2/" + book.get("bookLibraryId") + "/0", obj("likeCount", 0, "like", false, "disLike", false));
            return ok(obj("fullDetail", book, "authors", new JsonArray(), "tags", new JsonArray(),
                    "hasBookBefore", find(r.user.shelf, "bookLibraryId", r.last(0)) != null,
                    "likeDislike", obj("likeCount", like.get("likeCount"), "isUserLiked", like.get("like"), "isUserDisLiked", like.get("disLike"))));
        });
        // Books: the key and IV RSA-wrapped for the app's key; the file encrypted under them; chunks plain.
        on("GET api/v*/BookLibrary/GenerateKeyIVForUser/{bookLibraryGradeFieldId}", r -> {
            String keyIv = GSON.toJson(obj("Key", r.user.bookKey, "IV", r.user.bookIv));
            return ok(Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, appKey, keyIv.getBytes(StandardCharsets.UTF_8))));
        });
        on("GET api/v*/Stream/GetBookLibrary/{bookLibraryGradeFieldId}", r -> {
            if (find(r.user.shelf, "bookLibraryGradeFieldId", r.last(0)) == null)
                return bare(402, null);
            return new Reply(200, "application/octet-stream", encryptBook(r.user, pdf(pages(r.last(0)))), null);
        });
        on("GET api/v*/stream/GetBookLibraryChunkPwa/{bookLibraryGradeFieldId}/{page}", r -> {
            int pages = pages(r.last(1));
            return ok(obj("startPage", 1, "endPage", pages, "totalBookPage", pages,
                    "chunkBytesBase64", Base64.getEncoder().encodeToString(pdf(pages)), "chunkBytes", null));
        });
        // The store's filter, and its category and series pages: the catalog's books that fit what is sent.
        on("POST api/v*/BookLibrary/SearchBookLibraryByGradeField", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement book : seededList(CATALOG))
                if (fits(r.obj(), book.getAsJsonObject()))
                    found.add(book);
            return ok(found);
        });
        on("POST api/v*/BookLibrary/GetBooksByTags", r -> {
            JsonArray series = new JsonArray();
            for (JsonElement e : seededList(CATALOG)) {
                JsonObject book = e.getAsJsonObject();
                if (r.num("seriesId") != -1 && r.num("seriesId") != book.get("seriesId").getAsLong()
                        || !fits(obj("bookTagIds", r.json()), book))
                    continue;
                JsonObject group = find(series, "seriesId", book.get("seriesId").getAsLong());
                if (group == null)
                    series.add(group = obj("seriesTitle", book.get("seriesTitle"), "seriesId", book.get("seriesId"), "booksList", new JsonArray()));
                group.getAsJsonArray("booksList").add(book);
            }
            return ok(series);
        });
        on("GET files/{name}", r -> r.path[1].endsWith(".pdf") ? new Reply(200, "application/pdf", pdf(2), null)
                : new Reply(200, "image/png", PNG, null));
    }

    /** Whether a catalog book fits a SearchBookFilter: the title, and one of the book's ids in each id list sent. */
    private static boolean fits(JsonObject filter, JsonObject book) {
        String title = filter.has("bookTitleLikes") ? filter.get("bookTitleLikes").getAsString() : "";
        if (!book.get("bookTitle").getAsString().contains(title))
            return false;
        String[][] fields = {{"bookLibrarySeriesIds", "seriesId"}, {"bookPublisherIds", "bookPublisherId"}, {"authorIds", "authorIds"},
                {"bookTagIds", "tagIds"}, {"years", "publishYear"}};
        for (String[] field : fields) {
            JsonArray wanted = filter.has(field[0]) ? filter.getAsJsonArray(field[0]) : new JsonArray(), own = new JsonArray();
            if (book.has(field[1]) && book.get(field[1]).isJsonArray())
                own = book.getAsJsonArray(field[1]);
            else if (book.has(field[1]))
                own.add(book.get(field[1]));
            boolean any = wanted.isEmpty();
            for (JsonElement id : own)
                any |= wanted.contains(id);
            if (!any)
                return false;
        }
        return true;
    }

    private int pages(long bookLibraryGradeFieldId) {
        JsonObject book = find(seededList(CATALOG), "bookLibraryGradeFieldId", bookLibraryGradeFieldId);
        return book != null && book.has("pageCount") ? Math.max(1, Math.min(book.get("pageCount").getAsInt(), 20)) : 3;
    }

    /** Puts a book of the catalog on the user's shelf; returns why not, or null. */
    private String shelve(User user, long bookLibraryGradeFieldId) {
        JsonObject book = find(seededList(CATALOG), "bookLibraryGradeFieldId", bookLibraryGradeFieldId);
        if (book == null)
            return "کتاب پیدا نشد";
        if (find(user.shelf, "bookLibraryGradeFieldId", bookLibraryGradeFieldId) != null)
            return null;
        JsonElement limit = seeded("GET api/v1/BookLibrary/GetUserLibraryStateInfo");
        int limitCount = limit.isJsonObject() && limit.getAsJsonObject().has("limitCount") ? limit.getAsJsonObject().get("limitCount").getAsInt() : 0;
        if (!user.paid && limitCount > 0 && user.shelf.size() >= limitCount)
            return "سقف کتاب‌های قفسه پر شده است";
        user.shelf.add(obj("bookLibraryTitle", book.get("bookTitle"), "bookLibraryId", book.get("bookLibraryId"),
                "bookLibraryGradeFieldId", bookLibraryGradeFieldId, "bookPublisherTitle", book.get("bookPublisherTitle"),
                "serieTitle", book.get("seriesTitle"), "iconUrl", book.get("iconUrl"), "likeCount", 0, "dislikeCount", 0,
                "isUserLiked", false, "isUserDisLiked", false, "userBookLibraryId", newId(), "isInteractive", book.get("isInteractive")));
        return null;
    }

    private void deskAndExamRoutes() {
        on("GET api/v*/UserEducation/GetDeskBooksWithChapters", r -> ok(desk(r.user)));
        on("GET api/v*/Exam/GetDeskBooksWithChaptersForExam", r -> ok(desk(r.user)));
        on("POST api/v*/UserEducation/AddDeskBook", r -> {
            JsonArray desk = desk(r.user);
            for (JsonElement id : r.json().getAsJsonArray()) {
                JsonObject book = find(seededList("GET api/v1/UserEducation/GetBooks"), "id", id.getAsLong());
                if (book != null && find(desk, "bookId", id.getAsLong()) == null)
                    desk.add(obj("bookId", book.get("id"), "title", book.get("title"), "iconURL", book.get("iconURL"),
                            "imageUrl", book.get("imageUrl"), "colorCode", book.get("colorCode"),
                            "chapters", book.has("chapters") ? book.get("chapters") : new JsonArray()));
            }
            return ok(true);
        });
        // Journey: the last step reached in a chapter shows on the desk's chapter.
        on("POST api/v*/UserEducation/AddUserAttainments", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                String title = "";
                for (JsonElement c : seededList("GET api/v1/UserEducation/GetBookJourneySubjects"))
                    for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subjects"))
                        if (s.getAsJsonObject().get("id").equals(a.get("subjectId")))
                            title = s.getAsJsonObject().get("title").getAsString();
                r.user.attainments.put(a.get("chapterId").getAsLong(),
                        obj("chapterId", a.get("chapterId"), "subjectTitle", title, "journeyTypeId", a.get("journeyTypeId")));
            }
            return ok(true);
        });
        on("GET api/v*/UserEducation/GetUserLastAttainment/{bookId}", r -> {
            JsonArray list = new JsonArray();
            JsonObject book = find(desk(r.user), "bookId", r.last(0));
            if (book != null)
                for (JsonElement c : book.getAsJsonArray("chapters"))
                    if (r.user.attainments.containsKey(c.getAsJsonObject().get("id").getAsLong()))
                        list.add(r.user.attainments.get(c.getAsJsonObject().get("id").getAsLong()));
            return ok(list);
        });
        // Self exam: chapters → setting → questions → answers saved → finished.
        on("POST api/v*/Exam/SaveChapterSetting", r -> ok(obj("id", newId(), "chapterIds", r.obj().get("chapters"), "questionCount", 10,
                "questionTypes", new JsonArray(), "questionDifficulties", new JsonArray())));
        on("POST api/v*/Exam/SaveExamSetting", r -> {
            r.user.activeExam = r.num("settingId");
            return ok(r.user.activeExam);
        });
        on("GET api/v*/Exam/GetActiveExam", r -> ok(r.user.activeExam));
        on("GET api/v*/Exam/StartNewExam", r -> ok(quiz(r.user, r.num("settingId"))));
        on("GET api/v*/Exam/ContinueActiveExam", r -> ok(quiz(r.user, r.num("settingId"))));
        on("GET api/v*/Exam/GetChapterQuiz", r -> ok(quiz(r.user, 0)));
        on("POST api/v*/Exam/SaveExam", r -> {
            if (saveAnswers(r, r.num("SettingQId"))) {
                r.user.activeExam = null;
                r.user.finishedExams.put(r.num("SettingQId"), new Date());
            }
            return ok(true);
        });
        // Results of the finished exams: their saved answers marked against the seeded questions.
        on("GET api/v*/Exam/GetLastExamResultSummery", r -> {
            if (r.user.finishedExams.isEmpty())
                return ok(null);
            long settingId = new ArrayList<>(r.user.finishedExams.keySet()).get(r.user.finishedExams.size() - 1);
            JsonObject last = results(r.user, settingId, 0).get(0).getAsJsonObject();
            last.addProperty("settingId", settingId);
            return ok(last);
        });
        on("GET api/v*/Exam/GetExamResultByChapterAndSetting/{settingId}", r -> ok(results(r.user, r.last(0), 0)));
        on("GET api/v*/Exam/GetExamChapterPercentForChart/{bookId}", r -> {
            Map<Long, JsonObject> byChapter = new LinkedHashMap<>();
            for (long settingId : r.user.finishedExams.keySet())
                for (JsonElement e : results(r.user, settingId, 0))
                    if (e.getAsJsonObject().get("bookId").getAsLong() == r.last(0))
                        byChapter.put(e.getAsJsonObject().get("chapterId").getAsLong(), e.getAsJsonObject());
            JsonArray list = new JsonArray();
            for (JsonObject c : byChapter.values()) {
                c.addProperty("chapterSummery", "");
                c.addProperty("percentage", String.valueOf(c.get("percentage").getAsInt()));
                list.add(c);
            }
            return ok(list);
        });
        on("POST api/v*/Exam/GetExamsDetailByChapterId", r -> {
            JsonArray list = new JsonArray();
            String from = r.get("startDate"), to = r.get("endDate");
            for (Map.Entry<Long, Date> exam : r.user.finishedExams.entrySet()) {
                String date = format("yyyy-MM-dd HH:mm:ss", exam.getValue());
                JsonArray chapter = results(r.user, exam.getKey(), r.num("chapterId"));
                if (chapter.size() == 0 || (from != null && date.compareTo(from) < 0) || (to != null && date.compareTo(to) > 0))
                    continue;
                JsonObject c = chapter.get(0).getAsJsonObject();
                list.add(obj("settingId", exam.getKey(), "countTrueAnswers", c.get("trueAnswerCount"), "countFalseAnswers", c.get("falseAnswerCount"),
                        "countNoResponseAnswers", c.get("noAnswerCount"), "examTotalPercentage", c.get("percentage"),
                        "createDate", format("MM/dd/yyyy HH:mm:ss", exam.getValue())));
            }
            return ok(list);
        });
        on("GET api/v*/Exam/GetExamAnswerSheetBySettingId", r -> {
            long settingId = r.num("settingId");
            JsonArray sheet = new JsonArray();
            if (!r.user.finishedExams.containsKey(settingId))
                return ok(sheet);
            JsonObject quiz = quiz(r.user, settingId).getAsJsonObject();
            for (JsonElement e : quiz.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonArray ans = new JsonArray();
                for (JsonElement a : quiz.getAsJsonArray("answers"))
                    if (a.getAsJsonObject().get("questionId").equals(q.get("questionId")))
                        ans.add(obj("questionId", q.get("questionId"), "questionAnswerText", a.getAsJsonObject().get("answers"),
                                "userAnswerForQuestion", a.getAsJsonObject().get("answerId").equals(q.get("answerdId")) ? 1 : 0,
                                "isTrue", a.getAsJsonObject().get("answerIsTrue")));
                sheet.add(obj("settingId", settingId, "chapterId", q.get("chapterId"), "questionId", q.get("questionId"),
                        "bookTitle", q.get("bookName"), "chapterTitle", q.get("chapterTitle"), "questionText", q.get("question"),
                        "answerText", "", "isLtr", q.get("isLtr"), "ans", ans,
                        "createDate", format("MM-dd-yyyy HH:mm:ss", r.user.finishedExams.get(settingId))));
            }
            return ok(sheet);
        });
        on("GET api/v*/Exam/HaveActiveTwoOptionsTest/{subjectId}", r -> ok(r.user.twoOptionTests.containsKey(r.last(0))));
        on("GET api/v*/Exam/StartTwoOptionsTest/{subjectId}/{continue}", r ->
                ok(quiz(r.user, r.user.twoOptionTests.computeIfAbsent(r.last(1), k -> newId()))));
        on("POST api/v*/Exam/SaveTwoOptionsTest/{settingId}", r -> {
            if (saveAnswers(r, r.last(0)))
                r.user.twoOptionTests.values().remove(r.last(0));
            return ok(true);
        });
    }

    /** Keeps the answers of a SaveExam body {questionAnswers, finishExam}; true when the exam is finished. */
    private boolean saveAnswers(Req r, long settingId) {
        Map<Long, JsonObject> saved = r.user.answers.computeIfAbsent(settingId, k -> new HashMap<>());
        for (JsonElement a : r.obj().getAsJsonArray("questionAnswers"))
            saved.put(a.getAsJsonObject().get("questionId").getAsLong(), a.getAsJsonObject());
        return r.obj().has("finishExam") && r.obj().get("finishExam").getAsBoolean();
    }

    /**
     * Each chapter of a finished exam (only chapterId's when it is not 0): its book, its counts of right, wrong
     * and unanswered questions and its percentage right.
     */
    private JsonArray results(User user, long settingId, long chapterId) {
        Map<Long, JsonObject> byChapter = new LinkedHashMap<>();
        Date finished = user.finishedExams.get(settingId);
        if (finished != null)
            for (JsonElement e : quiz(user, settingId).getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (chapterId != 0 && q.get("chapterId").getAsLong() != chapterId)
                    continue;
                JsonObject c = byChapter.computeIfAbsent(q.get("chapterId").getAsLong(), id -> obj("bookId", q.get("bookId"),
                        "bookTitle", q.get("bookName"), "chapterId", id, "chapterTitle", q.get("chapterTitle"),
                        "examDate", format("yyyy-MM-dd HH:mm:ss", finished),
                        "trueAnswerCount", 0, "falseAnswerCount", 0, "noAnswerCount", 0));
                long chosen = q.has("answerdId") ? q.get("answerdId").getAsLong() : 0;
                String count = chosen == 0 ? "noAnswerCount" : chosen == q.get("answerId").getAsLong() ? "trueAnswerCount" : "falseAnswerCount";
                c.addProperty(count, c.get(count).getAsInt() + 1);
            }
        JsonArray list = new JsonArray();
        for (JsonObject c : byChapter.values()) {
            int right = c.get("trueAnswerCount").getAsInt();
            c.addProperty("percentage", 100f * right / (right + c.get("falseAnswerCount").getAsInt() + c.get("noAnswerCount").getAsInt()));
            list.add(c);
        }
        return list;
    }

    private JsonArray desk(User user) {
        if (user.desk == null)
            user.desk = seededList("GET api/v1/UserEducation/GetDeskBooksWithChapters");
        return user.desk;
    }

    /** The seeded questions, with the setting id and the answers saved so far. */
    private JsonElement quiz(User user, long settingId) {
        JsonElement quiz = seeded("GET api/v1/Exam/StartNewExam");
        if (!quiz.isJsonObject())
            return quiz;
        quiz.getAsJsonObject().addProperty("settingId", settingId);
        for (JsonElement q : quiz.getAsJsonObject().getAsJsonArray("questions")) {
            JsonObject saved = user.answers.getOrDefault(settingId, Map.of()).get(q.getAsJsonObject().get("questionId").getAsLong());
            if (saved != null)
                q.getAsJsonObject().add("answerdId", saved.get("answerId"));
        }
        return quiz;
    }

    private void onlineExamRoutes() {
        on("GET api/v*/OnlineExam/GetMainExamPage/{gradeFieldId}/{customerId}", r -> {
            if (!r.user.paid)
                return status(454, PAID_MESSAGE);
            JsonElement page = seeded("GET api/v2/OnlineExam/GetMainExamPage/0/0");
            if (page.isJsonObject())
                for (Map.Entry<String, JsonElement> e : page.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonObject())
                        examState(r.user, e.getValue().getAsJsonObject());
            return ok(page);
        });
        on("POST api/v*/OnlineExam/GetOnlineExam", r -> {
            // One page (skip, take) of the seeded exams of the asked examDateStatus (0 past, 3 future).
            JsonArray exams = new JsonArray();
            long skip = r.num("skip");
            for (JsonElement e : seededList("POST api/v1/OnlineExam/GetOnlineExam"))
                if (e.getAsJsonObject().get("examDateStatus").getAsLong() == r.num("examDateStatus") && skip-- <= 0 && exams.size() < r.num("take")) {
                    examState(r.user, e.getAsJsonObject());
                    exams.add(e);
                }
            return ok(exams);
        });
        on("POST api/v*/OnlineExamRegister/RegisterInExam", r -> {
            if (!r.user.paid)
                return status(454, PAID_MESSAGE);
            r.user.registeredOnlineExams.add(r.num("examId"));
            return ok(true);
        });
        on("GET api/v*/OnlineExam/HasStartedExam/{customerId}", r -> r.user == guest ? null
                : ok(obj("examId", r.user.startedOnlineExam, "resultStatus", r.user.startedOnlineExam != null)));
        on("POST api/v*/OnlineExam/StartOnlineExam", r -> {
            if (!r.user.paid)
                return bare(402, null);
            r.user.startedOnlineExam = r.num("examId");
            return ok(onlineQuiz(r.user));
        });
        on("GET api/v*/OnlineExam/ContinueOnlineExam/{examId}/{customerId}", r -> ok(onlineQuiz(r.user)));
        on("PUT api/v*/OnlineExam/SyncTimeOnlineExam", r -> ok(true));
        on("POST api/v*/ExamResultIntegratorClients/InsertExamCustomerAnswer", r -> {
            for (JsonElement a : r.obj().getAsJsonArray("examCustomerAnswerAddDTOs"))
                r.user.onlineAnswers.put(a.getAsJsonObject().get("questionId").getAsLong(), a.getAsJsonObject().get("answerId").getAsLong());
            return ok(true);
        });
        on("POST api/v*/OnlineExam/EndOnlineExam", r -> {
            long examId = r.num("examId");
            r.user.startedOnlineExam = null;
            r.user.doneOnlineExams.add(examId);
            // The ended exam as the result screens read it: the seeded online exam's dates and vendor.
            JsonObject exam = obj("id", examId, "hasDone", true, "isRegistered", true);
            JsonElement quiz = onlineQuiz(r.user);
            if (quiz.isJsonObject())
                for (String field : new String[]{"vendorId", "description", "happeningFromDate", "happeningToDate"})
                    exam.add(field, quiz.getAsJsonObject().get(field));
            return ok(exam);
        });
        on("POST api/v*/ExamResultIntegrator/OnlineExamBasicResult", r -> ok(onlineResult(r)));
        on("POST api/v*/ExamResultIntegrator/OnlineExamProvisionalResult", r -> ok(answerSheet(r)));
        on("GET api/v*/ExamResultIntegrator/GetFinalExamResultSecurityKey/{examId}/{customerId}",
                r -> ok(Base64.getEncoder().encodeToString((r.last(1) + ":" + r.user.id + ":" + random.nextLong()).getBytes(StandardCharsets.UTF_8))));
    }

    /** The answer sheet: one row per answer of each question of the seeded online exam, the user's answer marked. */
    private JsonArray answerSheet(Req r) {
        JsonArray rows = new JsonArray();
        JsonElement quiz = onlineQuiz(r.user);
        if (quiz.isJsonObject() && quiz.getAsJsonObject().has("examSheets"))
            for (JsonElement sheet : quiz.getAsJsonObject().getAsJsonArray("examSheets"))
                for (JsonElement e : sheet.getAsJsonObject().getAsJsonArray("questions"))
                    for (JsonElement a : e.getAsJsonObject().getAsJsonArray("answers")) {
                        JsonObject q = e.getAsJsonObject(), answer = a.getAsJsonObject();
                        rows.add(obj("examId", r.num("examId"), "questionId", q.get("id"), "questionNumber", q.get("questionNumber"),
                                "bookId", q.get("bookId"), "bookTitle", q.get("bookTitle"), "customerId", r.user.id, "examCustomerId", r.user.id,
                                "examSheetId", q.get("examSheetId"), "questionText", q.get("text"), "answerDescription", q.get("answerDescription"),
                                "isLtr", q.get("isLtr"), "answerId", answer.get("id"), "answerNumber", answer.get("answerNumber"),
                                "answerText", answer.get("text"), "isCorrect", answer.get("isCorrect"), "customeranswer", answer.get("userAnswerdThis")));
                    }
        return rows;
    }

    /** One row per question of the seeded online exam, with the user's answer and the right one. */
    private JsonArray onlineResult(Req r) {
        JsonArray rows = new JsonArray();
        JsonElement quiz = onlineQuiz(r.user);
        if (quiz.isJsonObject() && quiz.getAsJsonObject().has("examSheets"))
            for (JsonElement sheet : quiz.getAsJsonObject().getAsJsonArray("examSheets"))
                for (JsonElement e : sheet.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject(), right = null, chosen = null;
                    for (JsonElement a : q.getAsJsonArray("answers")) {
                        if (a.getAsJsonObject().get("isCorrect").getAsBoolean())
                            right = a.getAsJsonObject();
                        if (a.getAsJsonObject().get("userAnswerdThis").getAsBoolean())
                            chosen = a.getAsJsonObject();
                    }
                    rows.add(obj("examId", r.num("examId"), "questionId", q.get("id"), "questionNumber", q.get("questionNumber"),
                            "bookId", q.get("bookId"), "bookTitle", q.get("bookTitle"), "customerId", r.user.id, "examCustomerId", r.user.id,
                            "examSheetId", q.get("examSheetId"), "customerAnswerNumber", chosen == null ? null : chosen.get("answerNumber"),
                            "correctAnswerNumber", right == null ? null : right.get("answerNumber"), "isCorrect", chosen != null && chosen == right,
                            "answerId", right == null ? null : right.get("id"), "answerNumber", right == null ? null : right.get("answerNumber"),
                            "questionText", q.get("text"), "answerText", right == null ? null : right.get("text"),
                            "answerDescription", q.get("answerDescription"), "customeranswer", chosen == null ? null : chosen.get("answerNumber"),
                            "isLtr", q.get("isLtr")));
                }
        return rows;
    }

    private void examState(User user, JsonObject exam) {
        long id = exam.has("id") ? exam.get("id").getAsLong() : 0;
        if (user.registeredOnlineExams.contains(id))
            exam.addProperty("isRegistered", true);
        if (user.doneOnlineExams.contains(id))
            exam.addProperty("hasDone", true);
        if (Long.valueOf(id).equals(user.startedOnlineExam))
            exam.addProperty("hasContinue", true);
    }

    /** The seeded online exam with the answers sent so far marked. */
    private JsonElement onlineQuiz(User user) {
        JsonElement quiz = seeded("POST api/v1/OnlineExam/StartOnlineExam");
        if (quiz.isJsonObject() && quiz.getAsJsonObject().has("examSheets"))
            for (JsonElement sheet : quiz.getAsJsonObject().getAsJsonArray("examSheets"))
                for (JsonElement q : sheet.getAsJsonObject().getAsJsonArray("questions"))
                    for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                        Long chosen = user.onlineAnswers.get(q.getAsJsonObject().get("id").getAsLong());
                        a.getAsJsonObject().addProperty("userAnswerdThis", chosen != null && chosen == a.getAsJsonObject().get("id").getAsLong());
                    }
        return quiz;
    }

    private void otherRoutes() {
        on("GET api/v*/DateTime/GetDateTime", r -> ok(now()));
        on("GET api/v*/Authorization/GetDateTime", r -> ok(now()));
        on("POST api/v*/Notification/RegisterUser", r -> ok(true));
        on("POST api/v*/Profile/AddUserToMarket/{marketType}", r -> ok(true));
        on("POST api/v*/Notification/NotificationSetting", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                change("GET api/v1/Notification/NotificationSetting", item -> {
                    if (item.get("settingId").equals(sent.get("settingId")))
                        item.add("status", sent.get("status"));
                });
            }
            return ok(true);
        });
        on("POST api/v*/Video/AddUserContentLike", r -> {
            String key = r.num("contentType") + "/" + r.num("contentId") + "/" + r.num("mediaType");
            JsonObject like = obj("id", newId(), "contentType", r.num("contentType"), "contentId", r.num("contentId"), "userId", r.num("userId"),
                    "mediaType", r.num("mediaType"), "likeCount", "true".equals(r.get("like")) ? 1 : 0,
                    "like", "true".equals(r.get("like")), "disLike", "true".equals(r.get("disLike")));
            likes.put(key, like);
            JsonObject shelved = r.num("contentType") == 2 ? find(r.user.shelf, "bookLibraryId", r.num("contentId")) : null;
            if (shelved != null) {
                shelved.add("likeCount", like.get("likeCount"));
                shelved.add("isUserLiked", like.get("like"));
                shelved.add("isUserDisLiked", like.get("disLike"));
            }
            return ok(like);
        });
        on("GET api/v*/Video/GetUserContentLike", r -> ok(likes.getOrDefault(r.num("ContentType") + "/" + r.num("ContentId") + "/" + r.num("MediaType"),
                obj("id", 0, "contentType", r.num("ContentType"), "contentId", r.num("ContentId"), "userId", r.user.id,
                        "mediaType", r.num("MediaType"), "likeCount", 0, "like", false, "disLike", false))));
        on("POST api/v*/Feedback/SaveMediaFeedBack", r -> {
            feedbacks.add(r.num("mediaId"));
            return ok(true);
        });
        on("GET api/v*/Feedback/HasFeedBack", r -> ok(feedbacks.contains(r.num("mediaId"))));
        on("GET api/v*/UserContentErrors/{contentTypeId}", r -> ok(List.of(
                obj("id", 1, "contentType", r.last(0), "title", "پاسخ نادرست است", "hasDescription", false, "isActive", true, "isSelected", false),
                obj("id", 2, "contentType", r.last(0), "title", "سایر", "hasDescription", true, "isActive", true, "isSelected", false))));
        on("POST api/v*/UserContentErrors/AddErrorReport", r -> {
            String key = r.num("userId") + "/" + r.num("errorItemId") + "/" + r.num("contentType") + "/" + r.num("contentId");
            JsonObject envelope = obj("result", true, "status", 200, "data", !errorReports.contains(key));
            errorReports.add(key);
            return jsonReply(200, envelope);
        });
        on("POST api/v*/Video/CountViews", r -> ok(1));
        // Exam videos' HLS playlists (the exam-night base): an empty one, for the player to ask for.
        for (String hls : new String[]{"GET api/v*/ExamMedia/PlayList/{id}", "GET api/v*/ExamNight/Video/{id}"})
            on(hls, r -> new Reply(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8), null));
        // Planner: ticking a lesson, and the quiz made for a lesson item, show in the day's plan and its progress.
        on("POST api/v*/PlaningService/Planing/GetPlaning", r -> ok(plan(r.user)));
        on("POST api/v*/PlaningService/Planing/GetPlanningInfo", r -> {
            JsonElement info = seeded("POST api/v1/PlaningService/Planing/GetPlanningInfo");
            JsonElement plan = plan(r.user);
            if (info.isJsonObject() && plan.isJsonObject())
                info.getAsJsonObject().add("percentDoing", plan.getAsJsonObject().get("percentDoing"));
            return ok(info);
        });
        on("POST api/v*/PlaningService/Planing/InsertLessonPlaning", r -> {
            r.user.checkedLessons.add(r.num("LessonPlaningId"));
            return ok(true);
        });
        on("POST api/v*/PlaningService/Planing/DeleteLessonPlaning", r -> {
            r.user.checkedLessons.remove(Long.valueOf(r.num("LessonPlaningId")));
            return ok(true);
        });
        on("POST api/v*/PlaningService/Planing/SetSettingIdForLessonItem", r -> {
            r.user.lessonItemSettings.put(r.num("LessonPlaningItemId"), r.num("SettingId"));
            return ok(true);
        });
        // Live class chat: messages sent show to the polls that follow, with the number of users joined.
        on("POST api/v*/LiveChat/JoinInLive", r -> {
            liveUsers.add(r.user.id);
            return ok(true);
        });
        on("DELETE api/v*/LiveChat/LeftFromLive", r -> {
            liveUsers.remove(r.user.id);
            return ok(true);
        });
        on("POST api/v*/LiveChat/SendMessage", r -> {
            JsonObject profile = r.user.profile;
            JsonObject message = obj("id", newId(), "userId", r.user.id, "message", r.get("messageContent"), "userType", 1,
                    "userFullName", (profile.has("firstName") ? profile.get("firstName").getAsString() + " " : "")
                            + (profile.has("lastName") ? profile.get("lastName").getAsString() : ""),
                    "avatarImageUrl", profile.get("avatarImgUrl"), "rowVersion", newId());
            liveMessages.computeIfAbsent(r.num("liveId"), k -> new JsonArray()).add(message);
            return ok(message);
        });
        on("POST api/v*/LiveChat/GetLiveMessages", r -> {
            JsonArray newer = new JsonArray();
            long last = r.num("rowVersion");
            for (JsonElement m : liveMessages.getOrDefault(r.num("liveId"), new JsonArray()))
                if (m.getAsJsonObject().get("rowVersion").getAsLong() > r.num("rowVersion")) {
                    newer.add(m);
                    last = Math.max(last, m.getAsJsonObject().get("rowVersion").getAsLong());
                }
            return ok(obj("liveChatMessages", newer, "isUserFrozen", false, "deletedMessagesId", new JsonArray(), "editedMessages", new JsonArray(),
                    "userCount", liveUsers.size(), "isActiveChat", true, "lastRowVersion", last, "intervalTime", 5));
        });
    }

    /** The seeded day plan with the user's ticks and lesson-item quizzes. */
    private JsonElement plan(User user) {
        JsonElement plan = seeded("POST api/v1/PlaningService/Planing/GetPlaning");
        if (!plan.isJsonObject())
            return plan;
        JsonArray lessons = plan.getAsJsonObject().getAsJsonArray("lessonPlaning");
        int checked = 0;
        for (JsonElement e : lessons) {
            JsonObject lesson = e.getAsJsonObject();
            boolean done = user.checkedLessons.contains(lesson.get("lessonPlaningId").getAsLong());
            lesson.addProperty("isChecked", done);
            checked += done ? 1 : 0;
            for (JsonElement item : lesson.getAsJsonArray("lessonPlaningItem")) {
                Long setting = user.lessonItemSettings.get(item.getAsJsonObject().get("id").getAsLong());
                if (setting != null) {
                    item.getAsJsonObject().addProperty("settingId", setting);
                    item.getAsJsonObject().addProperty("hasResult", true);
                }
            }
        }
        plan.getAsJsonObject().addProperty("percentDoing", lessons.size() == 0 ? 0 : checked * 100 / lessons.size());
        return plan;
    }
}
