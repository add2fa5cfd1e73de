package project.app.common.ext.app.support.ext.shared.tools;

import android.app.Activity;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;

/**
 * The app's activity stack ({@link ActivityStack}) under the name the steward info adapters use.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** The newest live activity, or null. */
    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().currentActivity();
    }
}
