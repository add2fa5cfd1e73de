package com.fenretix.common.utils.function;

/**
 * <p>A functional interface like {@link Function}.
 * @param <T> the type of the input to the operation
 * @param <R> the type of the result of the operation
 */
public interface FunctionOrThrows<T, R> {

    /**
     * Applies this function to the given argument.
     * @param t the function argument
     * @return the function result
     */
    R apply(T t);

}
