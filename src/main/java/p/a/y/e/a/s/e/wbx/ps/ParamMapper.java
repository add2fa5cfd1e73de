package p.a.y.e.a.s.e.wbx.ps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Beans as the maps the Flutter side takes.
 */
public class ParamMapper {

    private static final Gson GSON = new Gson();

    /** bean's fields by name, as its JSON has them. */
    public static Map<String, Object> toMap(Object bean) {
        return GSON.fromJson(GSON.toJson(bean), new TypeToken<Map<String, Object>>() { }.getType());
    }
}
