package com.fenretix.sdk.wepay.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The cashier's secure number keyboard. A key does not hand out its digit as a password
 * character: it queues the key's code ({@link KeyEvent#KEYCODE_0} + digit, as text) and tells the
 * listener the text to edit, the key's label and the queued codes. The delete key drops the last
 * code and reports an empty key name. The keys stand in order (flag 2) or shuffled (flag 3).
 */
public class WbxNumberKeyboard extends LinearLayout {

    /** The delete key's label. */
    public static final String DELETE = "删除";

    /** Hears the keys. */
    public interface OnPasswordKeyChangeListener {

        /**
         * A key was pressed: {@code keyName} is the digit, or empty for delete; {@code keyCodes}
         * holds the codes typed so far, the listener may take them.
         */
        void onKeyChange(@NonNull Editable edited, @NonNull CharSequence insertText,
                         @NonNull CharSequence keyName, @NonNull LinkedList<String> keyCodes);

        /** A digit was pressed while six codes wait. */
        void onInputForbiddenAttempt();
    }

    private final LinkedList<String> mKeyCodes = new LinkedList<>();
    private final List<TextView> mDigitKeys = new ArrayList<>();
    private Editable mEdited = new SpannableStringBuilder();
    private OnPasswordKeyChangeListener mListener;

    public WbxNumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (row < 3 || column == 1) {
                    mDigitKeys.add(key);
                    key.setOnClickListener(v -> onDigit(((TextView) v).getText()));
                } else if (column == 2) {
                    key.setText(DELETE);
                    key.setOnClickListener(v -> onDelete());
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setKeyboardFlag(2);
    }

    /** Types into {@code edited} (the password field's text) from now on. */
    public void setEditText(TextView edited) {
        mEdited = edited.getEditableText();
    }

    /** Lays the digits out in order (2) or shuffled (3). */
    public void setKeyboardFlag(int flag) {
        List<Integer> digits = new ArrayList<>();
        for (int digit = 1; digit <= 10; digit++) {
            digits.add(digit % 10);
        }
        if (flag == 3) {
            Collections.shuffle(digits);
        }
        for (int i = 0; i < mDigitKeys.size(); i++) {
            mDigitKeys.get(i).setText(String.valueOf(digits.get(i)));
        }
    }

    public void setOnKeyChangeListener(OnPasswordKeyChangeListener listener) {
        mListener = listener;
    }

    /** Forgets the codes typed and clears the typed text. */
    public void disposePasswordKeyboardCache() {
        mKeyCodes.clear();
        mEdited.clear();
    }

    private void onDigit(CharSequence digit) {
        if (mListener == null) {
            return;
        }
        if (mKeyCodes.size() >= 6) {
            mListener.onInputForbiddenAttempt();
            return;
        }
        mKeyCodes.add(String.valueOf(KeyEvent.KEYCODE_0 + Integer.parseInt(digit.toString())));
        mListener.onKeyChange(mEdited, digit, digit, mKeyCodes);
    }

    private void onDelete() {
        if (mListener == null) {
            return;
        }
        if (!mKeyCodes.isEmpty()) {
            mKeyCodes.removeLast();
        }
        mListener.onKeyChange(mEdited, "", "", mKeyCodes);
    }
}
