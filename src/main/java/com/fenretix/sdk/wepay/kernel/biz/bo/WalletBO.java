/*
 * Identifies a wallet by merchant id and wallet id as an immutable Serializable value with value
 * equality.
 */
package com.fenretix.sdk.wepay.kernel.biz.bo;

import java.io.Serializable;
import java.util.Objects;

/**
 * A wallet of a merchant; equal when both ids are.
 */
public final class WalletBO implements Serializable {

    private final String merchantId;
    private final String walletId;

    public WalletBO(String merchantId, String walletId) {
        this.merchantId = merchantId;
        this.walletId = walletId;
    }

    /** No wallet: the session's value before any evoke. */
    public static WalletBO empty() {
        // Both ids are empty, so it equals any other WalletBO built from two empty strings.
        return new WalletBO("", "");
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getWalletId() {
        return walletId;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets a null id match a null id, and hashCode hashes the same two fields,
        // so equal wallets also work as map keys.
        return o instanceof WalletBO && Objects.equals(merchantId, ((WalletBO) o).merchantId)
                && Objects.equals(walletId, ((WalletBO) o).walletId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(merchantId, walletId);
    }
}
