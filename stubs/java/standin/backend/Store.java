// Stand-in for the app's backend: the in-memory collections (JSON objects by name), ids, tokens, SMS codes and files.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    private final Map<String, List<JsonObject>> data = new HashMap<>();
    /** token -> userId */
    final Map<String, Long> tokens = new HashMap<>();
    /** captchaId -> {phoneNumber, code} */
    final Map<String, JsonObject> captchas = new HashMap<>();
    /** fileId -> upload */
    final Map<String, Req.Upload> files = new HashMap<>();
    private long nextId = 1000;

    Store() {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (String coll : seed.keySet()) {
            if (seed.get(coll).isJsonArray()) {
                all(coll).addAll(Json.objects(seed.getAsJsonArray(coll)));
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/standin/backend/seed.json")) {
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[8192];
                    for (int n; (n = r.read(buf)) > 0; ) {
                        sb.append(buf, 0, n);
                    }
                    return sb.toString();
                }
            }
            Path file = Paths.get("stubs/resources/standin/backend/seed.json");
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found on the class path or under stubs/resources", e);
        }
    }

    long newId() {
        return ++nextId;
    }

    List<JsonObject> all(String coll) {
        return data.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    /** Stores a record under a fresh id in {@code idKey} and returns it. */
    JsonObject add(String coll, String idKey, JsonObject rec) {
        rec.addProperty(idKey, newId());
        all(coll).add(rec);
        return rec;
    }

    JsonObject find(String coll, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : all(coll)) {
            if (Json.is(o, key, value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject find(String coll, String key, long value) {
        return find(coll, key, Long.toString(value));
    }

    /** Like {@link #find} but refuses the call when there is no such record. */
    JsonObject get(String coll, String key, String value) {
        JsonObject o = find(coll, key, value);
        if (o == null) {
            throw Req.no("记录不存在");
        }
        return o;
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(coll)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    void remove(String coll, JsonObject rec) {
        all(coll).remove(rec);
    }

    JsonObject user(long userId) {
        return find("users", "userId", userId);
    }

    JsonObject way(long wayId) {
        return find("ways", "wayId", wayId);
    }

    String wayName(JsonElement wayId) {
        return Json.s(way((long) Json.toDouble(Json.text(wayId))), "wayName");
    }

    /** The user whose driverId this is. */
    JsonObject driver(String driverId) {
        return find("users", "driverId", driverId);
    }

    /** {brandId, brandName, seriesId, seriesName} of a car series, or an empty object. */
    JsonObject series(String seriesId) {
        for (JsonObject b : all("brands")) {
            for (JsonObject sr : Json.objects(Json.arr(b, "seriesInfoList"))) {
                if (Json.is(sr, "seriesId", seriesId)) {
                    return Json.o("brandId", b.get("brandId"), "brandName", b.get("brandName"),
                            "seriesId", sr.get("seriesId"), "seriesName", sr.get("seriesName"));
                }
            }
        }
        return new JsonObject();
    }

    String dictValue(int groupId, String dictId) {
        for (JsonObject d : all("dicts")) {
            if (Json.is(d, "groupId", groupId) && Json.is(d, "dictId", dictId)) {
                return Json.s(d, "dictValue");
            }
        }
        return "";
    }

    JsonObject region(String adCode) {
        return find("regions", "adCode", adCode);
    }

    /** The flat facts of a stored car that lists show: plate, series, seats, driver, company. */
    JsonObject carInfo(JsonObject car) {
        JsonObject d = Json.obj(car, "carDetail");
        JsonObject sr = series(Json.s(d, "seriesId"));
        JsonObject driver = driver(Json.s(Json.obj(car, "carDriverRel"), "driverId"));
        String year = Json.s(d, "carYear");
        JsonObject o = Json.o("carId", car.get("carId"), "carLicense", Json.s(d, "carLicense"),
                "brandId", sr.get("brandId"), "brandName", Json.s(sr, "brandName"),
                "seriesId", Json.num(d, "seriesId"), "seriesName", Json.s(sr, "brandName") + Json.s(sr, "seriesName"),
                "carYear", year, "brandYear", (Json.s(sr, "brandName") + Json.s(sr, "seriesName") + " "
                        + (year.length() >= 4 ? year.substring(0, 4) : year)).trim(),
                "seatId", Json.s(d, "seatId"), "colorId", Json.s(d, "colorId"), "carLevelId", Json.s(d, "carLevelId"),
                "carFormId", Json.s(d, "carFormId"), "price", Json.s(d, "price"), "licenseTime", Json.s(d, "licenseTime"),
                "driverId", driver == null ? null : driver.get("driverId"), "driver", Json.s(driver, "userName"),
                "driverTel", Json.s(driver, "phoneNumber"), "wayId", car.get("wayId"), "wayName", wayName(car.get("wayId")));
        return o;
    }
}
