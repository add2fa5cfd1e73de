package com.fenretix.sdk.wepay.domain.bean;

/**
 * The pay-code check's answer: the steps due, the holder and whether small payments go without
 * the password.
 */
public class PaycodeAuthItemsResultBean extends BaseAuthResultBean {

    private WalletInfoBean wallet;
    private boolean freePassword;

    public WalletInfoBean getWallet() {
        return wallet;
    }

    public WalletSafetyBean toFreePasswordWalletSafety() {
        return new WalletSafetyBean(freePassword);
    }
}
