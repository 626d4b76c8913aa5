/*
 * Supplies a shared default Gson, and builds lenient Gson instances that accept loose JSON and
 * read any JSON value into a String field.
 */
package zxm.android.driver.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MyGsonUtil {
    public static Gson INSTANCE = new Gson();

    public static Gson getLenienGson() {
        // A fresh Gson is built on each call, so fromJson pays this cost every time.
        return new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(String.class,
                        new JsonDeserializer<String>() {
                            @Override
                            public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                // Objects and arrays become their JSON text and primitives their
                                // string form: {"a":{"b":1}} puts {"b":1} into a String field a,
                                // and 12 becomes "12".
                                if (json.isJsonArray() || json.isJsonObject()) {// 可以根据自己的情况扩展此处的if条件
                                    return json.toString();
                                } else {
                                    return json.getAsString();
                                }
                            }
                        })
                .create();
    }

    /**
     * Parses json into the given type with the lenient Gson above.
     */
    public static <T> T fromJson(String json, Type type) {
        return getLenienGson().fromJson(json, type);
    }
}
