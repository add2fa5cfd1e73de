/*
 * Zero-argument factory for a value; Lazy calls it once to initialize.
 */
package com.fenretix.common.utils.function;

public interface Supplier<T> {

    T get();

}
