/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost;

import java.util.Map;

/** Hears an event the Flutter side sends to native. */
public interface EventListener {

    /** Event {@code key} arrived with {@code args}. */
    void onEvent(String key, Map<String, Object> args);
}
