/*
 * Holds one Gson with default settings and passes every conversion through it. Gson instances can
 * be used from several threads at once, so one shared instance serves every caller.
 */
package app.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * One shared Gson for all server and storage JSON.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Gson returns null for null text and throws JsonSyntaxException on malformed text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. {@code new TypeToken<List<BetItemBean>>(){}.getType()}.
     */
    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * @return the value of a top-level field of a JSON object as text, or "" when the text is not
     * a JSON object or has no such field
     */
    public static String getJsonString(String json, String key) {
        try {
            // Any parse failure, including null text, surfaces as a RuntimeException that is
            // caught below and gives "".
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // Primitive values come back unquoted, so {"id":12} gives "12" and {"ok":true} gives
            // "true". An object or array value comes back as its JSON text, for example "[1,2]".
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
