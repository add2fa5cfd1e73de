package com.velbevo.ccp.mvp.ui.widget.codeview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The plate number input: the characters after the province, at most seven. The screens set its
 * keys through {@link #getEditText()}.
 */
public class VerificationCodeView extends FrameLayout {

    private static final int MAX_LENGTH = 7;

    private final EditText editText;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(0.5f);
        editText.setSingleLine();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The input itself. */
    public EditText getEditText() {
        return editText;
    }

    /** What has been typed. */
    public String getInputContent() {
        return editText.getText().toString();
    }

    /** Empties the input. */
    public void clearInput() {
        editText.setText("");
    }
}
