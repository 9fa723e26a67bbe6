// Stand-in for the app's REST backend (ApiServices.kt), for tests: builds the "struct + data" tables that ResponseDataList carries.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The app reads a list answer as dataList[i].struct (column names) and dataList[i].data (rows of text values, in
 * struct order), looking each value up by column name. {@link #table} turns data rows into such a table.
 * A column is either a row key ("VEHID") or "Name=key" to publish a row key under another name ("Lat=Latitude"),
 * since several calls name the same value differently. Missing values are sent as "".
 */
public final class Tables {
    private Tables() {
    }

    public static JsonObject table(List<JsonObject> rows, String... columns) {
        return table(rows, List.of(columns), null);
    }

    /**
     * @param computed optional: gives the value of a column for a row when the row has no such key (or null to
     *                 fall back to the row); lets a call add values worked out per request.
     */
    public static JsonObject table(List<JsonObject> rows, List<String> columns,
                                   java.util.function.BiFunction<JsonObject, String, String> computed) {
        JsonArray struct = new JsonArray();
        List<String> keys = new ArrayList<>();
        for (String c : columns) {
            int eq = c.indexOf('=');
            struct.add(eq < 0 ? c : c.substring(0, eq));
            keys.add(eq < 0 ? c : c.substring(eq + 1));
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : rows) {
            JsonArray line = new JsonArray();
            for (int i = 0; i < keys.size(); i++) {
                String v = null;
                if (computed != null) v = computed.apply(r, struct.get(i).getAsString());
                if (v == null) v = J.text(r.get(keys.get(i)));
                line.add(v == null ? "" : v);
            }
            data.add(line);
        }
        return Shapes.data(struct, data);
    }

    /** One-row table of named values, e.g. counters: struct = names, data = [values]. */
    public static JsonObject single(List<String> names, List<String> values) {
        JsonArray struct = new JsonArray();
        names.forEach(struct::add);
        JsonArray line = new JsonArray();
        values.forEach(v -> line.add(v == null ? "" : v));
        JsonArray data = new JsonArray();
        data.add(line);
        return Shapes.data(struct, data);
    }

    /** A successful ResponseDataList holding the given tables. */
    public static JsonObject ok(JsonObject... tables) {
        return Shapes.dataList(Shapes.err(Codes.OK, "OK"), List.of(tables));
    }

    /** A failed ResponseDataList: the code in err, no tables. */
    public static JsonObject failed(int code, String desc) {
        return Shapes.dataList(Shapes.err(code, desc), List.of());
    }

    /** Rows of a table that pass {@code keep}. */
    public static List<JsonObject> where(List<JsonObject> rows, Function<JsonObject, Boolean> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (keep.apply(r)) out.add(r);
        return out;
    }
}
