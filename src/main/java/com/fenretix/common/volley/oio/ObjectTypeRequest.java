/*
 * Base Volley request that turns a value object into a JSON string through onRequestVoToJSON, and
 * encodes it as the body according to getBodyContentType. Subclasses must call
 * onSubclassConstructedInitialized after construction; otherwise the JSON string stays null and
 * form or JSON bodies come out null. On a reply, parseNetworkResponse passes the status code and
 * headers to subclass hooks, then decodes the bytes with the response charset, and
 * onResponseJSONToEntity builds the result. cancel and deliverResponse both access the success
 * listener under mLock.
 */
package com.fenretix.common.volley.oio;

import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.fenretix.common.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenretix.sdk.wepay.network.WbxResultException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectTypeRequest<R, T> extends Request<R> {
    public static final String TWO_HYPHENS = "--";
    public static final String LINE_END = "\r\n";
    /**
     * Used for JSON bodies and as the fallback charset when decoding responses.
     */
    public static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * The content type for request.
     */
    public static final String PROTOCOL_CONTENT_TYPE_JSON = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * getBody matches this with equals, so a form type written any other way falls through to
     * another branch.
     */
    public static final String PROTOCOL_CONTENT_TYPE_FORM = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    private final T mVO;
    private final Object mLock = new Object();
    private final Type mEntityType;
    @GuardedBy("mLock")
    @Nullable
    private Response.Listener<R> mListener;
    /**
     * Stays null until onSubclassConstructedInitialized runs.
     */
    private String mJsonStr;

    public ObjectTypeRequest(int method, @NonNull String url, T VO, Type entityType) {
        // No error listener is set here; setListener supplies it later.
        super(method, url, null);
        mVO = VO;
        mEntityType = entityType;
    }

    /**
     * Builds key=value& pairs from the object's top-level keys in iterator order, each URL-encoded
     * in the given charset, and keeps a trailing '&'. For a=x y and b=2 the output is a=x+y&b=2&.
     */
    private byte[] encodeParameters(JSONObject parameters, String contentType) throws UnsupportedEncodingException, JSONException {
        StringBuilder encodedParams = new StringBuilder();
        for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested objects or arrays are sent as their JSON text, then URL-encoded.
            Object value = parameters.get(key);

            encodedParams.append(URLEncoder.encode(key, contentType));
            encodedParams.append('=');
            encodedParams.append(URLEncoder.encode(value.toString(), contentType));
            encodedParams.append('&');
        }
        return encodedParams.toString().getBytes(contentType);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener under the lock means any later deliverResponse drops the result.
        synchronized (mLock) {
            mListener = null;
        }
    }

    /**
     * Without this call the success listener stays null and deliverResponse discards every result.
     */
    public void setListener(@NonNull Response.Listener<R> listener, @Nullable Response.ErrorListener errorListener) {
        mListener = listener;
        super.setErrorListener(errorListener);
    }

    @Override
    public void deliverResponse(R response) {
        Response.Listener<R> listener;
        // The listener is copied under the lock and called outside it, so the callback does not
        // run while the lock is held.
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Deprecated
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    /**
     * Returns the raw POST body to be sent.
     */
    @Deprecated
    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public byte[] getBody() {
        String msg = "--> END POST";
        try {
            byte[] bytes = null;
            // The form branch needs the JSON string from onSubclassConstructedInitialized and
            // encodes pairs with getParamsEncoding rather than PROTOCOL_CHARSET.
            if (PROTOCOL_CONTENT_TYPE_FORM.equals(getBodyContentType())) {
                if (mJsonStr != null) {
                    JSONObject jsonObject = new JSONObject(mJsonStr);
                    bytes = encodeParameters(jsonObject, getParamsEncoding());
                }
            } else if (getBodyContentType().contains("multipart/form-data;")) {
                bytes = getByteByMultipart();
            } else if (mJsonStr != null)
                bytes = mJsonStr.getBytes(PROTOCOL_CHARSET);
            if (bytes != null)
                msg = String.format(Locale.CHINA, "--> END POST (%d-byte body)", bytes.length);
            Log.d("OIO", msg, null);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mJsonStr, PROTOCOL_CHARSET);
            return null;
        }
    }

    public abstract byte[] getByteByMultipart() throws IOException;

    @Override
    public String getBodyContentType() {
        // Default is JSON; subclasses override this to select the form or multipart branch of
        // getBody.
        return PROTOCOL_CONTENT_TYPE_JSON;
    }

    public abstract String onRequestVoToJSON(T VO);

    public abstract void onDeliverStatusCode(int code);

    public abstract void onDeliverHeaderProperties(Map<String, String> headers);

    @Nullable
    public abstract R onResponseJSONToEntity(String JSON, Type entityType) throws WbxResultException, InvalidKeyException, SignatureException, InvalidKeySpecException;

    /**
     * Kept out of the constructor because calling the abstract converter there would run the
     * subclass override before the subclass fields are set.
     */
    public void onSubclassConstructedInitialized() {
        mJsonStr = onRequestVoToJSON(mVO);
    }

    @Override
    public Response<R> parseNetworkResponse(NetworkResponse response) {
        Response<R> request;
        String msg = "";
        try {
            // The hooks run before decoding, so they see the status and headers even when parsing
            // later fails.
            onDeliverStatusCode(response.statusCode);
            onDeliverHeaderProperties(response.headers);
            // The charset comes from the Content-Type header and falls back to utf-8.
            String JSON = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            request = Response.success(onResponseJSONToEntity(JSON, mEntityType), HttpHeaderParser.parseCacheHeaders(response));

            if (request.error != null && request.error.networkResponse != null)
                msg = String.format(Locale.CHINA, "<-- 200 OK %s (%dms)", getUrl(), request.error.networkResponse.networkTimeMs);
            else
                msg = String.format(Locale.CHINA, "<-- 200 OK %s", getUrl());
            Log.d("OIO", msg, null);
        } catch (Exception e) {
            request = Response.error(new ParseError(e));
            if (request.error != null && request.error.networkResponse != null)
                msg = String.format(Locale.CHINA, "<-- %d OK %s (%dms)", request.error.networkResponse.statusCode, getUrl(), request.error.networkResponse.networkTimeMs);
            else
                msg = String.format(Locale.CHINA, "<-- OK %s", getUrl());

            Log.d("OIO", msg, e);
        }
        return request;
    }

}
