/*
 * View contract between the service web activity and its presenter: the keys shared by launch
 * extras and saved state, the request codes onActivityResult matches, and the callbacks the
 * presenter uses to load the page, retitle it, open file choosers and report failures.
 */
package com.welmebex.service.sdk.ui.activity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegate;
import com.fenretix.sdk.wepay.platform.mvp.annotations.ViewAPI;

@ViewAPI
public interface ServicesWebApi {
    String KEY_TOKEN = "TOKEN";
    String KEY_SOURCE = "SOURCE";
    String KEY_MERCHANT_ID = "MERCHANT_ID";
    String KEY_WALLET_ID = "WALLET_ID";

    int INPUT_FILE_REQUEST_CODE = 1;
    int INPUT_VIDEO_CODE = 2;

    void postShowFileChooserPermission(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void postUpdateWebView(String redirectUrl);

    void postUpdateTitle(String title);

    WbxFailureHandlerActivityDelegate getWbxFailureHandler();
}
