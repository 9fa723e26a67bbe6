// Stand-in for the app's REST backend (ApiServices.kt), for tests: checks the AuthObj/AuthObjX that calls carry against issued logins.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * AuthObj(authentication) and AuthObjX(expirationDate, sign, token) are members of the request body; whatever the
 * member's name, it is the nested object holding "token" and "sign".
 */
public final class Auth {
    /** Code 0 with the session and user, or the failure code and text. */
    public final int code;
    public final String desc;
    public final Store.Session session;
    public final JsonObject user;

    private Auth(int code, String desc, Store.Session session, JsonObject user) {
        this.code = code;
        this.desc = desc;
        this.session = session;
        this.user = user;
    }

    public boolean ok() {
        return code == Codes.OK;
    }

    /** The auth object inside the body (one level down), or null. */
    public static JsonObject find(JsonObject body) {
        if (J.get(body, "token") != null && J.get(body, "sign") != null) return body;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonObject()) {
                JsonObject o = e.getValue().getAsJsonObject();
                if (J.get(o, "token") != null && J.get(o, "sign") != null) return o;
            }
        }
        return null;
    }

    public static Auth check(Store store, JsonObject body) {
        JsonObject a = find(body);
        if (a == null) return new Auth(Codes.SESSION_INVALID, "Sin datos de autenticación", null, null);
        Store.Session s = store.session(J.str(a, "token"));
        if (s == null) return new Auth(Codes.SESSION_INVALID, "Sesión no válida", null, null);
        if (!Store.same(s.sign, J.str(a, "sign")) || !s.expirationDate.equals(J.str(a, "expirationDate"))) {
            return new Auth(Codes.TOKEN_MISMATCH, "Token no válido", s, null);
        }
        if (!store.now().isBefore(s.expiresAt)) return new Auth(Codes.TOKEN_EXPIRED, "Token vencido", s, null);
        JsonObject user = store.find("users", "UserID", String.valueOf(s.userId));
        if (user == null) return new Auth(Codes.SESSION_INVALID, "Usuario no existe", s, null);
        if (!J.bool(user, "Active", true)) return new Auth(Codes.USER_INACTIVE, "Usuario inactivo", s, user);
        return new Auth(Codes.OK, "OK", s, user);
    }
}
