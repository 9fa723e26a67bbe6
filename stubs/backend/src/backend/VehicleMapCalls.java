// Stand-in for the app's REST backend (ApiServices.kt), for tests: one vehicle's last location and detail, as the map of a vehicle asks for them.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GetLocationByMobileList (RequestDataMobileLocationCache → ResponseDataList, no AuthObj; no route in dynamicJson)
 * and GetDataMobileConsole for one vehicle (RequestDataMobileConsole with vehId → ResponseDataList).
 */
final class VehicleMapCalls {
    private final Store store;

    VehicleMapCalls(Store store) {
        this.store = store;
    }

    /** The vehicles of idsList, with CMP_ID the owner's PersonID. */
    @Endpoint("ServiceLastLocation/rest/GetLocationByMobileList")
    JsonElement lastLocation(Request r) {
        JsonElement ids = J.get(r.body(), "idsList");
        List<JsonObject> rows = Tables.where(store.rows("vehicles"), v -> J.listHas(ids, J.str(v, "VEHID")));
        return Tables.ok(Tables.table(rows, "MobileID=VEHID", "VEH_LCNS", "Lat=Latitude", "Lng=Longitude", "Loc=Location",
                "DateGPS=Fecha", "Speed=Velocidad", "MSG", "Sensors", "HeadingNum=Heading", "CMP_ID=PersonID", "mphCamera",
                "DeviceID"));
    }

    /** The vehicle vehId among the user's. */
    @Endpoint("ServiceBL/rest/GetDataMobileConsole")
    JsonElement console(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String vehId = J.str(b, "vehId", "");
        List<JsonObject> rows = new ArrayList<>(Tables.where(store.vehiclesOf(a.user), v -> vehId.equals(J.str(v, "VEHID"))));
        return Tables.ok(Tables.table(rows, "VEHID", "VEH_LCNS", "VEH_NAM", "DeviceID", "Latitude", "Longitude", "Location",
                "Velocidad", "Rumbo", "Heading", "Fecha", "MSG", "Sensors", "vehImgPath", "vehPassword", "mphCamera",
                "vhpSafeParking"));
    }
}
