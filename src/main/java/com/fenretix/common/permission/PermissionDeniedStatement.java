/*
 * Supplies styled hint text for a GPermission, separately for a plain refusal and for a
 * don't-ask-again refusal.
 */
package com.fenretix.common.permission;

import android.text.SpannableStringBuilder;

public interface PermissionDeniedStatement {

    /**
     * 被拒绝
     */
    SpannableStringBuilder getDeniedHint(GPermission gPermission);


    /**
     * 勾选并拒绝
     */
    SpannableStringBuilder getNeverHint(GPermission gPermission);
}
