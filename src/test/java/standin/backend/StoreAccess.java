package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Test support: what the stand-in keeps that no call of the app reads back (a driver's last location, a trip's
 * pathway), and a release of the app as its publisher would record it (the stand-in has no publishing call).
 */
public final class StoreAccess {
    private StoreAccess() {
    }

    public static void publish(StandInServer server, String release) {
        server.store.all("releases").add(JsonParser.parseString(release).getAsJsonObject());
    }

    /** The user with this phone number, as stored. */
    public static JsonObject user(StandInServer server, String phone) {
        return server.store.find("users", "phoneNumber", phone);
    }

    /** The trips of a task, as stored. */
    public static java.util.List<JsonObject> trips(StandInServer server, String taskId) {
        return server.store.where("travels", t -> Json.is(t, "taskId", taskId));
    }
}
