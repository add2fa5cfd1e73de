/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost;

/** The app's navigation, which FlutterBoost calls to open pages. */
public interface FlutterBoostDelegate {

    /** Opens the native page the Flutter side asked for. */
    void pushNativeRoute(FlutterBoostRouteOptions options);

    /** Opens a Flutter page (in a FlutterBoostActivity). */
    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
