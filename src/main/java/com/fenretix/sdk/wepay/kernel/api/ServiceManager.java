package com.fenretix.sdk.wepay.kernel.api;

/**
 * Where the SDK's screens find its settings.
 */
public final class ServiceManager {

    private static final BizApi BIZ_API = new BizApi();

    private ServiceManager() {
    }

    /** The business settings. */
    public static BizApi getBizApi() {
        return BIZ_API;
    }

    /** The business settings: the cashier's keyboard keeps its digits in order. */
    public static final class BizApi {

        /** Whether the password keyboard shuffles its digits. */
        public boolean isRandomKeyboard() {
            return false;
        }
    }
}
