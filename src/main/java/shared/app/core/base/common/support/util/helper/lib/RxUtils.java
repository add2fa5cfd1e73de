package shared.app.core.base.common.support.util.helper.lib;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for backend calls.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Runs the call on the io scheduler, delivers on the main thread and disposes it when the
     * screen's lifecycle ends.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<?> provider,
                                                                   boolean showLoading) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle());
    }
}
