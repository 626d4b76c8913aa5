/*
 * Thin wrapper around one shared Gson instance, for writing JSON and for reading it into a class
 * or a generic Type.
 */
package zxm.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    /**
     * A Gson instance is thread-safe, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** type可由TypeToken得到，用于泛型集合 */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
