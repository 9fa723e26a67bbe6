// Stand-in for the app's REST backend (ApiServices.kt), for tests: the JSON shapes of the app's response classes, names in one place.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Gson reads the app's model classes by their Kotlin field names, so these names must stay equal to the fields of
 * model/retrofit (Err, ResponseDataList, Data, Authentication, DataUserExt, ResponseIMEI, ResponseRegisterUser …).
 */
public final class Shapes {
    private Shapes() {
    }

    /** Err: {codeField, descField, dynamicJson}. Also the "err" of ResponseDataList and "errField" of Authentication. */
    public static JsonObject err(int code, String desc) {
        return err(code, desc, null);
    }

    public static JsonObject err(int code, String desc, JsonElement dynamicJson) {
        JsonObject o = new JsonObject();
        o.addProperty("codeField", code);
        o.addProperty("descField", desc);
        if (dynamicJson != null) o.add("dynamicJson", dynamicJson);
        return o;
    }

    /** Responses that carry their code at the top: {code, desc, dynamicJson} (ResponseIMEI, ResponseRegisterUser, …). */
    public static JsonObject codeDesc(int code, String desc, JsonElement dynamicJson) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        if (dynamicJson != null) o.add("dynamicJson", dynamicJson);
        return o;
    }

    /** Authentication (getTA): {errField, expirationDate, sign, token}; the last three only on success. */
    public static JsonObject authentication(JsonObject errField, Store.Session s) {
        JsonObject o = new JsonObject();
        o.add("errField", errField);
        if (s != null) {
            o.addProperty("expirationDate", s.expirationDate);
            o.addProperty("sign", s.sign);
            o.addProperty("token", s.token);
        }
        return o;
    }

    /** DataUserErr, the "Err" member of DataUserExt: {code, desc}. */
    public static JsonObject err2(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        return o;
    }

    /** ResponseDataList: {err, dataList: [Data…]}. */
    public static JsonObject dataList(JsonObject err, List<JsonObject> tables) {
        JsonObject o = new JsonObject();
        o.add("err", err);
        JsonArray a = new JsonArray();
        for (JsonObject t : tables) a.add(t);
        o.add("dataList", a);
        return o;
    }

    /** Data: one table, {struct: [column…], data: [[value…]…]}. */
    public static JsonObject data(JsonArray struct, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("struct", struct);
        o.add("data", rows);
        return o;
    }
}
