// Stand-in for the app's REST backend (ApiServices.kt), for tests: the Editrack calls (travels, zones and points, location reports).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GetTravelByDriverID, GetETAByTravelID, GetHSEQTravelID (Itinerary), GetZones and GetPoints (ServiceMaps) and the
 * location report (SendLocation); the vehicles' last locations are VehicleMapCalls'. Travels are rows of
 * "travels" written with DynamicTravelsByDriver's field names (Drivers[].ID is the driver's UserID, Mobile.ID and
 * Trailer.ID are VEHIDs) plus "HSEQ" (the driving indicators of the travel). Confirmed travels get "Confirmed";
 * reports go to the table "locationReports".
 */
final class EditrackCalls {
    /** GetTravelByDriverID: the driver has no travels (ViewModelTravels: "No tiene viajes asignados"). */
    static final int NO_TRAVELS = 55;

    private static final List<String> ZONE_COLUMNS = List.of("cpID", "cpName", "cpLat", "cpLng", "cpType", "cpMapID",
            "cpPolygonWtk");
    private static final List<String> POINT_COLUMNS = List.of("cpID", "cpName", "cpLat", "cpLng", "cpType", "cpRadio",
            "cpPolygonWtk", "cpCustomCode", "cpAddress", "cpParent");

    private final Store store;

    EditrackCalls(Store store) {
        this.store = store;
    }

    /**
     * RequestGetTravelByDriverID(authObj, driverID) → ResponseTravelsByDriver {code, desc, dynamicJson: [travel]}.
     * driverID &gt; 0: the travels listing that driver; 0 (admins 289 and supervisors 290): the travels whose truck is
     * one of the user's vehicles. None: 55.
     */
    @Endpoint("Itinerary/rest/GetTravelByDriverID")
    JsonElement getTravelByDriverID(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, null);
        int driverId = J.integer(b, "driverID", 0);
        List<JsonObject> travels;
        synchronized (store) {
            if (driverId != 0) {
                travels = Tables.where(store.rows("travels"), t -> hasDriver(t, driverId));
            } else if (J.listHas(a.user.get("AccessControl"), "289") || J.listHas(a.user.get("AccessControl"), "290")) {
                List<String> seen = new ArrayList<>();
                for (JsonObject v : store.vehiclesOf(a.user)) seen.add(J.str(v, "VEHID"));
                travels = Tables.where(store.rows("travels"), t -> seen.contains(J.str(J.obj(t, "Mobile"), "ID")));
            } else {
                travels = List.of();
            }
            if (travels.isEmpty()) return Shapes.codeDesc(NO_TRAVELS, "Viaje no asignado", new JsonArray());
            JsonArray out = new JsonArray();
            for (JsonObject t : travels) {
                JsonObject copy = t.deepCopy();
                copy.remove("HSEQ");
                out.add(copy);
            }
            return Shapes.codeDesc(Codes.OK, "OK", out);
        }
    }

    /**
     * RequestETAByTravelID(authObj, travelId = ItineraryID, bolConfirmTrip) → ResponseETAByTravel {code, desc,
     * dynamicJson: {MSG}}. Confirming marks the travel "Confirmed" (by the user). Unknown travel: 4.
     */
    @Endpoint("Itinerary/rest/GetETAByTravelID")
    JsonElement getETAByTravelID(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, null);
        JsonObject t = store.find("travels", "ItineraryID", J.str(b, "travelId", "travelID"));
        if (t == null) return Shapes.codeDesc(Codes.INVALID_REQUEST, "Viaje no existe", null);
        JsonObject dyn = new JsonObject();
        synchronized (store) {
            if (J.bool(b, "bolConfirmTrip", false)) {
                t.addProperty("Confirmed", true);
                t.addProperty("ConfirmedBy", J.integer(a.user, "UserID", 0));
                dyn.addProperty("MSG", "Viaje " + J.str(t, "Code") + " confirmado, ETA " + J.str(t, "ETA"));
            } else {
                dyn.addProperty("MSG", "ETA " + J.str(t, "ETA"));
            }
        }
        return Shapes.codeDesc(Codes.OK, "OK", dyn);
    }

    /**
     * RequestDataByTravelID(authObj, travelID = JOWID) → ResponseHSEQTTravelID {code, desc, dynamicJson: the travel's
     * "HSEQ" (d, t, a, b, s, TW, IDLE)}. Unknown travel or no indicators: 4.
     */
    @Endpoint("Itinerary/rest/GetHSEQTravelID")
    JsonElement getHSEQTravelID(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, null);
        JsonObject t = store.find("travels", "JOWID", J.str(b, "travelID"));
        JsonObject hseq = J.obj(t, "HSEQ");
        if (hseq == null) return Shapes.codeDesc(Codes.INVALID_REQUEST, "Sin indicadores para el viaje", null);
        return Shapes.codeDesc(Codes.OK, "OK", hseq.deepCopy());
    }

    /**
     * RequestZonesByName(authObj, Name) → one table of the user's zones with that name (cpPolygonWtk: WKT); none: code 0
     * and no table.
     */
    @Endpoint("ServiceMaps/rest/GetZones")
    JsonElement getZones(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String name = J.str(b, "Name", "");
        List<JsonObject> zones = Tables.where(visible("zones", a.user), z -> name.equals(J.str(z, "cpName")));
        // No such zone: code 0 without a table, as the app reads "nothing found" (it shows the description)
        if (zones.isEmpty()) return Shapes.dataList(Shapes.err(Codes.OK, "Sin zonas para " + name), List.of());
        return Tables.ok(Tables.table(zones, ZONE_COLUMNS, null));
    }

    /**
     * RequestPointsByNameLatLng(authObj, Name, Lat1, Lng1, Lat2, Lng2) → one table of the user's points inside the box
     * of the two corners (any order) whose name contains Name (all when empty).
     */
    @Endpoint("ServiceMaps/rest/GetPoints")
    JsonElement getPoints(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String name = J.str(b, "Name", "").toLowerCase();
        double lat1 = num(b, "Lat1"), lat2 = num(b, "Lat2"), lng1 = num(b, "Lng1"), lng2 = num(b, "Lng2");
        return Tables.ok(Tables.table(Tables.where(visible("points", a.user), p -> {
            double lat = num(p, "cpLat"), lng = num(p, "cpLng");
            return lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)
                    && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)
                    && J.str(p, "cpName", "").toLowerCase().contains(name);
        }), POINT_COLUMNS, null));
    }

    /**
     * RequestSendLocation(authObj, objLoc) → Err. The report (objLocReporter: intEvent 11 is the SOS) is stored in
     * "locationReports" with the sender's UserID.
     */
    @Endpoint("SendLocation")
    JsonElement sendLocation(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        JsonObject loc = J.obj(b, "objLoc");
        if (loc == null) return Shapes.err(Codes.INVALID_REQUEST, "Sin reporte de ubicación");
        JsonObject row = loc.deepCopy();
        row.addProperty("UserID", J.integer(a.user, "UserID", 0));
        store.insert("locationReports", row);
        return Shapes.err(Codes.OK, "OK");
    }

    private boolean hasDriver(JsonObject travel, int driverId) {
        JsonElement drivers = travel.get("Drivers");
        if (drivers == null || !drivers.isJsonArray()) return false;
        for (JsonElement d : drivers.getAsJsonArray()) {
            if (d.isJsonObject() && J.integer(d.getAsJsonObject(), "ID", -1) == driverId) return true;
        }
        return false;
    }

    private List<JsonObject> visible(String table, JsonObject user) {
        String id = J.str(user, "UserID");
        return Tables.where(store.rows(table), x -> J.listHas(x.get("Users"), id));
    }

    private static double num(JsonObject o, String name) {
        String s = J.str(o, name);
        return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim());
    }
}
