// Stand-in for the app's backend: one parsed request (form, query, JSON and multipart fields merged) and its caller.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Req {
    /** A refusal: answered with the given code and message instead of "1". */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String path;
    final JsonObject p = new JsonObject();
    final List<Upload> uploads = new ArrayList<>();
    /** A JSON array body, when one was sent. */
    JsonArray bodyArray;
    String token = "";
    /** The logged-in user, set for routes that need a token. */
    JsonObject user;
    /** Paging facts put on the envelope by {@link #page}. */
    JsonObject paging;

    Req(String path) {
        this.path = path;
    }

    static Refused no(String message) {
        return new Refused("0", message);
    }

    String s(String key) {
        return Json.s(p, key).trim();
    }

    boolean has(String key) {
        return !s(key).isEmpty();
    }

    int i(String key, int def) {
        String t = s(key);
        return t.isEmpty() ? def : (int) Json.toDouble(t);
    }

    JsonObject obj(String key) {
        return Json.obj(p, key);
    }

    JsonArray arr(String key) {
        JsonElement e = p.get(key);
        if (e != null && e.isJsonPrimitive() && !Json.text(e).isEmpty()) {
            // a form field carrying one value or "a,b"
            JsonArray a = new JsonArray();
            for (String part : Json.text(e).split(",")) {
                a.add(part.trim());
            }
            return a;
        }
        return Json.arr(p, key);
    }

    List<String> list(String key) {
        return Json.texts(arr(key));
    }

    String need(String key, String message) {
        String v = s(key);
        if (v.isEmpty()) {
            throw no(message);
        }
        return v;
    }

    long wayId() {
        return Json.id(user, "wayId");
    }

    /** Slices a list by pageNum/pageSize (pageSize 10 when only pageNum is sent; everything when neither). */
    JsonArray page(List<JsonObject> rows) {
        int total = rows.size();
        int num = Math.max(1, i("pageNum", 1));
        int size = i("pageSize", has("pageNum") ? 10 : Math.max(total, 1));
        int from = Math.min(total, (num - 1) * size);
        int to = Math.min(total, from + size);
        paging = Json.o("total", total, "pageNum", num, "pageSize", size);
        return Json.array(rows.subList(from, to));
    }
}
