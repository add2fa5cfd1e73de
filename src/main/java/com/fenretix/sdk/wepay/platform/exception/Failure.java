package com.fenretix.sdk.wepay.platform.exception;

/**
 * 业务失败: why a request or a step did not succeed, with a cause fit to show the user.
 */
public abstract class Failure {

    private final String cause;

    protected Failure(String cause) {
        this.cause = cause;
    }

    public String getCause() {
        return cause;
    }

    /** 网络请求失败 (no usable answer) */
    public static class NetworkFailure extends Failure {
        public NetworkFailure(String cause) {
            super(cause);
        }
    }

    /** 网络连接失败 (the server could not be reached) */
    public static class NetworkConnectionError extends Failure {
        public NetworkConnectionError(String cause) {
            super(cause);
        }
    }

    /** 未知错误 (an answer that could not be read, a server error) */
    public static class UnknownError extends Failure {
        public UnknownError(String cause) {
            super(cause);
        }
    }

    /** 钱包服务返回的错误 */
    public static class WbxResultError extends Failure {
        private final ErrorCode errorEnum;

        public WbxResultError(ErrorCode errorEnum, String cause) {
            super(cause);
            this.errorEnum = errorEnum;
        }

        public ErrorCode getErrorEnum() {
            return errorEnum;
        }
    }

    /** 钱包私钥不存在 */
    public static class NotFoundPrivateKeyError extends Failure {
        public NotFoundPrivateKeyError(String cause) {
            super(cause);
        }
    }

    /** 未找到对应业务 */
    public static class NotFoundBusinessIDError extends Failure {
        public NotFoundBusinessIDError() {
            super("未找到对应业务");
        }
    }
}
