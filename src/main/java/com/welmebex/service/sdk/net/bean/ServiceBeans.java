/*
 * Holds the request and response shapes for token validation. ValidateToken is the body a caller
 * posts, and ValidateTokenResult carries the server's reply field by field.
 */
package com.welmebex.service.sdk.net.bean;

public class ServiceBeans {
    public static class ValidateToken {
        private final String token;
        private final boolean isEncryption;

        /**
         * The one-argument form sets isEncryption to true, so an unencrypted token has to go
         * through the two-argument form.
         */
        public ValidateToken(String token) {
            this(token, true);
        }

        public ValidateToken(String token, boolean isEncryption) {
            this.token = token;
            this.isEncryption = isEncryption;
        }

        public String getToken() {
            return token;
        }

        public boolean isEncryption() {
            return isEncryption;
        }
    }

    public static class ValidateTokenResult {
        public String[] authItems; //["password","biology"]， 用于标识本次服务会话支持的授权，有password、biology
        public String status; //1，0 判断是否被已撤销无效，0：无效，1有效
        public String tokenStatus; //1，CONSUMED:已完成，EXPIRED:已过期，NOT_LOGGED_IN:未登录，REVOKED: 被撤销， VALID:有效，0 token状态
        /**
         * This default and hasPassword's false are replaced whenever the constructor runs, since
         * it assigns every field.
         */
        public String cause = "未知异常"; //token被撤销的原因：消费者主动撤销
        public String businessType; //VALUE_ADDED: "增值业务"
        public String requestId;
        public String amount;
        public String walletId;
        public String businessUrl; //请求代扣服务url（仅供小程序使用）
        public String openId; //token关联open_id
        public String urlWithParams; //请求业务url（仅供小程序使用）
        public boolean hasPassword = false;

        /**
         * Takes every field by position. authItems is stored as the array passed in, so later
         * changes to that array show through.
         */
        public ValidateTokenResult(String[] authItems, String status, String tokenStatus, String cause, String businessType, String requestId, String amount, String walletId, String businessUrl, String openId, String urlWithParams, boolean hasPassword) {
            this.authItems = authItems;
            this.status = status;
            this.tokenStatus = tokenStatus;
            this.cause = cause;
            this.businessType = businessType;
            this.requestId = requestId;
            this.amount = amount;
            this.walletId = walletId;
            this.businessUrl = businessUrl;
            this.openId = openId;
            this.urlWithParams = urlWithParams;
            this.hasPassword = hasPassword;
        }
    }


}
