package com.fenretix.common.utils.function;

/**
 * <p>A functional interface like {@link Consumer}.
 * @param <T> the type of the input to the operation
 */
public interface ConsumerOrThrows<T> {

    /**
     * Performs this operation on the given argument.
     * @param t the input argument
     */
    void accept(T t);

}
