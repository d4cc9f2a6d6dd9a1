// Local stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver and Gson) that serves the paths of app.data.ApiService from
// state in memory, seeded from stubs/backend/seed.json. This file: start/stop, the router on
// method + path, the bearer-token check and the request/response plumbing.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    final Handlers handlers;

    private BackendServer(HttpServer server, String seedText) {
        this.server = server;
        this.handlers = new Handlers(this, seedText.replace("{base}", "http://127.0.0.1:" + port()));
        handlers.register();
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer s = new BackendServer(http, Files.readString(seedPath(), StandardCharsets.UTF_8));
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    static Path seedPath() {
        Path p = Paths.get("stubs/backend/seed.json");
        return Files.exists(p) ? p : Paths.get(System.getProperty("backend.seed", p.toString()));
    }

    public int port() { return server.getAddress().getPort(); }

    /** The base URL the app's ApiClient is pointed at (api.base.url). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The last SMS login code sent to this phone, or null. */
    public String lastCode(String phone) { return handlers.smsCodes.get(phone); }

    /** The last code sent to the order's customer for its cost announcement, or null. */
    public String lastOrderCode(int orderId) { return handlers.orderCodes.get(orderId); }

    /** The live state (the seed as changed since): tests read what the stand-in received and may adjust it. */
    public JsonObject state() { return handlers.seed; }

    /** Every request served so far, as "METHOD /path" (no query), oldest first. */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in listening on " + s.baseUrl() + " (SMS codes are printed below)");
    }

    // region router

    interface Handler extends Function<Req, Res> { }

    record Route(String method, String[] parts, boolean auth, Handler handler) { }

    void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path.replaceAll("^/|/$", "").split("/"), auth, h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Res res;
        synchronized (requests) { requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath()); }
        try {
            String[] segs = ex.getRequestURI().getPath().replaceAll("^/|/$", "").split("/");
            Route hit = null;
            Map<String, String> params = new HashMap<>();
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> m = match(r.parts, segs);
                if (m == null) continue;
                pathKnown = true;
                if (r.method.equals(ex.getRequestMethod())) { hit = r; params = m; break; }
            }
            if (hit == null) {
                res = Res.error(pathKnown ? 405 : 404, "no such path: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            } else {
                Req req = Req.read(ex, params);
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                req.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                req.phone = req.token == null ? null : handlers.sessions.get(req.token);
                if (hit.auth && req.phone == null) res = Res.error(401, "لطفا دوباره وارد شوید");
                else synchronized (handlers) { res = hit.handler.apply(req); }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.error(500, "stand-in error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
    }

    private static Map<String, String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return null;
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) m.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segs[i]));
            else if (!pattern[i].equals(segs[i])) return null;
        }
        return m;
    }

    @SuppressWarnings("deprecation") // JsonParser.parseString is missing from older Gson
    static JsonElement parse(String s) { return new JsonParser().parse(s); }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // endregion

    /** One request: path, query, form/multipart/JSON fields (all as strings), file parts and the session. */
    static final class Req {
        final Map<String, List<String>> fields = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonElement json;
        String token, phone;

        record Part(String name, String filename, String type, byte[] data) { }

        static Req read(HttpExchange ex, Map<String, String> pathParams) throws IOException {
            Req r = new Req();
            pathParams.forEach((k, v) -> r.add(k, v));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) r.form(q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) r.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (type.contains("json") && body.length > 0) {
                r.json = parse(new String(body, StandardCharsets.UTF_8));
                if (r.json.isJsonObject())
                    for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) r.addJson(e.getKey(), e.getValue());
            } else if (body.length > 0) r.form(new String(body, StandardCharsets.UTF_8));
            return r;
        }

        private void add(String k, String v) {
            fields.computeIfAbsent(k.replaceAll("\\[\\d*]$", ""), x -> new ArrayList<>()).add(v);
        }

        private void addJson(String k, JsonElement v) {
            if (v.isJsonArray()) v.getAsJsonArray().forEach(e -> addJson(k, e));
            else if (!v.isJsonNull()) add(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }

        private void form(String s) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                add(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }

        /** Just enough multipart/form-data: each part's name, optional filename and type, and its bytes. */
        private void multipart(byte[] body, String boundary) {
            String latin = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + boundary;
            for (int at = latin.indexOf(delim); at >= 0; ) {
                int start = at + delim.length();
                if (latin.startsWith("--", start)) break;
                int next = latin.indexOf("\r\n" + delim, start);
                if (next < 0) break;
                int headEnd = latin.indexOf("\r\n\r\n", start);
                String head = latin.substring(start, headEnd);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                String name = attr(head, "name"), filename = attr(head, "filename");
                String ctype = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                if (name != null) {
                    if (filename != null) files.add(new Part(name, new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            ctype.equals(head) ? "application/octet-stream" : ctype.trim(), data));
                    else add(name, new String(data, StandardCharsets.UTF_8));
                }
                at = next + 2;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String p(String name) { List<String> v = fields.get(name); return v == null || v.isEmpty() ? null : v.get(0); }

        String p(String name, String def) { String v = p(name); return v == null ? def : v; }

        int i(String name, int def) {
            try { return Integer.parseInt(p(name, "").trim()); } catch (NumberFormatException e) { return def; }
        }

        List<String> list(String name) { return fields.getOrDefault(name, List.of()); }
    }

    /** A response: status, body bytes and content type. */
    static final class Res {
        final int code;
        final byte[] body;
        final String type;

        Res(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }

        static Res json(int code, JsonElement body) {
            return new Res(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Res ok(JsonElement body) { return json(200, body); }

        static Res error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(code, o);
        }
    }
}
