package com.fenretix.sdk.wepay.features.auth;

import com.fenretix.sdk.wepay.platform.mvp.annotations.ViewAPI;

/**
 * The authentication screen as its presenter sees it.
 */
@ViewAPI
public interface AuthenticationApi {

    /** The SMS button's cool-down: finished, or the seconds remaining. */
    void onRefreshSmsCodeCoolTime(boolean finished, int remaining);

    /** The certificate is installed: tell the user, then go on. */
    void onInstallCertSuccessfulDialog();
}
