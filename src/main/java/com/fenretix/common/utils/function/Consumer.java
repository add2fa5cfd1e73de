/*
 * Single-argument callback returning nothing; Either uses it for side-effect branches.
 */
package com.fenretix.common.utils.function;

public interface Consumer<T> {

    void accept(T t);

}
