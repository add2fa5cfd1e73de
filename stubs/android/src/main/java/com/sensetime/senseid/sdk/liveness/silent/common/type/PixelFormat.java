/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's pixel formats (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/** The layout of a fed frame's bytes. */
public enum PixelFormat {
    NV21
}
