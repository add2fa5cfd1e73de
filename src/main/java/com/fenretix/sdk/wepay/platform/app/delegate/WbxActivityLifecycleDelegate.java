package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A mixed-in delegate that follows its screen's lifecycle. onActivityCreated runs once the
 * content view is set.
 */
public interface WbxActivityLifecycleDelegate {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityDestroyed(Activity activity);
}
