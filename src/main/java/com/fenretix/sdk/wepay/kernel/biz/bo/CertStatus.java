package com.fenretix.sdk.wepay.kernel.biz.bo;

/**
 * 证书状态: INSTALL and UPDATE ask the authentication screen to issue a certificate, SAFE means a
 * usable one is installed.
 */
public enum CertStatus {
    INSTALL,
    UPDATE,
    SAFE
}
