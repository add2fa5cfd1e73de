/*
 * A dynamic-proxy handler. Calls declared by Object run on the target at once, on the calling
 * thread. Every other call goes through the activity's runOnUiThread, and the proxy returns null,
 * so the target's return value is lost.
 */
package com.fenretix.sdk.wepay.utlis;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards a host callback's calls to the host's own callback on the host activity's UI thread;
 * Object's methods answer at once.
 */
public class CallBackInvocationHandler<T> implements InvocationHandler {

    private final Activity activity;
    private final T target;

    public CallBackInvocationHandler(Activity activity, T target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception so the caller receives the target's own exception rather
                // than the reflection wrapper.
                throw e.getCause();
            }
        }
        activity.runOnUiThread(() -> {
            try {
                // Exceptions the target throws arrive wrapped and are only logged; they never
                // reach the proxy's caller.
                method.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                PLogUtil.e("", e);
            }
        });
        return null;
    }
}
