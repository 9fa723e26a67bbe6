// Stand-in for the app's REST backend (ApiServices.kt), for tests: shows what the app has sent (not an app endpoint).
package backend;

import com.google.gson.JsonElement;

/** GET _backend/state: subscriptions, pushes, registrations and sessions, for tests and manual runs. */
final class StateCalls {
    private final Store store;

    StateCalls(Store store) {
        this.store = store;
    }

    @Endpoint(value = "_backend/state", method = "GET")
    JsonElement state(Request r) {
        return store.state();
    }
}
