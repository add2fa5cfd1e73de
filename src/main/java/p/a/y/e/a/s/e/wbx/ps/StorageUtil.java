package p.a.y.e.a.s.e.wbx.ps;

import android.os.Environment;

import com.velbevo.ccp.app.MyApp;

import java.io.File;

/**
 * Where the app keeps the photos it takes (the FileProvider shares this folder with the camera).
 */
public class StorageUtil {

    /** The app's photo folder, created if missing. */
    public static File getPhotoDir() {
        File dir = MyApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /** Same as {@link #getPhotoDir()}. */
    public static File getImageDir() {
        return getPhotoDir();
    }
}
