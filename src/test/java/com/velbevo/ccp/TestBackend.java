package com.velbevo.ccp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.ccp.backend.BackendServer;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.WalletServer;
import com.fenretix.sdk.wepay.network.WbxNetworkImpl;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import shared.app.core.base.common.support.util.helper.lib.RetrofitManager;

/**
 * The backend stand-ins for screen tests: one server for the whole run (screens keep their Api
 * objects in static fields), with a fresh store per test; beside it the wallet stand-in, over the
 * same store.
 */
public final class TestBackend {

    private static BackendServer server;
    private static WalletServer wallet;
    private static final BackendStore[] CURRENT = new BackendStore[1];

    private TestBackend() {
    }

    /** Starts the servers once, points the app and the wallet SDK at them and gives them an empty store. */
    public static synchronized BackendStore start() throws Exception {
        CURRENT[0] = new BackendStore();
        if (server == null) {
            server = new BackendServer(0, CURRENT[0]);
            server.start();
            wallet = new WalletServer(0, CURRENT[0]);
            wallet.start();
        } else {
            server.setStore(CURRENT[0]);
            wallet.setStore(CURRENT[0]);
        }
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty(WbxNetworkImpl.BASE_URL_PROPERTY, wallet.baseUrl());
        return CURRENT[0];
    }

    /** Runs the main looper until condition holds, for at most five seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The next activity that context (a screen or the application) starts, within five seconds. */
    public static Intent started(ContextWrapper context) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(context).getNextStartedActivity()) != null));
        return next[0];
    }

    /**
     * Taps view as a user would, a frame or more after any earlier tap. ButterKnife's listeners
     * ignore taps until the frame after the last one, and that frame's task is lost when a test
     * ends: each tap here starts from a new frame.
     */
    public static void tap(View view) throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Lays list out on a 1080 x 1920 screen and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
