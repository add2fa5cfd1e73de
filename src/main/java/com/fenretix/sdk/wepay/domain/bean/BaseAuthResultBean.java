package com.fenretix.sdk.wepay.domain.bean;

import java.util.List;

/**
 * What a token or pay-code check answers about the steps still due: the auth items (step codes,
 * in order) and whether the wallet has a pay password.
 */
public class BaseAuthResultBean {

    private List<String> authItems;
    private boolean hasPassword;

    public List<String> getAuthItems() {
        return authItems;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }
}
