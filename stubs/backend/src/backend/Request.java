// Stand-in for the app's REST backend (ApiServices.kt), for tests: one incoming HTTP request with its parsed JSON body.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The body is read as JSON whatever the Content-Type says (RegisterUser sends "application/wt"). */
public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Headers headers;
    public final String rawBody;
    /** The body as sent (files uploaded to the storage stand-in are not text). */
    public final byte[] bytes;
    /** The body as JSON; null when it is not JSON (then {@link #body()} answers 400). */
    public final JsonElement json;
    private final String notJson;

    Request(String method, String path, String rawQuery, Headers headers, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.bytes = bytes;
        this.rawBody = new String(bytes, StandardCharsets.UTF_8);
        JsonElement parsed = JsonNull.INSTANCE;
        String error = null;
        if (!rawBody.isBlank()) {
            try {
                parsed = JsonParser.parseString(rawBody);
            } catch (JsonSyntaxException e) {
                parsed = null;
                error = "body is not JSON: " + e.getMessage();
            }
        }
        this.json = parsed;
        this.notJson = error;
    }

    /** The body as an object; an empty body gives an empty object. */
    public JsonObject body() {
        if (json == null) throw new BadRequest(notJson);
        if (json.isJsonObject()) return json.getAsJsonObject();
        if (json.isJsonNull()) return new JsonObject();
        throw new BadRequest("body is not a JSON object");
    }

    /** A query parameter, matched case-insensitively. */
    public String queryParam(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Thrown for a body that cannot be read; answered with HTTP 400. */
    public static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public BadRequest(String msg) {
            super(msg);
        }
    }
}
