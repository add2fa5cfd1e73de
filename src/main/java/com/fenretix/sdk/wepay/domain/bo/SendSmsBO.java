package com.fenretix.sdk.wepay.domain.bo;

/**
 * Body of an SMS code request for a wallet's holder.
 */
public class SendSmsBO {

    private final String walletId;

    public SendSmsBO(String walletId) {
        this.walletId = walletId;
    }
}
