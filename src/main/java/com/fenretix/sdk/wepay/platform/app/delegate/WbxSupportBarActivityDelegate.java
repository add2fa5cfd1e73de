package com.fenretix.sdk.wepay.platform.app.delegate;

import android.widget.TextView;

/**
 * 标题栏: the screen's toolbar (layout ids {@code wbx_sdk_toolbar} and its label
 * {@code wbx_sdk_toolbar_label}), drawn under a transparent status bar.
 */
public interface WbxSupportBarActivityDelegate {

    /**
     * The status-bar height the toolbar is padded with at its top.
     */
    int getToolbarTopPadding();

    /**
     * The title label, or null when the layout has none.
     */
    TextView getLabelTextView();
}
