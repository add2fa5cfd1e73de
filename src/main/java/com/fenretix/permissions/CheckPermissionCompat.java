package com.fenretix.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查.
 */
public final class CheckPermissionCompat {

    private CheckPermissionCompat() {
    }

    /**
     * Whether the app holds the permission (its android.Manifest name).
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
