/*
 * Wraps an ObservableProperty whose two hooks come from optional callbacks: a veto function asked
 * before each write and an observer told after an accepted one. Reads and writes pass straight
 * through, so the property's order applies: veto, store, notify.
 */
package com.fenretix.common.utils.property;

import com.fenretix.common.utils.annotation.Description;
import com.fenretix.common.utils.function.Consumer1;
import com.fenretix.common.utils.function.Function1;
import com.fenretix.common.utils.function.Supplier;

import java.util.Objects;

/**
 * 字段属性Setter选择处理器
 * 可以在字段写入前/后进行额外逻辑处理
 * 写入前：根据条件可允许/拒绝写入
 * 写入后：写入后根据条件可以触发其它逻辑
 */
@Description(lines = {
        "字段属Setter选择处理器",
        "可以在字段写入前/后进行额外逻辑处理",
        "写入前：根据条件可允许/拒绝写入",
        "写入后：写入后根据条件可以触发其它逻辑"
})
public class Delegates<T> implements ReadWriteProperty<T> {

    // Anonymous subclass built by the constructor; the wrapper's only state.
    private final ObservableProperty<T> observableProperty;

    // Calls the supplier once, so the value is computed at construction, not lazily; a null
    // supplier throws NullPointerException.
    public Delegates(Supplier<T> initialValue, Function1<T, T, Boolean> vetoable, Consumer1<T, T> observable) {
        Objects.requireNonNull(initialValue,"initialValue cannot be 'null'.");
        observableProperty = new ObservableProperty<T>(initialValue.get()) {
            @Override
            public boolean beforeChange(T oldValue, T newValue) {
                // A null veto accepts every write; otherwise with (o, n) -> n > o and value 5,
                // setValue(3) is rejected and setValue(8) stored.
                return vetoable != null ? vetoable.apply(oldValue, newValue) : super.beforeChange(oldValue, newValue);
            }

            @Override
            public void afterChange(T oldValue, T newValue) {
                if (observable != null) {
                    // Gets old then new value, e.g. (5, 8) after that accepted write.
                    observable.accept(oldValue, newValue);
                } else {
                    super.afterChange(oldValue, newValue);
                }
            }
        };
    }

    // Fills the missing callbacks with null, which the hooks treat as default behaviour.
    public Delegates(T value) {
        this(value, null, null);
    }

    public Delegates(T value, Consumer1<T, T> observable) {
        this(value, null, observable);
    }

    public Delegates(T value, Function1<T, T, Boolean> vetoable) {
        this(value, vetoable, null);
    }

    public Delegates(T initialValue, Function1<T, T, Boolean> vetoable, Consumer1<T, T> observable) {
        observableProperty = new ObservableProperty<T>(initialValue) {
            @Override
            public boolean beforeChange(T oldValue, T newValue) {
                return vetoable != null ? vetoable.apply(oldValue, newValue) : super.beforeChange(oldValue, newValue);
            }

            @Override
            public void afterChange(T oldValue, T newValue) {
                if (observable != null) {
                    observable.accept(oldValue, newValue);
                } else {
                    super.afterChange(oldValue, newValue);
                }
            }
        };
    }

    @Override
    public T getValue() {
        return observableProperty.getValue();
    }

    @Override
    public void setValue(T value) {
        observableProperty.setValue(value);
    }
}
