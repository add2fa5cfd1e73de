package com.fenretix.utils.extentions;

import android.util.Pair;

import com.fenretix.common.utils.function.Function;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 映射扩展: maps built from pairs, key and value arrays or a key list. Entries keep their order,
 * and a later entry with the same key replaces an earlier one.
 */
public class MapX {

    @SafeVarargs
    public static <K, V> HashMap<K, V> toMap(Pair<? extends K, ? extends V>... pairs) {
        HashMap<K, V> map = new LinkedHashMap<>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static <K> HashMap<K, Object> toMap(List<? extends Pair<K, ?>> pairs) {
        HashMap<K, Object> map = new LinkedHashMap<>();
        for (Pair<K, ?> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /**
     * keys[i] to values[i], for as many entries as both arrays hold.
     */
    public static <K, V> Map<K, V> toMap(K[] keys, V[] values) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < Math.min(keys.length, values.length); i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    /**
     * The same entries, each key converted by function.
     */
    public static <K, K2, V> Map<K2, V> toMapKey(Map<K, V> map, Function<K, K2> function) {
        Map<K2, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            result.put(function.apply(entry.getKey()), entry.getValue());
        }
        return result;
    }

    /**
     * Each key mapped to the value function gives for it.
     */
    public static <K, V> Map<K, V> toFlatMapValue(List<K> keys, Function<K, V> function) {
        Map<K, V> result = new LinkedHashMap<>();
        for (K key : keys) {
            result.put(key, function.apply(key));
        }
        return result;
    }
}
