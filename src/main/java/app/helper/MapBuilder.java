package app.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the body maps of server requests from key/value pairs.
 */
public class MapBuilder {

    public static Map<String, Object> of(String k1, Object v1) {
        Map<String, Object> map = new HashMap<>();
        map.put(k1, v1);
        return map;
    }

    public static Map<String, Object> of2(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> map = of(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static Map<String, Object> of3(String k1, Object v1, String k2, Object v2, String k3, Object v3) {
        Map<String, Object> map = of2(k1, v1, k2, v2);
        map.put(k3, v3);
        return map;
    }

    public static Map<String, Object> of4(String k1, Object v1, String k2, Object v2, String k3, Object v3,
                                          String k4, Object v4) {
        Map<String, Object> map = of3(k1, v1, k2, v2, k3, v3);
        map.put(k4, v4);
        return map;
    }

    public static Map<String, Object> of5(String k1, Object v1, String k2, Object v2, String k3, Object v3,
                                          String k4, Object v4, String k5, Object v5) {
        Map<String, Object> map = of4(k1, v1, k2, v2, k3, v3, k4, v4);
        map.put(k5, v5);
        return map;
    }

    public static Map<String, Object> of6(String k1, Object v1, String k2, Object v2, String k3, Object v3,
                                          String k4, Object v4, String k5, Object v5, String k6, Object v6) {
        Map<String, Object> map = of5(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5);
        map.put(k6, v6);
        return map;
    }

    public static Map<String, Object> of8(String k1, Object v1, String k2, Object v2, String k3, Object v3,
                                          String k4, Object v4, String k5, Object v5, String k6, Object v6,
                                          String k7, Object v7, String k8, Object v8) {
        Map<String, Object> map = of6(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6);
        map.put(k7, v7);
        map.put(k8, v8);
        return map;
    }
}
