package com.fenretix.sdk.wepay.domain.bean;

import java.io.Serializable;

/**
 * The agreements the user signed for a business; none are asked for here.
 */
public class AgreementResultBean implements Serializable {

    /** No agreement. */
    public static AgreementResultBean nullable() {
        return new AgreementResultBean();
    }
}
