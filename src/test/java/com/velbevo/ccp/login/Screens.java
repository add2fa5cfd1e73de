package com.velbevo.ccp.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velbevo.ccp.TestBackend;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowToast;

/** What the login tests do on screens: tap, type a code, wait for the next screen or a toast. */
final class Screens {

    private Screens() {
    }

    /** The next screen the activity starts, once it has. */
    static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Waits until the latest toast says text. */
    static boolean toasted(String text) throws InterruptedException {
        return TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps view as a user would, a frame or more after any earlier tap. ButterKnife's listeners
     * ignore taps until the frame after the last one, and that frame's task is lost when a test
     * ends: each tap here starts from a new frame.
     */
    static void tap(View view) throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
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
