package com.fenretix.sdk.wepay.kernel.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.kernel.biz.bo.CertStatus;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/**
 * Runs one business: its steps in order, each on its code's screen, opened with the evoke in the
 * intent (the keys of {@link WbxBundleActivityDelegate}) and this controller ({@link #of(Intent)}). A screen calls {@link #nextBusiness()} when its step is
 * done. A step with no screen is passed over; a token-check step hands the business back to the
 * dispatch, which checks the token again and starts what is then due. Past the last step the
 * business has succeeded, and the host hears so through EvokeResultMonitor. Constructing one
 * starts it.
 */
public class BusinessControllerImpl {

    private static final String EXTRA_CONTROLLER = "BUSINESS_CONTROLLER";

    private static final Map<Integer, BusinessControllerImpl> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int id = IDS.incrementAndGet();
    private final BusinessNode root;
    private final List<BusinessNode> nodes;
    /** The step running now; touched on the main thread only. */
    private int index = -1;

    /** Runs nodes in order; the first is the business asked for. */
    public BusinessControllerImpl(List<BusinessNode> nodes) {
        this(nodes.get(0), nodes);
    }

    /** Runs the tree's nodes in order; its root is the business asked for. */
    public BusinessControllerImpl(BusinessBinaryTree<? extends BusinessNode> tree) {
        this(tree.getRoot(), tree.toList());
    }

    private BusinessControllerImpl(BusinessNode root, List<? extends BusinessNode> nodes) {
        this.root = root;
        this.nodes = new ArrayList<>(nodes);
        RUNNING.put(id, this);
        nextBusiness();
    }

    /** The controller running the business of a screen it opened; null for a screen opened otherwise. */
    public static BusinessControllerImpl of(Intent intent) {
        return intent == null ? null : RUNNING.get(intent.getIntExtra(EXTRA_CONTROLLER, 0));
    }

    /** Goes on to the next step (on the main thread). */
    public void nextBusiness() {
        mainHandler.post(this::runNext);
    }

    /** Inserts steps of codes, all with evoke, right after the one running; returns this. */
    public BusinessControllerImpl pushBusiness(List<EvokeCode> codes, EvokeBO evoke) {
        mainHandler.post(() -> {
            for (int i = 0; i < codes.size(); i++) {
                nodes.add(index + 1 + i, new BusinessNode(codes.get(i), evoke));
            }
        });
        return this;
    }

    private void runNext() {
        while (++index < nodes.size()) {
            BusinessNode node = nodes.get(index);
            if (!node.opensScreen()) {
                RUNNING.remove(id);
                WalletPay.dispatch(root.getCode(), root.getEvoke());
                return;
            }
            if (node.getCode().getClasses().length > 0 && !certInstalledBy(node)) {
                open(node);
                return;
            }
        }
        RUNNING.remove(id);
        AuthType authType = root.getCode().toAuthType();
        if (authType != null) {
            EvokeResultMonitor.getInstance().triggerOnEvokeResult(authType, Status.SUCCESS, "");
        }
    }

    /**
     * The identity step of a certificate install is done once the certificate is: issuing it
     * checked the holder's ID number and SMS code.
     */
    private static boolean certInstalledBy(BusinessNode node) {
        return node.getCode() == EvokeCode.AUTH_USER && node.getEvoke().getCertStatus() == CertStatus.INSTALL
                && WalletSession.getInstance().checkPfx().isRight() && WalletSession.getInstance().enableCert();
    }

    private void open(BusinessNode node) {
        Activity top = WbxContext.getInstance().peekActivity();
        Context from = top != null ? top : WbxContext.getInstance().getApplicationContext();
        Intent intent = new Intent(from, node.getCode().getClasses()[0])
                .putExtra(WbxBundleActivityDelegate.KEY_EVOKE, node.getEvoke())
                .putExtra(WbxBundleActivityDelegate.KEY_EVOKE_CODE, (Parcelable) node.getCode())
                .putExtra(WbxBundleActivityDelegate.KEY_ORIGIN_EVOKE_CODE, (Parcelable) root.getCode())
                .putExtra(EXTRA_CONTROLLER, id);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
