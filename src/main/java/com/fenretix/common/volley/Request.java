package com.fenretix.common.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley's {@link com.android.volley.Request} with the two members the oio layer adds: an error
 * listener set after construction, and a task object kept with the request.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    private volatile Response.ErrorListener mErrorListener;
    private volatile Object mTaskObject;

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        mErrorListener = listener;
    }

    public void setErrorListener(Response.ErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    @Override
    public void deliverError(VolleyError error) {
        Response.ErrorListener listener = mErrorListener;
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /**
     * The object of the task that waits for this request (the blocking call's handler).
     */
    public void setTaskObject(Object taskObject) {
        mTaskObject = taskObject;
    }
}
