package com.fenretix.sdk.wepay.platform.app.delegate;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.widget.CommonAlertDialog;

/**
 * 失败处理: the screen's loading indicator, failure messages and alert dialogs. Callable from any
 * thread.
 */
public interface WbxFailureHandlerActivityDelegate {

    void handlerLoading(boolean show);

    /**
     * Ends the loading and shows the failure's cause.
     */
    void handleFailure(Failure failure);

    /**
     * Shows a message with a negative (left out when empty) and a positive button; setup
     * receives the dialog before it shows, to set its listeners.
     */
    void postShowAlertDialog(String message, String negative, String positive, Consumer<CommonAlertDialog> setup);
}
