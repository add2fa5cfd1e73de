/*
 * Reports a business screen's result. It keeps the screen from onActivityCreated. On onCallback it
 * reads the origin evoke code through the screen's bundle delegate, maps it to an AuthType, and
 * passes the status and message to EvokeResultMonitor.
 */
package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.kernel.biz.EvokeResultMonitor;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;

public class WbxBizActivityDelegateImpl extends WbxActivityLifecycleDelegateAdapter implements WbxBizActivityDelegate {

    private WbxBizBaseAppCompatActivity mActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivity = (WbxBizBaseAppCompatActivity) activity;
    }

    @Override
    public void onCallback(Status status, String message) {
        AuthType authType = mActivity.getWbxBundle().getOriginEvokeCode().toAuthType();
        // When the code maps to no AuthType, the result is dropped without any report.
        if (authType != null) {
            EvokeResultMonitor.getInstance().triggerOnEvokeResult(authType, status, message);
        }
    }
}
