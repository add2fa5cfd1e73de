/*
 * Runs ValueAddService calls on a lazily created OIORun and reports each outcome through one of
 * two consumers. serviceValidateToken builds the call, keys the job by the request URI and
 * executes it through ApiHandler. dispose shuts the runner down.
 */
package com.welmebex.service.sdk.net.api;

import android.content.Context;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.network.ApiHandler;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.property.Lazy;
import com.fenretix.common.volley.oio.Call;
import com.fenretix.common.volley.oio.OIORun;
import com.welmebex.service.sdk.net.bean.ServiceBeans;

public class ValueAddServiceApi {

    private final ValueAddService mService;

    /**
     * Created on the first getValue(), so calling dispose without any earlier request still builds
     * a runner only to dispose of it.
     */
    private final Lazy<OIORun> mOIORunLazy = new Lazy<>(() -> new OIORun(10));


    public ValueAddServiceApi(ValueAddService service) {
        mService = service;
    }

    public void dispose() {
        mOIORunLazy.getValue().dispose();
        mOIORunLazy.dispose();
    }

    public void serviceValidateToken(Context context
                                     , Object postData
                                     , Consumer<ServiceBeans.ValidateTokenResult> success
                                     , Consumer<Failure> failure) {
        Call<ServiceBeans.ValidateTokenResult> call = mService.serviceValidateToken(postData);
        mOIORunLazy.getValue().fetchAndUse(call.request().uri(), () -> {
            return ApiHandler.request(call);
        }, either -> {
            either.either(failure, success);
        }, e -> {
            // Any exception from the request is replaced by a NetworkFailure carrying the
            // localized timeout text; the original exception is not passed on.
            failure.accept(new Failure.NetworkFailure(context.getString(R.string.wbx_sdk_txt_error_network_timeout)));
        });

    }
}
