package com.fenretix.common.permission;

/**
 * 授权状况
 */
public enum GrantPermissionStatus {
    /**
     * 成功
     */
    GRANT,
    /**
     * 被拒绝
     */
    DENIED,
    /**
     * 被拒绝且不再询问
     */
    NEVER
}
