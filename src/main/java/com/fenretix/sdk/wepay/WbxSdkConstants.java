package com.fenretix.sdk.wepay;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SDK 全局配置.
 */
public final class WbxSdkConstants {

    private WbxSdkConstants() {
    }

    public static final class GlobalConfig {

        /**
         * Screens kept out of screen adaptation.
         */
        private static final Set<Class<? extends Activity>> NOT_REQUIRED_SCREEN_ADAPT = new CopyOnWriteArraySet<>();
        /**
         * When set, the dispatch does not ask for the sensitive permissions (phone numbers).
         */
        private static volatile boolean sDisableSensitivePermissions;

        private GlobalConfig() {
        }

        public static void addNotRequiredScreenAdapt(Class<? extends Activity> screen) {
            NOT_REQUIRED_SCREEN_ADAPT.add(screen);
        }

        public static boolean isDisableSensitivePermissions() {
            return sDisableSensitivePermissions;
        }
    }
}
