package com.fenretix.sdk.wepay.features.payment;

import com.fenretix.common.utils.function.Blocker;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;

/**
 * The cashier's payment window: the amount, the way to pay, and the input of the confirm mode
 * (password keyboard, face button, SMS code).
 */
public interface PaymentWindowLayoutDelegate {

    /** Whether the window has left the screen. */
    boolean isWindowLayoutLeave();

    /** The password field was touched: no system keyboard or pasting takes over. */
    void onPrimaryClipChanged();

    /** Shows card (or the hint to choose one) as the way to pay. */
    void postUpdatePaymentMethodLabel(CardBean card);

    /** Shows the input of payAuth, then runs afterShown. */
    void postVisibleLayoutByPayAuthType(PayAuthTypeBizProxy payAuth, Blocker afterShown);

    void setCheckoutCounterPresenterApi(CheckoutCounterPresenterApi presenterApi);

    /** While still, the window takes no taps. */
    void setStillness(boolean still);

    void startPasswordKeyboardShowAnimate();

    void startPasswordKeyboardHideAnimate();

    void startWindowLayoutEnterPageAnimate(Blocker onStart, Blocker onEnd);

    void startWindowLayoutLeavePageAnimate(boolean keepBackdrop, Blocker onStart, Blocker onEnd);
}
