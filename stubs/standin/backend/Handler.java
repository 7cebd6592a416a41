// Backend stand-in (see BackendServer): answers one API path. The returned value (a fastjson
// JSONObject/JSONArray, Map, List, bean, String, number or null) becomes the envelope's "data";
// throwing ApiError answers that code and message.
package standin.backend;

public interface Handler {
    Object handle(ApiCall call) throws Exception;
}
