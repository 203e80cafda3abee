/*
 * Writes a string map into the given StringBuilder as a one-level JSON object; for example, {a=1,
 * b=null} becomes {"a":"1","b":null}. Entries follow the HashMap's iteration order, and an empty
 * map gives {}.
 */
package app.util;

import java.util.HashMap;

public class JsonUtils {

    public static void appendMapAsJson(StringBuilder buffer, HashMap<String, String> map) {
        // first suppresses the comma before the opening pair only.
        boolean first = true;
        buffer.append("{");
        for (String key : map.keySet()) {
            if (!first) {
                buffer.append(",");
            } else {
                first = false;
            }
            String value = map.get(key);
            buffer.append("\"").append(key).append("\":");
            if (value == null) {
                buffer.append("null");
            } else {
                buffer.append("\"").append(value).append("\"");
            }
        }
        buffer.append("}");
    }

}
