/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's verified frame (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent;

/** A frame the engine verified. */
public class VerifiedFrame {

    private final SignedObject image;

    public VerifiedFrame(SignedObject image) {
        this.image = image;
    }

    /** The frame as a JPEG. */
    public SignedObject getImage() {
        return image;
    }
}
