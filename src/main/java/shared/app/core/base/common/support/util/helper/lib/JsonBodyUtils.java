package shared.app.core.base.common.support.util.helper.lib;

/**
 * Makes request bodies from JSON strings.
 */
public final class JsonBodyUtils {

    private JsonBodyUtils() {
    }

    /** An application/json body carrying exactly {@code json}. */
    public static JsonRequestBody create(String json) {
        return new JsonRequestBody(json);
    }
}
