package com.fenretix.sdk.wepay.features.auth;

import android.text.Editable;

import com.fenretix.sdk.wepay.platform.mvp.annotations.PresenterAPI;

/**
 * The authentication screen's presenter: asks for the SMS code, then installs the certificate or
 * checks the holder with the ID number and the code entered.
 */
@PresenterAPI
public interface AuthenticationPresenterApi {

    void onHttpFetchSmsCode();

    void onHttpInstallCert();

    void setIdentificationNumber(Editable editable);

    void setSmsVersionCode(Editable editable);

    void startSmsCodeCoolTimer();
}
