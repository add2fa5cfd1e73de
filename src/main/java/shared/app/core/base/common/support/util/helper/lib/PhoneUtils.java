package shared.app.core.base.common.support.util.helper.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls.
 */
public class PhoneUtils {

    /** Opens the dialer with the number of a tel: URI. */
    public static void dial(String telUri, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }
}
