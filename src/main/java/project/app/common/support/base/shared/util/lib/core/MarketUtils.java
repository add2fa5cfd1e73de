/*
 * Checks whether a package is installed and opens an app's details page inside one chosen market
 * app.
 */
package project.app.common.support.base.shared.util.lib.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

/**
 * App-market helpers for the update prompt.
 */
public class MarketUtils {

    /** True when the package is installed. */
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package; flag 0 asks for
            // no extra details.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens appPkg's page in the given market app. */
    public static void openMarket(Context context, String appPkg, String marketPkg) {
        // setPackage limits the intent to marketPkg, so a missing market ends in the toast instead
        // of another store; NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg))
                .setPackage(marketPkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到应用市场");
        }
    }
}
