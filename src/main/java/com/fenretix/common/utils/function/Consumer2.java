/*
 * Three-argument callback with no result, for code needing three inputs.
 */
package com.fenretix.common.utils.function;

public interface Consumer2<T1,T2,T3> {

    void accept(T1 t1,T2 t2,T3 t3);

}
