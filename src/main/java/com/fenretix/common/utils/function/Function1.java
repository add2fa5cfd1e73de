/*
 * Two-argument function; Delegates uses it with a Boolean result as the veto check.
 */
package com.fenretix.common.utils.function;

public interface Function1<T1, T2, R> {

    R apply(T1 t1, T2 t2);

}
