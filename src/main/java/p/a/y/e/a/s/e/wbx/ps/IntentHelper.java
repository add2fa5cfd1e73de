package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands work to other apps.
 */
public class IntentHelper {

    /** Opens the dialer with telUri ("tel:..."). */
    public static void dial(String telUri, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }
}
