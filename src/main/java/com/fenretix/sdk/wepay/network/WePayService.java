package com.fenretix.sdk.wepay.network;

import com.fenretix.common.volley.oio.Call;
import com.fenretix.common.volley.oio.http.Body;
import com.fenretix.common.volley.oio.http.MediaType;
import com.fenretix.common.volley.oio.http.POST;
import com.fenretix.sdk.wepay.domain.bean.AuthSmsResultBean;
import com.fenretix.sdk.wepay.domain.bean.AuthUserBean;
import com.fenretix.sdk.wepay.domain.bean.CaptchaBean;
import com.fenretix.sdk.wepay.domain.bean.GenerateCertResultBean;
import com.fenretix.sdk.wepay.domain.bean.PaycodeAuthItemsResultBean;
import com.fenretix.sdk.wepay.domain.bean.ValidateAndQueryInfoResultBean;

/**
 * The wallet server's calls of the dispatch and the certificate steps (paths relative to the
 * wallet base URL).
 */
public interface WePayService {

    String VALIDATE_AND_QUERY_INFO = "wallet/validateAndQueryInfo";
    String PAYCODE_AUTH_SOURCE = "wallet/paycodeAuthSource";
    String SEND_CAPTCHA = "wallet/sendCaptcha";
    String AUTH_USER = "wallet/authUser";
    String AUTH_SMS = "cert/authSms";
    String GENERATE_CERT = "cert/generateCert";
    String MEDIA_TYPE = "application/vnd.fenretix-v1.0+json";

    @POST(VALIDATE_AND_QUERY_INFO)
    @MediaType(MEDIA_TYPE)
    Call<ValidateAndQueryInfoResultBean> validateAndQueryInfo(@Body Object body);

    @POST(PAYCODE_AUTH_SOURCE)
    @MediaType(MEDIA_TYPE)
    Call<PaycodeAuthItemsResultBean> paycodeAuthSource();

    @POST(SEND_CAPTCHA)
    @MediaType(MEDIA_TYPE)
    Call<CaptchaBean> sendCaptcha(@Body Object body);

    @POST(AUTH_USER)
    @MediaType(MEDIA_TYPE)
    Call<AuthUserBean> authUser(@Body Object body);

    @POST(AUTH_SMS)
    @MediaType(MEDIA_TYPE)
    Call<AuthSmsResultBean> authSms(@Body Object body);

    @POST(GENERATE_CERT)
    @MediaType(MEDIA_TYPE)
    Call<GenerateCertResultBean> generateCert(@Body Object body);
}
