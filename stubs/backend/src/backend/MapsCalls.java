// Stand-in for the app's REST backend (ApiServices.kt), for tests: the map calls (last location with its route, road speed limit; the vehicles come from MobileConsoleCalls).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GetLocationByMobileList
 * (RequestDataMobileLocationCache → ResponseDataList, the route in err.dynamicJson when the header AddLine is true)
 * and Roadspeed (GET Lat, Lng → RoadSpeedResponse), worked out from the vehicles, fleets, "history" and "roads" rows.
 */
final class MapsCalls {
    /** The route of GetLocationByMobileList: the positions of this long before the vehicle's last report. */
    static final Duration ROUTE_WINDOW = Duration.ofHours(1);
    /** A road's limit holds this far from its points (metres) unless the row gives its own "Radius". */
    static final double ROAD_RADIUS = 300;
    /** Limit where no road of the data is near (the urban limit). */
    static final float DEFAULT_LIMIT = 50;

    /** Requests the app sent (bodies, in order), for tests: store.rows(SENT_LOCATION). */
    static final String SENT_LOCATION = "sentLocationByMobileList";

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    MapsCalls(Store store) {
        this.store = store;
    }

    /**
     * The last location of each vehicle of idsList that has a GPS fix (the others are not in the cache), and with
     * the header AddLine: true the route of the first one — its "history" positions of the hour up to its last
     * report, then that report — as a GeoJSON line ([lng, lat] points) with its length in metres.
     */
    @Endpoint("ServiceLastLocation/rest/GetLocationByMobileList")
    JsonElement locationByMobileList(Request r) {
        store.insert(SENT_LOCATION, r.body().deepCopy());
        JsonElement ids = J.get(r.body(), "idsList");
        List<JsonObject> rows = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject v = store.find("vehicles", "VEHID", J.text(id));
                if (v != null && "1".equals(J.str(v, "GPSFix"))) rows.add(v);
            }
        }
        JsonObject table = Tables.table(rows, "MobileID=VEHID", "Lat=Latitude", "Lng=Longitude", "Loc=Location",
                "DateGPS=Fecha", "Speed=Velocidad", "MSG", "Sensors", "HeadingNum=Heading", "VEH_LCNS", "CMP_ID=PersonID",
                "mphCamera", "DeviceID");
        JsonObject answer = Tables.ok(table);
        String addLine = r.headers.getFirst("AddLine");
        if (!rows.isEmpty() && "true".equalsIgnoreCase(addLine)) {
            answer.getAsJsonObject("err").add("dynamicJson", route(rows.get(0)));
        }
        return answer;
    }

    /** The limit of the nearest road of "roads" (rows Name, Limit, Points [[lat, lng]…], optional Radius) around Lat, Lng. */
    @Endpoint(value = "Roadspeed", method = "GET")
    JsonElement roadSpeed(Request r) {
        double lat = Double.parseDouble(r.query.getOrDefault("Lat", "0"));
        double lng = Double.parseDouble(r.query.getOrDefault("Lng", "0"));
        float limit = DEFAULT_LIMIT;
        double nearest = Double.MAX_VALUE;
        for (JsonObject road : store.rows("roads")) {
            double radius = J.intOrNull(road, "Radius") == null ? ROAD_RADIUS : J.integer(road, "Radius", 0);
            for (JsonElement p : road.getAsJsonArray("Points")) {
                JsonArray point = p.getAsJsonArray();
                double d = metres(lat, lng, point.get(0).getAsDouble(), point.get(1).getAsDouble());
                if (d <= radius && d < nearest) {
                    nearest = d;
                    limit = Float.parseFloat(J.str(road, "Limit"));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("limit", limit);
        return o;
    }

    private JsonObject route(JsonObject vehicle) {
        String vehId = J.str(vehicle, "VEHID");
        Instant last = instant(J.str(vehicle, "Fecha"));
        List<double[]> points = new ArrayList<>();
        if (last != null) {
            List<JsonObject> history = Tables.where(store.rows("history"), p -> {
                Instant t = instant(J.str(p, "DateGPS"));
                return vehId.equals(J.str(p, "VEHID")) && t != null && !t.isAfter(last) && !t.isBefore(last.minus(ROUTE_WINDOW));
            });
            history.sort(Comparator.comparing(p -> instant(J.str(p, "DateGPS"))));
            for (JsonObject p : history) points.add(latLng(p));
        }
        double[] now = latLng(vehicle);
        if (points.isEmpty() || !java.util.Arrays.equals(points.get(points.size() - 1), now)) points.add(now);
        JsonArray coordinates = new JsonArray();
        double distance = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            coordinates.add(J.array(new com.google.gson.JsonPrimitive(p[1]), new com.google.gson.JsonPrimitive(p[0])));
            if (i > 0) distance += metres(points.get(i - 1)[0], points.get(i - 1)[1], p[0], p[1]);
        }
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "LineString");
        geometry.add("coordinates", coordinates);
        JsonObject line = new JsonObject();
        line.addProperty("distance", Math.round(distance));
        line.add("geometry", geometry);
        return line;
    }

    private static double[] latLng(JsonObject row) {
        return new double[]{Double.parseDouble(J.str(row, "Latitude")), Double.parseDouble(J.str(row, "Longitude"))};
    }

    /** A UTC date text "yyyy-MM-dd HH:mm:ss", or null. */
    static Instant instant(String text) {
        if (text == null) return null;
        try {
            return LocalDateTime.parse(text.trim(), DATE).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
