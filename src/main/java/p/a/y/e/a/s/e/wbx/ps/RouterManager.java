/*
 * Resolves route paths in one of two ways. A path in FLUTTER_PAGES opens through FlutterBridge
 * with the postcard's extras as its arguments; any other path is looked up in ROUTES and started
 * as an activity whose intent carries the extras. Callers either chain with-calls on a Postcard
 * from build, or pass a RouteRequest to navigate, whose params map becomes typed extras. Screens
 * start from ActivityStack's newest activity, or from its context in a new task when there is
 * none. inject and getService serve ARouter's autowiring through generated injector classes and a
 * Gson-backed serialization service.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.google.gson.Gson;
import com.velbevo.ccp.mvp.ui.module.businessvip.BusinessVipAuthActivity;
import com.velbevo.ccp.mvp.ui.module.complaint.ComplaintsAndSuggestionsActivity;
import com.velbevo.ccp.mvp.ui.module.forgetPwd.ForgetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.login.pwdlogin.PwdLoginActivity;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.home.homelist.HomeListActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.BacklogDetailActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.message.MessageDetailActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.enterprise.MyEnterpriseActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.enterprise.info.EnterpriseInfoActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.parking.ParkingFeeActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.parking.ParkingFeeSuccessActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.cardbag.CouponUseActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.cardbag.MyCardBagActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon.InvalidCouponActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.message.ServiceMessageActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.SettingActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.updatepwd.UpdatePasswordActivity;
import com.velbevo.ccp.mvp.ui.module.report.CommitSuccessActivity;
import com.velbevo.ccp.mvp.ui.module.report.ReportForRepairActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind.VehicleAddActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind.VehicleBindActivity;
import com.velbevo.ccp.mvp.ui.module.setpassword.SetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.verification.VerificationCodeActivity;
import com.velbevo.ccp.mvp.ui.module.visitor.ApplySuccessfulActivity;
import com.velbevo.ccp.mvp.ui.module.web.WebActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import shared.app.core.base.common.support.util.helper.lib.FlutterBridge;
import shared.app.core.base.common.support.util.helper.lib.RouteOptions;

/**
 * The app's router: the table from each route path to its screen, postcards that start a screen
 * with extras (or open the Flutter page of a Flutter page name), events to the Flutter side, and
 * the autowired injection of those extras.
 */
public class RouterManager {

    private static final String TAG = "RouterManager";
    /**
     * ROUTES and FLUTTER_PAGES are private and filled only in the static block, so every caller of
     * this one instance sees the same table.
     */
    private static final RouterManager INSTANCE = new RouterManager();
    /**
     * A path found neither here nor in FLUTTER_PAGES is logged, and navigation then starts
     * nothing.
     */
    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();
    /** The Flutter page names the app opens: a route to one opens that Flutter page. */
    private static final Set<String> FLUTTER_PAGES = new HashSet<>(Arrays.asList(
            "/mall", "/my_page", "/coupon_mall", "/qr_code", "/park", "/special_floor_detail",
            "/integralMall", "/order_list_page", "/notice_list", "/recommend_page", "flutterPage"));

    static {
        // Keys must match the callers' paths exactly, since HashMap lookup is exact and
        // case-sensitive.
        ROUTES.put("/yshm/web", WebActivity.class);
        ROUTES.put("/yshm/main", MainActivity.class);
        ROUTES.put("/yshm/sms_login", SMSLoginActivity.class);
        ROUTES.put("/yshm/pwd_login", PwdLoginActivity.class);
        ROUTES.put("/yshm/verification_code", VerificationCodeActivity.class);
        ROUTES.put("/steward/message_detail", MessageDetailActivity.class);
        ROUTES.put("/yshm/forget_pwd", ForgetPasswordActivity.class);
        ROUTES.put("/yshm/set_pwd", SetPasswordActivity.class);
        ROUTES.put("/my/setting", SettingActivity.class);
        ROUTES.put("/yshm/update_pwd", UpdatePasswordActivity.class);
        ROUTES.put("/yshm/business_vip", BusinessVipAuthActivity.class);
        ROUTES.put("/my/enterprise", MyEnterpriseActivity.class);
        ROUTES.put("/my/enterprise/info", EnterpriseInfoActivity.class);
        ROUTES.put("/my/message", ServiceMessageActivity.class);
        ROUTES.put("/yshm/report_fort_repair", ReportForRepairActivity.class);
        ROUTES.put("/yshm/report_for_repair_successful", CommitSuccessActivity.class);
        ROUTES.put("/yshm/complaint_and_suggestions", ComplaintsAndSuggestionsActivity.class);
        ROUTES.put("/yshm/visitor_invitation_successful", ApplySuccessfulActivity.class);
        ROUTES.put("/steward/backlog_detail", BacklogDetailActivity.class);
        ROUTES.put("/yshm/home_list", HomeListActivity.class);
        ROUTES.put("/my/vehicle_bind", VehicleBindActivity.class);
        ROUTES.put("/my/vehicle_add", VehicleAddActivity.class);
        ROUTES.put("/steward/parking", ParkingFeeActivity.class);
        ROUTES.put("/steward/parking/success", ParkingFeeSuccessActivity.class);
        ROUTES.put("/my/card_bag", MyCardBagActivity.class);
        ROUTES.put("/my/card_use_coupon", CouponUseActivity.class);
        ROUTES.put("/coupon/invalid/coupon", InvalidCouponActivity.class);
    }

    /**
     * Created once per router and handed out by getService on every request.
     */
    private final SerializationService serializationService = new GsonSerializationService();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    /** A postcard for the screen at path. */
    public Postcard build(String path) {
        // The path is not checked here; an unknown path only shows up when navigation runs.
        return new Postcard(path);
    }

    /** Sends event to the Flutter side with params. */
    public void dispatch(String event, Map<String, Object> params) {
        FlutterBridge.getInstance().sendEvent(event, params);
    }

    /**
     * Opens request's screen with its params as extras, or its Flutter page with its params as
     * arguments; a request code above 0 asks for the result from the newest activity.
     */
    public void navigate(RouteRequest request) {
        // RouteRequest's params are never null, so withParams can always iterate them.
        Postcard postcard = build(request.getPath()).withParams(request.getParams());
        Activity top = ActivityStack.getInstance().currentActivity();
        // Example: request code 100 with activity A on top makes A start the screen for result
        // 100. A code of 0 or below, or an empty stack, falls back to plain navigation, and no
        // result is delivered.
        if (request.getRequestCode() > 0 && top != null) {
            postcard.navigation(top, request.getRequestCode());
        } else {
            postcard.navigation();
        }
    }

    /** Runs target's X$$ARouter$$Autowired class, which fills its fields from its intent. */
    public void inject(Object target) {
        try {
            // For a target of class com.x.Foo, this looks up com.x.Foo$$ARouter$$Autowired and
            // calls its no-argument constructor.
            Class<?> injector = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            // A missing injector class or a failed construction is only logged, and the target's
            // fields keep their current values.
            AppLogger.log(TAG, "no autowired injector for " + target.getClass().getName());
        }
    }

    /** The router's services; only SerializationService is offered, others give null. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        // The check compares Class objects by identity, so only the exact SerializationService
        // class gets the Gson service.
        return service == SerializationService.class ? (T) serializationService : null;
    }

    /**
     * A route with its extras, started by {@link #navigation()}.
     */
    public static class Postcard {
        private final String path;
        /**
         * Extras accumulate across with-calls, and a repeated key overwrites the earlier value.
         */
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
            // value is unboxed for withInt, so null throws a NullPointerException.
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
            // value is unboxed for withLong, so null throws a NullPointerException.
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

        /** Puts each of params as an extra of its own type. */
        Postcard withParams(Map<String, Object> params) {
            // Example: {"id": 5, "name": "a", "t": 5L} becomes putInt, putString and putLong. The
            // four specific types are tested before Serializable, which they also implement, so
            // they get their typed puts. Other Serializable values such as Double go in as
            // serializable extras, while null and any other type are skipped without notice.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                if (value instanceof String) {
                    withString(param.getKey(), (String) value);
                } else if (value instanceof Integer) {
                    withInt(param.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    withLong(param.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    withBoolean(param.getKey(), (Boolean) value);
                } else if (value instanceof Serializable) {
                    withSerializable(param.getKey(), (Serializable) value);
                }
            }
            return this;
        }

        /** Starts the screen from the newest activity, or from the application in a new task. */
        public void navigation() {
            // The Flutter check comes first, so a Flutter page name never reaches the ROUTES
            // lookup; 0 means no result is requested.
            if (openFlutterPage(0)) {
                return;
            }
            Activity top = ActivityStack.getInstance().currentActivity();
            // With no activity on the stack, ActivityStack's context starts the screen. Starting
            // from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK, or Android
            // throws.
            Context from = top != null ? top : ActivityStack.getInstance().getContext();
            Intent intent = intent(from);
            if (intent == null) {
                // intent() has already logged the unknown path, so navigation ends silently here.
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
            // The Flutter page receives the same request code through its RouteOptions.
            if (openFlutterPage(requestCode)) {
                return;
            }
            Intent intent = intent(activity);
            // For an unknown path nothing starts, so no result comes back for requestCode.
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        /** Same as {@link #navigation(Activity, int)}. */
        public void startForResult(Activity activity, int requestCode) {
            navigation(activity, requestCode);
        }

        /** Opens the Flutter page when the path is a Flutter page name; says whether it was. */
        private boolean openFlutterPage(int requestCode) {
            if (!FLUTTER_PAGES.contains(path)) {
                return false;
            }
            Map<String, Object> arguments = new HashMap<>();
            // Copies each extra into a plain map by key, because the Flutter side takes arguments
            // as a Map rather than a Bundle.
            for (String key : extras.keySet()) {
                arguments.put(key, extras.get(key));
            }
            // Flutter pages log their page path just as activity routes do in intent().
            AppLogger.logPageUri(path);
            FlutterBridge.getInstance().open(new RouteOptions.Builder()
                    .pageName(path).arguments(arguments).requestCode(requestCode).build());
            return true;
        }

        private Intent intent(Context from) {
            Class<? extends Activity> screen = ROUTES.get(path);
            if (screen == null) {
                AppLogger.log(TAG, "no route for " + path);
                return null;
            }
            AppLogger.logPageUri(path);
            // putExtras copies every mapping of the postcard's bundle into the new intent.
            return new Intent(from, screen).putExtras(extras);
        }
    }

    /** ARouter's SerializationService on Gson. */
    private static class GsonSerializationService implements SerializationService {
        private final Gson gson = new Gson();

        /**
         * The service needs no setup, so init does nothing.
         */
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

        /**
         * Unlike json2Object, this takes a Type, so generic targets such as a list of beans built
         * with a TypeToken can be parsed.
         */
        @Override
        public <T> T parseObject(String input, Type clazz) {
            return gson.fromJson(input, clazz);
        }
    }
}
