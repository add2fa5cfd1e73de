/*
 * Adds window styling and a permission gate to the liveness activity. After the base setup, unless
 * the activity is already finishing, it makes the status bar transparent, locks the screen to
 * portrait except on Android 8.0 and 8.1, and checks for the camera permission plus one storage
 * permission. If any permission is missing it calls onCheckPermissionFailure and finishes. It only
 * checks the permissions and never requests them.
 */
package com.fenretix.sensetime260;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSensetimeDecorationActivity extends BaseSensetimeActivity {

    public abstract void onCheckPermissionFailure();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the styling and the permission check when the activity is already finishing.
        if (isFinishing()) return;
        onTopNavigationAdapter();
        // 检查权限
        List<String> permissions = new ArrayList<>(Collections.singletonList(Manifest.permission.CAMERA));
        // Asks for write access below Android 10 or on Android 10 with legacy external storage,
        // and for read access otherwise.
        permissions.add(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q /* android 10 */ || (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy())
                ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE);

        // Any single missing permission is enough to call the failure callback and then finish.
        if (!checkPermission(permissions.toArray(new String[0]))) {
            Log.e("Permission", "权限不足");
            onCheckPermissionFailure();
            finish();
        }
    }

    public void onTopNavigationAdapter() {
        // The portrait lock is skipped only on API 26 and 27.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        // Below Android M the layout is fullscreen and stable; from M on it is fullscreen with a
        // light status bar, which gives dark status icons.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 检查权限
     *
     * @param permissions 权限
     * @return true -> 授予权限； false -> 拒绝权限
     */
    public boolean checkPermission(String... permissions) {
        // Below Android M permissions are granted at install, so this returns true; an empty list
        // also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions)
            if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}
