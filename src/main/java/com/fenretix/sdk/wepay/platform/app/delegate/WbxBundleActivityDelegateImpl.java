package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.fenretix.sdk.wepay.utlis.PLogUtil;

public class WbxBundleActivityDelegateImpl extends WbxActivityLifecycleDelegateAdapter implements WbxBundleActivityDelegate {

    private boolean mAllowNullEvoke;
    private Parcelable mEvoke;

    @Override
    public void allowNullEvoke() {
        mAllowNullEvoke = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The saved state wins over the intent after a re-creation.
        mEvoke = savedInstanceState != null ? savedInstanceState.getParcelable(KEY_EVOKE)
                : activity.getIntent() != null ? activity.getIntent().getParcelableExtra(KEY_EVOKE) : null;
        if (mEvoke == null && !mAllowNullEvoke) {
            PLogUtil.e(activity.getClass().getName() + " started without an evoke");
            activity.finish();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        outState.putParcelable(KEY_EVOKE, mEvoke);
    }

    @Override
    public void onActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        mEvoke = savedInstanceState.getParcelable(KEY_EVOKE);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Parcelable evoke = intent != null ? intent.getParcelableExtra(KEY_EVOKE) : null;
        if (evoke != null) {
            mEvoke = evoke;
        }
    }
}
