package com.fenretix.common.volley.oio;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Supplier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocking fetches on a pool and hands their results to the main thread. A fetch whose key
 * is still running is not started again; after dispose nothing more is delivered.
 */
public final class OIORun implements Disposable {

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Uri, Boolean> mRunning = new ConcurrentHashMap<>();
    private volatile boolean mDisposed;

    public OIORun(int poolSize) {
        mExecutor = Executors.newFixedThreadPool(poolSize);
    }

    /**
     * Runs fetch off the main thread, then use with its result (or onError with what it threw) on
     * the main thread.
     */
    public <T> void fetchAndUse(Uri key, Supplier<T> fetch, Consumer<T> use, Consumer<Throwable> onError) {
        if (mDisposed || mRunning.putIfAbsent(key, Boolean.TRUE) != null) {
            return;
        }
        mExecutor.execute(() -> {
            T result = null;
            Throwable error = null;
            try {
                result = fetch.get();
            } catch (Throwable throwable) {
                error = throwable;
            }
            final T finalResult = result;
            final Throwable finalError = error;
            mMainHandler.post(() -> {
                mRunning.remove(key);
                if (mDisposed) {
                    return;
                }
                if (finalError != null) {
                    onError.accept(finalError);
                } else {
                    use.accept(finalResult);
                }
            });
        });
    }

    @Override
    public void dispose() {
        mDisposed = true;
        mExecutor.shutdownNow();
    }

    @Override
    public boolean isDispose() {
        return mDisposed;
    }
}
