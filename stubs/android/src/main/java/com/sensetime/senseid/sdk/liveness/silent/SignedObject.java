/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's signed content (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent;

/** Content the engine hands out. */
public class SignedObject {

    private final byte[] content;

    public SignedObject(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
