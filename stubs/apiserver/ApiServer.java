// Stand-in for the app's API server: a small local replacement program (not part of the app)
// that speaks the app's HTTP protocol on 127.0.0.1 only. It serves the "/v2/" JSON API (DES-hex
// request bodies keyed by skeyver, replies {"status":{"statuscode","message"},"data":{...}}),
// the tracker and error-log uploads, uploaded files (/files/), static art and pages (/static/),
// the chat server module's routes (stubs/xmpp: POST /internal/xmpp/request, room IQ requests and
// membership; POST /internal/xmpp/auth {"user","password"}, chat logins) and test hooks (/stub/:
// see Router.testHook). Room broadcasts and notices go out to the chat server's POST /push
// (-Dapiserver.push.url, default http://127.0.0.1:5280/push).
// Start: stubs/apiserver/run [port] [state.json], or ApiServer.start(port[, stateFile]) in-process.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public final class ApiServer {

    /** One decoded request as the router sees it. */
    static final class Request {
        String method;
        /** Path without the leading "/" and without the "v2/" prefix, e.g. "users/login/auto". */
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        /** The body JSON, with the keys of a "data" wrapper object merged in. */
        JsonObject body = new JsonObject();
        Map<String, Codec.Part> files = new LinkedHashMap<>();
        Headers headers;
        String userAgent = "";
        /** The signed-in user, or null. */
        State.User user;
        /** A token came with the request but its session is unknown or has expired. */
        boolean expired;
        /** The raw body text (decrypted when it was cipher text). */
        String rawText = "";

        String param(String key) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                JsonElement e = body.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(key);
        }

        String param(String key, String def) {
            String v = param(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String key, int def) {
            String v = param(key);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Router router;

    private ApiServer(int port, Path stateFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        Path dataDir = stateFile != null
                ? stateFile.toAbsolutePath().getParent().resolve(stripExt(stateFile.getFileName().toString()) + "-files")
                : Files.createTempDirectory("apiserver-files");
        State state = State.load(stateFile);
        router = new Router(state, stateFile, dataDir);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        router.setPort(http.getAddress().getPort());
    }

    private static String stripExt(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Starts a server with an in-memory state on 127.0.0.1:port (0 picks a free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, null);
    }

    /** Starts a server whose state is read from and saved to stateFile (may not exist yet). */
    public static ApiServer start(int port, Path stateFile) throws IOException {
        return new ApiServer(port, stateFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's "app.server.base" setting should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to a phone (test hook), or null. */
    public String lastSmsCode(String phone) {
        return router.lastSmsCode(phone);
    }

    /** Registers a third-party sign-in token for a provider account (test hook). */
    public String addOAuthToken(String provider, String account) {
        return router.mintOAuthToken(provider, account, null);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        router.saveNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path stateFile = args.length > 1 ? Paths.get(args[1]) : null;
        ApiServer server = start(port, stateFile);
        Runtime.getRuntime().addShutdownHook(new Thread(server.router::saveNow));
        System.out.println("apiserver: listening on " + server.baseUrl() + " (API under v2/), state "
                + (stateFile != null ? stateFile.toAbsolutePath() : "in memory"));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String fullPath = ex.getRequestURI().getRawPath();
            if (fullPath.startsWith("/files/") || fullPath.startsWith("/static/")) {
                byte[][] file = new byte[1][];
                String type = router.serveFile(fullPath, ex.getRequestURI().getRawQuery(), file);
                send(ex, file[0] == null ? 404 : 200, type, file[0] == null ? new byte[0] : file[0]);
                return;
            }
            Request req = decode(ex);
            String reply = router.route(req);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            if (Boolean.getBoolean("apiserver.encrypt") && reply.startsWith("{\"status\"")) {
                out = Codec.encrypt(reply, Codec.keyFor(req.param("skeyver", ""))).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, 200, "application/json;charset=utf-8", out);
        } catch (Exception | Error e) {
            e.printStackTrace();
            String err = "{\"status\":{\"statuscode\":-1,\"message\":\"server error: "
                    + String.valueOf(e).replace("\"", "'") + "\"},\"data\":{}}";
            send(ex, 200, "application/json;charset=utf-8", err.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The JDK's server closes a kept-alive connection once it has been idle for
     * sun.net.httpserver.idleInterval seconds (30), unannounced; the app's HTTP client keeps such a
     * connection without a time limit and may send its next request on it as it closes. Replies
     * name a shorter Keep-Alive timeout, after which the client drops the connection itself.
     */
    private static final String KEEP_ALIVE = "timeout=" + Math.max(1, Long.getLong("sun.net.httpserver.idleInterval", 30) / 3);

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Keep-Alive", KEEP_ALIVE);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Request decode(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod().toUpperCase();
        req.headers = ex.getRequestHeaders();
        String ua = req.headers.getFirst("User-Agent");
        req.userAgent = ua == null ? "" : ua;
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("v2/")) {
            path = path.substring(3);
        }
        while (path.endsWith("/") && !path.isEmpty()) {
            path = path.substring(0, path.length() - 1);
        }
        req.path = path;
        // Some callers append "&k=v" to a path that had no "?" ("pay/channel/2&channelid=x").
        int amp = req.path.indexOf('&');
        if (amp > 0) {
            req.query.putAll(Codec.parseQuery(req.path.substring(amp + 1)));
            req.path = req.path.substring(0, amp);
        }
        req.query.putAll(Codec.parseQuery(ex.getRequestURI().getRawQuery()));
        String key = Codec.keyFor(req.query.getOrDefault("skeyver", ""));
        byte[] raw = Codec.readAll(ex.getRequestBody());
        String contentType = String.valueOf(req.headers.getFirst("Content-Type")).toLowerCase();
        String text = null;
        if (Codec.looksMultipart(raw)) {
            for (Codec.Part part : Codec.parseMultipart(raw).values()) {
                if (part.fileName != null) {
                    req.files.put(part.name, part);
                } else if ("jsonstr".equals(part.name) || "data".equals(part.name)) {
                    text = part.text();
                } else {
                    req.query.put(part.name, part.text());
                }
            }
        } else if (raw.length > 0) {
            text = new String(raw, StandardCharsets.UTF_8).trim();
            if ((contentType.contains("x-www-form-urlencoded") && !text.startsWith("{")) || text.startsWith("jsonstr=")) {
                Map<String, String> form = Codec.parseQuery(text);
                text = form.remove("jsonstr");
                req.query.putAll(form);
            }
        }
        if (text != null) {
            text = text.trim();
            if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1) {
                text = text.substring(1, text.length() - 1);
            }
            text = Codec.decodeText(text, key);
            req.rawText = text;
            if (text.startsWith("{")) {
                try {
                    JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                    JsonElement data = obj.get("data");
                    if (data != null && data.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                            obj.add(e.getKey(), e.getValue());
                        }
                    }
                    req.body = obj;
                } catch (RuntimeException e) {
                    // not JSON after all: the raw text stays in rawText
                }
            }
        }
        return req;
    }
}
