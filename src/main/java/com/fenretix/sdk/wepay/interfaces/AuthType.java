package com.fenretix.sdk.wepay.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 业务类型: the businesses a host app can evoke, each reported back through its own
 * {@link OnEvokeResultListener} method. Parcelled by ordinal.
 */
public enum AuthType implements Parcelable {
    /** 充值 */
    RECHARGE,
    /** 转账 */
    TRANSFER,
    /** 提现 */
    WITHHOLDING,
    /** 发红包 */
    REDPACKET,
    /** 订单支付 */
    ONLINEPAY,
    /** 服务号支付 */
    APP_PAY,
    /** 网页支付 */
    WEB_PAY,
    /** 校验数字证书 */
    VERIFY_CERT,
    /** 安装数字证书 */
    INSTALL_CERT,
    /** 手动下载证书 */
    MANUAL_CHECK_CER,
    /** 自动下载证书 */
    AUTO_CHECK_CER,
    /** 设置支付密码 */
    FIRSTSET_PASSWORD,
    /** 确认密码 */
    VALIDATE_PASSWORD,
    /** 安全设置 */
    ACCESS_SAFETY,
    /** 绑卡管理 */
    ACCESS_CARDlIST,
    /** 我的付款码 */
    ACCESS_OWN_PAYCODE,
    /** 活体验证 */
    AUTH_PERSON,
    /** 增值服务 */
    VALUE_ADDED;

    public static final Creator<AuthType> CREATOR = new Creator<AuthType>() {
        @Override
        public AuthType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public AuthType[] newArray(int size) {
            return new AuthType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
