package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Context;

import com.velbevo.ccp.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, fed by MyApp's lifecycle callbacks.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Forgets every activity: a new application process starts with none. */
    public void clear() {
        activities.clear();
    }

    /** Called when an activity is created. */
    public void add(Activity activity) {
        activities.add(activity);
    }

    /** Called when an activity is destroyed. */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest live activity, or null when none is alive. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Same as {@link #currentActivity()}. */
    public Activity getTopActivity() {
        return currentActivity();
    }

    /** The newest activity, or the application when none is alive. */
    public Context getContext() {
        Activity top = currentActivity();
        return top != null ? top : MyApp.getInstance();
    }

    /** Finishes every live activity of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every live activity but the given one. */
    public void finishOthers(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /** Finishes every live activity. */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
