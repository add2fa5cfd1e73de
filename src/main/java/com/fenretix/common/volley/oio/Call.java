/*
 * Runs one prepared request either blocking or through listeners, and exposes its request view.
 */
package com.fenretix.common.volley.oio;

import com.android.volley.Response;

public interface Call<T> {
    Response<T> execute();

    void execute(Response.Listener<T> listener, Response.ErrorListener errorListener);

    ProtectedRequest request();
}
