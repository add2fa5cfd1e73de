package com.fenretix.sdk.wepay.domain.extentions;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Money amounts.
 */
public final class AmountX {

    private AmountX() {
    }

    /** The amount a money string (yuan, e.g. "12.50") holds; zero for an empty or bad one. */
    public static BigDecimal toAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
