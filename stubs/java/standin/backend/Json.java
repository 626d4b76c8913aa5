// Stand-in for the app's backend: small JSON, date and number helpers shared by the route families.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Json {
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private Json() {
    }

    /** Builds an object from key/value pairs; values may be JsonElements, Strings, Numbers, Booleans or null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** The value as text: "" when absent or null; numbers without a trailing ".0". */
    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return text(e);
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return Long.toString((long) d);
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    /** A number field, or null (never "") so that the app's int fields parse. */
    static JsonElement num(JsonObject o, String key) {
        String t = s(o, key);
        if (t.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            double d = Double.parseDouble(t);
            return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
        } catch (NumberFormatException e) {
            return JsonNull.INSTANCE;
        }
    }

    static double d(JsonObject o, String key) {
        return toDouble(s(o, key));
    }

    static double toDouble(String t) {
        try {
            return t.isEmpty() ? 0 : Double.parseDouble(t.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long id(JsonObject o, String key) {
        return (long) d(o, key);
    }

    static boolean is(JsonObject o, String key, Object value) {
        return s(o, key).equals(value == null ? "" : value.toString());
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> texts(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(text(e));
        }
        return out;
    }

    static JsonArray array(Collection<?> items) {
        return el(items).getAsJsonArray();
    }

    /** Copies the named fields that are present. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = from == null ? null : from.get(k);
            if (e != null) {
                o.add(k, e.deepCopy());
            }
        }
        return o;
    }

    /** Copies every field of {@code from} except null ones onto {@code to}. */
    static void merge(JsonObject to, JsonObject from, String... skip) {
        outer:
        for (String k : from.keySet()) {
            for (String sk : skip) {
                if (sk.equals(k)) {
                    continue outer;
                }
            }
            if (!from.get(k).isJsonNull()) {
                to.add(k, from.get(k).deepCopy());
            }
        }
    }

    static boolean contains(String text, String keyword) {
        return keyword.isEmpty() || text.contains(keyword);
    }

    /** Parses "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd" or "yyyy-MM"; null when empty or unreadable. */
    static LocalDateTime time(String t) {
        t = t == null ? "" : t.trim();
        try {
            if (t.length() >= 19) {
                return LocalDateTime.parse(t.substring(0, 19), SECOND);
            }
            if (t.length() >= 16) {
                return LocalDateTime.parse(t.substring(0, 16), MINUTE);
            }
            if (t.length() == 10) {
                return LocalDate.parse(t, DAY).atStartOfDay();
            }
            if (t.length() == 7) {
                return LocalDate.parse(t + "-01", DAY).atStartOfDay();
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    /** True when [start, end] overlaps [from, to]; a missing bound is open. */
    static boolean overlaps(String start, String end, LocalDateTime from, LocalDateTime to) {
        LocalDateTime s = time(start);
        LocalDateTime e = time(end);
        if (e == null) {
            e = s;
        }
        return (to == null || s == null || !s.isAfter(to)) && (from == null || e == null || !e.isBefore(from));
    }

    static String money(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
