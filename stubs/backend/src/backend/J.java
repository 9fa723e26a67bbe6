// Stand-in for the app's REST backend (ApiServices.kt), for tests: JSON lookups that tolerate the app's varying field-name case.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Request field names differ in case between the app's model classes ("User", "user", "IMEI", "imei"), so a lookup
 * compares names without case and without '_'. Responses are written with exact names elsewhere.
 */
public final class J {
    private J() {
    }

    static String norm(String name) {
        return name.replace("_", "").toLowerCase(java.util.Locale.ROOT);
    }

    /** The first member whose name matches one of {@code names}, or null. */
    public static JsonElement get(JsonObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            JsonElement exact = o.get(n);
            if (exact != null && !exact.isJsonNull()) return exact;
        }
        for (String n : names) {
            String want = norm(n);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (norm(e.getKey()).equals(want) && !e.getValue().isJsonNull()) return e.getValue();
            }
        }
        return null;
    }

    /** A member as text (numbers and booleans as written), or null when absent. */
    public static String str(JsonObject o, String... names) {
        return text(get(o, names));
    }

    public static String str(JsonObject o, String name, String def) {
        String s = str(o, name);
        return s == null ? def : s;
    }

    public static Integer intOrNull(JsonObject o, String... names) {
        String s = str(o, names);
        if (s == null || s.isBlank()) return null;
        try {
            return new BigDecimal(s.trim()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    public static int integer(JsonObject o, String name, int def) {
        Integer i = intOrNull(o, name);
        return i == null ? def : i;
    }

    public static boolean bool(JsonObject o, String name, boolean def) {
        String s = str(o, name);
        if (s == null || s.isBlank()) return def;
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    public static JsonObject obj(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** Text of a scalar; arrays of scalars are joined with ','; objects give their JSON. */
    public static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                BigDecimal d = p.getAsBigDecimal();
                return d.stripTrailingZeros().scale() <= 0 ? d.toBigInteger().toString() : d.toPlainString();
            }
            return p.getAsString();
        }
        if (e.isJsonArray()) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement x : e.getAsJsonArray()) {
                if (sb.length() > 0) sb.append(',');
                sb.append(text(x));
            }
            return sb.toString();
        }
        return e.toString();
    }

    /** True when {@code list} (a JSON array or a comma-separated text) holds {@code value}. */
    public static boolean listHas(JsonElement list, String value) {
        if (list == null || list.isJsonNull() || value == null) return false;
        if (list.isJsonArray()) {
            for (JsonElement x : list.getAsJsonArray()) {
                if (value.equals(text(x))) return true;
            }
            return false;
        }
        for (String part : text(list).split(",")) {
            if (part.trim().equals(value)) return true;
        }
        return false;
    }

    public static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement x : items) a.add(x);
        return a;
    }
}
