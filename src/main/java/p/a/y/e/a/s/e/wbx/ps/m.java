package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.io.Serializable;

/**
 * The router (ARouter) under its shrunk names: {@code c()} the router, {@code a(path)} a
 * postcard, {@code O} / {@code N} a Serializable / Long extra, {@code D} starts it for a result.
 * Routes are those of {@link RouterManager}.
 */
public final class m {

    private static final m INSTANCE = new m();

    private m() {
    }

    /** The router. */
    public static m c() {
        return INSTANCE;
    }

    /** A postcard for the screen at path. */
    public P a(String path) {
        return new P(path);
    }

    /** A route with its extras. */
    public static final class P extends RouterManager.Postcard {

        P(String path) {
            super(path);
        }

        /** Puts a Serializable extra. */
        public P O(String key, Serializable value) {
            withSerializable(key, value);
            return this;
        }

        /** Puts a long extra. */
        public P N(String key, Long value) {
            withLong(key, value);
            return this;
        }

        /** Starts the screen from activity for a result. */
        public void D(Activity activity, int requestCode) {
            navigation(activity, requestCode);
        }
    }
}
