/*
 * Static Android helpers for unit conversion, coloured spannable text, system bar and screen
 * measurements, keyboard hiding, touch hit-testing, vibration, handler threads, reading Activity
 * extras and a single shared toast. Most methods forward straight to platform calls. The colour
 * overloads all funnel into getSpan. The toast overloads end in one method that goes through
 * runOnUiThread, so the shared toast is replaced only on the main thread. newHandler starts a
 * fresh HandlerThread on each call.
 */
package com.fenretix.utils.extentions;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fenretix.common.utils.function.Blocker;
import android.util.Size;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class AndroidX {

    /**
     * Shared by showToast and cancelToast; it is volatile so that a cancel on another thread sees
     * the toast last assigned on the main thread.
     */
    private static volatile Toast sToast;

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar flag, and stays false when that
        // resource is absent.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys system property, when set, overrides the resource: "1" means
            // hardware keys and so no bar, "0" forces a bar, and any other value or a reflection
            // failure keeps the resource answer.
            String navBar = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBar)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBar)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    public static float dp2px(Context context, float dpVal) {
        // Multiplies by the display density; for example, 16 dp at density 3.0 gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    public static SpannableStringBuilder getColorBuilder(Context context, String msg, @ColorRes int color) {
        return getColorBuilder(context, msg, color, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableStringBuilder getColorBuilder(Context context, String msg, @ColorRes int color, int flags) {
        // Resolves the colour resource to an ARGB int, then follows the same path as the int
        // overloads into getSpan.
        return getColorBuilder(msg, ContextCompat.getColor(context, color), flags);
    }

    public static SpannableStringBuilder getColorBuilder(String msg, @ColorInt int color) {
        return getColorBuilder(msg, color, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableStringBuilder getColorBuilder(String msg, @ColorInt int color, int flags) {
        return getSpan(msg, new ForegroundColorSpan(color), flags);
    }

    public static SpannableStringBuilder getColorBuilder(String msg, String color) {
        return getColorBuilder(msg, color, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableStringBuilder getColorBuilder(String msg, String color, int flags) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // a string it does not recognise.
        return getColorBuilder(msg, Color.parseColor(color), flags);
    }

    /**
     * 获取当前进程的名称
     */
    public static String getCurrentProcessName(Context context) {
        return ObjectX.safeRun(context, it -> {
            ActivityManager manager = (ActivityManager)it.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches the running process entry by this process's pid; when no entry matches, or
            // its name is empty, the lambda returns an empty string.
            ActivityManager.RunningAppProcessInfo info = ListX.find(manager.getRunningAppProcesses(), p -> p.pid == android.os.Process.myPid());
            return info != null && !TextUtils.isEmpty(info.processName) ? info.processName : StringX.empty();
        }, null);
    }

    public static String getListGenericsName(Object obj) {
        if (obj == null) {
            return null;
        }
        // Reads the first type argument of the object's direct generic superclass. An anonymous
        // new ArrayList<String>() {} gives "class java.lang.String", while a plain new
        // ArrayList<String>() gives "E", because only the subclass records the argument.
        Type superClass = obj.getClass().getGenericSuperclass();
        // Throws ClassCastException when the superclass is not parameterized; type is null only
        // for a class with no superclass.
        ParameterizedType type = (ParameterizedType) superClass;
        if (type != null) {
            Type[] typeArguments = type.getActualTypeArguments();
            if (typeArguments.length > 0) {
                return typeArguments[0].toString();
            }
        }
        return null;
    }

    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        // The resource is looked up before the check but read only when a bar is reported;
        // otherwise the height stays 0.
        int resIdNavigation = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (checkDeviceHasNavigationBar(context)) {
            height = context.getResources().getDimensionPixelSize(resIdNavigation);
        }
        return height;
    }

    public static int getNegativeStateEnabledColor(ColorStateList colorList) {
        return getNegativeStateEnabledColor(colorList, 0x00FFFFFF);
    }

    public static int getNegativeStateEnabledColor(ColorStateList colorList, int color) {
        // Negating state_enabled asks for the disabled state; the default 0x00FFFFFF, which is
        // transparent white, is returned when no entry in the list matches it.
        return colorList.getColorForState(new int[] { -android.R.attr.state_enabled }, color);
    }

    public static Size getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static SpannableStringBuilder getSpan(String msg, Object obj) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // Spans the whole message with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either
        // end is not coloured.
        builder.setSpan(obj, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder getSpan(String msg, Object obj, int flags) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        builder.setSpan(obj, 0, msg.length(), flags);
        return builder;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // There is no id check here: if the dimen is missing, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token is used so the keyboard hides for whichever view in the window
        // has focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hideSoftInputFromWindow(Context context) {
        // A non-Activity context, including null, returns without doing anything, because only an
        // Activity provides the window whose token is needed.
        if (!(context instanceof Activity)) {
            return;
        }
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    public static boolean isInnerBounds(View view, MotionEvent ev) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        int w = x + view.getMeasuredWidth();
        int h = y + view.getMeasuredHeight();
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        // Strict comparisons put edge points outside. For example, a view at (10, 20) measuring
        // 100 by 50 contains the raw points where 10 < x < 110 and 20 < y < 70.
        return (rawX > x && rawX < w) && (rawY > y && rawY < h);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is used from API 20 on, and isScreenOn below that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    public static Handler newHandler(String name, int priority) {
        return new Handler(newLooper(name, priority));
    }

    public static Looper newLooper(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        // The thread must be started before getLooper, which blocks until the thread's Looper
        // exists; each call creates a new thread that keeps running until its Looper quits.
        thread.start();
        return thread.getLooper();
    }

    /**
     * 优先从 savedInstanceState 中读取数据，否则按类型从 Intent 的 Extra 中读取
     * @param savedInstanceState Bundle 对象
     * @param intent Intent 对象
     * @param extras Pair<Key, Class<T>>  Class<T> 为支持的 Bundle 或 Intent 的 Extra 数据模型的类型
     */
    public static Object[] onCreateSavedInstanceStateWithIntentDelegate(Bundle savedInstanceState, Intent intent, Pair<String, Class<?>>[] extras) {
        Object[] extraValues = null;
        // A non-null saved state wins outright: each key is read without a type, and a missing key
        // yields null with no fallback to the intent.
        if (savedInstanceState != null) {
            extraValues = new Object[extras.length];
            for (int i = 0; i < extras.length; i++) {
                extraValues[i] = savedInstanceState.get(extras[i].first);
            }
        } else if (intent != null) {
            // Result slots follow the order of extras. Each test compares the exact Class, so a
            // type not matched below, including a concrete Serializable or Parcelable class,
            // leaves its slot null; when both inputs are null the method returns null.
            extraValues = new Object[extras.length];
            for (int i = 0; i < extras.length; i++) {
                String name = extras[i].first;
                Class<?> type = extras[i].second;
                if (type == byte.class || type == Byte.class) {
                    // Absent primitive extras read as 0 for byte, char and short, as -1 for int,
                    // long, float and double, and as false for boolean.
                    extraValues[i] = intent.getByteExtra(name, (byte) 0);
                } else if (type == byte[].class || type == Byte[].class) {
                    extraValues[i] = intent.getByteArrayExtra(name);
                } else if (type == char.class || type == Character.class) {
                    extraValues[i] = intent.getCharExtra(name, '\0');
                } else if (type == char[].class || type == Character[].class) {
                    extraValues[i] = intent.getCharArrayExtra(name);
                } else if (type == short.class || type == Short.class) {
                    extraValues[i] = intent.getShortExtra(name, (short) 0);
                } else if (type == short[].class || type == Short[].class) {
                    extraValues[i] = intent.getShortArrayExtra(name);
                } else if (type == int.class || type == Integer.class) {
                    extraValues[i] = intent.getIntExtra(name, -1);
                } else if (type == int[].class || type == Integer[].class) {
                    extraValues[i] = intent.getIntArrayExtra(name);
                } else if (type == long.class || type == Long.class) {
                    extraValues[i] = intent.getLongExtra(name, -1L);
                } else if (type == long[].class || type == Long[].class) {
                    extraValues[i] = intent.getLongArrayExtra(name);
                } else if (type == float.class || type == Float.class) {
                    extraValues[i] = intent.getFloatExtra(name, -1f);
                } else if (type == float[].class || type == Float[].class) {
                    extraValues[i] = intent.getFloatArrayExtra(name);
                } else if (type == double.class || type == Double.class) {
                    extraValues[i] = intent.getDoubleExtra(name, -1d);
                } else if (type == double[].class || type == Double[].class) {
                    extraValues[i] = intent.getDoubleArrayExtra(name);
                } else if (type == boolean.class || type == Boolean.class) {
                    extraValues[i] = intent.getBooleanExtra(name, false);
                } else if (type == boolean[].class || type == Boolean[].class) {
                    extraValues[i] = intent.getBooleanArrayExtra(name);
                } else if (type == CharSequence.class) {
                    extraValues[i] = intent.getCharSequenceExtra(name);
                } else if (type == CharSequence[].class) {
                    extraValues[i] = intent.getCharSequenceArrayExtra(name);
                } else if (type == String.class) {
                    extraValues[i] = intent.getStringExtra(name);
                } else if (type == String[].class) {
                    extraValues[i] = intent.getStringArrayExtra(name);
                } else if (type == Parcelable.class) {
                    extraValues[i] = intent.getParcelableExtra(name);
                } else if (type == Parcelable[].class) {
                    extraValues[i] = intent.getParcelableArrayExtra(name);
                } else if (type == Serializable.class) {
                    extraValues[i] = intent.getSerializableExtra(name);
                } else if (type == Bundle.class) {
                    extraValues[i] = intent.getBundleExtra(name);
                } else if (type == ArrayList.class) {
                    // All four list lookups run, and the first non-null result in the order
                    // Integer, CharSequence, String, Parcelable wins; if all are null, an empty
                    // list is stored.
                    ArrayList<Integer> integerList = intent.getIntegerArrayListExtra(name);
                    ArrayList<CharSequence> charSequenceList = intent.getCharSequenceArrayListExtra(name);
                    ArrayList<String> stringList = intent.getStringArrayListExtra(name);
                    ArrayList<? extends Parcelable> parcelableList = intent.getParcelableArrayListExtra(name);
                    if (integerList != null) {
                        extraValues[i] = integerList;
                    } else if (charSequenceList != null) {
                        extraValues[i] = charSequenceList;
                    } else if (stringList != null) {
                        extraValues[i] = stringList;
                    } else if (parcelableList != null) {
                        extraValues[i] = parcelableList;
                    } else {
                        extraValues[i] = new ArrayList();
                    }
                }
            }
        }
        return extraValues;
    }

    public static void postTouchFeed(Vibrator vibrator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 25 ms one-shot at default amplitude; older APIs take only the duration.
            vibrator.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(25);
        }
    }

    public static int px2dp(Context context, float pxVal) {
        // Adding 0.5 before truncating rounds to the nearest value; for example, 75 px at density
        // 2.0 gives 37.5 + 0.5, truncated to 38 dp.
        return (int)(pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void runOnUiThread(Handler handler, Blocker blocker) {
        // Runs the blocker inline when already on the main looper; otherwise it posts to the given
        // handler and returns before the blocker runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            blocker.block();
        } else {
            handler.post(blocker::block);
        }
    }

    public static void runOnUiThread(Blocker blocker) {
        // A new main-looper Handler is built on each call.
        AndroidX.runOnUiThread(new Handler(Looper.getMainLooper()), blocker);
    }

    public static void setScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void setWidthWithHeight(View view, int width, int height) {
        // The view must already have layout params, which it normally gets when it is added to a
        // parent; the same params object is changed and then set back so that a new layout is
        // requested.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void showToast(Context context, @StringRes int msgId) {
        AndroidX.showToast(context, context.getString(msgId), Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, @StringRes int msgId, int duration) {
        AndroidX.showToast(context, context.getString(msgId), duration);
    }

    public static void showToast(Context context, CharSequence msg) {
        AndroidX.showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence msg, int duration) {
        // A null context or empty text shows nothing.
        if ((context != null) && !TextUtils.isEmpty(msg)) {
            AndroidX.runOnUiThread(() -> {
                View savedView = null;
                // When a previous toast exists, it is cancelled and its view is reused for a new
                // Toast bound to this context; otherwise makeText builds the first toast.
                if (sToast != null) {
                    savedView = sToast.getView();
                    sToast.cancel();
                    sToast = new Toast(context);
                    sToast.setView(savedView);
                    sToast.setDuration(Toast.LENGTH_SHORT);
                    sToast.setText(msg);
                } else {
                    sToast = Toast.makeText(context, msg, duration);
                }
                sToast.show();
            });
        }
    }

    public static float sp2px(Context context, float spVal) {
        // Multiplies by the scaled density, so the user's font size setting changes the result.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
    }
}
