// Backend stand-in (see BackendServer): one request as a handler sees it: the API path (without
// its /api/ or /eapi/ prefix), the parameters (query, form fields and the decoded eapi payload
// merged, every value as text), cookies, the signed-in user, uploaded parts, and the cookies to set.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiCall {
    /** A multipart part: its field name, file name (null for a plain field) and bytes. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    public final String rawPath;
    public final Map<String, String> params;
    public final Map<String, String> cookies;
    public final Map<String, List<String>> headers;
    public final List<Part> parts;
    public final byte[] body;
    public final Store store;
    final Map<String, String> setCookies = new LinkedHashMap<>();

    ApiCall(String method, String path, String rawPath, Map<String, String> params, Map<String, String> cookies,
            Map<String, List<String>> headers, List<Part> parts, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.rawPath = rawPath;
        this.params = params;
        this.cookies = cookies;
        this.headers = headers;
        this.parts = parts;
        this.body = body;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    public long longParam(String name, long def) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad " + name + ": " + value);
        }
    }

    public String requireParam(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "missing " + name);
        }
        return value;
    }

    /** The signed-in user (MUSIC_U cookie), or null. */
    public Store.User user() {
        return store.userOfSession(cookies.get("MUSIC_U"));
    }

    /** The signed-in user; answers 301 (needs login) when there is none. */
    public Store.User requireUser() {
        Store.User user = user();
        if (user == null) {
            throw new ApiError(301, "需要登录");
        }
        return user;
    }

    /** The user of [userId]; answers 404 when there is none. */
    public Store.User requireUser(long userId) {
        Store.User user = store.user(userId);
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        return user;
    }

    /** "http://<host the app called>". */
    public String origin() {
        List<String> host = headers.get("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host.get(0));
    }

    public Part part(String name) {
        for (Part part : parts) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** Sets a cookie on the answer (host-only, path /); a null value removes it. */
    public void setCookie(String name, String value) {
        setCookies.put(name, value);
    }
}
