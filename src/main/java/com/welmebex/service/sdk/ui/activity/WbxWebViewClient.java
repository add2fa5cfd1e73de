package com.welmebex.service.sdk.ui.activity;

import android.webkit.WebViewClient;

/**
 * The services page's WebView client: the page and its links load in the page's own WebView.
 */
public class WbxWebViewClient extends WebViewClient {
}
