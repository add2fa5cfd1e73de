/*
 * Callback that takes no arguments and returns nothing, run for effect.
 */
package com.fenretix.common.utils.function;

public interface Blocker {

    void block();

}
