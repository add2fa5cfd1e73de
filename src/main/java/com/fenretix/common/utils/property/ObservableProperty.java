/*
 * Holds one value whose writes pass a veto hook before storing and a notify hook after; subclasses
 * override the two hooks, whose defaults accept everything and do nothing.
 */
package com.fenretix.common.utils.property;

import com.fenretix.utils.extentions.LockX;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ObservableProperty<T> implements ReadWriteProperty<T> {

    /**
     * Static, so one lock is shared by every instance.
     */
    private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();

    private volatile T value;

    public ObservableProperty(T initialValue) {
        value = initialValue;
    }

    public void afterChange(T oldValue, T newValue) {
    }

    public boolean beforeChange(T oldValue, T newValue) {
        return true;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        LockX.write(LOCK, () -> {
            T oldValue = this.value;
            // A rejected write leaves the value and skips afterChange.
            if (!beforeChange(oldValue, value)) {
                return;
            }
            this.value = value;
            afterChange(oldValue, value);
        });
    }
}
