package com.fenretix.sdk.wepay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The cashier's password field: it shows what the number keyboard types (a "*" per key, or the
 * digits of an SMS code) and takes no input from the system keyboard or the clipboard.
 */
public class EhkPasswordEditText extends AppCompatEditText {

    public EhkPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }
}
