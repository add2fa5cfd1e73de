package com.fenretix.sdk.wepay.kernel.biz;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenretix.sdk.wepay.features.auth.AuthenticationActivity;
import com.fenretix.sdk.wepay.features.paycode.OwnPaycodeActivity;
import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.utlis.PLogUtil;

/**
 * The businesses and steps the dispatch runs (FenretixBizCode's successor): each code pairs the
 * key the host ({@link AuthType}) and the server's auth items use with the screens that serve it;
 * a code with no screen is passed over by the controller. Parceling writes the ordinal.
 */
public enum EvokeCode implements Parcelable {

    RECHARGE("RECHARGE"),
    TRANSFER("TRANSFER"),
    WITHHOLDING("WITHHOLDING"),
    REDPACKET("REDPACKET"),
    ONLINEPAY("ONLINEPAY"),
    APP_PAY("APP_PAY"),
    WEB_PAY("WEB_PAY"),
    VERIFY_CERT("VERIFY_CERT", AuthenticationActivity.class),
    INSTALL_CERT("INSTALL_CERT", AuthenticationActivity.class),
    SETUP_PAY_PASSWORD("FIRSTSET_PASSWORD"),
    ACCESS_SAFETY("ACCESS_SAFETY"),
    ACCESS_CARDlIST("ACCESS_CARDlIST"),
    ACCESS_OWN_PAYCODE("ACCESS_OWN_PAYCODE", OwnPaycodeActivity.class),
    VALUE_ADDED("VALUE_ADDED"),
    VALIDATE_PASSWORD("VALIDATE_PASSWORD"),
    MANUAL_CHECK_CER("MANUAL_CHECK_CER"),
    AUTO_CHECK_CER("AUTO_CHECK_CER"),
    AUTH_USER("AUTH_USER", AuthenticationActivity.class),
    AUTH_PERSON("AUTH_PERSON"),
    AUTH_IDCARD_PIC("AUTH_IDCARD_PIC"),
    CHECK_PASSWORD("CHECK_PASSWORD"),
    ADD_BANK_CARD("ADD_BANK_CARD"),
    CHECK_SMS("CHECK_SMS"),
    FIND_PAY_PASSWORD("FIND_PAY_PASSWORD"),
    ACCESS_EVOKE_RESULT("ACCESS_EVOKE_RESULT"),
    USER_INFO("USER_INFO"),
    /**
     * Not a screen: the controller hands the business it serves back to the dispatch, which
     * checks the token again.
     */
    TOKEN_VALIDATE("TOKEN_VALIDATE"),
    /** What an unknown auth item maps to; dropped by the dispatch. */
    NONE("");

    public static final Parcelable.Creator<EvokeCode> CREATOR = new Parcelable.Creator<EvokeCode>() {
        @Override
        public EvokeCode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public EvokeCode[] newArray(int size) {
            return new EvokeCode[size];
        }
    };

    private final String key;
    private final Class<? extends Activity>[] classes;

    @SafeVarargs
    EvokeCode(String key, Class<? extends Activity>... classes) {
        this.key = key;
        this.classes = classes;
    }

    public String getKey() {
        return key;
    }

    /** The screens that serve this code, the first one opened; empty for none. */
    public Class<? extends Activity>[] getClasses() {
        return classes;
    }

    /** The host's AuthType of the same key; null when the host has none (a step, not a business). */
    public AuthType toAuthType() {
        try {
            return AuthType.valueOf(key);
        } catch (IllegalArgumentException e) {
            PLogUtil.w(String.format("Cannot be convert EvokeCode.'%s' to %s enum", this, AuthType.class.getSimpleName()));
            return null;
        }
    }

    /** The code of that key (an AuthType name or a server auth item); NONE for any other text. */
    public static EvokeCode toEvokeCode(String key) {
        for (EvokeCode code : values()) {
            if (code.key.equals(key)) {
                return code;
            }
        }
        return NONE;
    }

    /**
     * 是否是收银台业务....
     */
    public boolean isCashCounterBiz() {
        return this == RECHARGE || this == TRANSFER || this == WITHHOLDING || this == REDPACKET || this == ONLINEPAY || this == APP_PAY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ordinal());
    }
}
