/*
 * Two-argument callback returning nothing; Delegates uses it as the after-change observer.
 */
package com.fenretix.common.utils.function;

public interface Consumer1<T1,T2> {

    void accept(T1 t1,T2 t2);

}
