// Stand-in for the app's REST backend (ApiServices.kt), for tests: the dynamic forms (ServiceForms) the Editrack homes need.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GetAllFormsByPerson and GetOurLocation. Forms are rows of "forms" (frm* columns, "Users" who get them, "Controls"
 * with pro* columns).
 */
final class FormsCalls {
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

    private List<JsonObject> formsOf(JsonObject user) {
        String id = J.str(user, "UserID");
        return Tables.where(store.rows("forms"), f -> J.listHas(f.get("Users"), id));
    }

    private List<JsonObject> pointsOf(JsonObject user) {
        String id = J.str(user, "UserID");
        return Tables.where(store.rows("points"), p -> J.listHas(p.get("Users"), id));
    }

    private static int indexOf(List<JsonObject> rows, JsonObject row) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i) == row) return i;
        return -1;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
