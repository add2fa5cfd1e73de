/*
 * Runs real HTTP round trips: each test starts a BackendServer with port 0 and points
 * RetrofitManager at its baseUrl through a system property. It then calls AppApi with a signed
 * JSON body. await subscribes through RxUtils.applySchedulers and a BaseObserver, as the screens
 * do, then pumps the Robolectric main looper until a value or an error arrives. One test checks
 * that the loading dialog is up during the call and gone after it, and the other checks that a
 * stopped server ends in onError with an IOException.
 */
package shared.app.core.base.common.support.util.helper.lib;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.velbevo.ccp.backend.BackendServer;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.ui.widget.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;

/** Signed calls through RetrofitManager, RxUtils and BaseObserver, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** A screen with an Rx lifecycle, as the app's screens have. */
    public static class Screen extends RxAppCompatActivity {
    }

    /**
     * The store the server answers from; tokens for a phone number are issued on it.
     */
    private final BackendStore store = new BackendStore();
    private BackendServer server;
    private Screen activity;
    private AppApi appApi;
    /**
     * Set in await's onError and read by the tests; JUnit makes a new instance for each test, so
     * it starts null every time.
     */
    private Throwable error;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0, store);
        server.start();
        // Set before the API is created, so the Retrofit instance it comes from can pick up this
        // server's address.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        appApi = RetrofitManager.getInstance().getRetrofit().create(AppApi.class);
        activity = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared first, so no later test sees this server's address.
        System.clearProperty(RetrofitManager.BASE_URL_PROPERTY);
        server.stop();
    }

    private static String tokenJson(String token) {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(token);
        return new Gson().toJson(req);
    }

    /** Subscribes as the screens do, runs the main looper until the call ends; null on error. */
    private <T> T await(Observable<T> call) throws InterruptedException {
        return await(call, false);
    }

    /**
     * Waits at most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, and
     * stops early on a value or an error. It returns the first value, or null after an error or a
     * timeout.
     */
    private <T> T await(Observable<T> call, boolean showLoading) throws InterruptedException {
        List<T> answer = new ArrayList<>();
        call.compose(RxUtils.applySchedulers(activity, showLoading)).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                answer.add(t);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the error is recorded, so BaseObserver's own error
                // handling still takes place.
                super.onError(e);
                error = e;
            }
        });
        for (int i = 0; i < 500 && answer.isEmpty() && error == null; i++) {
            Thread.sleep(10);
            // Idling runs whatever the chain has posted to the main looper; without it a result
            // delivered there would never reach the observer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.isEmpty() ? null : answer.get(0);
    }

    @Test
    public void loadingDialogShowsWhileTheCallRuns() throws Exception {
        LoadingHelper.hide(activity); // one dialog per process: drop another test's
        // Lets the hide take effect before the call starts.
        shadowOf(Looper.getMainLooper()).idle();
        String json = tokenJson(store.issueToken("13800000001"));
        List<Fragment> shown = new ArrayList<>();
        await(appApi.getLoginInfo(SignUtils.sign(json), JsonBodyUtils.create(json))
                .doOnNext(resp -> shown.addAll(activity.getSupportFragmentManager().getFragments())), true);
        // One more idle lets the dismissal run, after which no fragment should remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.contains(LoadingDialog.getInstance()));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void unreachableServerEndsInOnError() throws Exception {
        // Stopped before the call so the connection fails, and await is expected to return null
        // with the error recorded.
        server.stop();
        String json = tokenJson("any");
        assertNull(await(appApi.getLoginInfo(SignUtils.sign(json), JsonBodyUtils.create(json))));
        assertTrue(error instanceof IOException);
    }
}
