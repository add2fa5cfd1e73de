/*
 * Enumerates service authorization types; VALUE_ADDED is the only value.
 */
package com.welmebex.service.sdk.net.bean;

public enum ServiceAuthType {
    VALUE_ADDED,
    ;
}
