/*
 * Creates TestActivity, taps its button, and checks that the activity it starts for a result is
 * FlutterBoostActivity with request code 999.
 */
package com.velbevo.ccp.app.flutterboost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.velbevo.ccp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The Flutter test page opens its Flutter page for a result. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void buttonOpensTheFlutterPageForResult999() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();

        // Reads what the tap started through Robolectric's shadow, with the request code and
        // target class together.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        assertEquals(FlutterBoostActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
