// Stand-in for the app's backend (the real servers can't be had): a small HTTP server on
// 127.0.0.1, started in-process by the start command and by tests, answering every API path from
// an in-memory Store.
//
// Protocol (as the app's network stack sends it):
//  - /api/<path> and /eapi/<path> are the same API path <path>. Parameters are the query and the
//    form fields; an eapi call sends one form field "params", decoded with PayloadCipher (its JSON
//    fields become the parameters; "e_r":true asks for an encrypted answer).
//  - "batch" carries several calls: each parameter "/api/<sub>" holds the sub-call's JSON
//    parameters; the answer maps each key to that sub-call's envelope, beside "code":200.
//  - Every API answer is the envelope {"code":200,"message":"ok","data":...} (HTTP 200);
//    an ApiError gives {"code":<code>,"message":<message>}; an unknown path code 404.
//  - The session is the MUSIC_U cookie (Store.openSession); ApiCall.setCookie sets cookies.
//
// Handlers: each part of the API is a class standin/backend/<Part>Handlers.java implementing
// BackendPart, whose register(server) calls
//   server.route("sociallive/user/info", call -> ...)   // API path without /api/, returns data
//   server.rawRoute("/nos/", (exchange, call) -> ...)     // a raw path prefix, outside the envelope
// and keeps its data in server.store() (store.table("<part>") for its own maps). The constructor
// registers every part, SessionHandlers (accounts and login) first.
//
// Pointing the app at it: its own debug domain setting, e.g. PreferenceUtils.putDomainText(server.domain())
// before the network stack starts (or the QA prefs file's "qadomain").
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private final Store mStore = new Store();
    private final Map<String, Handler> mRoutes = new ConcurrentHashMap<>();
    private final Map<String, RawHandler> mRawRoutes = new ConcurrentHashMap<>();
    private final List<String> mMissing = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer mServer;
    private int mPort;
    private ExecutorService mExecutor;

    public BackendServer() {
        new SessionHandlers().register(this);
        new NetworkHandlers().register(this);
        new AccountHandlers().register(this);
        new HomeHandlers().register(this);
        new LiveHandlers().register(this);
        new GiftsHandlers().register(this);
        new ImHandlers().register(this);
        new ServicesHandlers().register(this);
        new ShareHandlers().register(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static BackendServer startLocal() throws IOException {
        BackendServer server = new BackendServer();
        server.start(0);
        return server;
    }

    public synchronized void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        mServer.start();
        mPort = mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /** The port it listens on, or last listened on once stopped. */
    public int port() {
        return mPort;
    }

    /** The domain the app's setting takes: "127.0.0.1:<port>". */
    public String domain() {
        return "127.0.0.1:" + port();
    }

    public Store store() {
        return mStore;
    }

    /** API paths asked for that no handler answers. */
    public List<String> missingPaths() {
        return new ArrayList<>(mMissing);
    }

    /** The handler that answers {@code apiPath} now, or null. */
    public Handler handler(String apiPath) {
        return mRoutes.get(normalize(apiPath));
    }

    public void route(String apiPath, Handler handler) {
        mRoutes.put(normalize(apiPath), handler);
    }

    public void rawRoute(String pathPrefix, RawHandler handler) {
        mRawRoutes.put(pathPrefix, handler);
    }

    /** The API path of a request path: no leading "/", no "api/" / "eapi/" / "weapi/" prefix. */
    static String normalize(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        for (String prefix : new String[]{"api/", "eapi/", "weapi/"}) {
            if (p.startsWith(prefix)) {
                return p.substring(prefix.length());
            }
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            List<ApiCall.Part> parts = new ArrayList<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(contentType, body, parts);
                for (ApiCall.Part part : parts) {
                    if (part.fileName == null) {
                        params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
            }
            Map<String, String> cookies = parseCookies(exchange.getRequestHeaders().get("Cookie"));

            for (Map.Entry<String, RawHandler> raw : mRawRoutes.entrySet()) {
                if (rawPath.startsWith(raw.getKey())) {
                    ApiCall call = new ApiCall(exchange.getRequestMethod(), rawPath, rawPath, params, cookies,
                            exchange.getRequestHeaders(), parts, body, mStore);
                    raw.getValue().handle(exchange, call);
                    return;
                }
            }

            String answerKey = null;
            String encoded = params.get("params");
            if (encoded != null) {
                PayloadCipher.Payload payload = PayloadCipher.decode(encoded);
                if (payload != null) {
                    params.remove("params");
                    JSONObject json = JSON.parseObject(payload.json);
                    for (Map.Entry<String, Object> entry : json.entrySet()) {
                        Object value = entry.getValue();
                        params.put(entry.getKey(), value == null ? null
                                : value instanceof String ? (String) value : JSON.toJSONString(value));
                    }
                    if ("true".equalsIgnoreCase(params.get("e_r"))) {
                        answerKey = payload.key;
                    }
                    params.remove("e_r");
                    params.remove("header");
                }
            }

            String path = normalize(rawPath);
            ApiCall call = new ApiCall(exchange.getRequestMethod(), path, rawPath, params, cookies,
                    exchange.getRequestHeaders(), parts, body, mStore);
            JSONObject answer = "batch".equals(path) ? batch(call) : envelope(call);
            for (Map.Entry<String, String> cookie : call.setCookies.entrySet()) {
                String value = cookie.getValue();
                exchange.getResponseHeaders().add("Set-Cookie", value == null
                        ? cookie.getKey() + "=; Path=/; Max-Age=0"
                        : cookie.getKey() + "=" + value + "; Path=/; Max-Age=31536000");
            }
            String text = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect);
            if (answerKey != null) {
                send(exchange, 200, "application/octet-stream", PayloadCipher.encryptAnswer(answerKey, text));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject envelope(ApiCall call) {
        JSONObject answer = new JSONObject(true);
        Handler handler = mRoutes.get(call.path);
        if (handler == null) {
            mMissing.add(call.path);
            System.err.println("[backend stand-in] no handler for " + call.rawPath);
            answer.put("code", 404);
            answer.put("message", "no handler for " + call.path);
            return answer;
        }
        try {
            Object data = handler.handle(call);
            answer.put("code", 200);
            answer.put("message", "ok");
            answer.put("data", data == null ? null : JSON.toJSON(data));
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        return answer;
    }

    private JSONObject batch(ApiCall call) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        for (Map.Entry<String, String> entry : call.params.entrySet()) {
            if (!entry.getKey().startsWith("/api/")) {
                continue;
            }
            Map<String, String> subParams = new LinkedHashMap<>();
            String value = entry.getValue();
            if (value != null && value.trim().startsWith("{")) {
                for (Map.Entry<String, Object> p : JSON.parseObject(value).entrySet()) {
                    Object v = p.getValue();
                    subParams.put(p.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            }
            ApiCall sub = new ApiCall(call.method, normalize(entry.getKey()), entry.getKey(), subParams, call.cookies,
                    call.headers, Collections.<ApiCall.Part>emptyList(), new byte[0], mStore);
            answer.put(entry.getKey(), envelope(sub));
            call.setCookies.putAll(sub.setCookies);
        }
        return answer;
    }

    /** Writes one whole answer (an empty body as no body); the handlers answering outside the API envelope use it too. */
    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static Map<String, String> parseCookies(List<String> headers) {
        Map<String, String> cookies = new LinkedHashMap<>();
        if (headers != null) {
            for (String header : headers) {
                for (String item : header.split(";")) {
                    int eq = item.indexOf('=');
                    if (eq > 0) {
                        cookies.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
                    }
                }
            }
        }
        return cookies;
    }
}
