package com.fenretix.sdk.wepay.features.sensetime;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.fenretix.sdk.wepay.R;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

/**
 * The liveness screen's result codes: 0 cancelled, 2 permission missing, 3 camera failed or no
 * photo, 4 the engine refused (its licence or the face); and their messages.
 */
public final class SensetimeUtils {

    private SensetimeUtils() {
    }

    /**
     * The screen's result for an engine code that comes without a saved photo: 3 when the engine
     * reported OK (there is no photo), 4 for its failures.
     */
    public static int convertResultCode(ResultCode code) {
        return code == ResultCode.OK ? 3 : 4;
    }

    /** The message of a screen result, or 0 when it has none. */
    @StringRes
    public static int resultCodeToStringRes(int code) {
        switch (code) {
            case Activity.RESULT_CANCELED:
                return R.string.wbx_sdk_liveness_result_cancelled;
            case 2:
                return R.string.wbx_sdk_liveness_result_no_permission;
            case 3:
                return R.string.wbx_sdk_liveness_result_camera_error;
            default:
                return 0;
        }
    }
}
