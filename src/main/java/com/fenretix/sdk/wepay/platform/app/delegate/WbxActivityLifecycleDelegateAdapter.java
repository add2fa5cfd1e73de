/*
 * Gives every hook of the lifecycle interface an empty body, so a delegate overrides only the
 * hooks it needs. The screen base still calls all five hooks on each lifecycle delegate, and the
 * ones not overridden do nothing.
 */
package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * {@link WbxActivityLifecycleDelegate} with empty bodies.
 */
public class WbxActivityLifecycleDelegateAdapter implements WbxActivityLifecycleDelegate {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
