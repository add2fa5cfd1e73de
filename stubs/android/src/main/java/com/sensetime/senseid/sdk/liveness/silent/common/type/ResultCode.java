/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's result codes (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/** A detection's result code. */
public enum ResultCode {
    OK,
    /** The licence was refused. */
    LICENSE_INVALID
}
