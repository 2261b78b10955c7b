/*
 * Stand-in for the app's backend (its REST API, the cdn/catalogue hosts, the manifest, image-process,
 * filters, predict and card-bin hosts), which can't be had here. Plain Java 17: the JDK's HTTP server
 * and Gson, state in memory, the catalogue in the data files of stubs/server/data. It answers every
 * call of webservices/WebApi with the shapes that the app's response classes parse, computed from the
 * requests and its state. The app reaches it through the "stub.url" setting (WebApiClient).
 *
 * Start: StubServer.start() (the port of "stub.url") or start(port), and stop(), from a test; or
 * main(port | url) on its own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        /** The request body as sent (an upload's bytes). */
        public final byte[] raw;
        /** Request headers (HttpServer's, names case-insensitive). */
        public final com.sun.net.httpserver.Headers headers;
        /** Host the app asked for (X-Forwarded-Host), or this server's own. */
        public final String host;
        /** http://host:port of this server, for the links it hands out. */
        public final String base;
        public final String token;
        Users.User user;

        Call(String method, String path, Map<String, String> query, JsonObject body, byte[] raw, com.sun.net.httpserver.Headers headers,
             String host, String base, String token) {
            this.method = method;
            this.raw = raw;
            this.headers = headers;
            this.path = path;
            this.query = query;
            this.body = body;
            this.host = host;
            this.base = base;
            this.token = token;
        }

        /** A value from the body, else from the query; "" when absent or null. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String q = query.get(key);
            return q == null ? "" : q;
        }

        public long num(String key) {
            try {
                return (long) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public double dbl(String key) {
            try {
                return Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** What a handler answers: a JSON body or raw bytes, with an HTTP status. */
    public static final class Reply {
        final int code;
        final byte[] bytes;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, byte[] bytes, String type) {
            this.code = code;
            this.bytes = bytes;
            this.type = type;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    interface Handler {
        Object handle(Call c) throws IOException;
    }

    private record Route(boolean needsUser, Handler handler) {
    }

    /** One line per request served, for tests: method, path, asked-for host, token. */
    public record Seen(String method, String path, String host, String token) {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/server/data"));

    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Map.Entry<String, Route>> prefixRoutes = new ArrayList<>();
    private final List<Map.Entry<java.util.regex.Pattern, Route>> patternRoutes = new ArrayList<>();
    private final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean underMaintenance;
    final Users users;
    final Catalogue catalogue;
    final Shop shop;
    final Cloud cloud;

    private StubServer(int port) throws IOException {
        catalogue = new Catalogue(DATA);
        users = new Users(catalogue);
        shop = new Shop(catalogue, users);
        cloud = new Cloud(catalogue);
        catalogue.register(this);
        users.register(this);
        shop.register(this);
        cloud.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on this port (0: any free port) and returns it; one server at a time. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running != null) running.http.stop(0);
        running = new StubServer(port);
        return running;
    }

    /** Starts the server on the port of the "stub.url" setting (8089 when unset), where the app looks for it. */
    public static StubServer start() throws IOException {
        return start(port(System.getProperty("stub.url", "8089")));
    }

    private static int port(String urlOrPort) {
        return urlOrPort.contains("://") ? URI.create(urlOrPort).getPort() : Integer.parseInt(urlOrPort.trim());
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            ((java.util.concurrent.ExecutorService) running.http.getExecutor()).shutdownNow();
            running = null;
        }
    }

    public static synchronized StubServer get() {
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ : the value a test gives the "stub.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public List<Seen> seen() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    /** The last one-time password sent to this e-mail or mobile number (a test reads it here). */
    public String lastOtp(String emailOrMobile) {
        return users.lastOtp(emailOrMobile);
    }

    /** Marks an order as paid: only a test's own call does this, the payment stand-ins answer unpaid. */
    public void markPaid(String orderId) {
        shop.markPaid(orderId);
    }

    /** Ships a paid order (tracking number and link): a test's own call. */
    public void markShipped(String orderId) {
        shop.markShipped(orderId, url());
    }

    /** Sets one value of the app-config answer (e.g. "force_update_version"): a test's own call. */
    public void setAppConfig(String key, String value) {
        catalogue.app.getAsJsonObject("app_config").addProperty(key, value);
    }

    /** While true every call answers 503, as the backend does during maintenance: a test's own call. */
    public void setUnderMaintenance(boolean on) {
        underMaintenance = on;
    }

    void post(String path, boolean needsUser, Handler h) {
        routes.put("POST " + path, new Route(needsUser, h));
    }

    void get(String path, boolean needsUser, Handler h) {
        routes.put("GET " + path, new Route(needsUser, h));
    }

    /** A route for every path that starts with this prefix, any method. */
    void prefix(String path, boolean needsUser, Handler h) {
        prefixRoutes.add(Map.entry(path, new Route(needsUser, h)));
    }

    /** A route for every path that matches this pattern, any method. */
    void pattern(String regex, boolean needsUser, Handler h) {
        patternRoutes.add(Map.entry(java.util.regex.Pattern.compile(regex), new Route(needsUser, h)));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = answer(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, error("Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        if (reply.bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        }
        ex.close();
    }

    private Reply answer(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        if (text.stripLeading().startsWith("{")) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        String self = ex.getRequestHeaders().getFirst("Host");
        if (self == null) self = "127.0.0.1:" + port();
        String forwarded = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "").trim();
        Call c = new Call(ex.getRequestMethod(), path, query, body, raw, ex.getRequestHeaders(), forwarded == null ? self.replaceFirst(":\\d+$", "") : forwarded,
                "http://" + self, token);
        seen.add(new Seen(c.method, path, c.host, token));

        Route route = routes.get(c.method + " " + path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixRoutes) {
                if (path.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (route == null) {
            for (Map.Entry<java.util.regex.Pattern, Route> e : patternRoutes) {
                if (e.getKey().matcher(path).matches()) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (underMaintenance) return json(503, error("We are under maintenance, please try again later."));
        if (route == null) return json(404, error("No such call: " + c.method + " " + path));
        c.user = users.byToken(token);
        if (route.needsUser() && c.user == null) return json(403, error("Session expired, please sign in again."));
        Object out;
        // One call at a time: the in-memory state is plain lists and maps.
        synchronized (this) {
            out = route.handler().handle(c);
        }
        if (out instanceof Reply r) return r;
        return json(200, (JsonElement) out);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(k, v);
        }
        return map;
    }

    // ---- replies ----

    static Reply json(int code, JsonElement body) {
        return new Reply(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Reply bytes(byte[] bytes, String type) {
        return new Reply(200, bytes, type);
    }

    static Reply notFound(String what) {
        return json(404, error(what + " not found"));
    }

    /** The envelope of every answer: status 0, a message and the data. */
    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok("Success", data);
    }

    /** A refusal the app shows to the user: status 1 with its message. */
    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        return o;
    }

    /** An error body as ErrorUtil reads it (ApiError). */
    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Replaces "{base}" in the catalogue's links by this server's address. */
    static JsonElement linked(JsonElement e, String base) {
        return JsonParser.parseString(GSON.toJson(e).replace("{base}", base));
    }

    /** main(port) or main("http://127.0.0.1:8089/"): runs until the process ends. */
    public static void main(String[] args) throws Exception {
        StubServer server = args.length > 0 ? start(port(args[0])) : start();
        System.out.println("Stub backend on " + server.url() + " (data: " + DATA.toAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }
}
