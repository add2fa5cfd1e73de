/*
 * Lists the business codes, each tying a key string, a BizService class, a label and the
 * activities that run it. A code is parceled as its ordinal, so it can travel in Intent extras.
 * The getBiz overloads read those extras and fetch the stream for a serial number from the
 * BizStreamManager holder. They then resolve the node from that stream's chain, evokeHead or
 * fallbackBiz. Static converters map between codes, AuthType names, activity classes and service
 * classes, falling back to UNKNOWN or null when nothing matches.
 */
package com.fenretix.sdk.wepay.kernel.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenretix.common.utils.extentions.ListX;
import com.fenretix.common.utils.extentions.ObjectX;
import com.fenretix.common.utils.extentions.StringX;
import com.fenretix.sdk.wepay.features.WbxResultActivity;
import com.fenretix.sdk.wepay.features.auth.AuthPersonPortraitActivity;
import com.fenretix.sdk.wepay.features.auth.AuthPhoneNumberActivity;
import com.fenretix.sdk.wepay.features.auth.AuthenticationActivity;
import com.fenretix.sdk.wepay.features.bank.AddBankCardActivity;
import com.fenretix.sdk.wepay.features.bank.OwnerBankCardListActivity;
import com.fenretix.sdk.wepay.features.cert.InstallCertActivity;
import com.fenretix.sdk.wepay.features.ocr.OcrIdCardUploadActivity;
import com.fenretix.sdk.wepay.features.ocr.OcrIdCardUploadResultActivity;
import com.fenretix.sdk.wepay.features.password.CheckPwdActivity;
import com.fenretix.sdk.wepay.features.password.RetrievePayPwdActivity;
import com.fenretix.sdk.wepay.features.password.SetupPwdActivity;
import com.fenretix.sdk.wepay.features.paycode.OwnPaycodeActivity;
import com.fenretix.sdk.wepay.features.payment.CheckoutCounterActivity;
import com.fenretix.sdk.wepay.features.settings.SecuritySettingsActivity;
import com.fenretix.sdk.wepay.features.user.UserInfoActivity;
import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.utlis.PLogUtil;

import java.util.Arrays;
import java.util.Objects;

import p.a.y.e.a.s.e.wbx.ps.AccessSafetyService;
import p.a.y.e.a.s.e.wbx.ps.AddBankCardService;
import p.a.y.e.a.s.e.wbx.ps.AppPayService;
import p.a.y.e.a.s.e.wbx.ps.AuthIdCardPicService;
import p.a.y.e.a.s.e.wbx.ps.AuthPersonService;
import p.a.y.e.a.s.e.wbx.ps.AuthUserService;
import p.a.y.e.a.s.e.wbx.ps.AutoCheckCertService;
import p.a.y.e.a.s.e.wbx.ps.BankCardListService;
import p.a.y.e.a.s.e.wbx.ps.BizService;
import p.a.y.e.a.s.e.wbx.ps.BizStreamManager;
import p.a.y.e.a.s.e.wbx.ps.CheckPasswordService;
import p.a.y.e.a.s.e.wbx.ps.CheckSmsService;
import p.a.y.e.a.s.e.wbx.ps.EvokeResultService;
import p.a.y.e.a.s.e.wbx.ps.FindPayPasswordService;
import p.a.y.e.a.s.e.wbx.ps.InstallCertService;
import p.a.y.e.a.s.e.wbx.ps.ManualCheckCertService;
import p.a.y.e.a.s.e.wbx.ps.OnlinePayService;
import p.a.y.e.a.s.e.wbx.ps.OwnPaycodeService;
import p.a.y.e.a.s.e.wbx.ps.RechargeService;
import p.a.y.e.a.s.e.wbx.ps.RedPacketService;
import p.a.y.e.a.s.e.wbx.ps.SetupPayPasswordService;
import p.a.y.e.a.s.e.wbx.ps.SkipService;
import p.a.y.e.a.s.e.wbx.ps.TransferService;
import p.a.y.e.a.s.e.wbx.ps.UnknownService;
import p.a.y.e.a.s.e.wbx.ps.UserInfoService;
import p.a.y.e.a.s.e.wbx.ps.ValidatePasswordService;
import p.a.y.e.a.s.e.wbx.ps.ValueAddedService;
import p.a.y.e.a.s.e.wbx.ps.VerifyCertService;
import p.a.y.e.a.s.e.wbx.ps.WithholdingService;

public enum FenretixBizCode implements Parcelable {

    /**
     * The parcel form is the ordinal, so inserting or reordering constants changes the number each
     * code is written and read as; activity lookups also depend on this declaration order.
     */
    RECHARGE("RECHARGE",           RechargeService.class,"\u5145\u503c",         new Class[]{CheckoutCounterActivity.class}),
    TRANSFER("TRANSFER",           TransferService.class, "\u8f6c\u8d26",        new Class[]{CheckoutCounterActivity.class}),
    WITHHOLDING("WITHHOLDING",     WithholdingService.class, "\u63d0\u73b0",  new Class[]{CheckoutCounterActivity.class}),
    REDPACKET("REDPACKET",         RedPacketService.class, "\u53d1\u7ea2\u5305",      new Class[]{CheckoutCounterActivity.class}),
    ONLINEPAY("ONLINEPAY",         OnlinePayService.class, "\u8ba2\u5355\u652f\u4ed8",      new Class[]{CheckoutCounterActivity.class}),
    APP_PAY("APP_PAY",             AppPayService.class, "\u670d\u52a1\u53f7\u652f\u4ed8",           new Class[]{CheckoutCounterActivity.class}),
    /**
     * Shares InstallCertActivity with INSTALL_CERT and MANUAL_CHECK_CER; because it is declared
     * first, an activity lookup returns this constant for that activity.
     */
    VERIFY_CERT("VERIFY_CERT",     VerifyCertService.class, "\u5b89\u88c5\u6570\u5b57\u8bc1\u4e66",   new Class[]{InstallCertActivity.class }),
    INSTALL_CERT("INSTALL_CERT",   InstallCertService.class, "\u5b89\u88c5\u6570\u5b57\u8bc1\u4e66", new Class[]{InstallCertActivity.class }),

    /**
     * Key and constant name differ here: toAuthType looks up "FIRSTSET_PASSWORD", while toBizCode
     * and the AuthType converter match the name SETUP_PAY_PASSWORD.
     */
    SETUP_PAY_PASSWORD("FIRSTSET_PASSWORD", SetupPayPasswordService.class,"\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", new Class[]{SetupPwdActivity.class }),
    ACCESS_SAFETY("ACCESS_SAFETY",          AccessSafetyService.class,   "\u5b89\u5168\u8bbe\u7f6e",       new Class[]{SecuritySettingsActivity.class}),
    ACCESS_CARDlIST("ACCESS_CARDlIST",      BankCardListService.class,   "\u7ed1\u5361\u7ba1\u7406",     new Class[]{OwnerBankCardListActivity.class}),
    ACCESS_OWN_PAYCODE("ACCESS_OWN_PAYCODE",OwnPaycodeService.class,     "\u6211\u7684\u4ed8\u6b3e\u7801",  new Class[]{ OwnPaycodeActivity.class }),

    /**
     * An empty activity array means this code is never returned by toFenretixBizCodeByActivity.
     */
    VALUE_ADDED("VALUE_ADDED",          ValueAddedService.class,  "\u589e\u503c\u670d\u52a1",        new Class[]{}),
    VALIDATE_PASSWORD("VALIDATE_PASSWORD",ValidatePasswordService.class, "\u786e\u8ba4\u5bc6\u7801", new Class[]{ CheckoutCounterActivity.class}),
    MANUAL_CHECK_CER("MANUAL_CHECK_CER",ManualCheckCertService.class, "\u624b\u52a8\u4e0b\u8f7d\u8bc1\u4e66",  new Class[]{ InstallCertActivity.class  }),
    AUTO_CHECK_CER("AUTO_CHECK_CER",    AutoCheckCertService.class,   "\u81ea\u52a8\u4e0b\u8f7d\u8bc1\u4e66",    new Class[]{}),
    AUTH_USER("AUTH_USER",              AuthUserService.class,        "\u8eab\u4efd\u9a8c\u8bc1",         new Class[]{ AuthenticationActivity.class}),
    AUTH_PERSON("AUTH_PERSON",          AuthPersonService.class,      "\u6d3b\u4f53\u9a8c\u8bc1",       new Class[]{ AuthPersonPortraitActivity.class}),
    AUTH_IDCARD_PIC("AUTH_IDCARD_PIC",  AuthIdCardPicService.class,   "\u4e0a\u4f20\u8eab\u4efd\u8bc1",   new Class[]{ OcrIdCardUploadActivity.class, OcrIdCardUploadResultActivity.class }),
    CHECK_PASSWORD("CHECK_PASSWORD",    CheckPasswordService.class,   "\u786e\u8ba4\u5bc6\u7801",    new Class[]{ CheckPwdActivity.class }),
    ADD_BANK_CARD("ADD_BANK_CARD",      AddBankCardService.class,     "\u6dfb\u52a0\u94f6\u884c\u5361",     new Class[]{ AddBankCardActivity.class }),
    CHECK_SMS("CHECK_SMS",              CheckSmsService.class,        "\u9a8c\u8bc1\u624b\u673a\u53f7",         new Class[]{ AuthPhoneNumberActivity.class }),
    FIND_PAY_PASSWORD("FIND_PAY_PASSWORD",FindPayPasswordService.class, "\u627e\u56de\u652f\u4ed8\u5bc6\u7801", new Class[]{ RetrievePayPwdActivity.class }),
    ACCESS_EVOKE_RESULT("ACCESS_EVOKE_RESULT",EvokeResultService.class, "\u8bbf\u95ee\u4e1a\u52a1\u7ed3\u679c", new Class[]{ WbxResultActivity.class }),
    USER_INFO("USER_INFO",UserInfoService.class, "\u7528\u6237\u4fe1\u606f",
            new Class[]{ UserInfoActivity.class }),

    SKIP("SKIP",                        SkipService.class, "\u8df3\u8fc7",         new Class[]{}),
    /**
     * Fallback returned by the converters, and a code that BizStream.isValidBiz always rejects.
     */
    UNKNOWN(StringX.empty(),            UnknownService.class,"\u672a\u77e5\u4e1a\u52a1",    new Class[]{});

    public static final Parcelable.Creator<FenretixBizCode> CREATOR = new Parcelable.Creator<FenretixBizCode>() {
        @Override
        public FenretixBizCode createFromParcel(Parcel source) {
            // Indexes values() with the ordinal written by writeToParcel; an out-of-range number
            // throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public FenretixBizCode[] newArray(int size) {
            return new FenretixBizCode[size];
        }
    };
    private final Class<? extends BizService>    serviceClass;
    private final String key;
    private final String label;
    private final Class<? extends Activity>[] classes;

    public static Biz getBiz(FenretixBizCode bizCode, int serialNo) {
        if (bizCode == null) return BizStream.EMPTY;

        BizStream bizStream = ObjectX.safeRun(BizStreamManager.Holder.INSTANCE,
                bizStreamManager -> bizStreamManager.getBizStream(serialNo), null);

        // Without a stream for this serial number, the result is EMPTY and nothing else is
        // consulted.
        if (bizStream == null) return BizStream.EMPTY;

        Biz biz = bizStream.findBiz(bizCode);
        final Biz evokeBiz = bizStream.evokeHead;
        final Biz fallbackBiz = bizStream.fallbackBiz;

        // A node on the chain wins; evokeHead and then fallbackBiz are used only when their code
        // equals the requested one, e.g. asking for SKIP on a chain without it returns fallbackBiz
        // if that is a SKIP copy.
        if (BizStream.isValidBiz(biz)) return biz;

        if (BizStream.isValidBiz(evokeBiz) && bizCode == evokeBiz.getCode()) return evokeBiz;

        if (BizStream.isValidBiz(fallbackBiz) && bizCode == fallbackBiz.getCode()) return fallbackBiz;

        return BizStream.EMPTY;
    }

    FenretixBizCode(String key, Class<? extends BizService> serviceClass, String label, Class<? extends Activity>[] classes) {
        this.key = key;
        this.serviceClass = serviceClass;
        this.label = label;
        this.classes = classes;
    }

    /**
     * deftValue is used as the serial number directly; a missing code extra gives null from
     * getParcelableExtra, which getBiz turns into EMPTY.
     */
    public static Biz getBiz(Intent intent, int deftValue, String bizCodeExtraKey) {
        return
                intent == null ? BizStream.EMPTY
                        : getBiz((FenretixBizCode) intent.getParcelableExtra(bizCodeExtraKey), deftValue);
    }

    public static Biz getBiz(Intent intent, String serialNoExtraKey, String bizCodeExtraKey) {
        int       serialNo = 0;
        FenretixBizCode bizCode  = null;

        // 0 is both the getIntExtra default and the "absent" marker, so a serial number of 0
        // always yields EMPTY here.
        if (intent == null || (serialNo = intent.getIntExtra(serialNoExtraKey, 0)) == 0) return BizStream.EMPTY;

        bizCode = (FenretixBizCode) intent.getParcelableExtra(bizCodeExtraKey);

        return getBiz(bizCode, serialNo);
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public Class<? extends BizService> getServiceClass() {
        return serviceClass;
    }

    public Class<? extends Activity>[] getClasses() {
        return classes;
    }

    /**
     * Matches AuthType by key, not constant name; an unmatched key is logged and null is returned.
     */
    public static AuthType toAuthType(FenretixBizCode bizCode) {
        final String key = bizCode.getKey();
        AuthType ret = null;

        try {
            ret = AuthType.valueOf(key);
        } catch (Throwable throwable) {
            PLogUtil.w(String.format("Cannot be convert FenretixBizCode.'%s' to %s enum", bizCode, AuthType.class.getSimpleName()));
        }

        return ret;
    }

    public static FenretixBizCode toBizCode(String bizcode) {
        FenretixBizCode ret = null;
        // Catching Throwable covers both an unknown name and a null one, so any failure gives
        // UNKNOWN, e.g. "FIRSTSET_PASSWORD" gives UNKNOWN because it is a key, not a constant
        // name.
        try {
            ret = FenretixBizCode.valueOf(bizcode);
        } catch (Throwable throwable) {
            PLogUtil.w(String.format("Cannot be convert '%s' to %s enum", bizcode, FenretixBizCode.class.getSimpleName()));
            ret = UNKNOWN;
        }
        return ret;
    }

    public static FenretixBizCode toFenretixBizCodeByActivity(Class<? extends Activity> activity) {
        // For an enum class this returns the constants in declaration order, which decides which
        // code wins below.
        final FenretixBizCode[] bizCodes = FenretixBizCode.class.getEnumConstants();
        Objects.requireNonNull(bizCodes);

        for (FenretixBizCode bizCode : bizCodes) {
            // Returns the first code in declaration order whose array holds the activity by
            // identity, e.g. CheckoutCounterActivity resolves to RECHARGE and never to TRANSFER or
            // VALIDATE_PASSWORD.
            if (ListX.find(Arrays.asList(bizCode.getClasses()), clz -> clz == activity) != null) return bizCode;
        }

        return UNKNOWN;
    }

    /**
     * Maps an AuthType to the constant with the same name; a name with no matching constant is
     * logged and gives UNKNOWN.
     */
    public static FenretixBizCode toFenretixBizCodeByBizService(AuthType authType) {
        String key = authType.name();
        FenretixBizCode ret = null;
        try {
            ret = FenretixBizCode.valueOf(key);
        } catch (Throwable throwable) {
            PLogUtil.w(String.format("Cannot be convert AuthType.'%s' to %s enum", authType, FenretixBizCode.class.getSimpleName()));
            ret = FenretixBizCode.UNKNOWN;
        }
        return ret;
    }

    /**
     * Compares by class identity in this fixed order; UnknownService and any class not listed give
     * UNKNOWN.
     */
    public static FenretixBizCode toFenretixBizCodeByBizService(Class<? extends BizService> bizService) {
        if (bizService == VERIFY_CERT.getServiceClass()) return VERIFY_CERT;
        if (bizService == INSTALL_CERT.getServiceClass()) return INSTALL_CERT;
        if (bizService == SETUP_PAY_PASSWORD.getServiceClass()) return SETUP_PAY_PASSWORD;
        if (bizService == ACCESS_SAFETY.getServiceClass()) return ACCESS_SAFETY;
        if (bizService == ACCESS_CARDlIST.getServiceClass()) return ACCESS_CARDlIST;
        if (bizService == RECHARGE.getServiceClass()) return RECHARGE;
        if (bizService == TRANSFER.getServiceClass()) return TRANSFER;
        if (bizService == WITHHOLDING.getServiceClass()) return WITHHOLDING;
        if (bizService == REDPACKET.getServiceClass()) return REDPACKET;
        if (bizService == ONLINEPAY.getServiceClass()) return ONLINEPAY;
        if (bizService == APP_PAY.getServiceClass()) return APP_PAY;
        if (bizService == VALUE_ADDED.getServiceClass()) return VALUE_ADDED;
        if (bizService == VALIDATE_PASSWORD.getServiceClass()) return VALIDATE_PASSWORD;
        if (bizService == MANUAL_CHECK_CER.getServiceClass()) return MANUAL_CHECK_CER;
        if (bizService == AUTO_CHECK_CER.getServiceClass()) return AUTO_CHECK_CER;
        if (bizService == CHECK_PASSWORD.getServiceClass()) return CHECK_PASSWORD;
        if (bizService == AUTH_USER.getServiceClass()) return AUTH_USER;
        if (bizService == AUTH_PERSON.getServiceClass()) return AUTH_PERSON;
        if (bizService == AUTH_IDCARD_PIC.getServiceClass()) return AUTH_IDCARD_PIC;
        if (bizService == ADD_BANK_CARD.getServiceClass()) return ADD_BANK_CARD;
        if (bizService == FIND_PAY_PASSWORD.getServiceClass()) return FIND_PAY_PASSWORD;
        if (bizService == CHECK_SMS.getServiceClass()) return CHECK_SMS;
        if (bizService == ACCESS_EVOKE_RESULT.getServiceClass()) return ACCESS_EVOKE_RESULT;
        if (bizService == USER_INFO.getServiceClass()) return USER_INFO;
        if (bizService == ACCESS_OWN_PAYCODE.getServiceClass()) return ACCESS_OWN_PAYCODE;
        if (bizService == SKIP.getServiceClass()) return SKIP;

        return UNKNOWN;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the ordinal is written; CREATOR reads it back, so both sides must agree on the same
        // constant order.
        parcel.writeInt(ordinal());
    }

    /**
     * 是否是收银台业务....
     *
     * @return boolean
     */
    public boolean isCashCounterBiz() {
        // These six codes are the ones listed with CheckoutCounterActivity alone;
        // VALIDATE_PASSWORD also uses that activity but is not counted as a cash counter code.
        return this == RECHARGE || this == TRANSFER || this == WITHHOLDING || this == REDPACKET || this == ONLINEPAY || this == APP_PAY;
    }
}
