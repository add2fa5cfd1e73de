/*
 * Declares releasing an object and asking whether it has been released.
 */
package com.fenretix.common.volley.oio;

public interface Disposable {
    void dispose();

    boolean isDispose();
}
