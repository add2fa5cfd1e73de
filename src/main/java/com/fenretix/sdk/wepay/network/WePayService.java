/*
 * Declares the wallet server's endpoints as annotated methods that the OIO client turns into
 * calls. Each one is a POST to a path constant below with the versioned JSON media type, and each
 * returns a Call typed by the entity that the response's data holds. The Call's result is taken in
 * ApiHandler, which WePayApi uses for every one of these methods.
 */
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
import com.fenretix.sdk.wepay.domain.bean.PaymentResultBean;
import com.fenretix.sdk.wepay.domain.bean.QueryBindCardByTokenBean;
import com.fenretix.sdk.wepay.domain.bean.SubmitKaptchaBean;
import com.fenretix.sdk.wepay.domain.bean.ValidateForMerchantBean;
import com.fenretix.sdk.wepay.domain.bean.ValidateAndQueryInfoResultBean;

/**
 * The wallet server's calls of the dispatch and the certificate steps (paths relative to the
 * wallet base URL).
 */
public interface WePayService {

    /**
     * The annotations below use these constants, so changing one changes the path that the
     * matching method posts to.
     */
    String VALIDATE_AND_QUERY_INFO = "wallet/validateAndQueryInfo";
    String PAYCODE_AUTH_SOURCE = "wallet/paycodeAuthSource";
    String SEND_CAPTCHA = "wallet/sendCaptcha";
    String AUTH_USER = "wallet/authUser";
    String AUTH_SMS = "cert/authSms";
    String GENERATE_CERT = "cert/generateCert";
    /**
     * Declared as the media type of every method below: a vendor JSON type carrying version 1.0.
     */
    String MEDIA_TYPE = "application/vnd.fenretix-v1.0+json";

    // The cashier's payments, the SMS codes that confirm them, and the merchant's check.
    String DEPOSIT = "pay/deposit";
    String TRANSFER = "pay/transfer";
    String WITHDRAW = "pay/withdraw";
    String RED_ENVELOPE = "pay/redEnvelope";
    String ONLINE_PAY_CONFIRM = "pay/onlinePayConfirm";
    String APP_PAY_CONFIRM = "pay/appPayConfirm";
    String RECHARGE_SUBMIT_KAPTCHA = "pay/rechargeSubmitKaptcha";
    String TRANSFER_SUBMIT_KAPTCHA = "pay/transferSubmitKaptcha";
    String REDPACKET_SUBMIT_KAPTCHA = "pay/redpacketSubmitKaptcha";
    String APPPAY_SUBMIT_KAPTCHA = "pay/apppaySubmitKaptcha";
    String QUERY_BIND_CARD_BY_TOKEN = "pay/queryBindCardByToken";
    String VALIDATE_FOR_MERCHANT = "pay/validateForMerchant";
    // The steps of the password and card chains.
    String CHECK_PASSWORD = "password/check";
    String CHECK_IDENTITY = "password/checkIdentity";
    String SETUP_PASSWORD = "password/setup";
    String ADD_BANK_CARD = "card/add";
    String CONFIRM_BANK_CARD = "card/confirmSms";

    /**
     * The body is declared as Object, so the caller's BO or map is passed as it is and no type
     * check happens here.
     */
    @POST(VALIDATE_AND_QUERY_INFO)
    @MediaType(MEDIA_TYPE)
    Call<ValidateAndQueryInfoResultBean> validateAndQueryInfo(@Body Object body);

    /**
     * The only call with no body; only the headers go with the request.
     */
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

    /**
     * Deposit, transfer, withdraw and red envelope, as well as both pay confirmations, share
     * PaymentResultBean as their entity.
     */
    @POST(DEPOSIT)
    @MediaType(MEDIA_TYPE)
    Call<PaymentResultBean> deposit(@Body Object body);

    @POST(TRANSFER)
    @MediaType(MEDIA_TYPE)
    Call<PaymentResultBean> transfer(@Body Object body);

    @POST(WITHDRAW)
    @MediaType(MEDIA_TYPE)
    Call<PaymentResultBean> withdraw(@Body Object body);

    @POST(RED_ENVELOPE)
    @MediaType(MEDIA_TYPE)
    Call<PaymentResultBean> redEnvelope(@Body Object body);

    @POST(ONLINE_PAY_CONFIRM)
    @MediaType(MEDIA_TYPE)
    Call<PaymentResultBean> onlinePayConfirm(@Body Object body);

    /**
     * The Java name is onAppPayConfirm, while the path is pay/appPayConfirm.
     */
    @POST(APP_PAY_CONFIRM)
    @MediaType(MEDIA_TYPE)
    Call<PaymentResultBean> onAppPayConfirm(@Body Object body);

    /**
     * The four kaptcha submissions have one path each, and all of them answer with a
     * SubmitKaptchaBean.
     */
    @POST(RECHARGE_SUBMIT_KAPTCHA)
    @MediaType(MEDIA_TYPE)
    Call<SubmitKaptchaBean> rechargeSubmitKaptcha(@Body Object body);

    @POST(TRANSFER_SUBMIT_KAPTCHA)
    @MediaType(MEDIA_TYPE)
    Call<SubmitKaptchaBean> transferSubmitKaptcha(@Body Object body);

    @POST(REDPACKET_SUBMIT_KAPTCHA)
    @MediaType(MEDIA_TYPE)
    Call<SubmitKaptchaBean> redpacketSubmitKaptcha(@Body Object body);

    @POST(APPPAY_SUBMIT_KAPTCHA)
    @MediaType(MEDIA_TYPE)
    Call<SubmitKaptchaBean> apppaySubmitKaptcha(@Body Object body);

    @POST(QUERY_BIND_CARD_BY_TOKEN)
    @MediaType(MEDIA_TYPE)
    Call<QueryBindCardByTokenBean> queryBindCardByToken(@Body Object body);

    @POST(VALIDATE_FOR_MERCHANT)
    @MediaType(MEDIA_TYPE)
    Call<ValidateForMerchantBean> validateForMerchant(@Body Object body);

    /**
     * The password and card steps are typed Call<Object>, so their entity is the envelope's data,
     * left untyped for the caller to read.
     */
    @POST(CHECK_PASSWORD)
    @MediaType(MEDIA_TYPE)
    Call<Object> checkPassword(@Body Object body);

    @POST(CHECK_IDENTITY)
    @MediaType(MEDIA_TYPE)
    Call<Object> checkIdentity(@Body Object body);

    @POST(SETUP_PASSWORD)
    @MediaType(MEDIA_TYPE)
    Call<Object> setupPassword(@Body Object body);

    @POST(ADD_BANK_CARD)
    @MediaType(MEDIA_TYPE)
    Call<Object> addBankCard(@Body Object body);

    @POST(CONFIRM_BANK_CARD)
    @MediaType(MEDIA_TYPE)
    Call<Object> confirmBankCard(@Body Object body);
}
