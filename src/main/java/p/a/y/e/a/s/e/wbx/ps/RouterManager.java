package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;
import com.velbevo.ccp.mvp.ui.module.forgetPwd.ForgetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.message.MessageDetailActivity;
import com.velbevo.ccp.mvp.ui.module.setpassword.SetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.web.WebActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's router: the table from each route path to its screen, postcards that start a screen
 * with extras, and the autowired injection of those extras.
 */
public class RouterManager {

    private static final String TAG = "RouterManager";
    private static final RouterManager INSTANCE = new RouterManager();
    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/yshm/web", WebActivity.class);
        ROUTES.put("/steward/message_detail", MessageDetailActivity.class);
        ROUTES.put("/yshm/forget_pwd", ForgetPasswordActivity.class);
        ROUTES.put("/yshm/set_pwd", SetPasswordActivity.class);
    }

    private final SerializationService serializationService = new GsonSerializationService();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    /** The screen of a route path, or null when no screen has that path. */
    public Class<? extends Activity> find(String path) {
        return ROUTES.get(path);
    }

    /** A postcard for the screen at path. */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Runs target's X$$ARouter$$Autowired class, which fills its fields from its intent. */
    public void inject(Object target) {
        try {
            Class<?> injector = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((AutowiredInjector) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            AppLogger.log(TAG, "no autowired injector for " + target.getClass().getName());
        }
    }

    /** The router's services; only SerializationService is offered, others give null. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return service == SerializationService.class ? (T) serializationService : null;
    }

    /**
     * A route with its extras, started by {@link #navigation()}.
     */
    public static class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        /** Puts an int extra. */
        public Postcard withValue(String key, Integer value) {
            return withInt(key, value);
        }

        /** Puts an int extra. */
        public Postcard withNumber(String key, Integer value) {
            return withInt(key, value);
        }

        public Postcard withLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        /** Puts a long extra. */
        public Postcard withExtra(String key, Long value) {
            return withLong(key, value);
        }

        public Postcard withBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public Postcard withSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        /** Starts the screen from the newest activity, or from the application in a new task. */
        public void navigation() {
            Activity top = ActivityStack.getInstance().currentActivity();
            Context from = top != null ? top : ActivityStack.getInstance().getContext();
            Intent intent = intent(from);
            if (intent == null) {
                return;
            }
            if (top == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }

        /** Same as {@link #navigation()}. */
        public void navigate() {
            navigation();
        }

        /** Starts the screen for a result. */
        public void navigation(Activity activity, int requestCode) {
            Intent intent = intent(activity);
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        /** Same as {@link #navigation(Activity, int)}. */
        public void startForResult(Activity activity, int requestCode) {
            navigation(activity, requestCode);
        }

        private Intent intent(Context from) {
            Class<? extends Activity> screen = ROUTES.get(path);
            if (screen == null) {
                AppLogger.log(TAG, "no route for " + path);
                return null;
            }
            AppLogger.logPageUri(path);
            return new Intent(from, screen).putExtras(extras);
        }
    }

    /** ARouter's SerializationService on Gson. */
    private static class GsonSerializationService implements SerializationService {
        private final Gson gson = new Gson();

        @Override
        public void init(Context context) {
        }

        @Override
        public <T> T json2Object(String input, Class<T> clazz) {
            return gson.fromJson(input, clazz);
        }

        @Override
        public String object2Json(Object instance) {
            return gson.toJson(instance);
        }

        @Override
        public <T> T parseObject(String input, Type clazz) {
            return gson.fromJson(input, clazz);
        }
    }
}
