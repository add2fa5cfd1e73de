package p.a.y.e.a.s.e.wbx.ps;

import java.util.HashMap;
import java.util.Map;

/**
 * A route to open through {@link RouterManager#navigate(RouteRequest)}: a screen's path or a
 * Flutter page name, its parameters and the request code of its result.
 */
public class RouteRequest {

    private final String path;
    private final Map<String, Object> params;
    private final int requestCode;

    private RouteRequest(Builder builder) {
        path = builder.path;
        params = builder.params;
        requestCode = builder.requestCode;
    }

    /** The route path, e.g. "/yshm/web" or "/recommend_page". */
    public String getPath() {
        return path;
    }

    /** The parameters (never null). */
    public Map<String, Object> getParams() {
        return params;
    }

    /** The request code of the result (0 for none). */
    public int getRequestCode() {
        return requestCode;
    }

    /** Builds route requests. */
    public static class Builder {

        private String path;
        private Map<String, Object> params = new HashMap<>();
        private int requestCode;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        /** Sets the parameters (null means none). */
        public Builder params(Map<String, Object> params) {
            this.params = params == null ? new HashMap<>() : params;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(this);
        }
    }
}
