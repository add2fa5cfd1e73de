/*
 * Reflective helpers that call a named method or constructor, including non-public ones, by
 * enabling access for that single call and disabling it afterwards. The shorter overloads supply
 * the instance's class, empty parameter arrays or a Class.forName lookup, then delegate to the
 * full forms.
 */
package com.fenretix.utils.extentions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassX {

    public static Object method(Class<?> clazz, Object instance, String name, Class<?>[] types, Object[] values) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getDeclaredMethod searches only the given class, so a method declared on a superclass
        // needs that superclass passed explicitly; instance may be null for a static method.
        Method method = clazz.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // An exception thrown by the target method arrives wrapped in InvocationTargetException.
        Object r = method.invoke(instance, values);
        method.setAccessible(false);
        return r;
    }

    public static Object method(Object instance, String name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return method(instance, name, new Class[] {}, new Object[] {});
    }

    public static Object method(Object instance, String name, Class<?>[] types, Object[] values) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return method(instance.getClass(), instance, name, types, values);
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] values) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // getDeclaredConstructor also finds private constructors; types must match the declared
        // parameter types exactly.
        Constructor<?> constructor = clazz.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        Object object = constructor.newInstance(values);
        constructor.setAccessible(false);
        return object;
    }

    public static Object newInstance(String clazz) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Class.forName needs the fully qualified name and initializes the class, and this form
        // requires a no-argument constructor.
        return newInstance(Class.forName(clazz), new Class[] {}, new Object[] {});
    }

    public static Object newInstance(String clazz, Class<?>[] types, Object[] values) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        return newInstance(Class.forName(clazz), types, values);
    }
}
