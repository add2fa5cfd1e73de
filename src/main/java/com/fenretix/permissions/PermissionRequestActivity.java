/*
 * Runs one runtime-permission request in a transparent screen and reports the outcome through
 * three callbacks. goRequestPermission stores the callbacks in static fields and passes the
 * permission list in the Intent. onCreate either reports success at once or asks the system.
 * onRequestPermissionsResult then sorts each permission into granted, denied (may be asked again)
 * or never-ask, updates the refusal records in PermissionSettings and fires exactly one callback.
 * finish() clears the static callbacks, so a later goRequestPermission call replaces any callbacks
 * still pending.
 */
package com.fenretix.permissions;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fenretix.common.permission.GPermission;
import com.fenretix.common.permission.Permission;
import com.fenretix.utils.extentions.ListX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 权限请求页面
 */
public class PermissionRequestActivity extends AppCompatActivity {

    /** 请求时传进来的参数键值 */
    private static final String KEY_INPUT_PERMISSION = "KEY_INPUT_PERMISSION";

    /** 请求权限参数码 */
    private static final int REQUEST_CODE = 7854;

    /** 权限允许回调 */
    private static Blocker onGrant;
    /** 权限拒绝回调 */
    private static Consumer<List<GPermission>> onPermissionDenied;
    /** 权限永不询问回调 */
    private static Consumer<List<GPermission>> onNeverAskAgain;

    /** 背景动画对象 */
    private ObjectAnimator argbAnimator;

    /**
     * 获取从外传进来的权限列表
     */
    private List<Permission> getPermissionList() {
        // Missing Intent or missing extra both give an empty list, so callers never deal with
        // null; the fallback branch in onRequestPermissionsResult relies on this when it rebuilds
        // the denied set.
        Intent intent = getIntent();
        if (intent == null) return Collections.emptyList();
        List<Permission> permissions = intent.getParcelableArrayListExtra(KEY_INPUT_PERMISSION);
        return permissions == null ? Collections.emptyList() : permissions;
    }

    /**
     * 请求权限页面跳转方法
     * @param context               上下文
     * @param permissionList        需要请求的权限列表
     * @param onGrant               权限允许回调
     * @param onPermissionDenied    权限拒绝回调
     * @param onNeverAskAgain       权限不再询问回调
     */
    public static void goRequestPermission(Activity context, List<Permission> permissionList
            , Blocker onGrant, Consumer<List<GPermission>> onPermissionDenied
            , Consumer<List<GPermission>> onNeverAskAgain
    ) {
        // The callbacks cannot travel in the Intent, so they are parked in static fields. They
        // must be set before startActivity, because onCreate may invoke onGrant right away.
        PermissionRequestActivity.onGrant = onGrant;
        PermissionRequestActivity.onPermissionDenied = onPermissionDenied;
        PermissionRequestActivity.onNeverAskAgain = onNeverAskAgain;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        // putParcelableArrayListExtra requires an ArrayList, so any List implementation is copied
        // into one first.
        intent.putParcelableArrayListExtra(KEY_INPUT_PERMISSION, new ArrayList<>(permissionList));
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // The static callbacks are released only after the screen is told to finish. Any result
        // arriving after this point finds null callbacks.
        super.finish();
        onGrant = null;
        onNeverAskAgain = null;
        onPermissionDenied = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permissions do not exist below API 23, so the screen closes without calling any
        // callback.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) finish();
        else {
            // 背景颜色动画
            argbAnimator = ObjectAnimator.ofInt(getWindow().getDecorView(), "backgroundColor"
                    , Color.TRANSPARENT);
            // A single target value makes the decor view's background fade to transparent over 100
            // ms. The ArgbEvaluator blends the colour channels instead of interpolating the packed
            // int.
            argbAnimator.setDuration(100);
            argbAnimator.setEvaluator(new ArgbEvaluator());
            argbAnimator.start();

            // 权限请求
            List<Permission> permissionList = getPermissionList();

            // If every permission is already granted and the RECEIVE_SMS special case does not
            // apply, onGrant runs and no system dialog is shown. Otherwise the full names are sent
            // to the system under REQUEST_CODE.
            PermissionSettings settings = PermissionSettings.INSTANCE;
            if(settings.checkPermission(this, permissionList)
                    && !settings.isNeedMiuiSmsPermission(this, ListX.find(permissionList, permission -> permission == Permission.RECEIVE_SMS))
            ) {
                ObjectX.safeRun(onGrant, Blocker::block);
                finish();
            } else
                ActivityCompat.requestPermissions(this, ListX.map(permissionList, Permission::getFullName).toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops an animation that is still running from touching the window after the
        // screen is destroyed.
        if(argbAnimator != null && argbAnimator.isStarted()) argbAnimator.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Results for other request codes skip all callbacks but still reach the finish() at
            // the end.
            if(REQUEST_CODE == requestCode) {
                // Pairs permissions[i] with grantResults[i] into a map of granted flags, then
                // converts each key with Permission::manifestPermissionToEnum.
                Map<Permission, Boolean> permissionMap = MapX.toMapKey(
                        MapX.toMap(permissions, ListX.map(ListX.toNumber(grantResults), num -> num.equals(PackageManager.PERMISSION_GRANTED)).toArray(new Boolean[0])),
                        Permission::manifestPermissionToEnum
                );
                // Example: results [CAMERA→GRANTED, RECORD_AUDIO→DENIED] give {CAMERA:true,
                // RECORD_AUDIO:false}, so this test fails and the loop below classifies
                // RECORD_AUDIO. An empty map also fails, which leads to the final else branch.
                if(  !permissionMap.isEmpty() && ListX.none(new ArrayList<>(permissionMap.values()), aBoolean -> !aBoolean)
                        && !PermissionSettings.INSTANCE.isNeedMiuiSmsPermission(this,
                        !permissionMap.containsKey(Permission.RECEIVE_SMS) ? null : Permission.RECEIVE_SMS
                )) {
                    // A full grant clears any earlier never-ask records for these permissions, so
                    // later checks no longer treat them as refused.
                    PermissionSettings.INSTANCE.removeUserRefusePermissions(this, new ArrayList<>(permissionMap.keySet()));
                    ObjectX.safeRun(onGrant, Blocker::block);
                    finish();
                    return;
                } else {
                    // Sorted sets drop duplicate GPermission values when several permissions
                    // convert to the same group, and they report the groups in a stable order.
                    Set<GPermission> deniedSet = new TreeSet<>();
                    Set<GPermission> neverAskAgainSet = new TreeSet<>();
                    List<Permission> deniedPermissionList = new ArrayList<>();
                    List<Permission> neverAskPermissionList = new ArrayList<>();

                    for (Permission permission : permissionMap.keySet()) {
                        // After the mark is stored, this branch has no continue, so RECEIVE_SMS
                        // also falls through into the never-ask set below.
                        if (Permission.RECEIVE_SMS == permission && PermissionSettings.INSTANCE.isNeedMiuiSmsPermission(this, permission)) {
                            PermissionSettings.INSTANCE.putMiuiSmsPermissionMark(this);
                        } else if (Boolean.TRUE.equals(permissionMap.get(permission))) {
                            continue;
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.getFullName())) {
                            deniedSet.add(GPermission.toEnum(permission));
                            deniedPermissionList.add(permission);
                            continue;
                        }
                        neverAskAgainSet.add(GPermission.toEnum(permission));
                        neverAskPermissionList.add(permission);
                    }
                    // Denied takes precedence: if even one permission is merely denied, only
                    // onPermissionDenied fires. Never-ask permissions in that same result are then
                    // neither reported nor saved.
                    if (!deniedSet.isEmpty()) {
                        PermissionSettings.INSTANCE.removeUserRefusePermissions(this, deniedPermissionList);
                        ObjectX.safeRun(onPermissionDenied, consumer -> consumer.accept(new ArrayList<>(deniedSet)));
                    } else if (!neverAskAgainSet.isEmpty()) {
                        PermissionSettings.INSTANCE.saveUserRefusePermissions(this, neverAskPermissionList);
                        ObjectX.safeRun(onNeverAskAgain, consumer -> consumer.accept(new ArrayList<>(neverAskAgainSet)));
                    } else {
                        // Reached when the result map has no keys. Nothing was granted, so the
                        // requested permissions are reported as denied.
                        for (Permission permission : getPermissionList()) deniedSet.add(GPermission.toEnum(permission));
                        ObjectX.safeRun(onPermissionDenied, consumer -> consumer.accept(new ArrayList<>(deniedSet)));
                    }
                }
            }
        }
        // Every path except the full-grant branch, which returns after its own finish(), ends
        // here, so the screen never stays open after a result.
        finish();
    }
}
