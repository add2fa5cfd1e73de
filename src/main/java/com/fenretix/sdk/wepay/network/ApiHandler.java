package com.fenretix.sdk.wepay.network;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenretix.common.utils.result.Either;
import com.fenretix.common.volley.InvalidationRequestError;
import com.fenretix.common.volley.oio.Call;
import com.fenretix.sdk.wepay.platform.exception.ErrorCode;
import com.fenretix.sdk.wepay.platform.exception.Failure;

/**
 * Runs a call to its end (off the main thread) and gives its entity, or the failure.
 */
public final class ApiHandler {

    private static final String NETWORK_ERROR = "网络连接异常，请检查网络后重试";
    private static final String SERVER_ERROR = "服务器繁忙，请稍后重试";

    private ApiHandler() {
    }

    /**
     * Right with the entity; Left with a WbxResultError for an error envelope, a
     * NetworkConnectionError when the server can't be reached or doesn't answer in time, an
     * UnknownError for anything else.
     */
    public static <T> Either<Failure, T> request(Call<T> call) {
        Response<T> response = call.execute();
        if (response == null) {
            return new Either.Left<>(new Failure.NetworkConnectionError(NETWORK_ERROR));
        }
        if (response.isSuccess()) {
            return new Either.Right<>(response.result);
        }
        return new Either.Left<>(toFailure(response.error));
    }

    private static Failure toFailure(VolleyError error) {
        if (error instanceof ParseError && error.getCause() instanceof WbxResultException) {
            WbxResultException result = (WbxResultException) error.getCause();
            return new Failure.WbxResultError(ErrorCode.toEnum(result.getCode()), result.getMessage());
        }
        if (error instanceof NetworkError || error instanceof TimeoutError || error instanceof InvalidationRequestError) {
            return new Failure.NetworkConnectionError(NETWORK_ERROR);
        }
        return new Failure.UnknownError(error.networkResponse != null
                ? SERVER_ERROR + "(" + error.networkResponse.statusCode + ")" : SERVER_ERROR);
    }
}
