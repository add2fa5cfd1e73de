/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost.containers;

import java.util.Map;

/** A native page showing one Flutter route. */
public interface FlutterViewContainer {

    /** The route name, e.g. "/mall". */
    String getUrl();

    /** The route's parameters (never null). */
    Map<String, Object> getUrlParams();
}
