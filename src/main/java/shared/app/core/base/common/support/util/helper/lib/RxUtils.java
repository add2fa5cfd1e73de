package shared.app.core.base.common.support.util.helper.lib;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;

/**
 * Rx helpers for backend calls.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Runs the call on the io scheduler, delivers on the main thread and disposes it when the
     * screen's lifecycle ends. With {@code showLoading}, the screen (an Activity or Fragment)
     * shows the loading dialog from subscription until the call ends or is disposed.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<?> provider,
                                                                   boolean showLoading) {
        return upstream -> {
            Observable<T> call = upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (showLoading) {
                call = call
                        .doOnSubscribe(d -> LoadingHelper.show(provider))
                        .doFinally(() -> LoadingHelper.hide(provider));
            }
            return call.compose(provider.<T>bindToLifecycle());
        };
    }
}
