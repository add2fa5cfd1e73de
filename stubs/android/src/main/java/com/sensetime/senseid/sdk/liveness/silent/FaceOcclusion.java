/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's occlusion reading (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent;

/** Which parts of the face are covered; a part's status 2 means covered. */
public class FaceOcclusion {

    private final int brow;
    private final int eye;
    private final int nose;
    private final int mouth;

    /** A reading of the four parts' statuses. */
    public FaceOcclusion(int brow, int eye, int nose, int mouth) {
        this.brow = brow;
        this.eye = eye;
        this.nose = nose;
        this.mouth = mouth;
    }

    /** Whether any part is covered. */
    public boolean isOcclusion() {
        return brow == 2 || eye == 2 || nose == 2 || mouth == 2;
    }

    public int getBrowOcclusionStatus() {
        return brow;
    }

    public int getEyeOcclusionStatus() {
        return eye;
    }

    public int getNoseOcclusionStatus() {
        return nose;
    }

    public int getMouthOcclusionStatus() {
        return mouth;
    }
}
