package com.velbevo.ccp.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velbevo.ccp.TestBackend;

import org.robolectric.shadows.ShadowToast;

/** What the login tests do on screens: type a code, wait for the next screen or a toast. */
final class Screens {

    private Screens() {
    }

    /** Waits until the latest toast says text. */
    static boolean toasted(String text) throws InterruptedException {
        return TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types code into a code input view, as the keyboard would. */
    static void enterCode(View input, String code) {
        editText(input).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
