/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A page to open: its route name, its arguments and the request code of its result. */
public class FlutterBoostRouteOptions {

    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;

    private FlutterBoostRouteOptions(Builder builder) {
        pageName = builder.pageName;
        arguments = builder.arguments;
        requestCode = builder.requestCode;
    }

    /** The route name, e.g. "/mall". */
    public String pageName() {
        return pageName;
    }

    /** The page's arguments (never null). */
    public Map<String, Object> arguments() {
        return arguments;
    }

    /** The request code the page's result comes back with (0 for none). */
    public int requestCode() {
        return requestCode;
    }

    /** Builds route options. */
    public static class Builder {

        private String pageName;
        private Map<String, Object> arguments = Collections.emptyMap();
        private int requestCode;

        /** Sets the route name. */
        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /** Sets the arguments (copied; null means none). */
        public Builder arguments(Map<String, Object> arguments) {
            this.arguments = arguments == null ? Collections.emptyMap() : new HashMap<>(arguments);
            return this;
        }

        /** Sets the request code of the page's result. */
        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** The options. */
        public FlutterBoostRouteOptions build() {
            return new FlutterBoostRouteOptions(this);
        }
    }
}
