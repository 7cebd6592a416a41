// Backend stand-in (see BackendServer): the network/core part's paths: the app's custom settings,
// statistic log uploads (plain zipped batches and BI log files), feedback logs, the object
// store that core.upload's Uploader sends files to, and the HTTPDNS resolver.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NetworkHandlers implements BackendPart {
    /** store.table(TABLE) keys: "customConfig" (JSONObject), "statisticLogs", "feedbackLogs" (lists). */
    public static final String TABLE = "network";

    @Override
    public void register(BackendServer server) {
        server.route("appcustomconfig/get", call -> {
            Object config = call.store.table(TABLE).get("customConfig");
            return config != null ? config : new JSONObject();
        });
        // A plain statistic batch: a zip of log files (part "attach" or "log"), one log per line;
        // the app's BI and APM batches go to feedback/weblog and feedback/apmlog.
        Handler plainBatch = call -> {
            ApiCall.Part part = call.part("attach") != null ? call.part("attach") : call.part("log");
            if (part == null) {
                throw new ApiError(400, "missing log file");
            }
            List<String> lines = logs(call.store);
            for (String text : unzip(part.data)) {
                for (String line : text.split("\n")) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line);
                    }
                }
            }
            return null;
        };
        server.route("statistic/log/upload", plainBatch);
        server.route("feedback/weblog", plainBatch);
        server.route("feedback/apmlog", plainBatch);
        // BI log files (parts "file"): every file received is listed back as accepted.
        server.route("statistic/bilog/upload", call -> {
            List<String> accepted = new ArrayList<>();
            List<String> lines = logs(call.store);
            for (ApiCall.Part part : call.parts) {
                if ("file".equals(part.name) && part.fileName != null) {
                    for (String line : new String(part.data, StandardCharsets.UTF_8).split("\n")) {
                        if (!line.trim().isEmpty()) {
                            lines.add(line);
                        }
                    }
                    accepted.add(part.fileName);
                }
            }
            JSONObject data = new JSONObject();
            data.put("successfiles", JSON.toJSONString(accepted));
            return data;
        });
        server.route("feedback/log/android", call -> {
            ApiCall.Part part = call.part("attach");
            feedback(call.store).add(call.param("type", "") + ":" + (part == null ? 0 : part.data.length));
            return null;
        });
        server.rawRoute("/nos/", NetworkHandlers::objectStore);
        server.rawRoute("/httpdns/v2/", NetworkHandlers::httpDns);
    }

    /** Every statistic log line received, in order. */
    public static List<String> logs(Store store) {
        return store.list(TABLE, "statisticLogs");
    }

    public static List<String> feedback(Store store) {
        return store.list(TABLE, "feedbackLogs");
    }

    /** Every domain the HTTPDNS resolver was asked for, in order. */
    public static List<String> dnsQueries(Store store) {
        return store.list(TABLE, "dnsQueries");
    }

    /** The bytes stored under /nos/<bucket>/<object>, or null. */
    public static byte[] storedObject(Store store, String bucket, String object) {
        ByteArrayOutputStream data = (ByteArrayOutputStream) store.table("nos").get(bucket + "/" + object);
        return data == null ? null : data.toByteArray();
    }

    /**
     * POST /nos/<bucket>/<object>?offset=N&complete=..[&context=C] appends a chunk at offset N
     * (header x-nos-token must be non-empty, else 403); GET with context gives the offset reached.
     */
    private static void objectStore(HttpExchange exchange, ApiCall call) throws IOException {
        String key = call.rawPath.substring("/nos/".length());
        Map<Object, Object> table = call.store.table("nos");
        String token = exchange.getRequestHeaders().getFirst("x-nos-token");
        if (token == null || token.isEmpty()) {
            reply(exchange, 403, "{\"code\":403}");
            return;
        }
        ByteArrayOutputStream data = (ByteArrayOutputStream) table.get(key);
        String context = call.param("context");
        if ("GET".equals(call.method)) {
            if (data == null || context == null || !context.equals(table.get(key + "#context"))) {
                reply(exchange, 404, "{\"code\":404}");
            } else {
                reply(exchange, 200, "{\"offset\":" + data.size() + "}");
            }
            return;
        }
        long offset = call.longParam("offset", 0);
        if (data == null || offset == 0) {
            data = new ByteArrayOutputStream();
            table.put(key, data);
            table.put(key + "#context", UUID.randomUUID().toString());
        }
        if (offset != data.size()) {
            reply(exchange, 400, "{\"code\":400,\"offset\":" + data.size() + "}");
            return;
        }
        data.write(call.body);
        reply(exchange, 200, "{\"offset\":" + data.size() + ",\"context\":\"" + table.get(key + "#context") + "\"}");
    }

    /**
     * The HTTPDNS server: "s" lists this server as the only resolver; "d?domain=a,b" resolves each
     * domain on this machine (IPv4), leaving out those that don't resolve.
     */
    private static void httpDns(HttpExchange exchange, ApiCall call) throws IOException {
        JSONObject answer = new JSONObject(true);
        if (call.rawPath.endsWith("/s")) {
            JSONObject self = new JSONObject(true);
            self.put("host", exchange.getLocalAddress().getAddress().getHostAddress());
            self.put("port", String.valueOf(exchange.getLocalAddress().getPort()));
            answer.put("servers", Collections.singletonList(self));
            answer.put("updated_at", System.currentTimeMillis() / 1000);
        } else {
            JSONObject data = new JSONObject(true);
            for (String domain : call.param("domain", "").split(",")) {
                dnsQueries(call.store).add(domain.trim());
                List<String> ips = new ArrayList<>();
                try {
                    for (InetAddress address : InetAddress.getAllByName(domain.trim())) {
                        if (address instanceof Inet4Address) {
                            ips.add(address.getHostAddress());
                        }
                    }
                } catch (UnknownHostException ignored) {
                    // not known here: left out
                }
                if (!ips.isEmpty()) {
                    JSONObject info = new JSONObject(true);
                    info.put("ip", ips);
                    info.put("ttl", 300);
                    data.put(domain.trim(), info);
                }
            }
            answer.put("data", data);
        }
        reply(exchange, 200, answer.toJSONString());
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        BackendServer.send(exchange, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> unzip(byte[] zip) throws IOException {
        List<String> texts = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    texts.add(new String(BackendServer.readAll(in), StandardCharsets.UTF_8));
                }
            }
        }
        return texts;
    }
}
