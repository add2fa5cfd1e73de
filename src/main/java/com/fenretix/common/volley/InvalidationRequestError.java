package com.fenretix.common.volley;

import com.android.volley.VolleyError;

/**
 * No reply came within the request's time: neither a response nor an error was delivered.
 */
public class InvalidationRequestError extends VolleyError {
    public InvalidationRequestError() {
        super("No reply within the request timeout");
    }
}
