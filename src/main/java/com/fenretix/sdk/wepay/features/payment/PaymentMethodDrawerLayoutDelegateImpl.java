/*
 * Owns the adapter for the list of ways to pay and the drawer view, and wires both to the activity
 * when the lifecycle delegate reports it created. The adapter exists from construction, so
 * getAdapter and setLastPosition work before that callback. mDrawer is set only in
 * onActivityCreated, so the enter and leave methods need it to have run first.
 */
package com.fenretix.sdk.wepay.features.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.common.utils.function.Blocker;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.network.WbxImageLoader;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxActivityLifecycleDelegateAdapter;
import com.fenretix.utils.extentions.ObjectX;

/**
 * The cashier's drawer of ways to pay in {@code wbx_sdk_activity_payment}: the list of the
 * wallet's cards with the chosen one marked, and the button to add a card. It moves in and out
 * at once.
 */
public class PaymentMethodDrawerLayoutDelegateImpl extends WbxActivityLifecycleDelegateAdapter
        implements PaymentMethodDrawerLayoutDelegate {

    /**
     * One adapter for the delegate's whole life; setLastPosition forwards the chosen card to it.
     */
    private final PaymentMethodListAdapter mAdapter = new PaymentMethodListAdapter(new WbxImageLoader());
    private View mDrawer;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mDrawer = activity.findViewById(R.id.paymentMethodDrawerLayout);
        RecyclerView list = activity.findViewById(R.id.paymentMethodList);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(mAdapter);
    }

    @Override
    public PaymentMethodListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setLastPosition(CardBean card) {
        mAdapter.setLastPosition(card);
    }

    @Override
    public void startDrawerLayoutEnterPageAnimate(Blocker onStart, Blocker onEnd) {
        // No animation plays: onStart, the visibility change and onEnd all run within this call
        // and in that order, so onEnd sees the drawer already shown.
        ObjectX.safeRun(onStart, Blocker::block);
        mDrawer.setVisibility(View.VISIBLE);
        ObjectX.safeRun(onEnd, Blocker::block);
    }

    @Override
    public void startDrawerLayoutLeavePageAnimate(Blocker onStart, Blocker onEnd) {
        ObjectX.safeRun(onStart, Blocker::block);
        mDrawer.setVisibility(View.GONE);
        ObjectX.safeRun(onEnd, Blocker::block);
    }
}
