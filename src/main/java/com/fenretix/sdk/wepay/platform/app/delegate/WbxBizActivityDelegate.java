package com.fenretix.sdk.wepay.platform.app.delegate;

import com.fenretix.sdk.wepay.interfaces.Status;

/**
 * 业务结果: a business screen's end of its business.
 */
public interface WbxBizActivityDelegate {

    /**
     * Reports the business's result to the host, under the AuthType of the business the screen
     * serves.
     */
    void onCallback(Status status, String message);
}
