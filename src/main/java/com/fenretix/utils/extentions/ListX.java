package com.fenretix.utils.extentions;

import com.fenretix.common.utils.function.Function;
import com.fenretix.common.utils.function.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表扩展: map, find, filter and friends over lists. A null list counts as an empty one.
 */
public class ListX {

    /**
     * Each element mapped through function, in order.
     */
    public static <T, R> List<R> map(Collection<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                result.add(function.apply(t));
            }
        }
        return result;
    }

    /**
     * Each element mapped through function with its index (index, element), in order.
     */
    public static <T, R> List<R> map(List<T> list, Function1<Integer, T, R> function) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                result.add(function.apply(i, list.get(i)));
            }
        }
        return result;
    }

    /**
     * Like map, leaving out the null results.
     */
    public static <T, R> List<R> mapNotNull(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        for (R r : map(list, function)) {
            if (r != null) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * The first element the predicate accepts, or null.
     */
    public static <T> T find(List<T> list, Function<T, Boolean> predicate) {
        if (list != null) {
            for (T t : list) {
                if (Boolean.TRUE.equals(predicate.apply(t))) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The elements the predicate accepts, in order.
     */
    public static <T> List<T> filter(List<T> list, Function<T, Boolean> predicate) {
        return mapNotNull(list, t -> Boolean.TRUE.equals(predicate.apply(t)) ? t : null);
    }

    /**
     * True when no element is accepted by the predicate (so also for an empty list).
     */
    public static <T> boolean none(List<T> list, Function<T, Boolean> predicate) {
        return filter(list, predicate).isEmpty();
    }

    /**
     * The ints as a list of Integer.
     */
    public static List<Integer> toNumber(int[] array) {
        List<Integer> result = new ArrayList<>();
        for (int i : array) {
            result.add(i);
        }
        return result;
    }

    /**
     * The strings joined with no separator.
     */
    public static CharSequence toCharSequence(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                builder.append(s);
            }
        }
        return builder;
    }
}
