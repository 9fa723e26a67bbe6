// Stand-in for the app's REST backend (ApiServices.kt), for tests: login, user data and Traquilo account creation calls.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * getTA (ApiServices.login), getDataUser (getDataUser / getDataUserExt), checkIMEI (getIMEIExistence) and
 * RegisterUser (registerUser). Users are rows of the "users" table, written with DataUserExt's field names plus
 * Password (and optionally Active, Phone, Name, LastName).
 */
final class AccountCalls {
    private final Store store;

    AccountCalls(Store store) {
        this.store = store;
    }

    /** RequestLogin(Lang, Service, User, Password, Reference) → Authentication. */
    @Endpoint("ServiceAA/rest/getTA")
    JsonElement getTA(Request r) {
        JsonObject b = r.body();
        String name = J.str(b, "User", "strUser", "UserName", "Login");
        String password = J.str(b, "Password", "Pass", "strPassword");
        JsonObject user = userByName(name);
        if (user == null || password == null || !Store.same(J.str(user, "Password"), password)) {
            return Shapes.authentication(Shapes.err(Codes.WRONG_USER_OR_PASSWORD, "Usuario o contraseña incorrectos"), null);
        }
        if (!J.bool(user, "Active", true)) {
            return Shapes.authentication(Shapes.err(Codes.USER_INACTIVE, "Usuario inactivo"), null);
        }
        Store.Session s = store.issue(J.integer(user, "UserID", 0), J.str(b, "Service"));
        synchronized (store) {
            user.addProperty("LastLogin", Store.DATE.format(store.now()));
        }
        return Shapes.authentication(Shapes.err(Codes.OK, "OK"), s);
    }

    /** AuthObj(authentication) → DataUserExt of the token's user; on a bad token only Err is filled. */
    @Endpoint("ServiceAA/rest/getDataUser")
    JsonElement getDataUser(Request r) {
        Auth a = Auth.check(store, r.body());
        if (!a.ok()) {
            JsonObject o = new JsonObject();
            o.add("Err", Shapes.err2(a.code, a.desc));
            return o;
        }
        synchronized (store) {
            return dataUserExt(a.user);
        }
    }

    /** RequestIMEIInfo(AuthObjX, imei) → ResponseIMEI {code, desc, dynamicJson{sellerID, personID, mobileID}}. */
    @Endpoint("TraQuiloApi/rest/checkIMEI")
    JsonElement checkIMEI(Request r) {
        String imei = J.str(r.body(), "imei", "strImei", "IMEINumber");
        JsonObject v = imei == null ? null : store.find("vehicles", "IMEI", imei.trim());
        if (v == null) return Shapes.codeDesc(Codes.IMEI_NOT_FOUND, "IMEI no encontrado", null);
        JsonObject dyn = new JsonObject();
        dyn.addProperty("sellerID", J.integer(v, "SellerID", 0));
        dyn.addProperty("personID", J.integer(v, "PersonID", 0));
        dyn.addProperty("mobileID", J.integer(v, "VEHID", 0));
        return Shapes.codeDesc(Codes.OK, "OK", dyn);
    }

    /**
     * RequestRegisterUser (sellerID, mobileId, personId, name, lastname, email, phoneNumber, password), sent with
     * Content-Type application/wt → ResponseRegisterUser. Adds a user (config.registration gives the defaults, e.g.
     * DistributorID 422) whose user name is the e-mail, so it can log in at once.
     */
    @Endpoint("TraQuiloApi/rest/RegisterUser")
    JsonElement registerUser(Request r) {
        JsonObject b = r.body();
        String email = J.str(b, "email", "strEmail", "mail");
        String password = J.str(b, "password", "strPassword", "pass");
        String name = J.str(b, "name", "firstName", "strName");
        String lastname = J.str(b, "lastname", "lastName", "strLastName", "surname");
        String phone = J.str(b, "phoneNumber", "phone", "cellphone", "mobilePhone");
        Integer mobileId = J.intOrNull(b, "mobileId", "mobileID", "vehID");
        Integer personId = J.intOrNull(b, "personId", "personID");
        Integer sellerId = J.intOrNull(b, "sellerID", "sellerId");
        if (blank(email) || blank(password) || blank(name) || mobileId == null) {
            return Shapes.codeDesc(Codes.INVALID_REQUEST, "Datos incompletos", null);
        }
        synchronized (store) {
            JsonObject vehicle = store.find("vehicles", "VEHID", String.valueOf(mobileId));
            if (vehicle == null
                    || (personId != null && personId != J.integer(vehicle, "PersonID", 0))
                    || (sellerId != null && sellerId != J.integer(vehicle, "SellerID", 0))) {
                return Shapes.codeDesc(Codes.INVALID_REQUEST, "El móvil no corresponde", null);
            }
            if (userByName(email) != null || userByEmail(email) != null) {
                return Shapes.codeDesc(Codes.EMAIL_EXISTS, "El correo ya tiene una cuenta", null);
            }
            JsonObject user = new JsonObject();
            JsonElement template = store.config("registration");
            if (template != null && template.isJsonObject()) user = template.getAsJsonObject().deepCopy();
            int userId = store.nextId("users", "UserID");
            user.addProperty("UserID", userId);
            user.addProperty("User", email.trim());
            user.addProperty("Email", email.trim());
            user.addProperty("Password", password);
            user.addProperty("UserName", (name.trim() + " " + (lastname == null ? "" : lastname.trim())).trim());
            user.addProperty("Name", name.trim());
            user.addProperty("LastName", lastname == null ? "" : lastname.trim());
            user.addProperty("Phone", phone == null ? "" : phone.trim());
            user.addProperty("PersonID", J.integer(vehicle, "PersonID", 0));
            user.addProperty("SellerID", J.integer(vehicle, "SellerID", 0));
            store.insert("users", user);

            JsonObject reg = new JsonObject();
            reg.addProperty("UserID", userId);
            reg.addProperty("time", Store.DATE.format(store.now()));
            reg.addProperty("contentType", r.headers.getFirst("Content-Type"));
            reg.add("request", b.deepCopy());
            store.addRegistration(reg);

            JsonObject dyn = new JsonObject();
            dyn.addProperty("UserID", userId);
            dyn.addProperty("User", email.trim());
            return Shapes.codeDesc(Codes.OK, "OK", dyn);
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject userByName(String name) {
        if (blank(name)) return null;
        for (JsonObject u : store.rows("users")) {
            if (name.trim().equalsIgnoreCase(J.str(u, "User"))) return u;
        }
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : store.rows("users")) {
            if (email.trim().equalsIgnoreCase(J.str(u, "Email"))) return u;
        }
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** DataUserExt field names and kinds, in the class's order: S = String?, T = String (non-null), I = Int, B = Boolean. */
    private static final String[][] DATA_USER_EXT = {
            {"AbbreviationCountry", "S"}, {"AccessControl", "S"}, {"ConsoleID", "I"}, {"CurrencySymbol", "S"},
            {"DateTime1", "T"}, {"DateTime2", "T"}, {"DistributorID", "I"}, {"Email", "S"}, {"Err", "E"},
            {"IsMobile", "B"}, {"IsDriver", "B"}, {"Lang", "I"}, {"LastLogin", "T"}, {"Latlng", "S"},
            {"MapTypeId", "I"}, {"MobileContact", "S"}, {"PersonID", "I"}, {"Profile", "I"}, {"UDistance", "I"},
            {"UFuel", "I"}, {"User", "S"}, {"UserID", "I"}, {"UserIDParent", "I"}, {"UserName", "S"},
            {"ViewAdmin", "S"}, {"ZoneTime", "I"}, {"UserType", "I"},
    };

    /**
     * The user's row as DataUserExt. AccessControl given as an array is sent comma-separated; Email falls back to
     * the user name when that is an e-mail; MobileContact falls back to the user's distributor row.
     */
    JsonObject dataUserExt(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String[] f : DATA_USER_EXT) {
            String name = f[0];
            String v = J.text(user.get(name));
            if (name.equals("Email") && v == null) {
                String u = J.str(user, "User");
                if (u != null && u.contains("@")) v = u;
            }
            if (name.equals("MobileContact") && v == null) {
                JsonObject d = store.find("distributors", "DistributorID", J.str(user, "DistributorID"));
                if (d != null) v = J.text(d.get("MobileContact"));
            }
            switch (f[1]) {
                case "E" -> o.add(name, Shapes.err2(Codes.OK, "OK"));
                case "I" -> o.addProperty(name, J.integer(user, name, 0));
                case "B" -> o.addProperty(name, J.bool(user, name, false));
                case "T" -> o.addProperty(name, v == null ? "" : v);
                default -> {
                    if (v == null) o.add(name, com.google.gson.JsonNull.INSTANCE);
                    else o.addProperty(name, v);
                }
            }
        }
        return o;
    }
}
