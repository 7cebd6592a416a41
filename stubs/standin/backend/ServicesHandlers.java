// Backend stand-in (see BackendServer): the services part's paths: push device registration, the
// app update check and the APK it serves, A/B experiment groups, the web offline packages
// (Sailfish: list, info, full .tar.gz and BSDIFF40 patch between two published versions) and
// plain resource files (ditto gift resources). Releases, experiments, packages and files exist
// only once a test (or the start command) publishes them through the static calls below.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import io.sigpipe.jbsdiff.Diff;

public class ServicesHandlers implements BackendPart {
    /** store.table(TABLE) keys: "release" (JSONObject + "apk" bytes), "devices", "experiments", "webPackages", "files". */
    public static final String TABLE = "services";
    private static final String DOWNLOAD = "/api/android/download/";
    private static final String WEB_PACKAGES = "/webcache/package/";
    private static final String FILES = "/res/";

    @Override
    public void register(BackendServer server) {
        // op "add" keeps the token for the signed-in user (or none), "delete" drops it
        server.route("user/register/device", call -> {
            String token = call.requireParam("device");
            Map<String, JSONObject> devices = map(call.store, "devices");
            if ("delete".equals(call.param("op"))) {
                devices.remove(token);
                return null;
            }
            JSONObject device = new JSONObject(true);
            device.put("type", call.param("type", ""));
            Store.User user = call.user();
            device.put("userId", user == null ? 0L : user.userId);
            devices.put(token, device);
            return null;
        });
        // the update info lies beside "code", not in "data" (UpdateInfo)
        server.rawRoute("/api/" + "v1/android/version", (exchange, call) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("code", 200);
            JSONObject release = (JSONObject) call.store.table(TABLE).get("release");
            if (release == null) {
                answer.put("versionCode", 0);
            } else {
                answer.putAll(release);
                answer.remove("apk");
                answer.put("updateUrl", call.origin() + DOWNLOAD + release.getIntValue("versionCode") + ".apk");
            }
            BackendServer.send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        // "latest2" or "<versionCode>.apk": the published APK
        server.rawRoute(DOWNLOAD, (exchange, call) -> {
            JSONObject release = (JSONObject) call.store.table(TABLE).get("release");
            String name = call.rawPath.substring(DOWNLOAD.length());
            if (release == null || !(name.equals("latest2") || name.equals(release.getIntValue("versionCode") + ".apk"))) {
                BackendServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                sendRange(exchange, (byte[]) release.get("apk"), "application/vnd.android.package-archive");
            }
        });
        // the groups of the asked experiments that exist, as enabled configs
        server.route("experiment/group/batch/get", call -> {
            Map<String, JSONObject> experiments = map(call.store, "experiments");
            JSONArray answer = new JSONArray();
            for (String name : call.requireParam("codeNames").split(",")) {
                JSONObject experiment = experiments.get(name.trim());
                if (experiment != null) {
                    answer.add(experiment);
                }
            }
            return answer;
        });
        // platform packages against the client's versions; isAutoFill=1 adds those it lacks
        server.route("webcache/reslist", call -> {
            Map<String, String> client = clientVersions(call.param("resInfos", "[]"));
            String host = call.origin();
            JSONArray infos = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> pkg : packages(call.store).entrySet()) {
                if (client.containsKey(pkg.getKey()) || "1".equals(call.param("isAutoFill"))) {
                    infos.add(info(host, pkg.getKey(), pkg.getValue(), client.get(pkg.getKey())));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("resInfos", infos);
            return data;
        });
        server.route("webcache/resinfo/get", call -> {
            Map<String, String> client = clientVersions(call.param("resInfos", "[]"));
            String host = call.origin();
            JSONArray infos = new JSONArray();
            for (Map.Entry<String, String> asked : client.entrySet()) {
                List<JSONObject> versions = packages(call.store).get(asked.getKey());
                if (versions != null) {
                    infos.add(info(host, asked.getKey(), versions, asked.getValue()));
                }
            }
            return infos;
        });
        // <resID>/<version>.tar.gz, or <resID>/<from>-<to>.patch: BSDIFF40 from one tar to the other
        server.rawRoute(WEB_PACKAGES, (exchange, call) -> {
            String[] path = call.rawPath.substring(WEB_PACKAGES.length()).split("/");
            ServicesHandlers.<Integer>map(call.store, "fileHits").merge(call.rawPath.substring(1), 1, Integer::sum);
            List<JSONObject> versions = path.length == 2 ? packages(call.store).get(path[0]) : null;
            byte[] bytes = null;
            if (versions != null && path[1].endsWith(".tar.gz")) {
                JSONObject version = version(versions, path[1].substring(0, path[1].length() - ".tar.gz".length()));
                bytes = version == null ? null : (byte[]) version.get("gz");
            } else if (versions != null && path[1].endsWith(".patch")) {
                String[] fromTo = path[1].substring(0, path[1].length() - ".patch".length()).split("-");
                JSONObject from = version(versions, fromTo[0]);
                JSONObject to = fromTo.length == 2 ? version(versions, fromTo[1]) : null;
                bytes = from == null || to == null ? null : patch(from, to);
            }
            if (bytes == null) {
                BackendServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                sendRange(exchange, bytes, "application/octet-stream");
            }
        });
        server.rawRoute(FILES, (exchange, call) -> {
            String name = call.rawPath.substring(FILES.length());
            byte[] bytes = (byte[]) files(call.store).get(name);
            ServicesHandlers.<Integer>map(call.store, "fileHits").merge(name, 1, Integer::sum);
            if (bytes == null) {
                BackendServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                sendRange(exchange, bytes, "application/octet-stream");
            }
        });
    }

    /** Publishes the release the update check offers (its APK is served with its md5). */
    public static void publishRelease(Store store, int versionCode, String versionName, String title,
                                      String content, boolean force, byte[] apk) {
        JSONObject release = new JSONObject(true);
        release.put("versionCode", versionCode);
        release.put("versionName", versionName);
        release.put("updateTitle", title);
        release.put("updateContent", content);
        release.put("md5", md5(apk));
        release.put("forceUpdate", force);
        release.put("needPopUp", true);
        release.put("apk", apk);
        store.table(TABLE).put("release", release);
    }

    /** Puts an experiment's group ("t", "t1".."t4", "c"); status 1 = running. */
    public static void publishExperiment(Store store, String name, String group, int status) {
        JSONObject experiment = new JSONObject(true);
        experiment.put("abtestname", name);
        experiment.put("abtestgroup", group);
        experiment.put("status", status);
        map(store, "experiments").put(name, experiment);
    }

    /** Publishes a version of a web package (a tar); the newest published version is the latest. */
    public static void publishWebPackage(Store store, String resID, String projectID, String version, byte[] tar)
            throws IOException {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(tar);
        }
        JSONObject pkg = new JSONObject(true);
        pkg.put("version", version);
        pkg.put("projectID", projectID);
        pkg.put("tar", tar);
        pkg.put("gz", gz.toByteArray());
        packages(store).computeIfAbsent(resID, k -> new ArrayList<>()).add(pkg);
    }

    /** Serves bytes at /res/<name>; returns that path. */
    public static String publishFile(Store store, String name, byte[] bytes) {
        files(store).put(name, bytes);
        return FILES + name;
    }

    /** How often /res/<name> (or a web package, "webcache/package/<resID>/<file>") was asked for. */
    public static int fileHits(Store store, String name) {
        return ServicesHandlers.<Integer>map(store, "fileHits").getOrDefault(name, 0);
    }

    /** The registered push devices: token -> {type, userId}. */
    public static Map<String, JSONObject> devices(Store store) {
        return map(store, "devices");
    }

    public static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject info(String host, String resID, List<JSONObject> versions, String clientVersion) {
        JSONObject latest = versions.get(versions.size() - 1);
        String version = latest.getString("version");
        JSONObject info = new JSONObject(true);
        info.put("resID", resID);
        info.put("projectID", latest.getString("projectID"));
        info.put("resVersion", version);
        info.put("needPreLoad", 1);
        if (version.equals(clientVersion)) {
            info.put("state", 0);
            return info;
        }
        info.put("state", 1);
        info.put("fullUrl", host + WEB_PACKAGES + resID + "/" + version + ".tar.gz");
        info.put("fullMd5", md5((byte[]) latest.get("gz")));
        JSONObject from = clientVersion == null ? null : version(versions, clientVersion);
        if (from != null) {
            info.put("diffUrl", host + WEB_PACKAGES + resID + "/" + clientVersion + "-" + version + ".patch");
            info.put("diffMd5", md5(patch(from, latest)));
        }
        return info;
    }

    private static byte[] patch(JSONObject from, JSONObject to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Diff.diff((byte[]) from.get("tar"), (byte[]) to.get("tar"), out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JSONObject version(List<JSONObject> versions, String version) {
        for (JSONObject v : versions) {
            if (v.getString("version").equals(version)) {
                return v;
            }
        }
        return null;
    }

    private static Map<String, String> clientVersions(String resInfos) {
        Map<String, String> versions = new LinkedHashMap<>();
        for (Object item : JSON.parseArray(resInfos)) {
            JSONObject info = (JSONObject) item;
            versions.put(info.getString("resID"), info.getString("resVersion"));
        }
        return versions;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Store store, String name) {
        return (Map<String, V>) store.table(TABLE).computeIfAbsent(name, k -> new java.util.concurrent.ConcurrentHashMap<String, V>());
    }

    private static Map<String, List<JSONObject>> packages(Store store) {
        return map(store, "webPackages");
    }

    private static Map<String, Object> files(Store store) {
        return map(store, "files");
    }

    /** The whole body, or from a "Range: bytes=N-" offset on (206), as resuming downloads ask. */
    private static void sendRange(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(bytes.length, Integer.parseInt(range.substring(6, range.length() - 1)));
        }
        byte[] body = from == 0 ? bytes : java.util.Arrays.copyOfRange(bytes, from, bytes.length);
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        BackendServer.send(exchange, from == 0 ? 200 : 206, type, body);
    }
}
