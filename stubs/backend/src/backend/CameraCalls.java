// Stand-in for the app's REST backend (ApiServices.kt), for tests: a vehicle's cameras and their streams.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;

/**
 * GetInfoCamera (RequestGetInfoCamera → ResponseInfoCamera), GetLastStreaming (RequestGetLastStreaming →
 * ResponseLastStreaming), InitStreaming (RequestInitStreaming → Err) and TaskDynamicInfo (RequestTaskDynamicInfo →
 * ResponseTaskDynamicInfo). Cameras are rows of "cameras" (MobileID, Type, Url, Channels, Live, Busy), streams rows
 * of "streams" (MobileID, Camera, Url, DateInit); InitStreaming adds one when the vehicle is ONLINE.
 */
final class CameraCalls {
    /** A started stream runs this long (the players count down to its start plus 60 s). */
    static final Duration STREAM_LENGTH = Duration.ofSeconds(60);
    /** Task state of a channel in use by a stream the app started. */
    static final String STREAMING = "1";
    /** Task state of a channel taken by something else (recording, another viewer): the app says it is busy. */
    static final String BUSY = "2";

    /** InitStreaming requests the app sent, for tests: store.rows(SENT_INIT). */
    static final String SENT_INIT = "sentInitStreaming";

    private final Store store;

    CameraCalls(Store store) {
        this.store = store;
    }

    /** The camera of mobileId: {type, url}; dynamicJson null when the vehicle has none or the user does not see it. */
    @Endpoint("ServiceCommand/rest/GetInfoCamera")
    JsonElement infoCamera(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, JsonNull.INSTANCE);
        JsonObject camera = camera(a.user, J.str(b, "mobileId"));
        if (camera == null) return Shapes.codeDesc(Codes.INVALID_REQUEST, "El vehículo no tiene cámara", JsonNull.INSTANCE);
        JsonObject info = new JsonObject();
        info.addProperty("type", J.str(camera, "Type", ""));
        info.addProperty("url", J.str(camera, "Url", ""));
        return Shapes.codeDesc(Codes.OK, "OK", info);
    }

    /**
     * The newest stream of the camera (intPCamera) of intMobileID: {urlStreamingAPP, dateInit}, both "" when it has
     * none yet; dynamicJson null when the vehicle has no such camera.
     */
    @Endpoint("ServiceCommand/rest/GetLastStreaming")
    JsonElement lastStreaming(Request r) {
        JsonObject b = r.body();
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.codeDesc(a.code, a.desc, JsonNull.INSTANCE);
        String mobileId = J.str(b, "intMobileID");
        String cam = J.str(b, "intPCamera");
        JsonObject camera = camera(a.user, mobileId);
        if (camera == null || !J.listHas(camera.get("Channels"), cam)) {
            return Shapes.codeDesc(Codes.INVALID_REQUEST, "Cámara no encontrada", JsonNull.INSTANCE);
        }
        JsonObject last = null;
        for (JsonObject s : store.rows("streams")) {
            if (mobileId.equals(J.str(s, "MobileID")) && cam.equals(J.str(s, "Camera"))) {
                if (last == null || MapsCalls.instant(J.str(s, "DateInit")).isAfter(MapsCalls.instant(J.str(last, "DateInit")))) last = s;
            }
        }
        JsonObject stream = new JsonObject();
        stream.addProperty("urlStreamingAPP", last == null ? "" : J.str(last, "Url"));
        stream.addProperty("dateInit", last == null ? "" : J.str(last, "DateInit"));
        return Shapes.codeDesc(Codes.OK, "OK", stream);
    }

    /**
     * Sends the camera intNumCam of intMobileID the command to stream: 0 when sent. A vehicle that is ONLINE starts
     * a live stream at once (its camera's Live URL, {cam} replaced); one that is not never receives the command.
     */
    @Endpoint("ServiceCommand/rest/InitStreaming")
    JsonElement initStreaming(Request r) {
        JsonObject b = r.body();
        store.insert(SENT_INIT, b.deepCopy());
        Auth a = Auth.check(store, b);
        if (!a.ok()) return Shapes.err(a.code, a.desc);
        String mobileId = J.str(b, "intMobileID");
        String cam = J.str(b, "intNumCam");
        JsonObject camera = camera(a.user, mobileId);
        if (camera == null || !J.listHas(camera.get("Channels"), cam)) return Shapes.err(Codes.INVALID_REQUEST, "Cámara no encontrada");
        JsonObject vehicle = store.find("vehicles", "VEHID", mobileId);
        if (!J.str(vehicle, "DeviceID", "").equals(J.str(b, "intDeviceID"))) return Shapes.err(Codes.INVALID_REQUEST, "Dispositivo no encontrado");
        if (J.listHas(vehicle.get("Status"), "ONLINE")) {
            JsonObject stream = new JsonObject();
            stream.addProperty("MobileID", mobileId);
            stream.addProperty("Camera", cam);
            stream.addProperty("Url", J.str(camera, "Live", "").replace("{cam}", cam));
            stream.addProperty("DateInit", Store.DATE.format(store.now()));
            store.insert("streams", stream);
        }
        return Shapes.err(Codes.OK, "Comando enviado");
    }

    /**
     * The camera tasks running on mobileId, one {CAM0, CAM1, CAM2} each: a channel of "Busy" in state 2, a stream
     * started less than 60 s ago in state 1 (the others ""). No task: an empty list.
     */
    @Endpoint("TaskDynamicInfo")
    JsonElement taskDynamicInfo(Request r) {
        String mobileId = J.str(r.body(), "mobileId");
        JsonArray tasks = new JsonArray();
        JsonObject camera = store.find("cameras", "MobileID", mobileId);
        if (camera != null && camera.get("Busy") != null) {
            for (JsonElement ch : camera.getAsJsonArray("Busy")) tasks.add(task(J.text(ch), BUSY));
        }
        Instant now = store.now();
        for (JsonObject s : store.rows("streams")) {
            Instant start = MapsCalls.instant(J.str(s, "DateInit"));
            if (mobileId != null && mobileId.equals(J.str(s, "MobileID")) && start != null && now.isBefore(start.plus(STREAM_LENGTH))) {
                tasks.add(task(J.str(s, "Camera"), STREAMING));
            }
        }
        return Shapes.codeDesc(Codes.OK, "OK", tasks);
    }

    private static JsonObject task(String channel, String state) {
        JsonObject t = new JsonObject();
        for (String c : new String[]{"0", "1", "2"}) t.addProperty("CAM" + c, c.equals(channel) ? state : "");
        return t;
    }

    /** The camera row of a vehicle the user sees, or null. */
    private JsonObject camera(JsonObject user, String mobileId) {
        if (mobileId == null) return null;
        boolean seen = store.vehiclesOf(user).stream().anyMatch(v -> mobileId.equals(J.str(v, "VEHID")));
        return seen ? store.find("cameras", "MobileID", mobileId) : null;
    }
}
