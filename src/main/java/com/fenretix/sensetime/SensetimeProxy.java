/*
 * Creates a Sensetime whose calls a dynamic proxy forwards to a reflectively constructed
 * BaseSensetime subclass. newInstance picks the version from a fixed flavor name, and the
 * constructor builds the implementation through its Context constructor. invoke passes every
 * proxied call, including equals, hashCode and toString, to that instance.
 */
package com.fenretix.sensetime;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

final public class SensetimeProxy implements InvocationHandler {

    static public Sensetime newInstance(Context context) {
        Sensetime result;
        try {
            SensetimeVersion sensetimeVersion = SensetimeVersion.flavorToEnum("ONLINE_V241");
            if (sensetimeVersion == null)
                return null;

            final Class<? extends BaseSensetime> impl = sensetimeVersion.getImpl();
            // Interfaces are read from the implementation's direct superclass, so only what
            // BaseSensetime itself declares is proxied. If that excludes Sensetime, newInstance
            // returns null.
            final Class<?>[] interfaces = impl.getSuperclass().getInterfaces();

            final Object proxy = Proxy.newProxyInstance(
                    impl.getClassLoader(),
                    interfaces,
                    new SensetimeProxy(context, sensetimeVersion)
            );
            result = proxy instanceof Sensetime ? (Sensetime) proxy : null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private final Object target;

    private final SensetimeVersion sensetimeVersion;

    /**
     * Any reflection failure here propagates to newInstance, which prints it and returns null.
     */
    private SensetimeProxy(Context context, SensetimeVersion sensetimeVersion) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        this.sensetimeVersion = sensetimeVersion;

        final Class<? extends BaseSensetime> impl = sensetimeVersion.getImpl();

        final Constructor<? extends BaseSensetime> declaredConstructor = impl.getDeclaredConstructor(Context.class);
        declaredConstructor.setAccessible(true);
        target = declaredConstructor.newInstance(context);
        declaredConstructor.setAccessible(false);

    }

    public SensetimeVersion getSensetimeVersion() {
        return sensetimeVersion;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object result;
        if (method != null) {
            method.setAccessible(true);
            // An exception from the target arrives wrapped in InvocationTargetException. Because
            // the Sensetime methods declare no checked exceptions, the proxy rethrows it to
            // callers as UndeclaredThrowableException.
            result = method.invoke(target, args);
            method.setAccessible(false);
        } else {
            result = null;
        }
        return result;
    }
}
