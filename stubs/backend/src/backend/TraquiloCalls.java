// Stand-in for the app's REST backend (ApiServices.kt), for tests: what the Traquilo screens read (a vehicle's last positions, events).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GetDataHSTText (a vehicle's positions, rows of "history": VEHID, _ID, DateGPS, Latitude, Longitude, Location, …;
 * 320 for a user row with "HistoryAllowed": false) and GetEventUserByEventID (rows of "events" raised for the user,
 * emuUserID). Both answer ResponseDataList.
 */
final class TraquiloCalls {
    static final int NO_HISTORY_PERMISSION = 320;
    /** historyOption 2: the last positions, this many. */
    static final int LAST_MOVEMENTS = 30;

    private final Store store;

    TraquiloCalls(Store store) {
        this.store = store;
    }

    /** The vehicle's positions up to endDate (from startDate, or its last 30 with historyOption 2), oldest first. */
    @Endpoint("ServiceBL/rest/GetDataHSTText")
    JsonElement getDataHST(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        if (!J.bool(a.user, "HistoryAllowed", true)) {
            return Tables.failed(NO_HISTORY_PERMISSION, "El usuario no tiene permiso para consultar el histórico");
        }
        String vehId = J.str(b, "vehId", "VEHID", "mobileID");
        if (Tables.where(store.vehiclesOf(a.user), v -> J.str(v, "VEHID").equals(vehId)).isEmpty()) {
            return Tables.failed(Codes.INVALID_REQUEST, "Vehículo no encontrado");
        }
        String start = date(J.str(b, "startDate"));
        String end = date(J.str(b, "endDate"));
        boolean last = J.integer(b, "historyOption", 1) == 2;
        List<JsonObject> rows = new ArrayList<>(Tables.where(store.rows("history"), p -> vehId.equals(J.str(p, "VEHID"))
                && J.str(p, "DateGPS").compareTo(end) <= 0 && (last || J.str(p, "DateGPS").compareTo(start) >= 0)));
        rows.sort(Comparator.comparing((JsonObject p) -> J.str(p, "DateGPS")));
        if (last && rows.size() > LAST_MOVEMENTS) rows = rows.subList(rows.size() - LAST_MOVEMENTS, rows.size());
        JsonObject summary = Tables.single(List.of("VEHID", "Total"), List.of(vehId, String.valueOf(rows.size())));
        return Tables.ok(summary, Tables.table(rows, "_ID", "Location", "DateGPS", "Vel", "Latitude", "Longitude",
                "Heading", "VEHID", "Mensage", "MSG=Mensage"));
    }

    /** intEventID 0: every event of the user; another id: that event when it is the user's. Data order. */
    @Endpoint("ServiceSpaceBO/rest/GetEventUserByEventID")
    JsonElement getEventUserByEventID(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String userId = J.str(a.user, "UserID");
        String eventId = String.valueOf(J.integer(b, "intEventID", 0));
        List<JsonObject> rows = Tables.where(store.rows("events"), e -> userId.equals(J.str(e, "emuUserID"))
                && (eventId.equals("0") || eventId.equals(J.str(e, "emuID"))));
        return Tables.ok(Tables.table(rows, "emuID", "emuMobileID", "emuEventName", "emuUserID", "emuState",
                "emuComment", "emuDateTime", "emuLocation", "emuLat", "emuLng", "emuEventID", "emuTimeUTC",
                "emuSpeed", "emuHeading", "emuColor", "VEH_LCNS", "VEH_NAM", "emuLocID"));
    }

    /** "/Date(millis)/" as the data's UTC text, comparable with its dates; anything else as sent. */
    private static String date(String sent) {
        if (sent == null) return "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/").matcher(sent);
        return m.find() ? Store.DATE.format(java.time.Instant.ofEpochMilli(Long.parseLong(m.group(1)))) : sent;
    }
}
