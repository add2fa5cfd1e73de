/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's listener (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent;

/** Hears the silent-liveness engine. */
public interface OnAdvancedLivenessListener {

    /** The face's posture status (0 = normal), occlusion and distance readings changed. */
    void onFaceStatusChanged(int facePostureStatus, FaceOcclusion faceOcclusion, int mouthStatus, int eyeStatus);

    /** Detection failed. */
    void onFailure(LivenessResult livenessResult, CloudInfo cloudInfo);

    /** The engine is ready for {@code start()}. */
    void onInitialized();

    /** The online check began; no more frames are taken. */
    void onOnlineCheckBegin();

    /** A live face was verified. */
    void onSuccess(LivenessResult livenessResult, CloudInfo cloudInfo);
}
