// Stand-in for the app's REST backend (ApiServices.kt), for tests: a vehicle's location history and its journeys.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GetDataHSTText (RequestDataHST → ResponseDataList) and GetJourneyByMobileID (RequestJourneyByMobileID →
 * ResponseDataList). Positions are rows of "history" (VEHID, _ID, DateGPS, Latitude, Longitude, Vel, Heading,
 * Location, Mensage, Sensors …), journeys rows of "journeys" (mobileID plus the rhw* columns). Their dates are UTC
 * texts "yyyy-MM-dd HH:mm:ss", like every date the backend writes; the app sends "/Date(millis)/".
 */
final class HistoryCalls {
    /** No history permission for the user (users row "HistoryAllowed": false); HistoryViewModel shows its toast. */
    static final int NO_HISTORY_PERMISSION = 320;
    /** historyOption 2: the last movements, this many. */
    static final int LAST_MOVEMENTS = 30;

    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");
    private static final DateTimeFormatter[] TEXT_DATES = {
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"),
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    };

    private final Store store;

    HistoryCalls(Store store) {
        this.store = store;
    }

    /**
     * The vehicle's positions from startDate to endDate (historyOption 1), or its last 30 up to endDate
     * (historyOption 2), oldest first. The app reads the rows from the second table; the first sums them up.
     */
    @Endpoint("ServiceBL/rest/GetDataHSTText")
    JsonElement getDataHST(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        if (!J.bool(a.user, "HistoryAllowed", true)) {
            return Tables.failed(NO_HISTORY_PERMISSION, "El usuario no tiene permiso para consultar el histórico");
        }
        JsonObject vehicle = visibleVehicle(a.user, J.str(b, "vehId", "VEHID", "mobileID"));
        if (vehicle == null) return Tables.failed(Codes.INVALID_REQUEST, "Vehículo no encontrado");
        Instant start = instant(J.str(b, "startDate"));
        Instant end = instant(J.str(b, "endDate"));
        if (end == null) return Tables.failed(Codes.INVALID_REQUEST, "Fechas no válidas");
        boolean lastMovements = J.integer(b, "historyOption", 1) == 2;
        if (!lastMovements && start == null) return Tables.failed(Codes.INVALID_REQUEST, "Fechas no válidas");

        String vehId = J.str(vehicle, "VEHID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.rows("history")) {
            Instant t = instant(J.str(p, "DateGPS"));
            if (!vehId.equals(J.str(p, "VEHID")) || t == null || t.isAfter(end)) continue;
            if (lastMovements || !t.isBefore(start)) rows.add(p);
        }
        rows.sort(Comparator.comparing((JsonObject p) -> instant(J.str(p, "DateGPS"))));
        if (lastMovements && rows.size() > LAST_MOVEMENTS) rows = rows.subList(rows.size() - LAST_MOVEMENTS, rows.size());

        List<String> distances = new ArrayList<>();
        JsonObject previous = null;
        for (JsonObject p : rows) {
            distances.add(previous == null ? "0" : String.format(java.util.Locale.ROOT, "%.3f", km(previous, p)));
            previous = p;
        }
        List<JsonObject> numbered = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject p = rows.get(i).deepCopy();
            p.addProperty("Distance", distances.get(i));
            numbered.add(p);
        }
        JsonObject summary = Tables.single(List.of("VEHID", "VEHLCNS", "Total"),
                List.of(vehId, J.str(vehicle, "VEH_LCNS", ""), String.valueOf(rows.size())));
        JsonObject positions = Tables.table(numbered, List.of("_ID", "Location", "DateGPS", "DateInsert=DateGPS",
                "Course", "Vel", "Mensage", "DeviceID", "Value1", "Latitude", "Longitude", "Heading", "Value2", "Value3",
                "MSGID", "Value6", "Value7", "Distance", "vehTag", "Zones", "VEHLCNS", "VEHID", "vehDriverID",
                "ImgPath", "Altitud", "Sensors", "GPSFix", "MSG=Mensage"), (row, column) -> switch (column) {
                    case "VEHLCNS" -> J.str(vehicle, "VEH_LCNS");
                    case "DeviceID", "vehTag", "vehDriverID", "ImgPath" ->
                            row.has(column) ? null : J.str(vehicle, column.equals("ImgPath") ? "vehImgPath" : column);
                    default -> null;
                });
        return Tables.ok(summary, positions);
    }

    /** The vehicle's journeys that start between startDate and endDate, oldest first. */
    @Endpoint("ServiceReport/Rest/GetJourneyByMobileID")
    JsonElement getJourneyByMobileID(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        JsonObject vehicle = visibleVehicle(a.user, J.str(b, "mobileID", "vehId"));
        if (vehicle == null) return Tables.failed(Codes.INVALID_REQUEST, "Vehículo no encontrado");
        Instant start = instant(J.str(b, "startDate"));
        Instant end = instant(J.str(b, "endDate"));
        if (start == null || end == null) return Tables.failed(Codes.INVALID_REQUEST, "Fechas no válidas");
        String vehId = J.str(vehicle, "VEHID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : store.rows("journeys")) {
            Instant on = instant(J.str(j, "rhwDateOn"));
            if (vehId.equals(J.str(j, "mobileID")) && on != null && !on.isBefore(start) && !on.isAfter(end)) rows.add(j);
        }
        rows.sort(Comparator.comparing((JsonObject j) -> instant(J.str(j, "rhwDateOn"))));
        return Tables.ok(Tables.table(rows, "rhwID", "rhwDateOn", "rhwLocationOn", "rhwDateOff", "rhwLocationOff",
                "rhwTimeStr", "rhwDistance", "rhwLatOn", "rhwLngOn", "rhwLatOff", "rhwLngOff", "rhwExcVel",
                "rhwAcelerated", "rhwBraking", "rhwMaxSpeed", "rhwAverageSpeed", "rhwFuelConsumption", "rhwTimeIdle",
                "rhwGeometry"));
    }

    /** The vehicle with that VEHID among those the user sees, or null. */
    private JsonObject visibleVehicle(JsonObject user, String vehId) {
        if (vehId == null) return null;
        for (JsonObject v : store.vehiclesOf(user)) {
            if (vehId.trim().equals(J.str(v, "VEHID"))) return v;
        }
        return null;
    }

    /** "/Date(millis)/" or a UTC date text (a date alone is its midnight); null when unreadable. */
    static Instant instant(String text) {
        if (text == null || text.isBlank()) return null;
        Matcher m = NET_DATE.matcher(text);
        if (m.find()) return Instant.ofEpochMilli(Long.parseLong(m.group(1)));
        String t = text.trim();
        for (DateTimeFormatter f : TEXT_DATES) {
            try {
                return LocalDateTime.parse(t, f).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e) {
                // next layout
            }
        }
        try {
            return LocalDate.parse(t.replace('/', '-')).atStartOfDay().toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Great-circle distance between two positions, in km. */
    private static double km(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(Double.parseDouble(J.str(a, "Latitude", "0")));
        double lat2 = Math.toRadians(Double.parseDouble(J.str(b, "Latitude", "0")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(J.str(b, "Longitude", "0")) - Double.parseDouble(J.str(a, "Longitude", "0")));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
}
