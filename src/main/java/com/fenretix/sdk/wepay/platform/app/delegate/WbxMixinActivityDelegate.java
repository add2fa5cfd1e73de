package com.fenretix.sdk.wepay.platform.app.delegate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The delegate classes (each with a no-argument constructor) a screen mixes in. With append, they
 * come after the ones its base classes list; otherwise they replace them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WbxMixinActivityDelegate {
    Class<?>[] value();

    boolean append() default false;
}
