package com.fenretix.sdk.wepay;

import android.app.Activity;

import com.fenretix.common.permission.GPermission;
import com.fenretix.common.utils.function.Function;
import com.fenretix.permissions.PermissionSettings;

import java.util.List;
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

        public static void setDisableSensitivePermissions(boolean disable) {
            sDisableSensitivePermissions = disable;
        }
    }

    public static final class WbxCustomPermission {

        private WbxCustomPermission() {
        }

        /**
         * The hint for the refused permission groups, one numbered line each.
         */
        public static CharSequence toHintMessage(List<GPermission> groups, Function<GPermission, CharSequence> hint) {
            return PermissionSettings.INSTANCE.toHintMessage(groups, hint);
        }
    }
}
