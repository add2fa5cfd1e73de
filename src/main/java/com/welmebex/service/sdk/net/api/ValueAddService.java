/*
 * Declares the token-validation endpoint: the body object is posted with the versioned fenretix
 * JSON media type, and the reply is parsed into a ValidateTokenResult.
 */
package com.welmebex.service.sdk.net.api;

import com.fenretix.common.volley.oio.Call;
import com.fenretix.common.volley.oio.http.Body;
import com.fenretix.common.volley.oio.http.MediaType;
import com.fenretix.common.volley.oio.http.POST;
import com.welmebex.service.sdk.net.bean.ServiceBeans;

public interface ValueAddService {

    @POST("valueAdded/validateToken")
    @MediaType("application/vnd.fenretix-v1.0+json")
    Call<ServiceBeans.ValidateTokenResult> serviceValidateToken(@Body Object body);
}
