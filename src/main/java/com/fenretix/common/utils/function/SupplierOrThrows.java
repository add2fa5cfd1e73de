package com.fenretix.common.utils.function;

/**
 * <p>A functional interface like {@link Supplier}.
 * @param <T> the type of results supplied by this supplier
 */
public interface SupplierOrThrows<T> {

    /**
     * Gets a result.
     * @return a result
     */
    T get();

}
