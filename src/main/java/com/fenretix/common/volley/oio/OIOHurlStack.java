/*
 * Declares one callback that receives an HttpURLConnection for implementers to handle.
 */
package com.fenretix.common.volley.oio;

import java.net.HttpURLConnection;

public interface OIOHurlStack {

    void onProxyConnection(HttpURLConnection connection);

}
