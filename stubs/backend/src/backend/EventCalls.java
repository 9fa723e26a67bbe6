// Stand-in for the app's REST backend (ApiServices.kt), for tests: vehicle events of a user and their evidences.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GetEventUserByEventID (RequestGetEventsByUser → ResponseDataList) and GetURLsEvidences (RequestGetUrlsEvidences →
 * ResponseUrlsEvidences). Events are rows of "events" (emu* columns, emuUserID the user they were raised for);
 * evidences rows of "evidences" (LocID, MobileID, Videos, Images), the LocID being a history record's _ID or an
 * event's emuLocID.
 */
final class EventCalls {
    /** GetURLsEvidences: the record has no videos nor images (both screens show their "no evidences" alert). */
    static final int NO_EVIDENCES = 1;

    private final Store store;

    EventCalls(Store store) {
        this.store = store;
    }

    /**
     * intEventID 0: every event of the token's user, newest first (the events tab groups them by date in this
     * order); another id: that event (emuID) when it is the user's. None: code 0 with an empty table.
     */
    @Endpoint("ServiceSpaceBO/rest/GetEventUserByEventID")
    JsonElement getEventUserByEventID(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        String userId = J.str(a.user, "UserID");
        int eventId = J.integer(b, "intEventID", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : store.rows("events")) {
            if (!userId.equals(J.str(e, "emuUserID"))) continue;
            if (eventId == 0 || String.valueOf(eventId).equals(J.str(e, "emuID"))) rows.add(e);
        }
        rows.sort(Comparator.comparing((JsonObject e) -> {
            Instant t = HistoryCalls.instant(J.str(e, "emuDateTime"));
            return t == null ? Instant.EPOCH : t;
        }).reversed());
        return Tables.ok(Tables.table(rows, "emuID", "emuMobileID", "emuEventName", "emuUserID", "emuState",
                "emuComment", "emuDateTime", "emuLocation", "emuLat", "emuLng", "emuEventID", "emuTimeUTC",
                "emuCatalogEventID", "emuCatalogJudgmentID", "emuSpeed", "emuHeading", "emuColor", "VEH_LCNS", "VEH_NAM",
                "emuLocID", "emuAuxData"));
    }

    /** The videos and images recorded with a record (locID) of a vehicle the user sees. */
    @Endpoint("ServiceSpaceBO/rest/GetURLsEvidences")
    JsonElement getURLsEvidences(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, null);
        String locId = J.str(b, "locID");
        String mobileId = J.str(b, "mobileID");
        boolean seen = false;
        for (JsonObject v : store.vehiclesOf(a.user)) seen |= J.str(v, "VEHID").equals(mobileId);
        if (!seen) return Shapes.codeDesc(Codes.INVALID_REQUEST, "Vehículo no encontrado", null);
        JsonArray videos = new JsonArray();
        JsonArray images = new JsonArray();
        for (JsonObject e : store.rows("evidences")) {
            if (!J.str(e, "LocID", "").equals(locId) || !J.str(e, "MobileID", "").equals(mobileId)) continue;
            if (e.get("Videos") != null) videos.addAll(e.getAsJsonArray("Videos"));
            if (e.get("Images") != null) images.addAll(e.getAsJsonArray("Images"));
        }
        if (videos.isEmpty() && images.isEmpty()) return Shapes.codeDesc(NO_EVIDENCES, "No se encontraron evidencias", null);
        JsonObject urls = new JsonObject();
        urls.add("videos", videos);
        urls.add("images", images);
        JsonObject dyn = new JsonObject();
        dyn.add("URL", urls);
        return Shapes.codeDesc(Codes.OK, "OK", dyn);
    }
}
