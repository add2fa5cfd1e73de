/*
 * Lazy initialization as in Lazy, built on SupplierOrThrows callbacks. Here dispose takes no lock:
 * it prints any exception from the cleanup, still clears value and initializer in finally, and
 * disposal is read back from the fields instead of a flag.
 */
package com.fenretix.common.utils.property;

import com.fenretix.common.utils.annotation.Description;
import com.fenretix.common.utils.function.SupplierOrThrows;

/**
 * 字段属性懒加载
 * 与Lazy一样，但是增加了异常抛出处理
 * 当字段属性触发Getter的时候才会被实例
 */
@Description(lines = {
        "字段属性懒加载",
        "与Lazy一样，但是增加了异常抛出处理",
        "当字段属性触发Getter的时候才会被实例"
})
public final class LazyOrThrows<T> {

    private volatile Object value = SYMBOL.class;
    private volatile SupplierOrThrows<T> initializer;
    private SupplierOrThrows<Object> dispose;
    private final Object lock;

    public LazyOrThrows(SupplierOrThrows<T> initializer) {
        this(initializer, null, null);
    }

    public LazyOrThrows(SupplierOrThrows<T> initializer, SupplierOrThrows<Object> dispose) {
        this(initializer, dispose, null);
    }

    public LazyOrThrows(SupplierOrThrows<T> initializer, SupplierOrThrows<Object> dispose, Object lock) {
        this.initializer = initializer;
        this.dispose = dispose;
        this.lock = lock == null ? this : lock;
    }

    public void dispose() {
        try {
            SupplierOrThrows<Object> dispose = this.dispose;
            if (dispose != null) {
                dispose.get();
                // Only reached when the cleanup returns normally; if it throws, the field stays
                // set.
                this.dispose = null;
            }
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            value = null;
            initializer = null;
        }
    }

    public T getValue() {
        if (value != SYMBOL.class) {
            return (T) value;
        } else {
            if (value == SYMBOL.class) {
                synchronized (lock) {
                    // An exception from the initializer propagates with the marker left in place,
                    // so the next call retries.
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
        // True only when no cleanup remains and value and initializer are both null; a cleanup
        // that threw keeps this false, and an unread instance is false because value holds the
        // marker.
        return dispose == null && value == null && initializer == null;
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
