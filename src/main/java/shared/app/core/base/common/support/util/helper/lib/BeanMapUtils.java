package shared.app.core.base.common.support.util.helper.lib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns beans into maps of plain values (strings, numbers, booleans, lists, maps), keyed by the
 * beans' JSON field names, e.g. to hand them to Flutter.
 */
public final class BeanMapUtils {

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private BeanMapUtils() {
    }

    /** The bean's non-null fields as a map; an empty map for null. */
    public static Map<String, Object> toMap(Object bean) {
        if (bean == null) {
            return new HashMap<>();
        }
        return GSON.fromJson(GSON.toJsonTree(bean), new TypeToken<Map<String, Object>>() { }.getType());
    }
}
