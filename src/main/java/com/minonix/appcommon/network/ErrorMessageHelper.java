/*
 * Chooses user-facing text for an error. ApiExceptions carrying one of three known codes get that
 * code's mapped message, and everything else gets the caller's default.
 */
package com.minonix.appcommon.network;

public class ErrorMessageHelper {
    /**
     * 根据错误获取对应的message内容
     *
     * @param error       error，若是ok或者提交成功，则error为null；
     * @param defaultText 错误后的默认内容
     * @return 根据error来决定消息内容，否则返回默认消息defaultText
     */
    public static String getMessage(Object error, String defaultText) {
        if (error == null) {
            return defaultText;
        }

        if (!isApiException(error)) {
            return defaultText;
        }

        ApiException realError = (ApiException) error;
        // Only MASTER_IS_OFFLINE_CODE, NET_BAD_CODE and MASTER_NOT_SUPPORT_ROTATE override the
        // default, and all three have map entries. An ApiException with code -111, for example,
        // still returns defaultText.
        if (ErrorCodeData.MASTER_IS_OFFLINE_CODE == realError.getErrorCode()) {
            defaultText = ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_IS_OFFLINE_CODE);
        } else if (ErrorCodeData.NET_BAD_CODE == realError.getErrorCode()) {
            defaultText = ErrorCodeData.getErrorMsg(ErrorCodeData.NET_BAD_CODE);
        } else if (ErrorCodeData.MASTER_NOT_SUPPORT_ROTATE == realError.getErrorCode()) {
            defaultText = ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_NOT_SUPPORT_ROTATE);
        }
        return defaultText;
    }

    /**
     * 是否服务器交互中的异常
     */
    public static boolean isApiException(Object error) {
        return error instanceof ApiException;
    }
}
