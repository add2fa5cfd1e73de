package com.fenretix.sdk.wepay.features.payment;

import com.fenretix.common.utils.function.Blocker;
import com.fenretix.sdk.wepay.domain.bean.CardBean;

/**
 * The cashier's drawer of ways to pay: the list of cards and the button to add one.
 */
public interface PaymentMethodDrawerLayoutDelegate {

    PaymentMethodListAdapter getAdapter();

    /** Marks card as the chosen one. */
    void setLastPosition(CardBean card);

    void startDrawerLayoutEnterPageAnimate(Blocker onStart, Blocker onEnd);

    void startDrawerLayoutLeavePageAnimate(Blocker onStart, Blocker onEnd);
}
