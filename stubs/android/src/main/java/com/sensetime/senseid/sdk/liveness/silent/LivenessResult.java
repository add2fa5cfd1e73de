/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's result (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

/** A detection's result: its code and the verified frames. */
public class LivenessResult {

    private final ResultCode resultCode;
    private final List<VerifiedFrame> frameList;

    public LivenessResult(ResultCode resultCode, List<VerifiedFrame> frameList) {
        this.resultCode = resultCode;
        this.frameList = frameList;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public List<VerifiedFrame> getFrameList() {
        return frameList;
    }
}
