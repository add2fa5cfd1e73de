package com.fenretix.permissions;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统特征.
 */
public final class RomTrait {

    private RomTrait() {
    }

    /**
     * Whether the system is Xiaomi's MIUI, which sets the property ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
