package p.a.y.e.a.s.e.wbx.ps;

import android.content.pm.PackageManager;

import com.velbevo.ccp.app.MyApp;

/**
 * The installed app's version, as the settings and my pages show it.
 */
public class AppInfo {

    /** The installed version name, empty when it can't be read. */
    public static String getVersionName() {
        try {
            String name = MyApp.getInstance().getPackageManager()
                    .getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
