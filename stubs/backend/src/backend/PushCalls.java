// Stand-in for the app's REST backend (ApiServices.kt), for tests: push subscriptions and raw pushes (ChatNotification service).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SubscribeUserDevice / UnSubscribeUserDevice (SubscribeDevice → Err) and SendRawPushNotification
 * (RequestSendRowPush → Err). Nothing is sent to a device: subscriptions and pushes are kept in memory
 * ({@link Store#subscriptions()}, {@link Store#pushes()}, GET _backend/state).
 */
final class PushCalls {
    private final Store store;

    PushCalls(Store store) {
        this.store = store;
    }

    /** SubscribeDevice(userID, push token, userType): one subscription per push token, the latest user wins. */
    @Endpoint("ChatNotification/rest/SubscribeUserDevice")
    JsonElement subscribe(Request r) {
        JsonObject b = r.body();
        JsonElement denied = authIfSent(b);
        if (denied != null) return denied;
        Integer userId = J.intOrNull(b, "userID", "idUser", "user");
        String pushToken = pushToken(b);
        if (userId == null || store.find("users", "UserID", String.valueOf(userId)) == null) {
            return Shapes.err(Codes.INVALID_REQUEST, "Usuario no existe");
        }
        if (pushToken == null || pushToken.isBlank()) return Shapes.err(Codes.INVALID_REQUEST, "Token de dispositivo vacío");
        synchronized (store) {
            store.removeSubscriptions(s -> pushToken.equals(J.str(s, "PushToken")));
            JsonObject s = new JsonObject();
            s.addProperty("UserID", userId);
            s.addProperty("PushToken", pushToken);
            s.addProperty("UserType", J.str(b, "userType", "typeUser"));
            s.addProperty("time", Store.DATE.format(store.now()));
            s.add("request", b.deepCopy());
            store.addSubscription(s);
            JsonObject dyn = new JsonObject();
            dyn.addProperty("devices", countFor(userId));
            return Shapes.err(Codes.OK, "OK", dyn);
        }
    }

    /** Removes the push token's subscription (of that user, when the body names one); 0 even when none was left. */
    @Endpoint("ChatNotification/rest/UnSubscribeUserDevice")
    JsonElement unsubscribe(Request r) {
        JsonObject b = r.body();
        JsonElement denied = authIfSent(b);
        if (denied != null) return denied;
        Integer userId = J.intOrNull(b, "userID", "idUser", "user");
        String pushToken = pushToken(b);
        if (userId == null && (pushToken == null || pushToken.isBlank())) {
            return Shapes.err(Codes.INVALID_REQUEST, "Sin usuario ni token de dispositivo");
        }
        int removed = store.removeSubscriptions(s ->
                (pushToken == null || pushToken.isBlank() || pushToken.equals(J.str(s, "PushToken")))
                        && (userId == null || String.valueOf(userId).equals(J.str(s, "UserID"))));
        JsonObject dyn = new JsonObject();
        dyn.addProperty("removed", removed);
        return Shapes.err(Codes.OK, "OK", dyn);
    }

    /**
     * A raw push to users (user ids) or devices (push tokens) named in the body; recorded with the push tokens it
     * reached among the current subscriptions.
     */
    @Endpoint("ChatNotification/rest/SendRawPushNotification")
    JsonElement sendRawPush(Request r) {
        JsonObject b = r.body();
        JsonElement denied = authIfSent(b);
        if (denied != null) return denied;
        List<String> users = values(b, "userID", "userIDs", "users", "idUser", "to_users");
        List<String> tokens = values(b, "tokenPush", "pushToken", "tokens", "to", "registrationIds", "deviceToken");
        if (users.isEmpty() && tokens.isEmpty()) return Shapes.err(Codes.INVALID_REQUEST, "Sin destinatarios");
        synchronized (store) {
            JsonArray reached = new JsonArray();
            for (JsonObject s : store.subscriptions()) {
                if (users.contains(J.str(s, "UserID")) || tokens.contains(J.str(s, "PushToken"))) {
                    reached.add(J.str(s, "PushToken"));
                }
            }
            JsonObject p = new JsonObject();
            int id = store.pushes().size() + 1;
            p.addProperty("id", id);
            p.addProperty("time", Store.DATE.format(store.now()));
            p.add("reached", reached);
            p.add("request", b.deepCopy());
            store.addPush(p);
            JsonObject dyn = new JsonObject();
            dyn.addProperty("id", id);
            dyn.addProperty("reached", reached.size());
            return Shapes.err(Codes.OK, "OK", dyn);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** When the body carries an AuthObj, it must be valid; gives the failed Err, or null. */
    private JsonElement authIfSent(JsonObject b) {
        for (var e : b.entrySet()) {
            if (e.getValue().isJsonObject() && Auth.find(e.getValue().getAsJsonObject()) != null) {
                Auth a = Auth.check(store, b);
                return a.ok() ? null : Shapes.err(a.code, a.desc);
            }
        }
        return null;
    }

    /** The device's push token: "token"-like members that are text (an AuthObj is an object, not text). */
    private static String pushToken(JsonObject b) {
        JsonElement e = J.get(b, "tokenPush", "pushToken", "token", "deviceToken", "tokenDevice", "fcmToken");
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private int countFor(int userId) {
        int n = 0;
        for (JsonObject s : store.subscriptions()) if (String.valueOf(userId).equals(J.str(s, "UserID"))) n++;
        return n;
    }

    /** The values of the first member found among {@code names}: a scalar, an array, or comma-separated text. */
    private static List<String> values(JsonObject b, String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            JsonElement e = J.get(b, n);
            if (e == null || e.isJsonObject()) continue;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(J.text(x));
            } else {
                for (String part : J.text(e).split(",")) if (!part.isBlank()) out.add(part.trim());
            }
        }
        return out;
    }
}
