/*
 * Turns one ServiceMethod invocation into a GsonRequest and runs it on a Volley RequestQueue. The
 * constructor first collects the arguments tagged @Body, @QueryMap or @PartMap. It then builds the
 * URL, a step that reads that collection for query parameters, and passes both to RequestFactory.
 * The blocking execute posts a FutureTask to a shared background HandlerThread. The task enqueues
 * the request and waits on its Handler as a monitor until a listener answers or a timeout passes,
 * while the caller waits on the task a little longer. The listener form of execute just enqueues
 * with the given callbacks.
 */
package com.fenretix.common.volley.oio;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.fenretix.common.volley.InvalidationRequestError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.fenretix.common.volley.oio.http.Body;
import com.fenretix.common.volley.oio.http.PartMap;
import com.fenretix.common.volley.oio.http.QueryMap;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class HttpCall<T, R> implements Call<R> {

    /**
     * One looper thread for the whole class, started at class load; each blocking task holds this
     * thread while it waits, so blocking calls' waits run one after another.
     */
    private final static HandlerThread HANDLER_THREAD = new HandlerThread(":OIO_HTTP_CALL_HANDLER_THREAD");

    static {
        HANDLER_THREAD.start();
    }

    /**
     * Added to the request timeout for the inner wait; the outer wait adds 200, so a 2500 ms
     * timeout gives 2600 ms inside and 2700 ms outside.
     */
    private final static long DELAY = 100;

    private final ServiceMethod mServiceMethod;
    private final RequestQueue mRequestQueue;

    /**
     * One entry per annotation kind; if two parameters carry the same annotation, the later
     * parameter's value wins.
     */
    private final Map<Class<? extends Annotation>, Pair<Annotation, Object>> mRequestParameterMap;

    private final GsonRequest<R, T> mRequest;

    public HttpCall(final RequestQueue requestQueue,
                    final Object object,
                    final RetryPolicy retryPolicy,
                    final ServiceMethod serviceMethod,
                    final Object[] requestParameter,
                    final ResponseBodyChecker checker,
                    final RewriteRequestBody rewriteRequestBody,
                    final RewriteResponseBody rewriteResponseBody,
                    final RewriteHeader header
    ) {
        this.mRequestQueue = requestQueue;
        this.mServiceMethod = serviceMethod;
        // Must precede getUrl, because replaceQueryParameterForPath reads this map for the
        // @QueryMap argument.
        this.mRequestParameterMap = getRequestParameterMap(serviceMethod, requestParameter);
        this.mRequest = RequestFactory.create(mServiceMethod.getRequestMethod(), getUrl(), mRequestParameterMap, serviceMethod, checker, rewriteRequestBody, rewriteResponseBody, header);
        // A null policy leaves the request's default retry policy in place.
        if (retryPolicy != null) {
            this.mRequest.setRetryPolicy(retryPolicy);
        }
        // The caller's object becomes the Volley tag, so the request can be cancelled through the
        // queue by that tag.
        this.mRequest.setTag(object);
    }

    /**
     * 获取 K-V 值
     *
     * @param encoded    是否进行 url 转义
     * @return KV
     */
    private Pair<String, String> getParameterPair(boolean encoded, String key, String value) {
        String vl = value;
        // Encoding happens if either the annotation or the service method asks for it, e.g. "a b"
        // becomes "a+b"; if encoding throws, the raw value is kept.
        if (encoded || mServiceMethod.isNeedUrlEncoded()) {
            try {
                vl = URLEncoder.encode(value, "UTF-8");

            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
        }
        return new Pair<>(key, vl);
    }

    private Map<Class<? extends Annotation>, Pair<Annotation, Object>> getRequestParameterMap(final ServiceMethod serviceMethod, final Object[] requestParameter) {
        Method method = serviceMethod.getMethod();
        Map<Class<? extends Annotation>, Pair<Annotation, Object>> map = new HashMap<>();
        // The outer array is indexed by parameter position, so requestParameter needs an entry for
        // each declared parameter; parameters without these annotations are ignored.
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            Object objectParameter = requestParameter[i];
            for (int j = 0; j < annotations[i].length; j++) {
                Annotation annotation = annotations[i][j];
                if (annotation instanceof Body) {
                    map.put(Body.class, new Pair<>(annotation, objectParameter));
                }
                if (annotation instanceof QueryMap) {
                    map.put(QueryMap.class, new Pair<>(annotation, objectParameter));
                }
                if (annotation instanceof PartMap) {
                    map.put(PartMap.class, new Pair<>(annotation, objectParameter));
                }
            }
        }
        return map;
    }

    private String getUrl() {
        String originPath = this.mServiceMethod.getPath();
        Uri uri = Uri.parse(originPath);
        String scheme = uri.getScheme();
        StringBuilder tmpBuilder = new StringBuilder();
        // With no scheme, the client's base URL is joined to the path with no separator added, so
        // the two must already fit together.
        if (TextUtils.isEmpty(scheme)) {
            /*如果地址是不带域名的，方法上的路径，会在构建对象的时候添加上*/
            tmpBuilder.append(this.mServiceMethod.getClient().getBaseUrl()).append(replaceQueryParameterForPath(originPath));
        } else {
            /*如果地址是带域名的，直接使用此地址*/
            tmpBuilder.append(scheme).append("://").append(uri.getHost());
            int length = uri.getHost().length();
            String fullPath = uri.toString();
            // Everything after the last occurrence of the host text is kept, including any port,
            // path and query, and then gets the same query processing.
            String path = fullPath.substring(fullPath.lastIndexOf(uri.getHost()) + length);
            if (!TextUtils.isEmpty(path)) {
                tmpBuilder.append(replaceQueryParameterForPath(path));
            }
        }
        return tmpBuilder.toString();
    }

    private String replaceQueryParameterForPath(String path) {
        String result = path;
        if (this.mServiceMethod.isNeedUrlEncoded() && path.contains("?")) {
            String temp1 = path.substring(0, path.indexOf("?") + 1);
            String temp2 = path.substring(path.indexOf("?") + 1);
            StringBuilder builder = new StringBuilder(temp1);
            // The values of the inline query's '&'-joined pairs are URL-encoded; keys are left
            // as written.
            if (!TextUtils.isEmpty(temp2)) {
                String[] temps = temp2.split("&");
                for (int i = 0; i < temps.length; i++) {
                    // The limit of 2 keeps later '=' signs in the value, so "k=a=b" becomes
                    // "k=a%3Db".
                    String[] kv = temps[i].split("=", 2);
                    try {
                        builder.append(kv[0]);
                        if (kv.length > 1) {
                            builder.append("=").append(URLEncoder.encode(kv[1], "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException exception) {
                        exception.printStackTrace();
                    }
                    if (i < temps.length - 1) {
                        builder.append("&");
                    }
                }
            }
            result = builder.toString();
        }
        //接下来判断是否需要解析QueryParameter
        Map<String, String> queryParameter = new LinkedHashMap<>();
        Pair<Annotation, Object> pair = mRequestParameterMap.get(QueryMap.class);
        if (pair != null) {
            QueryMap queryMap = (QueryMap) pair.first;
            Object object = pair.second;
            if (object instanceof Map) {
                Map<String, String> input = (Map<String, String>) object;
                for (Map.Entry<String, String> entry : input.entrySet()) {
                    Pair<String, String> pairValue = getParameterPair(queryMap.encoded(), entry.getKey(), entry.getValue());
                    queryParameter.put(pairValue.first, pairValue.second);
                }
            } else {
                // This also fires when the @QueryMap argument is null, since null is not a Map.
                throw new IllegalArgumentException("If using @QueryMap annotation, the value must be Map<String,String");
            }
        }

        Iterator<Map.Entry<String, String>> iterator = queryParameter.entrySet().iterator();

        StringBuilder stringBuilder = new StringBuilder(result);
        if (iterator.hasNext()) {
            // Chooses the joiner: "/a?x=1" gets "&" and then "k=v", "/a?x=1&" gets nothing extra,
            // and "/a" gets "?".
            if (!TextUtils.isEmpty(result) && result.lastIndexOf("?") != -1) {
                char[] chars = result.toCharArray();
                if (chars[chars.length - 1] != '&') {
                    stringBuilder.append("&");
                }
            } else {
                stringBuilder.append("?");
            }
        }

        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            StringBuilder tmp = new StringBuilder();
            // The lookup returns the same value as next.getValue(); "&" goes between pairs but not
            // after the last one.
            tmp.append(key).append("=").append(queryParameter.get(key));
            if (iterator.hasNext()) {
                tmp.append("&");
            }
            stringBuilder.append(tmp.toString());
        }
        return stringBuilder.toString();

    }

    @Override
    public Response<R> execute() {
        // The blocking form refuses the main thread by throwing, since it parks the caller until a
        // reply or timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        // True means no listener has answered yet; it is read after the wait to tell a timeout
        // from a reply, and again in the finally block.
        final AtomicReference<Boolean> atomicReference = new AtomicReference<>(true);
        // A new Handler per call on the shared looper; it is both the thread the task runs on and
        // the monitor for wait and notify.
        Handler handler = new Handler(HANDLER_THREAD.getLooper());
        mRequest.setTaskObject(handler);
        FutureTask<AtomicReference<Response<R>>> futureTask = new FutureTask<>(() -> {
            AtomicReference<Response<R>> reference = new AtomicReference<>();
            // Listeners are set inside the task, before the request is enqueued, so no reply can
            // arrive without them.
            mRequest.setListener(response -> {
                reference.set(Response.success(response, null));
                // Runs on whichever thread Volley delivers on; taking the handler's monitor is
                // required for notify.
                synchronized (handler) {
                    try {
                        handler.notify();
                        atomicReference.set(false);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            }, error -> {
                reference.set(Response.error(error));
                synchronized (handler) {
                    try {
                        handler.notify();
                        atomicReference.set(false);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            // Enqueueing happens outside the lock: if the reply lands before the wait starts, the
            // notify is missed and the wait runs its full length, but the flag is already false,
            // so the reply is still returned.
            mRequestQueue.add(mRequest);
            synchronized (handler) {
                long millis = mRequest.getTimeoutMs() + DELAY;
                try {
                    // Waiting releases the monitor, which lets a listener acquire it and wake this
                    // thread.
                    handler.wait(millis);
                } catch (Exception exception) {
                    Log.e("OIO-CALL", String.format("Object wait timeout = %dms", millis), exception);
                }
            }
            // No listener answered within the wait, so the result becomes an
            // InvalidationRequestError.
            if (atomicReference.get()) {
                reference.set(Response.error(new InvalidationRequestError()));
            }
            return reference;
        });
        Response<R> reply = null;
        // Longer than the inner wait, so the task normally finishes first; on timeout or any other
        // failure the task is cancelled and null is returned.
        long millis = mRequest.getTimeoutMs() + 200;
        try {
            handler.post(futureTask);
            AtomicReference<Response<R>> result = futureTask.get(millis, TimeUnit.MILLISECONDS);
            reply = result.get();
        } catch (Exception exception) {
            Log.e("OIO-CALL", String.format("FutureTask timeout = %dms", millis), exception);
            futureTask.cancel(true);
        } finally {
            // If nothing answered, waking a task that may still be waiting frees the shared looper
            // thread; clearing this handler then drops the task if it never started.
            if (atomicReference.get()) {
                synchronized (handler) {
                    handler.notify();
                }
            }
            handler.removeCallbacksAndMessages(null);
        }
        return reply;
    }

    @Override
    public void execute(Response.Listener<R> listener, Response.ErrorListener errorListener) {
        // Returns at once; Volley calls one of the given listeners when the request completes or
        // fails.
        mRequest.setListener(listener, errorListener);
        mRequestQueue.add(mRequest);
    }

    @Override
    public ProtectedRequest request() {
        // The fallback view is used only if the factory produced no request; its URI is built once
        // from getUrl on first use and then cached.
        return mRequest != null ? mRequest : new ProtectedRequest() {
            private Uri mUri;

            @Override
            public Map<String, String> headers() {
                return Collections.emptyMap();
            }

            @Override
            public boolean isHttps() {
                // A missing URI or scheme gives false.
                return "https".equalsIgnoreCase(uri() != null ? uri().getScheme() : null);
            }

            @Override
            public String method() {
                return "";
            }

            @Override
            public int statusCode() {
                return -1;
            }

            @Override
            public Uri uri() {
                if (mUri == null) {
                    mUri = Uri.parse(HttpCall.this.getUrl());
                }
                return mUri;
            }
        };
    }
}
