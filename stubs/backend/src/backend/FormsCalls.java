// Stand-in for the app's REST backend (ApiServices.kt), for tests: the dynamic forms (ServiceForms) and the file storage the forms upload to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * GetAllFormsByPerson, GetFormGenericAutoComplete, GetOurLocation and SendDataFormAsync, plus the two places the
 * form files live: the storage bucket the app uploads to (firebase-storage stand-in: POST v0/b/melrevio/o?name=…,
 * GET/HEAD v0/b/melrevio/o/&lt;name&gt;) and the platform copies a sent form publishes (GET/HEAD
 * DOC/Forms/&lt;iForm&gt;/[DOC/|VIDEO/]&lt;file&gt;). Forms are rows of "forms" (frm* columns, "Users" who get them,
 * "Controls" with pro* columns); sent forms go to the table "sentForms", stored files to "storage".
 */
final class FormsCalls {
    static final String BUCKET = "v0/b/melrevio/o";

    private static final List<String> FORM_COLUMNS = List.of("frmID", "frmName", "frmDateInsert", "frmPersonID",
            "frmTableName", "frmModuleID", "frmProcess", "frmProcessFunction", "frmVisible", "frmEditable",
            "frmParentForm", "FrmWithoutMobile", "frmSellerID", "frmStatus", "frmGroupName", "frmIcon");
    private static final List<String> CONTROL_COLUMNS = List.of("proID", "proNameLabel", "proControlType",
            "proDataDefault", "proNewDataDefault", "proTypeData", "proRequired", "proProcessFunction", "proSize",
            "proOrder", "proGroup", "proLabelPosition", "cfgConfForms", "cfgForms", "cfgProperty", "TpID", "TpValue",
            "TpName", "TpSpecialControl", "TpDescription");

    private final Store store;

    FormsCalls(Store store) {
        this.store = store;
    }

    /** RequestAllFormsByPerson(authObj, bolIsEdelivery) → the user's forms (dataList[0]) and their controls (dataList[1]). */
    @Endpoint("ServiceForms/rest/GetAllFormsByPerson")
    JsonElement getAllFormsByPerson(Request r) {
        Auth a = Auth.check(store, r.body());
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        List<JsonObject> forms = formsOf(a.user);
        List<JsonObject> controls = new ArrayList<>();
        List<String> owner = new ArrayList<>();
        for (JsonObject f : forms) {
            JsonElement cs = f.get("Controls");
            if (cs == null || !cs.isJsonArray()) continue;
            for (JsonElement c : cs.getAsJsonArray()) {
                controls.add(c.getAsJsonObject());
                owner.add(J.str(f, "frmID"));
            }
        }
        JsonObject controlTable = Tables.table(controls, CONTROL_COLUMNS,
                (row, col) -> col.equals("cfgForms") ? owner.get(indexOf(controls, row)) : null);
        return Tables.ok(Tables.table(forms, FORM_COLUMNS, null), controlTable);
    }

    /**
     * RequestAutoComplete(authObj, strKey, strProcessFunction) → one table of what matches strKey (case and accents
     * ignored): AutoCompleteDriver (Per_ID, Name: drivers of the user's distributor), AutoCompleteMobile (VEH_ID,
     * VEH_LCNS: the user's vehicles by plate or name), AutoCompleteMail (Email) and AutoCompleteContact (Name: people
     * of the distributor), AutocompleteLocation (cpName, cpLat, cpLng: the user's points). Unknown function: 4.
     */
    @Endpoint("ServiceForms/rest/GetFormGenericAutoComplete")
    JsonElement getFormGenericAutoComplete(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String key = fold(J.str(b, "strKey", ""));
        String function = J.str(b, "strProcessFunction", "");
        String distributor = J.str(a.user, "DistributorID");
        switch (function) {
            case "AutoCompleteDriver":
                return Tables.ok(Tables.table(Tables.where(store.rows("users"), u -> distributor.equals(J.str(u, "DistributorID"))
                        && J.bool(u, "IsDriver", false) && fold(J.str(u, "UserName", "")).contains(key)), "Per_ID=PersonID", "Name=UserName"));
            case "AutoCompleteMobile":
                return Tables.ok(Tables.table(Tables.where(store.vehiclesOf(a.user), v -> fold(J.str(v, "VEH_LCNS", "")).contains(key)
                        || fold(J.str(v, "VEH_NAM", "")).contains(key)), "VEH_ID=VEHID", "VEH_LCNS"));
            case "AutoCompleteMail":
                return Tables.ok(Tables.table(Tables.where(store.rows("users"), u -> distributor.equals(J.str(u, "DistributorID"))
                        && fold(J.str(u, "Email", "")).contains(key)), "Email"));
            case "AutoCompleteContact":
                return Tables.ok(Tables.table(Tables.where(store.rows("users"), u -> distributor.equals(J.str(u, "DistributorID"))
                        && fold(J.str(u, "UserName", "")).contains(key)), "Name=UserName"));
            case "AutocompleteLocation":
                return Tables.ok(Tables.table(Tables.where(pointsOf(a.user), p -> fold(J.str(p, "cpName", "")).contains(key)),
                        "cpName", "cpLat", "cpLng"));
            default:
                return Tables.failed(Codes.INVALID_REQUEST, "Función de autocompletado desconocida: " + function);
        }
    }

    /**
     * RequestGetOurLocation(authObj, latitude, longitude) → Err whose descField names the user's nearest point
     * ("cpName, cpAddress") when the position is within its radius (cpRadio metres, 500 when not set); else code 1.
     */
    @Endpoint("ServiceForms_Test/rest/GetOurLocation")
    JsonElement getOurLocation(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        double lat = Double.parseDouble(J.str(b, "latitude", "0"));
        double lng = Double.parseDouble(J.str(b, "longitude", "0"));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject p : pointsOf(a.user)) {
            double d = metres(lat, lng, Double.parseDouble(J.str(p, "cpLat", "0")), Double.parseDouble(J.str(p, "cpLng", "0")));
            if (d <= J.integer(p, "cpRadio", 500) && d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        if (best == null) return Shapes.err(1, "Sin lugar conocido en esta posición");
        return Shapes.err(Codes.OK, J.str(best, "cpName") + ", " + J.str(best, "cpAddress"));
    }

    /**
     * RequestDataSpecialForm(authObj, intMobileID, iForm, sJSON, dates, genericFileList) → Err. Stored in "sentForms"
     * with the values of sJSON; every file must have been uploaded to the bucket (fileUrl) and is then published under
     * DOC/Forms/&lt;iForm&gt;/. Unknown form, sJSON not an object or a file not in the bucket: 4.
     */
    @Endpoint("ServiceForms/rest/SendDataFormAsync")
    JsonElement sendDataFormAsync(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        String iForm = J.str(b, "iForm");
        if (iForm == null || store.find("forms", "frmID", iForm) == null) return Shapes.err(Codes.INVALID_REQUEST, "Formulario desconocido");
        JsonElement values;
        try {
            values = JsonParser.parseString(J.str(b, "sJSON", ""));
        } catch (RuntimeException e) {
            values = null;
        }
        if (values == null || !values.isJsonObject()) return Shapes.err(Codes.INVALID_REQUEST, "sJSON no es un objeto");
        JsonArray files = new JsonArray();
        JsonElement list = J.get(b, "genericFileList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String name = storedName(J.str(f, "fileUrl", ""));
                if (name == null || store.find("storage", "name", name) == null) {
                    return Shapes.err(Codes.INVALID_REQUEST, "Archivo no recibido: " + J.str(f, "fileName"));
                }
                files.add(f.deepCopy());
            }
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("UserID", J.integer(a.user, "UserID", 0));
        sent.addProperty("iForm", Integer.parseInt(iForm));
        sent.addProperty("intMobileID", J.integer(b, "intMobileID", 0));
        sent.addProperty("dtSendDate", J.str(b, "dtSendDate"));
        sent.add("values", values);
        sent.add("files", files);
        synchronized (store) {
            sent.addProperty("receivedAt", Store.DATE.format(store.now()));
            store.insert("sentForms", sent);
        }
        return Shapes.err(Codes.OK, "OK");
    }

    /** The platform copy of a sent form's file: 200 with the stored bytes, 404 when no sent form has it. */
    @Endpoint(value = "DOC/Forms/", method = "GET", prefix = true)
    Backend.Raw platformFile(Request r) {
        String rest = r.path.substring(r.path.indexOf("/DOC/Forms/") + "/DOC/Forms/".length());
        String[] parts = rest.split("/");
        String type = parts.length == 3 ? (parts[1].equals("DOC") ? "PDF" : "VIDEO") : "IMAGE";
        String name = decode(parts[parts.length - 1]);
        for (JsonObject sent : store.rows("sentForms")) {
            if (!parts[0].equals(J.str(sent, "iForm"))) continue;
            for (JsonElement e : sent.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                boolean sameType = type.equals("IMAGE") ? "IMAGE".equals(J.str(f, "type"))
                        : type.equals("PDF") ? "PDF".equals(J.str(f, "type")) : !"IMAGE".equals(J.str(f, "type")) && !"PDF".equals(J.str(f, "type"));
                if (sameType && name.equals(J.str(f, "fileName"))) return object(store.find("storage", "name", storedName(J.str(f, "fileUrl"))));
            }
        }
        return new Backend.Raw(404, "text/plain", new byte[0]);
    }

    /** Upload to the bucket (firebase-storage stand-in): the body is the file, ?name= its path; replaces what was there. */
    @Endpoint(BUCKET)
    JsonElement upload(Request r) {
        String name = r.queryParam("name");
        if (name == null || name.isBlank()) throw new Request.BadRequest("no name");
        String type = r.headers.getFirst("Content-Type");
        synchronized (store) {
            JsonObject row = store.find("storage", "name", name);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("name", name);
                store.insert("storage", row);
            }
            row.addProperty("contentType", type == null ? "application/octet-stream" : type);
            row.addProperty("size", r.bytes.length);
            row.addProperty("data", Base64.getEncoder().encodeToString(r.bytes));
            row.addProperty("updated", Store.DATE.format(store.now()));
            // The reply holds only name, bucket and size (size as a string). The storage service's
            // upload reply also carries the object's other metadata, such as contentType,
            // timeCreated and md5Hash.
            JsonObject meta = new JsonObject();
            meta.addProperty("name", name);
            meta.addProperty("bucket", "melrevio");
            meta.addProperty("size", String.valueOf(r.bytes.length));
            return meta;
        }
    }

    /** Download of a stored object by its (encoded) path: 200 with its bytes, 404 when nothing is stored there. */
    @Endpoint(value = BUCKET + "/", method = "GET", prefix = true)
    Backend.Raw download(Request r) {
        // The stored bytes are returned whatever the query says, because storedName drops
        // everything after '?'. The storage service answers a GET on an object path with the
        // object's JSON metadata, and sends the content only when the query has alt=media.
        return object(store.find("storage", "name", storedName(r.path)));
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> formsOf(JsonObject user) {
        String id = J.str(user, "UserID");
        return Tables.where(store.rows("forms"), f -> J.listHas(f.get("Users"), id));
    }

    private List<JsonObject> pointsOf(JsonObject user) {
        String id = J.str(user, "UserID");
        return Tables.where(store.rows("points"), p -> J.listHas(p.get("Users"), id));
    }

    /** The object path inside a bucket URL or path (…/v0/b/melrevio/o/&lt;encoded path&gt;[?…]), or null. */
    static String storedName(String urlOrPath) {
        if (urlOrPath == null) return null;
        int at = urlOrPath.indexOf(BUCKET + "/");
        if (at < 0) return null;
        String rest = urlOrPath.substring(at + BUCKET.length() + 1);
        int q = rest.indexOf('?');
        return decode(q < 0 ? rest : rest.substring(0, q));
    }

    private static Backend.Raw object(JsonObject row) {
        if (row == null) return new Backend.Raw(404, "text/plain", new byte[0]);
        return new Backend.Raw(200, J.str(row, "contentType", "application/octet-stream"), Base64.getDecoder().decode(J.str(row, "data", "")));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static int indexOf(List<JsonObject> rows, JsonObject row) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i) == row) return i;
        return -1;
    }

    /** Lower case without accents, for matching what the user types. */
    private static String fold(String s) {
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
