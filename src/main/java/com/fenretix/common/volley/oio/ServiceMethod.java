/*
 * Reads one reflected interface method once and caches what a request needs. That covers the verb
 * and path from GET or POST, the entity type from the return type's first type argument, and
 * static headers. It also covers the content type, a URL-encoding flag and a per-instance
 * multipart boundary. RequestFactory reads these through the getters. Content-type annotations
 * overwrite one another, so when several are present, the last one processed wins.
 */
package com.fenretix.common.volley.oio;

import android.util.Pair;

import com.fenretix.common.volley.Request;
import com.fenretix.common.volley.oio.http.FormUrlEncoded;
import com.fenretix.common.volley.oio.http.GET;
import com.fenretix.common.volley.oio.http.Headers;
import com.fenretix.common.volley.oio.http.MediaType;
import com.fenretix.common.volley.oio.http.Multipart;
import com.fenretix.common.volley.oio.http.POST;
import com.fenretix.common.volley.oio.http.UrlEncoded;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class ServiceMethod {
    private final OIO mClient;
    private final Method mMethod;
    private final Map<String, String> mHeaderProperties = new HashMap<>();
    /**
     * Fixed for the lifetime of this instance, so every request built from this method shares it.
     * It is also embedded in the Multipart content type.
     */
    private final String mBoundary = "apiclient-" + System.currentTimeMillis();
    private Pair<Integer, String> mRequestMethodPair;
    private Type mEntityType;
    private String mContentType;
    private boolean mNeedUrlEncoded;

    public ServiceMethod(OIO client, Method method) {
        mClient = client;
        mMethod = method;
        // A return type of Foo<User> gives User as the entity type. A non-parameterized return
        // type leaves it null.
        Type resultType = method.getGenericReturnType();
        if (resultType instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) resultType).getActualTypeArguments();
            if (types.length > 0)
                mEntityType = types[0];
        }

        boolean isRequestMethodAnnotated = false;
        Annotation[] annotations = method.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof POST) {
                // Declaring both GET and POST throws.
                if (isRequestMethodAnnotated)
                    throw new IllegalArgumentException("Can only choose one -> 'GET' or 'POST");
                isRequestMethodAnnotated = true;
                mRequestMethodPair = new Pair<>(Request.Method.POST, ((POST) annotation).value());
            }
            if (annotation instanceof GET) {
                if (isRequestMethodAnnotated)
                    throw new IllegalArgumentException("Can only choose one -> 'GET' or 'POST");
                isRequestMethodAnnotated = true;
                mRequestMethodPair = new Pair<>(Request.Method.GET, ((GET) annotation).value());
            }
            if (annotation instanceof Headers) {
                String[] headerValues = ((Headers) annotation).value();
                for (String twoParts : headerValues) {
                    // Only entries that split on ':' into exactly two pieces are kept, and the
                    // pieces are not trimmed. Accept: text/plain stores key Accept with value "
                    // text/plain", while Host:a:8080 splits into three pieces and is dropped.
                    String[] split = twoParts.split(":");
                    if (split.length == 2)
                        mHeaderProperties.put(split[0], split[1]);
                }
            }
            if (annotation instanceof FormUrlEncoded) {
                mContentType = ObjectTypeRequest.PROTOCOL_CONTENT_TYPE_FORM;
            }
            if (annotation instanceof MediaType) {
                mContentType = ((MediaType) annotation).value();
            }
            if (annotation instanceof Multipart) {
                // There is no space after the semicolon, which matches the
                // contains("multipart/form-data;") check in RequestFactory and ObjectTypeRequest.
                mContentType = "multipart/form-data;boundary=" + mBoundary;
            }
            if (annotation instanceof UrlEncoded) {
                mNeedUrlEncoded = true;
            }
        }
    }

    public String getBoundary() {
        return mBoundary;
    }

    public OIO getClient() {
        return mClient;
    }

    public String getContentType() {
        return mContentType;
    }

    public Type getEntityType() {
        return mEntityType;
    }

    public Map<String, String> getHeaderProperties() {
        return mHeaderProperties;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getPath() {
        // Without a verb annotation, the path is empty and getRequestMethod returns -1.
        return mRequestMethodPair != null ? mRequestMethodPair.second : "";
    }

    public int getRequestMethod() {
        return mRequestMethodPair != null ? mRequestMethodPair.first : -1;
    }

    public boolean isNeedUrlEncoded() {
        return mNeedUrlEncoded;
    }
}
