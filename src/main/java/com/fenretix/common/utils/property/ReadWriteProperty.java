/*
 * Get/set contract shared by Delegates and ObservableProperty for one held value.
 */
package com.fenretix.common.utils.property;

public interface ReadWriteProperty<T> {

    T getValue();

    void setValue(T value);
}
