/*
 * Computes a value on first getValue with a one-shot initializer under double-checked locking on a
 * volatile field, then returns the cached result. dispose runs an optional cleanup, drops it, and
 * clears state under the same lock.
 */
package com.fenretix.common.utils.property;

import com.fenretix.common.utils.annotation.Description;
import com.fenretix.common.utils.function.Supplier;

/**
 * 字段属性懒加载
 * 当字段属性触发Getter的时候才会被实例
 */
@Description(lines = {
        "字段属性懒加载",
        "当字段属性触发Getter的时候才会被实例"
})
public final class Lazy<T> {

    // SYMBOL.class marks 'not computed', so a null result still counts as initialized.
    private volatile Object value = SYMBOL.class;
    private volatile Supplier<T> initializer;
    private volatile Supplier<Object> dispose;
    private final Object lock;
    private volatile boolean disposed;

    public Lazy(Supplier<T> initializer) {
        this(initializer, null, null);
    }

    public Lazy(Supplier<T> initializer, Supplier<Object> dispose) {
        this(initializer, dispose, null);
    }

    public Lazy(Supplier<T> initializer, Supplier<Object> dispose, Object lock) {
        this.initializer = initializer;
        this.dispose = dispose;
        // Defaults to this; a shared object serializes initialization and disposal across
        // instances.
        this.lock = lock == null ? this : lock;
    }

    public void dispose() {
        synchronized (lock) {
            if (dispose != null) {
                dispose.get();
                dispose = null;
            }
            // Afterwards getValue returns null without running the initializer.
            value = null;
            initializer = null;
            disposed = true;
        }
    }

    public T getValue() {
        if (value != SYMBOL.class) {
            return (T) value;
        } else {
            if (value == SYMBOL.class) {
                synchronized (lock) {
                    // Rechecked under the lock so racing callers run the initializer once; if it
                    // throws, the marker stays and the next call retries.
                    if (value == SYMBOL.class) {
                        value = initializer.get();
                        initializer = null;
                    }
                }
            }
            return (T) value;
        }
    }

    public boolean isDispose() {
        return disposed;
    }

    /**
     * 是否初始化过
     */
    public boolean isInitialized() {
        return value != SYMBOL.class;
    }

    public static final class SYMBOL {
        private SYMBOL() {
        }
    }


}
