/*
 * Holds the evoke a screen works on and the codes of its step and its business. onActivityCreated
 * reads them when the base's onCreate reaches the delegates. After that, the screen may replace
 * the evoke, and the save, restore and new-intent hooks keep it current. The codes come only from
 * the intent and stay NONE when the intent carries no step code.
 */
package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenretix.sdk.wepay.kernel.biz.EvokeCode;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.utlis.PLogUtil;

public class WbxBundleActivityDelegateImpl extends WbxActivityLifecycleDelegateAdapter implements WbxBundleActivityDelegate {

    /**
     * Must be set before onActivityCreated runs, that is, before the screen's super.onCreate,
     * because the null check happens there.
     */
    private boolean mAllowNullEvoke;
    private EvokeBO mEvoke;
    private EvokeCode mEvokeCode = EvokeCode.NONE;
    private EvokeCode mOriginEvokeCode = EvokeCode.NONE;

    @Override
    public void allowNullEvoke() {
        mAllowNullEvoke = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The saved state wins over the intent after a re-creation.
        mEvoke = savedInstanceState != null ? savedInstanceState.getParcelable(KEY_EVOKE)
                : activity.getIntent() != null ? activity.getIntent().getParcelableExtra(KEY_EVOKE) : null;
        // finish() only marks the screen as finishing; this method still goes on to read the
        // codes.
        if (mEvoke == null && !mAllowNullEvoke) {
            PLogUtil.e(activity.getClass().getName() + " started without an evoke");
            activity.finish();
        }
        Intent intent = activity.getIntent();
        // The origin code is taken whenever a step code is present; without a step code, both
        // codes stay NONE.
        if (intent != null && intent.getParcelableExtra(KEY_EVOKE_CODE) != null) {
            mEvokeCode = intent.getParcelableExtra(KEY_EVOKE_CODE);
            mOriginEvokeCode = intent.getParcelableExtra(KEY_ORIGIN_EVOKE_CODE);
        }
    }

    @Override
    public EvokeBO getEvoke() {
        return mEvoke;
    }

    @Override
    public void updateEvoke(EvokeBO evoke) {
        mEvoke = evoke;
    }

    @Override
    public EvokeCode getEvokeCode() {
        return mEvokeCode;
    }

    @Override
    public EvokeCode getOriginEvokeCode() {
        return mOriginEvokeCode;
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
        // A new intent that carries no evoke keeps the current one.
        EvokeBO evoke = intent != null ? intent.getParcelableExtra(KEY_EVOKE) : null;
        if (evoke != null) {
            mEvoke = evoke;
        }
    }
}
