// Stand-in for the app's REST backend (ApiServices.kt), for tests: the technicians service (TechnicianApi_Test).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * GetServiceByUser (RequestGetServiceByUserTechnician → ResponseTechnicianServicesByUser) and GetMotives
 * (RequestAuthObj → ResponseGetMotives). Services are rows of "technicianServices" (the TechnicianServices columns
 * plus UserID, the technician they are assigned to); motives are rows of "technicianMotives" (Motive).
 * Both answer {code, desc, …} at the top, with the Auth codes when the credentials fail.
 */
final class TechnicianCalls {
    private final Store store;

    TechnicianCalls(Store store) {
        this.store = store;
    }

    /** The services assigned to the caller, each with its Status ("1" closed), without the UserID column. */
    @Endpoint("TechnicianApi_Test/rest/GetServiceByUser")
    JsonElement getServiceByUser(Request r) {
        Auth a = Auth.check(store, r.body());
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, null);
        String userId = J.str(a.user, "UserID");
        JsonArray services = new JsonArray();
        for (JsonObject s : store.rows("technicianServices")) {
            if (!userId.equals(J.str(s, "UserID"))) continue;
            JsonObject service = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.entrySet()) {
                if (!e.getKey().equals("UserID")) service.add(e.getKey(), e.getValue());
            }
            services.add(service);
        }
        JsonObject o = Shapes.codeDesc(Codes.OK, "OK", null);
        o.add("services", services);
        return o;
    }

    /** The review motives a technician can choose, in the data's order. */
    @Endpoint("TechnicianApi_Test/rest/GetMotives")
    JsonElement getMotives(Request r) {
        Auth a = Auth.check(store, r.body());
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, null);
        JsonArray motives = new JsonArray();
        for (JsonObject m : store.rows("technicianMotives")) motives.add(J.str(m, "Motive"));
        JsonObject o = Shapes.codeDesc(Codes.OK, "OK", null);
        o.add("motives", motives);
        return o;
    }
}
