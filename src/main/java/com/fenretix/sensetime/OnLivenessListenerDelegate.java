/*
 * Bridges the liveness SDK's callback interface, whose class comes from SensetimeVersion, to an
 * OnProxyLivenessListener. newInstance wraps this handler in a java.lang.reflect.Proxy that
 * implements that interface, and the SDK calls the proxy. invoke dispatches on the called method's
 * name and on the version. It either casts positional arguments, or, where the SDK passes its own
 * result objects, reads their fields through accessMethod's reflective getter calls. Any exception
 * during forwarding is printed and dropped, and every call returns null.
 */
package com.fenretix.sensetime;

import android.graphics.Rect;
import android.util.Pair;

import com.fenretix.sensetime.liveness.OnProxyLivenessListener;
import com.fenretix.sensetime.merge.EhkFaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

final public class OnLivenessListenerDelegate implements InvocationHandler {

    /**
     * Returns null when the version is null or when proxy creation fails. A null callback class
     * from SensetimeVersion makes getClassLoader throw, which lands in the same catch.
     */
    static public Object newInstance(SensetimeVersion sensetimeVersion, OnProxyLivenessListener delegate) {
        if (sensetimeVersion == null)
            return null;

        try {
            final Class<?> clazz = sensetimeVersion.getCallbackClass();
            return Proxy.newProxyInstance(
                    clazz.getClassLoader(),
                    new Class[]{clazz},
                    new OnLivenessListenerDelegate(sensetimeVersion, delegate)
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed per instance; it selects which callback names and argument layouts invoke expects.
     */
    private final SensetimeVersion sensetimeVersion;
    private final OnProxyLivenessListener delegate;

    public OnLivenessListenerDelegate(SensetimeVersion sensetimeVersion, OnProxyLivenessListener delegate) {
        this.sensetimeVersion = sensetimeVersion;
        this.delegate = delegate;
    }

    /**
     * Calls the method named by methodPair.first, with parameter types methodPair.second, on the
     * object invokePair.first, passing invokePair.second as arguments. getDeclaredMethod searches
     * only the runtime class itself, not its superclasses, so an inherited getter is not found.
     * Any failure, including a null target, is printed and yields null. Callers that unbox that
     * null to int then throw inside invoke, whose catch drops the whole callback.
     */
    public Object accessMethod(Pair<String, Class<?>[]> methodPair, Pair<Object, Object[]> invokePair) {
        Object result;
        try {
            Method method = invokePair.first.getClass().getDeclaredMethod(methodPair.first, methodPair.second);
            method.setAccessible(true);
            result = method.invoke(invokePair.first, invokePair.second);
            method.setAccessible(false);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method == null)
            return null;

        try {
            // Checked before the version switches, so onInitialized is forwarded for every
            // version.
            if ("onInitialized".equals(method.getName())) {
                delegate.onInitialized();
            }

            switch (sensetimeVersion) {
                case OFFLINE_V110:
                    if ("onStatusUpdate".equals(method.getName())) {
                        EhkFaceOcclusion occlusion = null;
                        final Object faceOcclusionV110 = args[1];
                        if (faceOcclusionV110 != null) {
                            // Brow, eye, nose and mouth states are read in that order into the
                            // EhkFaceOcclusion constructor. A null args[1] leaves occlusion null,
                            // and it is forwarded as is.
                            occlusion = new EhkFaceOcclusion(
                                    (int) accessMethod(new Pair<>("getBrowOcclusionState", new Class[0]), new Pair<>(faceOcclusionV110, new Object[0])),
                                    (int) accessMethod(new Pair<>("getEyeOcclusionState", new Class[0]), new Pair<>(faceOcclusionV110, new Object[0])),
                                    (int) accessMethod(new Pair<>("getNoseOcclusionState", new Class[0]), new Pair<>(faceOcclusionV110, new Object[0])),
                                    (int) accessMethod(new Pair<>("getMouthOcclusionState", new Class[0]), new Pair<>(faceOcclusionV110, new Object[0]))
                            );
                        }

                        // The constant 2 fills the last parameter, which the online versions take
                        // from args[3].
                        delegate.onFaceStatusChanged(
                                (Integer) args[0],
                                occlusion,
                                (Integer) args[2],
                                2
                        );
                    } else if ("onError".equals(method.getName())) {
                        delegate.onError((ResultCode) args[0]);
                    } else if ("onDetectOver".equals(method.getName())) {
                        // Forwards the result code, image bytes, list of integer pairs and face
                        // rectangle by position. A type mismatch throws ClassCastException, which
                        // is caught below.
                        delegate.onDetectOver(
                                (ResultCode) args[0],
                                (byte[]) args[1],
                                (List<Pair<Integer, Integer>>) args[2],
                                (Rect) args[3]
                        );
                    }
                    break;
                case ONLINE_V241:
                case ONLINE_V260:
                    // Both online versions share the face-status handling. Their getter names end
                    // in Status instead of State, and all four status arguments come from the SDK.
                    if ("onFaceStatusChanged".equals(method.getName())) {
                        EhkFaceOcclusion occlusion = null;
                        final Object faceOcclusionV241 = args[1];
                        if (faceOcclusionV241 != null) {
                            occlusion = new EhkFaceOcclusion(
                                    (int) accessMethod(new Pair<>("getBrowOcclusionStatus", new Class[0]), new Pair<>(faceOcclusionV241, new Object[0])),
                                    (int) accessMethod(new Pair<>("getEyeOcclusionStatus", new Class[0]), new Pair<>(faceOcclusionV241, new Object[0])),
                                    (int) accessMethod(new Pair<>("getNoseOcclusionStatus", new Class[0]), new Pair<>(faceOcclusionV241, new Object[0])),
                                    (int) accessMethod(new Pair<>("getMouthOcclusionStatus", new Class[0]), new Pair<>(faceOcclusionV241, new Object[0]))
                            );
                        }

                        delegate.onFaceStatusChanged(
                                (Integer) args[0],
                                occlusion,
                                (Integer) args[2],
                                (Integer) args[3]

                        );
                    } else if ("onOnlineCheckBegin".equals(method.getName())) {
                        delegate.onOnlineCheckBegin();
                    }
                    break;
            }

            // A second switch handles the result callbacks, whose argument shapes differ between
            // the two online versions. OFFLINE_V110 matches no case here.
            switch (sensetimeVersion) {
                case ONLINE_V241:
                    // ONLINE_V241 passes results as seven positional arguments, which are cast and
                    // forwarded unchanged. The (int) casts unbox Integer arguments, so a null in
                    // args[5] or args[6] throws.
                    if ("onFailure".equals(method.getName())) {
                        delegate.onFailure(
                                (ResultCode) args[0],
                                (byte[]) args[1],
                                (List) args[2],
                                (List) args[3],
                                (String) args[4],
                                (int) args[5],
                                (int) args[6]
                        );
                    } else if ("onSuccess".equals(method.getName())) {
                        delegate.onSuccess(
                                (byte[]) args[0],
                                (List<Integer>) args[1],
                                (List<Float>) args[2],
                                (String) args[3],
                                (int) args[4],
                                (int) args[5]
                        );
                    }
                    break;
                case ONLINE_V260:
                    // ONLINE_V260 passes a result object in args[0] and a response object in
                    // args[1]. The result code is read from the first, and the request id, status
                    // code and cloud code from the second.
                    if ("onFailure".equals(method.getName())) {
                        delegate.onFailure(
                                (ResultCode) accessMethod(new Pair<>("getResultCode", new Class[0]), new Pair<>(args[0], new Object[0])),
                                (String) accessMethod(new Pair<>("getRequestId", new Class[0]), new Pair<>(args[1], new Object[0])),
                                (int) accessMethod(new Pair<>("getStatusCode", new Class[0]), new Pair<>(args[1], new Object[0])),
                                (int) accessMethod(new Pair<>("getCloudCode", new Class[0]), new Pair<>(args[1], new Object[0]))
                        );
                    } else if ("onSuccess".equals(method.getName())) {
                        // Only the first frame's image content is forwarded. An empty frame list
                        // makes get(0) throw IndexOutOfBoundsException, and a null list throws
                        // NullPointerException; the catch below drops both.
                        final List<?> frameList = (List<?>) accessMethod(new Pair<>("getFrameList", new Class[0]), new Pair<>(args[0], new Object[0]));
                        final Object image = accessMethod(new Pair<>("getImage", new Class[0]), new Pair<>(frameList.get(0), new Object[0]));
                        delegate.onSuccess(
                                (byte[]) accessMethod(new Pair<>("getContent", new Class[0]), new Pair<>(image, new Object[0])),
                                (String) accessMethod(new Pair<>("getRequestId", new Class[0]), new Pair<>(args[1], new Object[0])),
                                (int) accessMethod(new Pair<>("getStatusCode", new Class[0]), new Pair<>(args[1], new Object[0])),
                                (int) accessMethod(new Pair<>("getCloudCode", new Class[0]), new Pair<>(args[1], new Object[0]))
                        );
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
