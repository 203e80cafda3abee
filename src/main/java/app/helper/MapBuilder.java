/*
 * Static helpers that build a mutable HashMap from one to eight key/value pairs. Each method puts
 * its extra pairs into the map of the next smaller one, so of8 runs through of down to of6 before
 * its last two puts. There is no seven-pair version. Being a HashMap, the map's iteration order
 * does not follow argument order.
 */
package app.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the body maps of server requests from key/value pairs.
 */
public class MapBuilder {

    public static <V> Map<String, V> of(String k1, V v1) {
        Map<String, V> map = new HashMap<>();
        // Keys are added with put, so a repeated key keeps its last value: of2("a", 1, "a", 2)
        // gives {a=2}. HashMap also accepts a null key or value.
        map.put(k1, v1);
        return map;
    }

    public static <V> Map<String, V> of2(String k1, V v1, String k2, V v2) {
        Map<String, V> map = of(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static <V> Map<String, V> of3(String k1, V v1, String k2, V v2, String k3, V v3) {
        Map<String, V> map = of2(k1, v1, k2, v2);
        map.put(k3, v3);
        return map;
    }

    public static <V> Map<String, V> of4(String k1, V v1, String k2, V v2, String k3, V v3,
                                          String k4, V v4) {
        Map<String, V> map = of3(k1, v1, k2, v2, k3, v3);
        map.put(k4, v4);
        return map;
    }

    public static <V> Map<String, V> of5(String k1, V v1, String k2, V v2, String k3, V v3,
                                          String k4, V v4, String k5, V v5) {
        Map<String, V> map = of4(k1, v1, k2, v2, k3, v3, k4, v4);
        map.put(k5, v5);
        return map;
    }

    public static <V> Map<String, V> of6(String k1, V v1, String k2, V v2, String k3, V v3,
                                          String k4, V v4, String k5, V v5, String k6, V v6) {
        Map<String, V> map = of5(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5);
        map.put(k6, v6);
        return map;
    }

    public static <V> Map<String, V> of8(String k1, V v1, String k2, V v2, String k3, V v3,
                                          String k4, V v4, String k5, V v5, String k6, V v6,
                                          String k7, V v7, String k8, V v8) {
        Map<String, V> map = of6(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6);
        map.put(k7, v7);
        map.put(k8, v8);
        return map;
    }
}
