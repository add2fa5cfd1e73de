/*
 * Holds one evoke's state as a final, immutable value that moves between Android screens as a
 * Parcelable. A new evoke starts from the three-argument constructor with its defaults. No step
 * changes an instance; a step builds a changed one through copy, which turns a reflective failure
 * into an unchecked IllegalArgumentException. The parcel carries the strings with writeString and
 * every other field, the Serializable wallet and plus data among them, with writeSerializable.
 */
package com.fenretix.sdk.wepay.kernel.biz.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;
import com.fenretix.utils.clone.CopyUtils;

import java.util.Map;

/**
 * One business request (evoke) as it passes from screen to screen: the wallet, the token or pay
 * info, the request id, the certificate status and, once the token is checked, the pay mode and
 * the account data. Immutable: {@link #copy(Map)} gives a changed copy.
 */
public final class EvokeBO implements Parcelable {

    /**
     * Names each of the nine fields below, in the order of the constructor's parameters; it is the
     * list copy passes to CopyUtils together with the caller's map.
     */
    private static final String[] FIELDS = {"wallet", "token", "requestId", "certStatus", "kaptchaId",
            "payMode", "originPayMode", "checkPwdType", "plusBO"};

    private final WalletBO wallet;
    private final String token;
    private final String requestId;
    private final CertStatus certStatus;
    private final String kaptchaId;
    private final PayAuthTypeBizProxy payMode;
    private final PayAuthTypeBizProxy originPayMode;
    private final CheckPasswordType checkPwdType;
    private final EvokePlusBO plusBO;

    public EvokeBO(WalletBO wallet, String token, String requestId, CertStatus certStatus, String kaptchaId,
                   PayAuthTypeBizProxy payMode, PayAuthTypeBizProxy originPayMode,
                   CheckPasswordType checkPwdType, EvokePlusBO plusBO) {
        this.wallet = wallet;
        this.token = token;
        this.requestId = requestId;
        this.certStatus = certStatus;
        this.kaptchaId = kaptchaId;
        this.payMode = payMode;
        this.originPayMode = originPayMode;
        this.checkPwdType = checkPwdType;
        this.plusBO = plusBO;
    }

    /** A new request for a wallet with its token (or pay info). */
    public EvokeBO(WalletBO wallet, String token, String requestId) {
        // Before the token check the certificate is SAFE, the kaptcha id is empty, both pay modes
        // are UNKNOWN, and the password check type and the plus data are null.
        this(wallet, token, requestId, CertStatus.SAFE, "", PayAuthTypeBizProxy.UNKNOWN,
                PayAuthTypeBizProxy.UNKNOWN, null, null);
    }

    /** A copy with the fields named in properties replaced; a later pair of one name wins. */
    public EvokeBO copy(Map<String, ?> properties) {
        try {
            return CopyUtils.copy(this, properties, FIELDS);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked with the cause kept, so callers of copy need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public WalletBO getWallet() {
        return wallet;
    }

    public String getToken() {
        return token;
    }

    public String getRequestId() {
        return requestId;
    }

    public CertStatus getCertStatus() {
        return certStatus;
    }

    public String getKaptchaId() {
        return kaptchaId;
    }

    public PayAuthTypeBizProxy getPayMode() {
        return payMode;
    }

    public PayAuthTypeBizProxy getOriginPayMode() {
        return originPayMode;
    }

    public CheckPasswordType getCheckPwdType() {
        return checkPwdType;
    }

    public EvokePlusBO getPlusBO() {
        return plusBO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in createFromParcel; moving a line on one side
        // only would hand each later value to the wrong field or fail a cast.
        dest.writeSerializable(wallet);
        dest.writeString(token);
        dest.writeString(requestId);
        dest.writeSerializable(certStatus);
        dest.writeString(kaptchaId);
        dest.writeSerializable(payMode);
        dest.writeSerializable(originPayMode);
        dest.writeSerializable(checkPwdType);
        dest.writeSerializable(plusBO);
    }

    public static final Creator<EvokeBO> CREATOR = new Creator<EvokeBO>() {
        @Override
        public EvokeBO createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, which is what lets the nine reads follow
            // the nine writes one for one.
            return new EvokeBO((WalletBO) in.readSerializable(), in.readString(), in.readString(),
                    (CertStatus) in.readSerializable(), in.readString(),
                    (PayAuthTypeBizProxy) in.readSerializable(), (PayAuthTypeBizProxy) in.readSerializable(),
                    (CheckPasswordType) in.readSerializable(), (EvokePlusBO) in.readSerializable());
        }

        @Override
        public EvokeBO[] newArray(int size) {
            return new EvokeBO[size];
        }
    };
}
