package com.fenretix.common.volley.oio;

import com.android.volley.RequestQueue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client: {@link #create} turns an interface of annotated methods (@POST/@GET and the body,
 * query and part annotations, each returning {@code Call<Entity>}) into a working implementation
 * whose calls go through the queue to the base URL.
 */
public class OIO {

    private final String mBaseUrl;
    private final RequestQueue mRequestQueue;
    private final ResponseBodyChecker mChecker;
    private final RewriteHeader mHeader;
    private final Map<Method, ServiceMethod> mServiceMethods = new ConcurrentHashMap<>();

    /**
     * @param checker reads each response body (the envelope) into the entity's JSON, or rejects it
     */
    public OIO(String baseUrl, RequestQueue requestQueue, ResponseBodyChecker checker) {
        this(baseUrl, requestQueue, checker, null);
    }

    /**
     * @param header gives the headers of each request as it is made
     */
    public OIO(String baseUrl, RequestQueue requestQueue, ResponseBodyChecker checker, RewriteHeader header) {
        mBaseUrl = baseUrl;
        mRequestQueue = requestQueue;
        mChecker = checker;
        mHeader = header;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            ServiceMethod serviceMethod = mServiceMethods.computeIfAbsent(method, m -> new ServiceMethod(this, m));
            return new HttpCall<>(mRequestQueue, service, null, serviceMethod, args != null ? args : new Object[0],
                    mChecker, null, null, mHeader);
        });
    }
}
