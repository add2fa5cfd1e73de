package com.fenretix.utils.extentions;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Function;

/**
 * 对象扩展: runs a block only on a non-null value. There is no two-argument form taking a
 * Function: next to the Consumer form it would make every implicit lambda ambiguous; pass a
 * default value instead.
 */
public class ObjectX {

    public static <T> void safeRun(T t, Consumer<T> consumer) {
        if (t != null) {
            consumer.accept(t);
        }
    }

    /**
     * function's result for a non-null t, otherwise defaultValue.
     */
    public static <T, R> R safeRun(T t, Function<T, R> function, R defaultValue) {
        return t != null ? function.apply(t) : defaultValue;
    }

    /**
     * Two conversions in a row; null as soon as the value or a step's result is null.
     */
    public static <T, A, B> B safeConvert(T t, Function<T, A> first, Function<A, B> second) {
        A a = t != null ? first.apply(t) : null;
        return a != null ? second.apply(a) : null;
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void autoClose(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
