// Stand-in for the app's REST backend (ApiServices.kt), for tests: the fleet console calls (status summary, fleets and vehicles, speed ranges).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GetDataMobileStatus (RequestDataMobileStatus → ResponseDataList), GetDataMobileConsole (RequestDataMobileConsole →
 * ResponseDataList) and SetAppSpaceConfig (RequestSetAppSpaceConfig → ResponseDataList), worked out from the
 * fleets and vehicles the token's user sees ({@link Store#fleetsOf}, {@link Store#vehiclesOf}).
 */
final class MobileConsoleCalls {
    /** Status names of a vehicle's "Status" list, as the dashboard shows them (DataMobileStatus.STATUS_ARRAY). */
    static final List<String> STATUSES =
            List.of("ONLINE", "OFFLINE", "IGNON", "IGNOFF", "NOGPS", "BATERY", "SLEEP", "EngineShutdown");
    /** Sensors of a vehicle that are Bluetooth LE devices (the BLUETOOTH filter). */
    static final List<String> BLE_SENSORS = List.of("MOBOKEY", "LOCK", "TOPPFLY");
    /** Columns of a vehicle row, as the app's DataMobileConsoleRepository and DataMobileSpeedRepository read them. */
    static final List<String> VEHICLE_COLUMNS = List.of("VEHID", "VEH_LCNS", "VEH_NAM", "DeviceID", "Latitude",
            "Longitude", "Location", "Altitud", "Velocidad", "Rumbo", "Heading", "GPSFix", "Fecha", "DateGPS=Fecha",
            "MSG", "Sensors", "vehImgPath", "vehPassword", "mphCamera", "vhpSafeParking", "vehTag", "vehDriverID",
            "Odometer", "FleetID");
    /** Speed ranges of a user who has not set any (config.speedRanges, else these). */
    static final String DEFAULT_SPEED_RANGES = "0_20,20_40,40_60,60_80,80_100,100_120,120_500";

    /** Tables of the requests the app sent (bodies, in order), for tests: store.rows(SENT_STATUS). */
    static final String SENT_STATUS = "sentDataMobileStatus";
    static final String SENT_CONSOLE = "sentDataMobileConsole";

    private final Store store;

    MobileConsoleCalls(Store store) {
        this.store = store;
    }

    /**
     * One row of counters: FLEET and VEH (the user's fleets and vehicles), the vehicles in each status, Safe-Parking
     * (vehicles with vhpSafeParking 1), then one "low_high" column per speed range of the user with the vehicles
     * whose speed lies in it (low ≤ speed ≤ high). FLEET and VEH come first: the app reads the shares after VEH.
     */
    @Endpoint("ServiceBL/rest/GetDataMobileStatus")
    JsonElement status(Request r) {
        store.insert(SENT_STATUS, r.body().deepCopy());
        Auth a = Auth.check(store, r.body());
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        List<JsonObject> vehicles = store.vehiclesOf(a.user);
        List<String> names = new ArrayList<>(List.of("FLEET", "VEH"));
        List<String> values = new ArrayList<>(List.of(
                String.valueOf(store.fleetsOf(a.user).size()), String.valueOf(vehicles.size())));
        for (String s : STATUSES) {
            names.add(s);
            values.add(String.valueOf(Tables.where(vehicles, v -> J.listHas(v.get("Status"), s)).size()));
        }
        names.add("Safe-Parking");
        values.add(String.valueOf(Tables.where(vehicles, v -> J.integer(v, "vhpSafeParking", 0) != 0).size()));
        for (String range : speedRanges(a.user)) {
            String[] b = range.split("_");
            double low = Double.parseDouble(b[0]);
            double high = Double.parseDouble(b[1]);
            names.add(range);
            values.add(String.valueOf(Tables.where(vehicles, v -> {
                double speed = speed(v);
                return speed >= low && speed <= high;
            }).size()));
        }
        return Tables.ok(Tables.single(names, values));
    }

    /**
     * dicParams' AddFleetList picks the answer:
     * FLEET: [fleets (ID, Flota, Total), their vehicles]; BASIC_FLEET: [the fleet idFleet, its vehicles] (idFleet 0:
     * every fleet and vehicle); BASIC: [vehicles] (of idFleet unless 0); DATA or none: [vehicles]. A vehId given
     * asks for that vehicle only: [it], whatever the list. The other parameters filter the vehicles (see {@link #matches}); fleets with no vehicle left
     * are left out while a filter is on. Total counts the fleet's vehicles that pass, FleetID names a vehicle's fleet.
     */
    @Endpoint("ServiceBL/rest/GetDataMobileConsole")
    JsonElement console(Request r) {
        JsonObject b = r.body();
        store.insert(SENT_CONSOLE, b.deepCopy());
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        Map<String, String> params = dicParams(b);
        String mode = params.getOrDefault("AddFleetList", "DATA");
        String idFleet = J.str(b, "idFleet", "0");
        String vehId = J.str(b, "vehId", "");
        List<JsonObject> fleets = store.fleetsOf(a.user);
        List<JsonObject> vehicles;
        synchronized (store) {
            vehicles = new ArrayList<>();
            for (JsonObject v : store.vehiclesOf(a.user)) {
                JsonObject row = v.deepCopy();
                row.addProperty("FleetID", fleetOf(fleets, J.str(v, "VEHID")));
                vehicles.add(row);
            }
        }
        if (!vehId.isEmpty()) {
            return Tables.ok(vehicleTable(Tables.where(vehicles, v -> vehId.equals(J.str(v, "VEHID")))));
        }
        boolean filtered = params.keySet().stream().anyMatch(k -> !k.equals("AddFleetList"));
        List<JsonObject> passing = Tables.where(vehicles, v -> matches(v, params));
        if (!idFleet.equals("0") && !idFleet.isEmpty()) {
            fleets = Tables.where(fleets, f -> idFleet.equals(J.str(f, "ID")));
            passing = Tables.where(passing, v -> idFleet.equals(J.str(v, "FleetID")));
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject f : fleets) {
            String id = J.str(f, "ID");
            int total = Tables.where(passing, v -> id.equals(J.str(v, "FleetID"))).size();
            if (filtered && total == 0) continue;
            JsonObject row = f.deepCopy();
            row.addProperty("Total", total);
            shown.add(row);
        }
        JsonObject fleetTable = Tables.table(shown, "ID", "Flota", "Total");
        switch (mode) {
            case "FLEET":
            case "BASIC_FLEET":
                return Tables.ok(fleetTable, vehicleTable(passing));
            default:
                return Tables.ok(vehicleTable(passing));
        }
    }

    /** speedRanges ("low_high" joined by ',') become the user's ranges, which GetDataMobileStatus then counts. */
    @Endpoint("ServiceAA/rest/SetAppSpaceConfig")
    JsonElement setConfig(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String ranges = J.str(b, "speedRanges", "");
        for (String range : ranges.split(",")) {
            if (!range.isBlank() && !range.trim().matches("\\d+_\\d+")) {
                return Tables.failed(Codes.INVALID_REQUEST, "Rango de velocidad no válido: " + range);
            }
        }
        synchronized (store) {
            a.user.addProperty("SpeedRanges", ranges);
        }
        return Tables.ok();
    }

    /**
     * A vehicle passes when it has one of the chosen statuses (status names set to "true"), one of the chosen sensors
     * (any other name set to "true"), vhpSafeParking 1 for SAFEPARKING, a Bluetooth LE sensor for BLUETOOTH, a
     * plate or name holding FilterVehNam's text, and a speed in FilterSpeed "low,high" (low ≤ speed &lt; high).
     */
    static boolean matches(JsonObject v, Map<String, String> params) {
        List<String> statuses = new ArrayList<>();
        List<String> sensors = new ArrayList<>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = p.getKey();
            switch (key) {
                case "AddFleetList":
                    break;
                case "FilterVehNam": {
                    String text = p.getValue().toLowerCase(Locale.ROOT);
                    String plate = J.str(v, "VEH_LCNS", "").toLowerCase(Locale.ROOT);
                    String name = J.str(v, "VEH_NAM", "").toLowerCase(Locale.ROOT);
                    if (!plate.contains(text) && !name.contains(text)) return false;
                    break;
                }
                case "FilterSpeed": {
                    String[] bounds = p.getValue().split(",");
                    double speed = speed(v);
                    if (speed < Double.parseDouble(bounds[0].trim()) || speed >= Double.parseDouble(bounds[1].trim())) {
                        return false;
                    }
                    break;
                }
                case "SAFEPARKING":
                    if ("true".equals(p.getValue()) && J.integer(v, "vhpSafeParking", 0) == 0) return false;
                    break;
                case "BLUETOOTH":
                    if ("true".equals(p.getValue()) && BLE_SENSORS.stream().noneMatch(s -> J.listHas(v.get("Sensors"), s))) {
                        return false;
                    }
                    break;
                default:
                    if (!"true".equals(p.getValue())) break;
                    if (STATUSES.contains(key)) statuses.add(key);
                    else sensors.add(key);
            }
        }
        if (!statuses.isEmpty() && statuses.stream().noneMatch(s -> J.listHas(v.get("Status"), s))) return false;
        return sensors.isEmpty() || sensors.stream().anyMatch(s -> J.listHas(v.get("Sensors"), s));
    }

    /** The request's dicParams ({key, value}) as a map, in order. */
    static Map<String, String> dicParams(JsonObject body) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonElement list = J.get(body, "dicParams");
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            String key = J.str(e.getAsJsonObject(), "key");
            if (key != null) out.put(key, J.str(e.getAsJsonObject(), "value", ""));
        }
        return out;
    }

    private List<String> speedRanges(JsonObject user) {
        String ranges;
        synchronized (store) {
            ranges = J.str(user, "SpeedRanges");
            if (ranges == null) ranges = J.text(store.config("speedRanges"));
        }
        if (ranges == null) ranges = DEFAULT_SPEED_RANGES;
        List<String> out = new ArrayList<>();
        for (String s : ranges.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static double speed(JsonObject v) {
        String s = J.str(v, "Velocidad");
        try {
            return s == null ? 0 : new BigDecimal(s.trim()).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ID of the first of {@code fleets} holding the vehicle, or "0". */
    private static String fleetOf(List<JsonObject> fleets, String vehId) {
        for (JsonObject f : fleets) if (J.listHas(f.get("Vehicles"), vehId)) return J.str(f, "ID");
        return "0";
    }

    private static JsonObject vehicleTable(List<JsonObject> rows) {
        return Tables.table(rows, VEHICLE_COLUMNS.toArray(new String[0]));
    }
}
