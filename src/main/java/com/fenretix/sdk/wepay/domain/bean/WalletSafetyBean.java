package com.fenretix.sdk.wepay.domain.bean;

import java.io.Serializable;

/**
 * The wallet's safety settings: whether small payments go without the password.
 */
public class WalletSafetyBean implements Serializable {

    private final boolean freePassword;

    public WalletSafetyBean(boolean freePassword) {
        this.freePassword = freePassword;
    }

    public boolean isFreePassword() {
        return freePassword;
    }
}
