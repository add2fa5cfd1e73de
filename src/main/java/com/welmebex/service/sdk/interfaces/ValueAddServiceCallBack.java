package com.welmebex.service.sdk.interfaces;

import com.fenretix.sdk.wepay.interfaces.AuthType;

/**
 * 增值服务回调
 */
public interface ValueAddServiceCallBack {

    /**
     *
     * @param authType 授权类型
     * @param status 状态
     * @param orderInfo 状态消息
     */
    void callback(AuthType authType, String status, String orderInfo);
}
