// Stand-in for the app's REST backend (ApiServices.kt), for tests: the data file's tables, issued sessions and what the app sent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables are the top-level arrays of the data file (users, fleets, vehicles, …), each row a JSON object; "config"
 * holds settings. Rows added by the app (registrations) go into the same tables, in memory only. Every method is
 * synchronized: the HTTP server answers on several threads.
 */
public final class Store {
    /** Dates the backend writes (expirationDate, LastLogin, push times): UTC, "yyyy-MM-dd HH:mm:ss". */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final JsonObject config;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> pushes = new ArrayList<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signKey = new byte[32];
    private Duration clockOffset = Duration.ZERO;

    /** An issued login: what getTA answered, for whom, until when. */
    public static final class Session {
        public final String token;
        public final String sign;
        public final String expirationDate;
        public final Instant expiresAt;
        public final int userId;
        public final String service;

        Session(String token, String sign, String expirationDate, Instant expiresAt, int userId, String service) {
            this.token = token;
            this.sign = sign;
            this.expirationDate = expirationDate;
            this.expiresAt = expiresAt;
            this.userId = userId;
            this.service = service;
        }
    }

    public Store(JsonObject data) {
        random.nextBytes(signKey);
        JsonObject cfg = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    if (r.isJsonObject()) rows.add(r.getAsJsonObject().deepCopy());
                }
                tables.put(e.getKey(), rows);
            } else if (e.getKey().equals("config") && e.getValue().isJsonObject()) {
                cfg = e.getValue().getAsJsonObject().deepCopy();
            }
        }
        this.config = cfg;
    }

    /** Reads the data file: system property backend.data, else stubs/backend/data.json or ./data.json. */
    public static Store load() throws IOException {
        return new Store(readJson(dataFile()));
    }

    public static Path dataFile() {
        String prop = System.getProperty("backend.data");
        if (prop != null && !prop.isBlank()) return Path.of(prop);
        Path beside = Path.of("stubs", "backend", "data.json");
        if (Files.isRegularFile(beside)) return beside;
        return Path.of("data.json");
    }

    public static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- tables

    /** The rows of a table (a copy of the list; the rows themselves are live). Unknown table: empty. */
    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(tables.getOrDefault(table, List.of()));
    }

    /** The first row whose {@code key} equals {@code value} (compared as text), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject r : tables.getOrDefault(table, List.of())) {
            if (value.equals(J.str(r, key))) return r;
        }
        return null;
    }

    public synchronized void insert(String table, JsonObject row) {
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
    }

    /** Takes that row (the same object) out of the table. */
    public synchronized void delete(String table, JsonObject row) {
        tables.getOrDefault(table, new ArrayList<>()).remove(row);
    }

    /** One more than the largest numeric {@code key} in the table (1 for an empty table). */
    public synchronized int nextId(String table, String key) {
        int max = 0;
        for (JsonObject r : tables.getOrDefault(table, List.of())) {
            Integer i = J.intOrNull(r, key);
            if (i != null && i > max) max = i;
        }
        return max + 1;
    }

    /** The fleets a user sees: those whose "Users" lists the user's UserID. */
    public synchronized List<JsonObject> fleetsOf(JsonObject user) {
        String id = J.str(user, "UserID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : tables.getOrDefault("fleets", List.of())) {
            if (J.listHas(f.get("Users"), id)) out.add(f);
        }
        return out;
    }

    /** The vehicles a user sees: those of the user's fleets ("Vehicles" holds VEHIDs) and those with the user's PersonID. */
    public synchronized List<JsonObject> vehiclesOf(JsonObject user) {
        List<JsonObject> fleets = fleetsOf(user);
        String person = J.str(user, "PersonID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : tables.getOrDefault("vehicles", List.of())) {
            String id = J.str(v, "VEHID");
            boolean seen = person != null && person.equals(J.str(v, "PersonID"));
            for (JsonObject f : fleets) seen |= J.listHas(f.get("Vehicles"), id);
            if (seen) out.add(v);
        }
        return out;
    }

    public synchronized JsonElement config(String key) {
        return J.get(config, key);
    }

    public int configInt(String key, int def) {
        Integer i;
        synchronized (this) {
            i = J.intOrNull(config, key);
        }
        return i == null ? def : i;
    }

    // ---------------------------------------------------------------- clock

    public synchronized Instant now() {
        return Instant.now().plus(clockOffset);
    }

    /** Moves the backend's clock forward, so tests can let tokens expire without waiting. */
    public synchronized void advanceClock(Duration d) {
        clockOffset = clockOffset.plus(d);
    }

    // ---------------------------------------------------------------- sessions

    /** Token lifetime: system property backend.tokenTtl (seconds), else config.tokenTtlSeconds, else one hour. */
    long tokenTtlSeconds() {
        String prop = System.getProperty("backend.tokenTtl");
        if (prop != null && !prop.isBlank()) return Long.parseLong(prop.trim());
        return configInt("tokenTtlSeconds", 3600);
    }

    public synchronized Session issue(int userId, String service) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        String token = HexFormat.of().formatHex(t);
        Instant expiresAt = now().plusSeconds(tokenTtlSeconds());
        String expirationDate = DATE.format(expiresAt);
        String sign = sign(token + "|" + expirationDate + "|" + userId);
        Session s = new Session(token, sign, expirationDate, expiresAt, userId, service);
        sessions.put(token, s);
        return s;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions.values());
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(String a, String b) {
        if (a == null || b == null) return false;
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- what the app sent

    public synchronized List<JsonObject> subscriptions() {
        return new ArrayList<>(subscriptions);
    }

    public synchronized void addSubscription(JsonObject s) {
        subscriptions.add(s);
    }

    /** Removes the subscriptions matching {@code match}; gives how many went. */
    public synchronized int removeSubscriptions(java.util.function.Predicate<JsonObject> match) {
        int before = subscriptions.size();
        subscriptions.removeIf(match);
        return before - subscriptions.size();
    }

    public synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }

    public synchronized void addPush(JsonObject p) {
        pushes.add(p);
    }

    public synchronized List<JsonObject> registrations() {
        return new ArrayList<>(registrations);
    }

    public synchronized void addRegistration(JsonObject r) {
        registrations.add(r);
    }

    /** Everything the app has sent, as one object (served at GET _backend/state). */
    public synchronized JsonObject state() {
        JsonObject o = new JsonObject();
        o.add("subscriptions", toArray(subscriptions));
        o.add("pushes", toArray(pushes));
        o.add("registrations", toArray(registrations));
        JsonArray s = new JsonArray();
        for (Session x : sessions.values()) {
            JsonObject j = new JsonObject();
            j.addProperty("UserID", x.userId);
            j.addProperty("service", x.service);
            j.addProperty("expirationDate", x.expirationDate);
            j.addProperty("expired", !now().isBefore(x.expiresAt));
            s.add(j);
        }
        o.add("sessions", s);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject x : list) a.add(x.deepCopy());
        return a;
    }
}
