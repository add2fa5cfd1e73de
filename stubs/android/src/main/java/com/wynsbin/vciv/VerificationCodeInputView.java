/*
 * Stand-in for vciv (com.wynsbin.vciv), which no registry serves. Written from this project's
 * caller: only the members it uses.
 */
package com.wynsbin.vciv;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input for a code of a fixed number of digits: six, or the layout's
 * {@code android:maxLength}. Each change is reported, and the code once all digits are in.
 */
public class VerificationCodeInputView extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Hears the input. */
    public interface OnInputListener {
        /** All digits are in; {@code code} holds them. */
        void onComplete(String code);

        /** The input changed and is not complete. */
        void onInput();
    }

    private final int digits;
    private OnInputListener listener;

    /** An input made in code (six digits). */
    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    /** An input inflated from XML. */
    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 0);
        digits = length > 0 ? length : 6;
        DigitsKeyListener digitsOnly = DigitsKeyListener.getInstance("0123456789");
        setKeyListener(digitsOnly);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed or set, the text keeps only digits, at most the code's length.
        setFilters(new InputFilter[] {digitsOnly, new InputFilter.LengthFilter(digits)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                report(s.toString());
            }
        });
    }

    /** Sets the listener told of each change and of the complete code. */
    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    private void report(String text) {
        if (listener == null) {
            return;
        }
        if (text.length() == digits) {
            listener.onComplete(text);
        } else {
            listener.onInput();
        }
    }
}
