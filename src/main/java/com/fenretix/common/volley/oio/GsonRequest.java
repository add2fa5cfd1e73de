/*
 * Builds a Volley request whose body and response go through Gson, and which also serves as its
 * own ProtectedRequest view: URI, method name, headers, scheme and status. Outgoing,
 * onRequestVoToJSON logs the request, serializes the value object to JSON and lets an optional
 * RewriteRequestBody replace the text. Incoming, onResponseJSONToEntity parses the text, either
 * directly or through a ResponseBodyChecker, applies an optional RewriteResponseBody, then maps
 * the tree to the requested type. One header map is taken from RewriteHeader at construction. It
 * serves as the request headers and also absorbs delivered header properties, and the status code
 * stays -1 until one is delivered.
 */
package com.fenretix.common.volley.oio;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenretix.sdk.wepay.network.WbxResultException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class GsonRequest<R, T> extends ObjectTypeRequest<R, T> implements ProtectedRequest {

    public final Class<? extends Annotation> bodyTypeClass;

    private final RewriteRequestBody mRewriteRequestBody;
    private final RewriteResponseBody mRewriteResponseBody;
    private final ResponseBodyChecker mResponseBodyChecker;
    private final Uri mUri;
    /**
     * The map returned by RewriteHeader is kept by reference, so later puts here also land in that
     * map; without a RewriteHeader a fresh sorted map is used.
     */
    private final TreeMap<String, String> mHeaders;

    /**
     * Stays -1 until onDeliverStatusCode is called.
     */
    private int mStatusCode = -1;

    public GsonRequest(Class<? extends Annotation> bodyTypeClass, int method, @NonNull String url, T tag, Type type,
                       ResponseBodyChecker checker, RewriteRequestBody rewriteRequestBody, RewriteResponseBody rewriteResponseBody,
                       RewriteHeader rewriteHeader) {
        super(method, url, tag, type);
        this.bodyTypeClass = bodyTypeClass;
        this.mUri = Uri.parse(url);
        this.mResponseBodyChecker = checker;
        this.mRewriteRequestBody = rewriteRequestBody;
        this.mRewriteResponseBody = rewriteResponseBody;
        this.mHeaders = rewriteHeader != null ? rewriteHeader.getHeaders() : new TreeMap<>();
        // Runs after this class's fields are assigned but before any subclass field initializers
        // or constructor body.
        onSubclassConstructedInitialized();
    }

    @Override
    public byte[] getByteByMultipart() throws IOException {
        // No multipart payload at this level; the result is always an empty array.
        return new byte[0];
    }

    @Override
    public Map<String, String> getHeaders() {
        // Both header accessors return the same live map, so properties merged in later show up
        // through each.
        return mHeaders;
    }

    @Override
    public Map<String, String> headers() {
        return mHeaders;
    }

    @Override
    public boolean isHttps() {
        // Compares case-insensitively, and a URI with no scheme yields false.
        return "https".equalsIgnoreCase(mUri.getScheme());
    }

    @Override
    public String method() {
        // Numbers follow Volley's Request.Method constants; any other value, such as -1, is
        // reported as the deprecated get-or-post form.
        switch (getMethod()) {
            case 0:
                return "GET";
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            case 4:
                return "HEAD";
            case 5:
                return "OPTIONS";
            case 6:
                return "TRACE";
            case 7:
                return "PATCH";
            default:
                return "DEPRECATED_GET_OR_POST";
        }
    }

    @Override
    public void onDeliverHeaderProperties(Map<String, String> headerProperties) {
        // Existing keys are overwritten: a delivered "Content-Type" replaces the one set at
        // construction.
        mHeaders.putAll(headerProperties);
    }

    @Override
    public void onDeliverStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }

    @Nullable
    @Override
    public String onRequestVoToJSON(T vo) {
        Log.d("OIO", String.format(Locale.CHINA, "--> %s, %s", method(), uri().toString()));
        Log.d("OIO", String.format(Locale.CHINA, "--> Content-Type: %s", getBodyContentType()));
        Map<String, String> headerMap = headers();
        if (headerMap != null && !headerMap.isEmpty()) {
            Log.d("OIO", "--> Headers: {");
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                Log.d("OIO", String.format(Locale.CHINA, "-->\t\t%s : %s", entry.getKey(), entry.getValue()));
            }
            Log.d("OIO", "--> }");
        } else {
            Log.d("OIO", "--> Headers: { }");
        }
        // With no value object, the headers are still logged but no body is produced.
        if (vo == null) {
            return null;
        }
        String requestBody;
        // Map inputs are serialized against the declared type Map<String, Object>; any other
        // object is serialized by its runtime class.
        if (vo instanceof Map) {
            requestBody = new Gson().toJson((Map<String, Object>) vo, new TypeToken<Map<String, Object>>() {
            }.getType());
        } else {
            requestBody = new Gson().toJson(vo);
        }
        Log.d("OIO", String.format(Locale.CHINA, "--> RequestBody: %s", requestBody));
        if (mRewriteRequestBody != null) {
            // The JSON text is parsed back into a tree so the hook works on structure; the string
            // it returns becomes this method's result.
            JsonElement jsonElement = new JsonParser().parse(requestBody);
            requestBody = mRewriteRequestBody.onRequestJsonElement(this, jsonElement);
            Log.d("OIO", String.format(Locale.CHINA, "--> Rewrite RequestBody: %s", requestBody));
        }
        return requestBody;
    }

    @Nullable
    @Override
    public R onResponseJSONToEntity(String source, Type type) throws WbxResultException, InvalidKeyException, SignatureException, InvalidKeySpecException {
        Log.d("OIO", String.format(Locale.CHINA, "<-- ResponseBody: %s", source));
        JsonElement jsonElement;
        if (mResponseBodyChecker != null) {
            // The checker replaces plain parsing entirely: it gets the URL and the raw text and
            // must produce the tree itself.
            jsonElement = mResponseBodyChecker.beforeResponseJson(getUrl(), source);
        } else {
            jsonElement = new JsonParser().parse(source);
        }
        if (mRewriteResponseBody != null) {
            jsonElement = mRewriteResponseBody.onResponseJson(this, jsonElement);
            if (mResponseBodyChecker != null) {
                // bodyConvert is reached only when a response rewriter is also set; with a checker
                // alone it is not applied.
                jsonElement = mResponseBodyChecker.bodyConvert(jsonElement);
            }
            Log.d("OIO", String.format(Locale.CHINA, "<-- Rewrite ResponseBody: %s", jsonElement));
        }
        // A JSONObject target goes through a HashMap and the JSONObject(Map) constructor; Gson
        // reads JSON numbers into Object as Double, so {"a":1} yields a=1.0, and a null map gives
        // an empty JSONObject.
        if ($Gson$Types.getRawType(type) == JSONObject.class) {
            Map<String, Object> data = new Gson().fromJson(jsonElement, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            return (R) new JSONObject(data != null ? data : Collections.emptyMap());
        }
        return new Gson().fromJson(jsonElement, type);
    }

    @Override
    public int statusCode() {
        return mStatusCode;
    }

    @Override
    public Uri uri() {
        return mUri;
    }


}
