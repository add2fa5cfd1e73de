/*
 * Builds the concrete GsonRequest for one call of a service method, from its ServiceMethod data
 * and its single annotated argument. If the method's content type contains multipart/form-data;
 * the argument is cast to a DataPart map and a MultipartRequest is returned. Otherwise a plain
 * GsonRequest carries the argument as its body object. Both anonymous subclasses take the content
 * type and extra headers from the ServiceMethod. The multipart one also takes the boundary from
 * it, so the body and the Content-Type header use the same boundary.
 */
package com.fenretix.common.volley.oio;

import android.text.TextUtils;
import android.util.Pair;

import com.fenretix.common.volley.oio.http.QueryMap;

import java.lang.annotation.Annotation;
import java.security.InvalidParameterException;
import java.util.Map;

public final class RequestFactory {

    @SuppressWarnings({"unchecked"})
    public static <R, T> GsonRequest<R, T> create(final int requestMethod,
                                                  final String requestPath,
                                                  Map<Class<? extends Annotation>, Pair<Annotation, Object>> parameterHandlers,
                                                  final ServiceMethod serviceMethod,
                                                  ResponseBodyChecker checker,
                                                  RewriteRequestBody requestBodyRewriter,
                                                  RewriteResponseBody responseBodyRewriter,
                                                  RewriteHeader headerRewriter) {
        boolean isMultipartRequest = !TextUtils.isEmpty(serviceMethod.getContentType())
                && serviceMethod.getContentType().contains("multipart/form-data;");
        Class<? extends Annotation> annotationClass = null;
        Object requestObject = null;
        // More than one annotated parameter is rejected. With none, both annotationClass and
        // requestObject stay null.
        if (parameterHandlers.size() > 1)
            throw new InvalidParameterException("Only one annotation(@Body/@PartMap/@QueryMap/@Query) can be declared in a method parameter.");
        for (Map.Entry<Class<? extends Annotation>, Pair<Annotation, Object>> adapter : parameterHandlers.entrySet()) {
            annotationClass = adapter.getKey();
            // A QueryMap argument is never used as the body, so requestObject stays null, but its
            // annotation class is still passed on.
            if (annotationClass != QueryMap.class)
                requestObject = adapter.getValue().second;
        }
        if (isMultipartRequest) {
            // The cast is checked only against Map, so a non-Map argument throws
            // ClassCastException here.
            return (GsonRequest<R, T>) new MultipartRequest<R>(annotationClass, requestMethod, requestPath, (Map<String, DataPart>)
                    requestObject, serviceMethod.getEntityType(), checker, requestBodyRewriter, responseBodyRewriter, headerRewriter) {
                @Override
                public String getBoundary() {
                    return serviceMethod.getBoundary();
                }

                @Override
                public String getBodyContentType() {
                    // An empty content type falls back to the superclass default.
                    return !TextUtils.isEmpty(serviceMethod.getContentType()) ? serviceMethod.getContentType() : super.getBodyContentType();
                }

                @Override
                public Map<String, String> headers() {
                    Map<String, String> headers = super.headers();
                    // Entries from @Headers overwrite any header of the same name from
                    // super.headers().
                    headers.putAll(serviceMethod.getHeaderProperties());
                    return headers;
                }
            };
        } else {
            return new GsonRequest<R, T>(annotationClass, requestMethod, requestPath, (T) requestObject, serviceMethod.getEntityType(), checker, requestBodyRewriter, responseBodyRewriter, headerRewriter) {
                @Override
                public String getBodyContentType() {
                    return !TextUtils.isEmpty(serviceMethod.getContentType()) ? serviceMethod.getContentType() : super.getBodyContentType();
                }

                @Override
                public Map<String, String> headers() {
                    Map<String, String> headers = super.headers();
                    headers.putAll(serviceMethod.getHeaderProperties());
                    return headers;
                }
            };
        }
    }
}
