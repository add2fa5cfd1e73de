/*
 * Exposes a request's status code, headers, method, URI and whether it uses HTTPS.
 */
package com.fenretix.common.volley.oio;

import android.net.Uri;

import java.util.Map;

public interface ProtectedRequest {

    int statusCode();

    Map<String, String> headers();

    String method();

    Uri uri();

    boolean isHttps();
}
