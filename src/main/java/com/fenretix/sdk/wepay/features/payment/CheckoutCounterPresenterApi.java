package com.fenretix.sdk.wepay.features.payment;

import android.os.Handler;

import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.QueryBindCardByTokenBean;
import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;
import com.fenretix.sdk.wepay.platform.mvp.annotations.PresenterAPI;

/**
 * What the cashier's screen and its window ask of the presenter: the chosen card, the payment
 * requests and the chains it starts (bind a card, find the password).
 */
@PresenterAPI
public interface CheckoutCounterPresenterApi {

    /** Sets the pay-code evoke's way to pay from the chosen card, then tells the card. */
    void checkOwnPaycodePaymentStatus(Consumer<CardBean> statusComing);

    /** Whether a payment may be confirmed; tells the user when not. */
    boolean checkPreCheckoutCounterConfirm();

    CardBean getLastUsedCardBean();

    void setLastUsedCardBean(CardBean card);

    Handler getUIHandler();

    boolean isInitialized();

    void setInitialized(boolean initialized);

    /** Sends the payment with what was entered; blocker runs after the answer. */
    void onHttpCheckoutCounterConfirm(Blocker blocker);

    /** Sends the SMS code for the payment waiting on it; blocker runs after the answer. */
    void onHttpCheckoutCounterKaptchConfirm(Blocker blocker);

    /** Sends the password or face photo for the merchant's check; blocker runs after the answer. */
    void onHttpValidatePaymentPassword(Blocker blocker);

    /** Asks how card may pay and takes it; blocker runs after. */
    void onHttpQueryBindCardByTokenApi(CardBean card, Blocker blocker);

    /** Asks how card may pay and takes it; the answer (null when not asked) goes to consumer. */
    void onHttpQueryBindCardByTokenApi(CardBean card, Consumer<QueryBindCardByTokenBean> consumer);

    /** Reloads the ways to pay for payAuth; complete runs once the window shows them. */
    void onHttpSyncPaymentMethodListData(PayAuthTypeBizProxy payAuth, boolean autoFirst,
                                         boolean allowBalance, Blocker complete);

    /** Starts binding a new card (checking credit cards when asked). */
    void postBindNewBankCard(boolean isCheckCreditCard);

    /** Sends the liveness photo at imagePath as the face confirmation. */
    void postScanFacePaymentPhoto(String imagePath);
}
