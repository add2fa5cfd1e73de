package shared.app.core.base.common.support.util.helper.lib;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one backend call: subclasses handle the response in {@link #onNext}; a failed
 * call (no connection, HTTP error, unreadable body) is logged by {@link #onError}.
 *
 * @param <T> the response type
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    /** Logs the failure; subclasses that override it call super. */
    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
