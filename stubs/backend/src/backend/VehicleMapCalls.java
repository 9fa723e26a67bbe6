// Stand-in for the app's REST backend (ApiServices.kt), for tests: one vehicle's last location, as the map of a vehicle asks for it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * GetLocationByMobileList (RequestDataMobileLocationCache → ResponseDataList, no AuthObj; no route in dynamicJson).
 * GetDataMobileConsole, one vehicle's detail included, is answered by {@link MobileConsoleCalls}.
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
}
