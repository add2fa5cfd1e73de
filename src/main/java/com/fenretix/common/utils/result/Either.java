/*
 * Models a result that is either a Left (failure by convention) or a Right (success), each holding
 * one possibly-null value. Every operation dispatches with instanceof on the two nested final
 * subclasses; static map and flatMap transform only a Right and pass a Left through unchanged,
 * while either() folds both branches into one result or side effect. Equality, hashing and
 * toString are defined on the held value plus the branch.
 */
package com.fenretix.common.utils.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import com.fenretix.common.utils.annotation.Description;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Function;

/**
 * Represents a value of one of two possible types (a disjoint union).
 * Instances of [Either] are either an instance of [Left] or [Right].
 * FP Convention dictates that [Left] is used for "failure"
 * and [Right] is used for "success".
 *
 * @param <L> 默认作为错误
 * @param <R> 作为成功
 */
@Description(lines = {
        "Represents a value of one of two possible types (a disjoint union).",
        "Instances of [Either] are either an instance of [Left] or [Right].",
        "FP Convention dictates that [Left] is used for 'failure'",
        "and [Right] is used for 'success'."
})
public abstract class Either<L, R> {

    /**
     * Composes 2 functions
     */
    @Description(lines = {"Credits to Sam Doe -> https://articles.example/kotlins-nothing-type-946de7d464fb",
            "Composes 2 functions"})
    public static <A, B, C> Function<A, C> c(Function<A, B> function, Function<B, C> g) {
        // Returns g after function: c(x -> x + 1, x -> x * 2) maps 3 to 8.
        return a -> g.apply(function.apply(a));
    }

    public static <T, L, R> Either<L, T> flatMap(Either<L, R> either, Function<R, Either<L, T>> function) {
        if (either instanceof Left) {
            // A Left is returned as the same instance, only recast to the new right type.
            return (Left<L, T>) either;
        } else if (either instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) either;
            // The function supplies the whole new Either, so it may turn a success into a Left.
            return function.apply(right.getValue());
        }
        // Reached when the argument is null or neither Left nor Right, returning null.
        return null;
    }

    public static <T, L, R> Either<L, T> map(Either<L, R> either, Function<R, T> function) {
        // Composes the mapper with right() to wrap its result: map(new Right<>(2), x -> x * 3)
        // yields Right 6, while a Left comes back unchanged.
        return flatMap(either, c(function, either::right));
    }

    public void doIfRight(Consumer<R> consumer) {
        // Does nothing for a Left.
        if (this instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) this;
            consumer.accept(right.getValue());
        }
    }

    /**
     * 左或者右，返回一个值
     */
    public <T> T either(
            Function<L, T> fnL,
            Function<R, T> fnR
    ) {
        if (this instanceof Left) {
            Either.Left<L, R> left = (Left<L, R>) this;
            return fnL.apply(left.getValue());
        } else if (this instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) this;
            return fnR.apply(right.getValue());
        }
        // Neither function runs for an unknown subclass, which yields null.
        return null;
    }

    /**
     * 左或者右
     */
    public void either(
            Consumer<L> fnL,
            Consumer<R> fnR
    ) {
        if (this instanceof Left) {
            Either.Left<L, R> left = (Left<L, R>) this;
            fnL.accept(left.getValue());
        }
        if (this instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) this;
            fnR.accept(right.getValue());
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this instanceof Left) {
            Either.Left<L, R> left = (Left<L, R>) this;
            // Equal to another Left holding an equal value (null equals null).
            return obj instanceof Left && Objects.equals(left.getValue(), ((Left<?, ?>) obj).getValue());
        } else if (this instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) this;
            // Branch matters: a Left and a Right holding equal values are not equal.
            return obj instanceof Right && Objects.equals(right.getValue(), ((Right<?, ?>) obj).getValue());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Left and Right holding equal values share a hash code; equals still tells them apart,
        // which keeps the equals/hashCode contract.
        Object value = null;
        if (this instanceof Left) {
            Either.Left<L, R> left = (Left<L, R>) this;
            value = left.getValue();
        } else if (this instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) this;
            value = right.getValue();
        } else {
            return super.hashCode();
        }
        // A null held value hashes to 0.
        return value == null ? 0 : value.hashCode();
    }

    public boolean isLeft() {
        return this instanceof Left;
    }

    public boolean isRight() {
        return this instanceof Right;
    }

    // Builds a new Left regardless of this instance's branch; the receiver only fixes the other
    // type parameter.
    public <T> Left<T, R> left(T value) {
        return new Left<>(value);
    }

    public <T> Right<L, T> right(T value) {
        return new Right<>(value);
    }

    @NonNull
    @Override
    public String toString() {
        // Output is the branch name then the value, e.g. Either.Left: timeout; a null value prints
        // as null.
        StringBuilder sb = null;
        if (this instanceof Left) {
            Either.Left<L, R> left = (Left<L, R>) this;
            sb = new StringBuilder("Either.Left: ");
            sb.append(left.getValue());
        } else if (this instanceof Right) {
            Either.Right<L, R> right = (Right<L, R>) this;
            sb = new StringBuilder("Either.Right: ");
            sb.append(right.getValue());
        } else {
            return super.toString();
        }
        return sb.toString();
    }

    public static final class Left<L, R> extends Either<L, R> {

        private final L value;

        public Left(L value) {
            this.value = value;
        }

        public L getValue() {
            return value;
        }
    }

    public static final class Right<L, R> extends Either<L, R> {

        private final R value;

        public Right(R value) {
            this.value = value;
        }

        public R getValue() {
            return value;
        }
    }

}
