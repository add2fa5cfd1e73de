/*
 * WebView chrome client that passes page titles and file chooser requests on to the screen's view
 * API and suppresses page console output. The view API is supplied once, through the constructor.
 */
package com.welmebex.service.sdk.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenretix.sdk.wepay.utlis.DebugLogUtils;

public class WbxWebChromeClient extends WebChromeClient {

    public WbxWebChromeClient(ServicesWebApi servicesWebApi) {
        mServicesWebApi = servicesWebApi;
    }

    /**
     * Returning true marks each console message as handled, so the WebView does not log it.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Swallow page console output
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The superclass runs first, then the title is posted to the view.
        mServicesWebApi.postUpdateTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        DebugLogUtils.i("onShowFileChooser调起摄像头");
        // onShowFileChooser exists only from API 21, so this check holds whenever the framework
        // calls it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mServicesWebApi.postShowFileChooserPermission(filePathCallback, fileChooserParams);
        }
        // Returning true means the app takes over the chooser, so the view must eventually deliver
        // a value to filePathCallback.
        return true;
    }

    private final ServicesWebApi mServicesWebApi;
}
