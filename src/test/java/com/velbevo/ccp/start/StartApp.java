/*
 * Launches the app from the manifest's launcher intent and follows the chain of screens each one
 * starts, for at most ten screens. For each screen it prints the class and every visible,
 * non-empty text found by walking the view tree. It then draws the last screen's decor view into a
 * bitmap and writes it as a PNG. Native graphics mode and the fixed 360x640dp xxhdpi qualifiers
 * give the drawing real pixels at a set size.
 */
package com.velbevo.ccp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.ccp.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: launches the manifest's launcher activity under Robolectric (the app's
 * host) against the backend stand-in, follows the screens it starts, prints each one's class and
 * visible texts, and saves a PNG of the last screen as target/start-last-screen.png. Run by the
 * README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop ends when a screen starts nothing (next is null) or after ten screens, which
        // stops a chain that never ends.
        for (int i = 0; i < 10 && next != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            Activity shown = screen;
            // The first wait returns once the screen starts another or begins finishing. The
            // second then gives a finishing screen a further chance to start its successor before
            // the queue is read.
            TestBackend.await(() -> shadowOf(shown).peekNextStartedActivity() != null || shown.isFinishing());
            TestBackend.await(() -> shadowOf(shown).peekNextStartedActivity() != null);
            System.out.println("screen: " + type.getName());
            for (String text : texts(screen.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("  " + text);
            }
            // Taking the started intent here feeds the next iteration. On exit, screen is still
            // the last one built.
            next = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. With xxhdpi's factor of 3, a window
        // 360dp wide is 1080 px wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved as " + png.getAbsolutePath());
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and edit texts are TextView subclasses, so their texts are collected too; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first in child-index order, so texts print in layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
