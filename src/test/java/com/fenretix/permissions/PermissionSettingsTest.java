/*
 * Drives PermissionSettings.requestPermission for the camera through the PermissionRequestActivity
 * it starts, feeding that screen's onRequestPermissionsResult by hand. Each answer is recorded in
 * the calls list through the grant, denied and never callbacks. request() checks which screen was
 * started and which permission it asked for, then clears the host's queue of started activities so
 * a later request can be shown to start nothing. The same PERMISSION_DENIED result becomes "never"
 * or "denied" depending on the rationale flag set on the package manager before the answer.
 */
package com.fenretix.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.common.permission.GPermission;
import com.fenretix.common.permission.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A camera request through the request screen: refused for good, refused, granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsTest {

    /**
     * Passed as the permissions argument of each result, matching the one permission request()
     * checks the screen asked for.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private AppCompatActivity host;
    /**
     * Each callback appends one string: "grant", or "denied " or "never " followed by the list.
     * The first test clears it between rounds so each assertion sees only that round's answer.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() brings the host to resumed, so requestPermission can start an activity from it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Asks for the camera as the SDK screens do and opens the screen the request starts. */
    private PermissionRequestActivity request() {
        PermissionSettings.INSTANCE.requestPermission(host, Collections.singletonList(Permission.CAMERA),
                () -> calls.add("grant"), denied -> calls.add("denied " + denied), never -> calls.add("never " + never));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class, started).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Without this, the final assertNull in the first test could see a screen started by an
        // earlier request.
        shadowOf(host).clearNextStartedActivities();
        return screen;
    }

    @Test
    public void eachAnswerReachesItsCallback() {
        PermissionRequestActivity screen = request();
        // No rationale flag is set, so this denial counts as refused for good: only the never
        // callback fires, isUserRefusePermission turns true and
        // shouldShowRequestPermissionRationale false.
        screen.onRequestPermissionsResult(7854, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList("never [" + GPermission.CAMERA + "]"), calls);
        assertTrue(screen.isFinishing());
        assertTrue(PermissionSettings.INSTANCE.isUserRefusePermission(host, Permission.CAMERA));
        assertFalse(PermissionSettings.INSTANCE.shouldShowRequestPermissionRationale(host, Collections.singletonList(Permission.CAMERA)));

        calls.clear();
        screen = request();
        // With the rationale flag set first, the same denial is a plain refusal: the denied
        // callback fires and the refused-for-good state is cleared.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.onRequestPermissionsResult(7854, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList("denied [" + GPermission.CAMERA + "]"), calls);
        assertFalse(PermissionSettings.INSTANCE.isUserRefusePermission(host, Permission.CAMERA));

        calls.clear();
        screen = request();
        // The grant is also applied to the application, so the later request without the screen
        // finds the camera held.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(7854, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList("grant"), calls);

        // Granted now: the next request answers at once, without the screen.
        PermissionSettings.INSTANCE.requestPermission(host, Collections.singletonList(Permission.CAMERA),
                () -> calls.add("grant"), null, null);
        // Two entries: the round's "grant" plus one from this request, which calls back at once.
        // The null denied and never callbacks are not reached.
        assertEquals(2, calls.size());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void anInterruptedRequestWithNoAnswersIsNoGrant() {
        PermissionRequestActivity screen = request();
        // Empty permission and result arrays still finish the screen, and report denied rather
        // than never.
        screen.onRequestPermissionsResult(7854, new String[0], new int[0]);
        assertEquals(Collections.singletonList("denied [" + GPermission.CAMERA + "]"), calls);
        assertTrue(screen.isFinishing());
    }
}
