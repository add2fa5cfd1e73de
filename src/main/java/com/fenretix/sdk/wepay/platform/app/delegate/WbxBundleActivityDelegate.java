package com.fenretix.sdk.wepay.platform.app.delegate;

/**
 * 业务请求数据: the evoke (business request) a screen is started with, under {@link #KEY_EVOKE}
 * in its intent, kept across re-creation. A screen started without one finishes, unless it
 * allowed that first.
 */
public interface WbxBundleActivityDelegate {

    String KEY_EVOKE = "EVOKE";

    /**
     * Lets the screen start without an evoke; call it before {@code super.onCreate}.
     */
    void allowNullEvoke();
}
