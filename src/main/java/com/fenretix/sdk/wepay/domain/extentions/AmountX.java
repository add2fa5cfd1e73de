package com.fenretix.sdk.wepay.domain.extentions;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Money amounts as the server writes them ("12.50").
 */
public final class AmountX {

    private AmountX() {
    }

    /** The amount of a money string; zero for null or blank. */
    public static BigDecimal toAmount(String amount) {
        return TextUtils.isEmpty(amount) || amount.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount.trim());
    }
}
