/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost;

/** Removes the listener whose registration returned it. */
public interface ListenerRemover {

    /** Removes the listener; later events don't reach it. */
    void remove();
}
