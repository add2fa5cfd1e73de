package com.fenretix.sdk.wepay.features.payment;

import com.fenretix.common.utils.function.Blocker;
import com.fenretix.sdk.wepay.platform.mvp.annotations.ViewAPI;

/**
 * What the cashier's presenter asks of its screen.
 */
@ViewAPI
public interface CheckoutCounterApi {

    /** Runs allowLocker once the camera and storage may be used. */
    void checkPermission(Blocker allowLocker);

    PaymentMethodDrawerLayoutDelegate getPaymentMethodDrawerLayoutDelegate();

    PaymentWindowLayoutDelegate getPaymentWindowLayoutDelegate();

    /** Whether the chosen way to pay may be used; tells the user when not. */
    boolean isValidBankCard();

    /** Offers to scan the face again after message (and the server's cause). */
    void showTryAgainScanFaceDialog(String message, String cause);
}
