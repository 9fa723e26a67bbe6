// Stand-in for the app's REST backend (ApiServices.kt), for tests: safe parking of a vehicle and sharing its position.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * GetSafeParking (RequestGetSafeParking → ResponseSafeParking), SaveSafeParking (RequestSaveSafeParking →
 * ResponseCodeDesc) and SendSharePosition (RequestShareLocation → ResponseCodeDesc). A vehicle's zone is a row of
 * "safeParkings" (VEHID, UserID who enabled it, latitude, longitude, radio, Emails to warn); the vehicle's
 * vhpSafeParking follows it. Safe parking is for the users of the vehicle's owner (user PersonID = vehicle
 * PersonID, the CMP_ID the map compares); shares are kept in "sharedPositions".
 */
final class SafeParkingCalls {
    static final String ZONES = "safeParkings";
    static final String SHARES = "sharedPositions";
    /** Radius in metres of a zone enabled from the app (config.safeParkingRadius, else this). */
    static final int DEFAULT_RADIUS = 100;
    /** Dates of a share, as the app sends them. */
    static final DateTimeFormatter SHARE_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private final Store store;

    SafeParkingCalls(Store store) {
        this.store = store;
    }

    /**
     * dynamicJson: the zone with the user who enabled it (userID, userName, email), or null when the vehicle has
     * none. A user who is not of the vehicle's owner, or a vehicle the user does not see: code 4, no zone.
     */
    @Endpoint("ServiceGeofencing/rest/GetSafeParking")
    JsonElement get(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        JsonObject vehicle = ownedVehicle(a.user, J.str(b, "vehicleID"));
        if (vehicle == null) return Shapes.err(Codes.INVALID_REQUEST, "Parqueo seguro no permitido para el vehículo");
        JsonObject zone = store.find(ZONES, "VEHID", J.str(vehicle, "VEHID"));
        if (zone == null) return Shapes.err(Codes.OK, "Parqueo seguro no activo");
        JsonObject by = store.find("users", "UserID", J.str(zone, "UserID"));
        JsonObject details = new JsonObject();
        details.addProperty("userID", J.integer(zone, "UserID", 0));
        details.addProperty("userName", by == null ? "" : J.str(by, "UserName", ""));
        details.addProperty("email", by == null ? "" : J.str(by, "Email", ""));
        details.add("latitude", zone.get("latitude"));
        details.add("longitude", zone.get("longitude"));
        details.add("radio", zone.get("radio"));
        return Shapes.err(Codes.OK, "Parqueo seguro activo", details);
    }

    /** Enables the zone at (latitude, longitude) for the user with the e-mails; 0,0 removes it. Not allowed: 4. */
    @Endpoint("ServiceGeofencing/rest/SaveSafeParking")
    JsonElement save(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return codeDesc(a.code, a.desc);
        JsonObject vehicle = ownedVehicle(a.user, J.str(b, "vehicleID"));
        if (vehicle == null) return codeDesc(Codes.INVALID_REQUEST, "Parqueo seguro no permitido para el vehículo");
        double lat = number(b, "latitude");
        double lng = number(b, "longitude");
        String id = J.str(vehicle, "VEHID");
        synchronized (store) {
            JsonObject zone = store.find(ZONES, "VEHID", id);
            if (lat == 0.0 && lng == 0.0) {
                if (zone != null) store.delete(ZONES, zone);
                vehicle.addProperty("vhpSafeParking", "0");
                return codeDesc(Codes.OK, "Parqueo seguro desactivado");
            }
            if (zone == null) {
                zone = new JsonObject();
                zone.addProperty("VEHID", Integer.parseInt(id));
                store.insert(ZONES, zone);
            }
            zone.addProperty("UserID", J.integer(a.user, "UserID", 0));
            zone.addProperty("latitude", lat);
            zone.addProperty("longitude", lng);
            zone.addProperty("radio", store.configInt("safeParkingRadius", DEFAULT_RADIUS));
            zone.add("Emails", emails(J.str(b, "emails", "")));
            vehicle.addProperty("vhpSafeParking", "1");
        }
        return codeDesc(Codes.OK, "Parqueo seguro activado");
    }

    /** Stores the share of the user's vehicle (by plate) with the e-mails from startDate to endDate; else 4. */
    @Endpoint("ServiceBL/rest/SendSharePosition")
    JsonElement share(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return codeDesc(a.code, a.desc);
        String plate = J.str(b, "plate", "");
        JsonObject vehicle = null;
        for (JsonObject v : store.vehiclesOf(a.user)) {
            if (plate.equalsIgnoreCase(J.str(v, "VEH_LCNS", ""))) vehicle = v;
        }
        if (vehicle == null) return codeDesc(Codes.INVALID_REQUEST, "Vehículo no existe");
        JsonArray emails = emails(J.str(b, "emails", ""));
        if (emails.isEmpty()) return codeDesc(Codes.INVALID_REQUEST, "Sin correos");
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(J.str(b, "startDate", ""), SHARE_DATE);
            end = LocalDateTime.parse(J.str(b, "endDate", ""), SHARE_DATE);
        } catch (DateTimeParseException e) {
            return codeDesc(Codes.INVALID_REQUEST, "Fechas no válidas");
        }
        if (end.isBefore(start)) return codeDesc(Codes.INVALID_REQUEST, "La fecha final es anterior a la inicial");
        JsonObject s = new JsonObject();
        s.addProperty("UserID", J.integer(a.user, "UserID", 0));
        s.add("VEHID", vehicle.get("VEHID"));
        s.addProperty("plate", J.str(vehicle, "VEH_LCNS"));
        s.add("Emails", emails);
        s.addProperty("startDate", start.format(SHARE_DATE));
        s.addProperty("endDate", end.format(SHARE_DATE));
        store.insert(SHARES, s);
        return codeDesc(Codes.OK, "Ubicación compartida");
    }

    /** The vehicle with that id among the user's, when the user is of its owner (same PersonID); else null. */
    private JsonObject ownedVehicle(JsonObject user, String vehId) {
        for (JsonObject v : store.vehiclesOf(user)) {
            if (J.str(v, "VEHID").equals(vehId) && J.str(v, "PersonID").equals(J.str(user, "PersonID"))) return v;
        }
        return null;
    }

    /** ResponseCodeDesc: {codeField, descField}. */
    private static JsonObject codeDesc(int code, String desc) {
        return Shapes.err(code, desc);
    }

    private static double number(JsonObject b, String name) {
        String s = J.str(b, name);
        return s == null || s.isBlank() ? 0.0 : Double.parseDouble(s);
    }

    /** The e-mails of a comma-separated text, trimmed, empty ones left out. */
    private static JsonArray emails(String text) {
        JsonArray out = new JsonArray();
        for (String e : text.split(",")) {
            if (!e.isBlank()) out.add(e.trim());
        }
        return out;
    }
}
