/*
 * Four-argument callback with no result, the widest of the consumer set.
 */
package com.fenretix.common.utils.function;

public interface Consumer3<T1,T2,T3,T4> {

    void accept(T1 t1,T2 t2,T3 t3,T4 t4);

}
