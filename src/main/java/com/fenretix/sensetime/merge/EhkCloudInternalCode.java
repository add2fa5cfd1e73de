/*
 * Declares integer result codes as constants inside an annotation type, so that fields,
 * parameters, methods and local variables holding such a code can be tagged with it. 1000 marks
 * success and -1 unknown. 9001 to 9012 cover key, package-name, quota and signature problems, and
 * 9100 covers any other error.
 */
package com.fenretix.sensetime.merge;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
@Keep
public @interface EhkCloudInternalCode {
    /**
     * 未知
     */
    int UNKNOWN = -1;
    /**
     * 成功
     */
    int SUCCESS = 1000;
    /**
     * API Key 未提供
     */
    int API_KEY_MISSING = 9001;
    /**
     * 无效的API Key
     */
    int INVALID_API_KEY = 9002;
    /**
     * API Key 已被禁用
     */
    int API_KEY_IS_DISABLED = 9003;
    /**
     * API Key 已过期
     */
    int API_KEY_HAS_EXPIRED = 9004;
    /**
     * 没有请求对应 API 的权限
     */
    int PERMISSION_DENIED = 9005;
    /**
     * 请求未提供包名
     */
    int BUNDLE_ID_MISSING = 9006;
    /**
     * 包名已被禁用
     */
    int BUNDLE_ID_IS_DISABLED = 9007;
    /**
     * 每日调用上限超出
     */
    int DAILY_RATE_LIMIT_EXCEEDED = 9008;
    /**
     * 请求未提供签名字段
     */
    int APP_SIGN_MISSING = 9009;
    /**
     * 签名字段无效
     */
    int INVALID_APP_SIGN = 9010;
    /**
     * 签名无效
     */
    int INVALID_SIGNATURE = 9011;
    /**
     * 无效的包名
     */
    int INVALID_BUNDLE_ID = 9012;
    /**
     * 其他错误
     */
    int OTHER_ERROR = 9100;


}
