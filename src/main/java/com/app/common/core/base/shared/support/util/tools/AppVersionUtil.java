package com.app.common.core.base.shared.support.util.tools;

import android.content.pm.PackageManager;

import com.velbevo.ccp.app.MyApp;

/**
 * The installed app's version.
 */
public class AppVersionUtil {

    /** The installed version code, 0 when it can't be read. */
    public static int getVersionCode() {
        try {
            return MyApp.getInstance().getPackageManager()
                    .getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
