// Stand-in for the app's REST backend (ApiServices.kt), for tests: the command service (remote commands of a vehicle) and suggestions.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * GetAvailableCommandsApp (RequestGetAvailableCommands → ResponseDataList), SendCommand (RequestSendCommand → Err),
 * GetStatusCommand (RequestGetStatusCommand → Err) and SuggestionsSpace (RequestSuggestionsSpace → Err). Nothing
 * reaches a device: a command is stored ({@link #SENT_COMMANDS}) with the status the service reports for it.
 */
final class CommandCalls {
    /** Tables of what the app sent, for tests: store.rows(SENT_COMMANDS), store.rows(SUGGESTIONS). */
    static final String SENT_COMMANDS = "sentCommands";
    static final String SUGGESTIONS = "suggestions";
    /** Status of a stored command: the service has queued it for the device. */
    static final String QUEUED = "Enviado al dispositivo";

    private final Store store;

    CommandCalls(Store store) {
        this.store = store;
    }

    /** The commands of the data whose "Vehicles" lists vehId, with cmdAvailableApp as asked (availableApp). */
    @Endpoint("ServiceCommand/rest/GetAvailableCommandsApp")
    JsonElement available(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Tables.failed(a.code, a.desc);
        JsonObject vehicle = vehicleOf(a.user, J.str(b, "vehId"));
        if (vehicle == null) return Tables.failed(Codes.INVALID_REQUEST, "Vehículo no existe");
        String app = J.str(b, "availableApp", "1");
        return Tables.ok(Tables.table(commandsOf(vehicle, app),
                "cmdID", "cmdName", "cmdDiviceID", "cmdAvailableApp", "cmsAccesControlID"));
    }

    /** Stores the command for the vehicle; a vehicle the user does not see or a command it lacks: 4. */
    @Endpoint("ServiceCommand/REST/SendCommand")
    JsonElement send(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        JsonObject vehicle = vehicleOf(a.user, J.str(b, "vehId"));
        if (vehicle == null) return Shapes.err(Codes.INVALID_REQUEST, "Vehículo no existe");
        String cmdId = J.str(b, "cmdID");
        JsonObject command = null;
        for (JsonObject c : commandsOf(vehicle, "1")) {
            if (J.str(c, "cmdID").equals(cmdId)) command = c;
        }
        if (command == null) return Shapes.err(Codes.INVALID_REQUEST, "Comando no disponible para el vehículo");
        JsonObject sent = new JsonObject();
        synchronized (store) {
            sent.addProperty("ID", store.nextId(SENT_COMMANDS, "ID"));
            sent.addProperty("UserID", J.str(a.user, "UserID"));
            sent.addProperty("VEHID", J.str(vehicle, "VEHID"));
            sent.addProperty("cmdID", cmdId);
            sent.addProperty("cmdName", J.str(command, "cmdName"));
            sent.addProperty("Status", QUEUED);
            sent.addProperty("time", Store.DATE.format(store.now()));
            store.insert(SENT_COMMANDS, sent);
        }
        return Shapes.err(Codes.OK, QUEUED);
    }

    /** The status of the last command the user sent, in descField; none sent: 4. */
    @Endpoint("ServiceCommand/REST/GetStatusCommand")
    JsonElement status(Request r) {
        Auth a = Auth.check(store, r.body());
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        List<JsonObject> mine = Tables.where(store.rows(SENT_COMMANDS), c -> J.str(c, "UserID").equals(J.str(a.user, "UserID")));
        if (mine.isEmpty()) return Shapes.err(Codes.INVALID_REQUEST, "Sin comandos enviados");
        return Shapes.err(Codes.OK, J.str(mine.get(mine.size() - 1), "Status"));
    }

    /** Stores the suggestion with its user. */
    @Endpoint("ServiceSpaceBO/rest/SuggestionsSpace")
    JsonElement suggestion(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        JsonObject s = new JsonObject();
        s.addProperty("UserID", J.str(a.user, "UserID"));
        s.addProperty("time", Store.DATE.format(store.now()));
        s.add("request", b.deepCopy());
        store.insert(SUGGESTIONS, s);
        return Shapes.err(Codes.OK, "OK");
    }

    private JsonObject vehicleOf(JsonObject user, String vehId) {
        for (JsonObject v : store.vehiclesOf(user)) {
            if (J.str(v, "VEHID").equals(vehId)) return v;
        }
        return null;
    }

    private List<JsonObject> commandsOf(JsonObject vehicle, String availableApp) {
        String id = J.str(vehicle, "VEHID");
        return Tables.where(store.rows("commands"),
                c -> J.listHas(c.get("Vehicles"), id) && availableApp.equals(J.str(c, "cmdAvailableApp")));
    }
}
