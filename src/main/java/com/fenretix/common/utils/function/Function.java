/*
 * Single-argument mapping from T to R; Either composes and applies these.
 */
package com.fenretix.common.utils.function;

public interface Function<T, R> {

    R apply(T t);

}
