package shared.app.core.base.common.support.util.helper.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * A Flutter page to open: its page name, its arguments and the request code of its result.
 */
public class RouteOptions {

    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;

    private RouteOptions(Builder builder) {
        pageName = builder.pageName;
        arguments = builder.arguments;
        requestCode = builder.requestCode;
    }

    /** The page name, e.g. "/qr_code". */
    public String getPageName() {
        return pageName;
    }

    /** The page's arguments (never null). */
    public Map<String, Object> getArguments() {
        return arguments;
    }

    /** The request code the page's result comes back with (0 for none). */
    public int getRequestCode() {
        return requestCode;
    }

    /** Builds route options. */
    public static class Builder {

        private String pageName;
        private Map<String, Object> arguments = new HashMap<>();
        private int requestCode;

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /** Sets the arguments (null means none). */
        public Builder arguments(Map<String, Object> arguments) {
            this.arguments = arguments == null ? new HashMap<>() : arguments;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RouteOptions build() {
            return new RouteOptions(this);
        }
    }
}
