package com.fenretix.sdk.wepay.kernel.biz.bo;

import com.fenretix.sdk.wepay.domain.bean.AgreementResultBean;
import com.fenretix.sdk.wepay.domain.bean.WalletSafetyBean;

import java.io.Serializable;

/**
 * What the token check adds to an evoke: the account, the holder, the wallet's safety settings
 * and the current payment.
 */
public final class EvokePlusBO implements Serializable {

    private final PaymentAccountBO paymentAccountBO;
    private final UserBO userBO;
    private final WalletSafetyBean walletSafety;
    private final CurrentPaymentBO currentPaymentBO;
    private final AgreementResultBean agreement;

    public EvokePlusBO(PaymentAccountBO paymentAccountBO, UserBO userBO, WalletSafetyBean walletSafety,
                       CurrentPaymentBO currentPaymentBO, AgreementResultBean agreement) {
        this.paymentAccountBO = paymentAccountBO;
        this.userBO = userBO;
        this.walletSafety = walletSafety;
        this.currentPaymentBO = currentPaymentBO;
        this.agreement = agreement;
    }

    public PaymentAccountBO getPaymentAccountBO() {
        return paymentAccountBO;
    }

    public CurrentPaymentBO getCurrentPaymentBO() {
        return currentPaymentBO;
    }

    public UserBO getUserBO() {
        return userBO;
    }
}
