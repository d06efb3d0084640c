// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the app's backend, the service that keeps accounts and commands the remote cloud
 * phones. It is NOT the real service and knows nothing of it beyond what the client code sends and
 * parses: a plain JDK HTTP server (com.sun.net.httpserver) bound to 127.0.0.1 on a free port, which
 * keeps the state that the jobs need in memory ({@link StandInState}) and answers every request from
 * that state and the request's own fields, in the envelope the client's observers read:
 * new style {"code","msg","response"} for the /hsz/ paths and old style {"resultCode","resultInfo"}
 * for the /finger* paths (see rxobserver/newserverapi/ObjectObserver and rxobserver/BaseJSONObserver).
 *
 * <p>This class is the core (server, routing, request parsing, replies, JSON helpers); the endpoints
 * of each module live in their own class (AppEndpoints, UserEndpoints, DeviceEndpoints, ...) and are
 * registered in {@link #registerAll()}. The request signature (cliSign) and the global parameters
 * that the client adds are not checked. Paths without an endpoint answer HTTP 404 and are recorded
 * in {@link #unknownPaths()}.
 *
 * <p>Start from a test or the start command with {@link #start()} (returns the base URL, e.g.
 * {@code http://127.0.0.1:40123}) and end it with {@link #stop()}; point the app at it with
 * {@code HostSettings.pointAllAt(url)} or the system property bravavia.hosts.override. Tests set
 * up and read the state through {@link #state()}: addAccount, addPad, addCoupon, addMessage,
 * addTask / finishTask, giveRbc, addGoods, setConfig, setLatestVersion, setMaintenance,
 * expireSession, smsCode / imageCode / emailCode (the codes "sent"), markOrderPaid, collected().
 */
public final class StandInServer {

    /** Which envelope an endpoint answers in. */
    public enum Style { NEW, OLD }

    /** One endpoint: reads the request (and the shared state) and returns the reply. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Codes the client checks (AbstractObserver / ObjectObserver / BaseJSONObserver). */
    public static final int OK = 0;
    public static final int TOKEN_EXPIRED = 1100001;
    public static final int MAINTAIN = 1100006;
    public static final int IMAGE_CAPTCHA = 1102005;
    public static final int IMAGE_CAPTCHA_WRONG = 1102007;
    public static final int BAD_ACCOUNT = 1101049;
    public static final int CLIENT_UPGRADE = 1142004;
    public static final int VERIFY_CODE_ERROR = 1102056;
    public static final int PRICE_MISMATCH = 1900001;
    /** A plain business failure (wrong input); the client shows msg. */
    public static final int FAIL = 1000001;
    public static final int OLD_SESSION_OUT = -9999;
    public static final int OLD_MAINTAIN = -8888;
    public static final int OLD_FAIL = 1;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StandInServer sInstance;

    private final HttpServer server;
    private final ExecutorService executor;
    private final StandInState state = new StandInState();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<>();
    private final List<String> unknownPaths = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread t = new Thread(runnable, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        registerAll();
    }

    /**
     * Starts the stand-in once (a second call returns the running one) and returns its base URL,
     * {@code http://127.0.0.1:PORT}, without a trailing slash.
     */
    public static synchronized String start() {
        if (sInstance == null) {
            try {
                sInstance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in backend could not bind 127.0.0.1", e);
            }
            sInstance.server.start();
        }
        return sInstance.baseUrl();
    }

    /**
     * Runs the stand-in on its own (for trying it with curl): prints the base URL and serves until
     * the process is ended.
     */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** Stops the running stand-in (if any) and drops its state. */
    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.server.stop(0);
            sInstance.executor.shutdownNow();
            sInstance = null;
        }
    }

    /** The running stand-in; starts one if none runs. */
    public static synchronized StandInServer get() {
        start();
        return sInstance;
    }

    /** The state of the running stand-in, for tests to set up and inspect. */
    public static StandInState state() {
        return get().state;
    }

    public static int port() {
        return get().server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Paths that were asked for but have no endpoint (method + path). */
    public List<String> unknownPaths() {
        synchronized (unknownPaths) {
            return new ArrayList<>(unknownPaths);
        }
    }

    /** Every request served, as "METHOD path", oldest first. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Routing

    private void registerAll() {
        AppEndpoints.register(this);
        UserEndpoints.register(this);
        DeviceEndpoints.register(this);
        MessageEndpoints.register(this);
        TaskEndpoints.register(this);
        TransactionEndpoints.register(this);
        WebEndpoints.register(this);
        GameEndpoints.register(this);
        CommonEndpoints.register(this);
    }

    private static final class Route {
        final Style style;
        final Handler handler;

        Route(Style style, Handler handler) {
            this.style = style;
            this.handler = handler;
        }
    }

    /** Adds (or replaces) the endpoint for one path. */
    public void route(String path, Style style, Handler handler) {
        routes.put(normalize(path), new Route(style, handler));
    }

    /** Adds an endpoint for every path that starts with the prefix (exact paths win). */
    public void prefixRoute(String prefix, Style style, Handler handler) {
        prefixRoutes.put(normalize(prefix), new Route(style, handler));
    }

    /**
     * Adds an endpoint that needs a signed-in account: the request's userId and its sessionId or
     * accessToken must belong to one account, else the reply is "session expired"
     * (1100001 / -9999), which the client turns into a log-out.
     */
    public void authRoute(String path, Style style, final Handler handler) {
        route(path, style, new Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                StandInState.Account account = state.accountOf(request);
                if (account == null) {
                    return Reply.sessionOut();
                }
                request.account = account;
                return handler.handle(request);
            }
        });
    }

    public StandInState stateStore() {
        return state;
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(rawPath(exchange.getRequestURI()));
            requestLog.add(exchange.getRequestMethod() + " " + path);
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                unknownPaths.add(exchange.getRequestMethod() + " " + path);
                send(exchange, 404, "application/json;charset=UTF-8",
                        ("{\"code\":404,\"msg\":\"stand-in has no endpoint for " + path + "\"}")
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = Request.read(exchange, path, state);
            request.baseUrl = baseUrl();
            Reply reply;
            if (state.isMaintenance() && !path.startsWith("/standin/")) {
                reply = Reply.maintenance(state.maintainInfo());
            } else {
                try {
                    // One request at a time works on the state, so a handler's reads and writes
                    // of records stay consistent (the state's own methods lock the same object).
                    synchronized (state) {
                        reply = route.handler.handle(request);
                    }
                } catch (BadInput e) {
                    reply = Reply.fail(e.getMessage());
                }
            }
            if (reply.rawBody != null) {
                send(exchange, 200, reply.rawType, reply.rawBody);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8",
                        reply.render(route.style).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain;charset=UTF-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The path as sent. A request line like "//bd-collector/..." (base URL with a trailing slash
     * plus a path with a leading one) would be read by URI as an authority, so the text is cut by
     * hand unless the request line is absolute.
     */
    private static String rawPath(java.net.URI uri) {
        if (uri.getScheme() != null) {
            return uri.getRawPath();
        }
        String raw = uri.toString();
        int q = raw.indexOf('?');
        if (q >= 0) {
            raw = raw.substring(0, q);
        }
        int f = raw.indexOf('#');
        return f >= 0 ? raw.substring(0, f) : raw;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.flush();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Requests

    /** Thrown by {@link Request#need} when a required field is missing; answered as a failure. */
    public static final class BadInput extends RuntimeException {
        public BadInput(String message) {
            super(message);
        }
    }

    /** One uploaded file of a multipart body. */
    public static final class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * A request with every parameter merged into one map: query string, url-encoded form,
     * multipart text parts and the top-level members of a JSON body (later sources win).
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<FilePart> files = new ArrayList<>();
        /** The raw bytes of each multipart part without a file name (binary blocks sent as fields). */
        public final Map<String, byte[]> partBytes = new LinkedHashMap<>();
        public JsonObject json;
        /** The signed-in account, set for endpoints added with authRoute. */
        public StandInState.Account account;
        public final StandInState state;
        /** This stand-in's base URL, for links it hands out (uploads, images, pay pages). */
        public String baseUrl = "";

        private Request(String method, String path, StandInState state) {
            this.method = method;
            this.path = path;
            this.state = state;
        }

        static Request read(HttpExchange exchange, String path, StandInState state) throws IOException {
            Request r = new Request(exchange.getRequestMethod(), path, state);
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (body.length > 0) {
                if (lower.startsWith("multipart/")) {
                    r.parseMultipart(body, type);
                } else if (lower.contains("json") || looksLikeJson(body)) {
                    try {
                        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                        if (element.isJsonObject()) {
                            r.json = element.getAsJsonObject();
                            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                                JsonElement v = e.getValue();
                                r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString()
                                        : v.isJsonNull() ? "" : v.toString());
                            }
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON after all: keep the query parameters only
                    }
                } else {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
                }
            }
            return r;
        }

        private static boolean looksLikeJson(byte[] body) {
            for (byte b : body) {
                if (b == ' ' || b == '\n' || b == '\r' || b == '\t') {
                    continue;
                }
                return b == '{';
            }
            return false;
        }

        private void parseMultipart(byte[] body, String type) throws UnsupportedEncodingException {
            String boundary = null;
            for (String part : type.split(";")) {
                String p = part.trim();
                if (p.startsWith("boundary=")) {
                    boundary = p.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2; // CRLF before the next delimiter
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (fileName != null) {
                    String partType = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                            partType = line.substring("content-type:".length()).trim();
                        }
                    }
                    files.add(new FilePart(name, URLDecoder.decode(fileName, "UTF-8"), partType, content));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                    partBytes.put(name, content);
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            String marker = key + "=\"";
            int i = -1;
            int from = 0;
            // "name=" must not match the tail of "filename="
            while ((i = headers.indexOf(marker, from)) >= 0) {
                if (i == 0 || headers.charAt(i - 1) == ' ' || headers.charAt(i - 1) == ';') {
                    break;
                }
                from = i + 1;
            }
            if (i < 0) {
                return null;
            }
            int end = headers.indexOf('"', i + marker.length());
            return end < 0 ? null : headers.substring(i + marker.length(), end);
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** The parameter, or "" when absent. */
        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The first of the given parameters that is not empty, or "". */
        public String first(String... keys) {
            for (String key : keys) {
                String v = str(key);
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        public boolean has(String key) {
            return !str(key).isEmpty();
        }

        /** The parameter as an int, or def when absent or not a number. */
        public int integer(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long number(String key, long def) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The parameter; a missing or empty one ends the call with a failure whose msg is given. */
        public String need(String key, String messageIfMissing) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new BadInput(messageIfMissing);
            }
            return v;
        }

        /** The account the request names (userId and a matching token), or null. */
        public StandInState.Account signedIn() {
            return account != null ? account : state.accountOf(this);
        }
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------
    // Replies

    /** What an endpoint answers; rendered in the endpoint's style. */
    public static final class Reply {
        private enum Kind { OK, FAIL, SESSION_OUT, MAINTAIN }

        private final Kind kind;
        private final int code;
        private final String msg;
        private final JsonElement data;
        private final JsonObject extra = new JsonObject();
        byte[] rawBody;
        String rawType;

        private Reply(Kind kind, int code, String msg, JsonElement data) {
            this.kind = kind;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        /** Success with a payload ("response" / "resultInfo"). */
        public static Reply ok(JsonElement data) {
            return new Reply(Kind.OK, OK, "成功", data == null ? new JsonObject() : data);
        }

        /** Success with an empty object as payload. */
        public static Reply ok() {
            return ok(new JsonObject());
        }

        /** Success whose payload is a text (old-style callers show resultInfo as a message). */
        public static Reply okMsg(String text) {
            return ok(new JsonPrimitive(text));
        }

        /** A failure with the given code (new style) and message. */
        public static Reply fail(int code, String msg) {
            return new Reply(Kind.FAIL, code, msg, null);
        }

        /** A failure with a payload (e.g. captcha details) next to the message. */
        public static Reply fail(int code, String msg, JsonElement data) {
            return new Reply(Kind.FAIL, code, msg, data);
        }

        /** A plain business failure: the client shows msg. */
        public static Reply fail(String msg) {
            return new Reply(Kind.FAIL, FAIL, msg, null);
        }

        /** The session is not (or no longer) valid: 1100001 new style, -9999 old style. */
        public static Reply sessionOut() {
            return new Reply(Kind.SESSION_OUT, TOKEN_EXPIRED, "登录已失效,请重新登录", null);
        }

        /** The service is under maintenance: 1100006 / -8888, carrying the notice. */
        public static Reply maintenance(JsonObject notice) {
            String msg = notice.has("msg") ? notice.get("msg").getAsString() : "系统维护中";
            return new Reply(Kind.MAINTAIN, MAINTAIN, msg, notice);
        }

        /** A non-JSON body (an image, a file). */
        public static Reply raw(byte[] body, String contentType) {
            Reply r = new Reply(Kind.OK, OK, "", null);
            r.rawBody = body;
            r.rawType = contentType;
            return r;
        }

        /** Adds a member to the envelope itself (some old-style callers read e.g. "checkInfo"). */
        public Reply with(String key, Object value) {
            extra.add(key, GSON.toJsonTree(value));
            return this;
        }

        public JsonObject render(Style style) {
            JsonObject out = new JsonObject();
            if (style == Style.NEW) {
                switch (kind) {
                    case OK:
                        out.addProperty("code", OK);
                        out.addProperty("msg", msg);
                        out.add("response", data);
                        break;
                    default:
                        out.addProperty("code", code);
                        out.addProperty("msg", msg);
                        if (data != null) {
                            out.add("response", data);
                        }
                        break;
                }
            } else {
                switch (kind) {
                    case OK:
                        out.addProperty("resultCode", OK);
                        out.add("resultInfo", data);
                        break;
                    case SESSION_OUT:
                        out.addProperty("resultCode", OLD_SESSION_OUT);
                        out.addProperty("resultInfo", msg);
                        break;
                    case MAINTAIN:
                        // Old-style callers show resultInfo as text; the notice sits beside it.
                        out.addProperty("resultCode", OLD_MAINTAIN);
                        out.addProperty("resultInfo", msg);
                        out.add("maintain", data);
                        break;
                    default:
                        // Old-style failures: resultCode 1 with the new-style code as bizCode
                        // (RegisterFragment, BindPhoneActivity ... read both); the members of a
                        // payload object sit beside them (e.g. needValidCode).
                        out.addProperty("resultCode", OLD_FAIL);
                        out.addProperty("bizCode", code);
                        out.addProperty("resultInfo", msg);
                        if (data != null && data.isJsonObject()) {
                            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                                out.add(e.getKey(), e.getValue());
                            }
                        }
                        break;
                }
            }
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            return out;
        }

    }

    // ------------------------------------------------------------------------------------------
    // JSON helpers

    /** Builds a JSON object from key, value pairs: obj("a", 1, "b", "x"). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(o, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }

    /** Puts a value of any plain type (null, String, Number, Boolean, JsonElement, or a bean). */
    public static void put(JsonObject o, String key, Object value) {
        if (value == null) {
            o.add(key, com.google.gson.JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof String) {
            o.add(key, new JsonPrimitive((String) value));
        } else if (value instanceof Number) {
            o.add(key, new JsonPrimitive((Number) value));
        } else if (value instanceof Boolean) {
            o.add(key, new JsonPrimitive((Boolean) value));
        } else {
            o.add(key, GSON.toJsonTree(value));
        }
    }

    /** A page envelope as the list screens read it: pageData plus counters. */
    public static JsonObject page(JsonArray rows, int pageNo, int pageSize) {
        int total = rows.size();
        int size = pageSize <= 0 ? Math.max(total, 1) : pageSize;
        int no = pageNo <= 0 ? 1 : pageNo;
        JsonArray slice = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(total, no * size); i++) {
            slice.add(rows.get(i));
        }
        return obj("pageData", slice, "pageNo", no, "pageSize", size, "total", total,
                "totalPage", (total + size - 1) / size, "currentPage", no);
    }
}
