/*
 * Runs a runtime permission request in a short-lived activity and reports the outcome through
 * callbacks held in static fields. goRequestPermission stores the callbacks and starts the
 * activity with the permission list as an intent extra. onCreate calls onGrant at once when
 * nothing is missing, and otherwise asks the system. onRequestPermissionsResult then sorts the
 * answers and calls at most one callback, and finish clears all three callbacks.
 */
package com.fenretix.common.permission;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fenretix.common.utils.extentions.ListX;
import com.fenretix.common.utils.extentions.MapX;
import com.fenretix.common.utils.extentions.ObjectX;
import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class PermissionRequestActivity extends AppCompatActivity {


    /**
     * 请求码
     */
    private static final int REQUEST_CODE = 7854;

    /**
     * 请求权限列表
     */
    private static final String KEY_INPUT_PERMISSION = "KEY_INPUT_PERMISSION";

    /**
     * 同意权限回调
     */
    private static Blocker onGrant;

    /**
     * 拒绝权限请求回调
     */
    private static Consumer<List<GPermission>> onPermissionDenied;

    /**
     * 勾选权限请求回调
     */
    private static Consumer<List<GPermission>> onNeverAskAgain;

    /**
     * 背景颜色动画
     */
    private ObjectAnimator argbAnimator;

    /**
     * Returns an empty list when the intent or its extra is missing, so callers never get null.
     */
    @NonNull
    private List<Permission> getPermissionList() {

        final Intent intent = getIntent();

        if (intent == null) {
            return Collections.emptyList();
        }

        final List<Permission> permissionList = intent.getParcelableArrayListExtra(PermissionRequestActivity.KEY_INPUT_PERMISSION);

        if (permissionList == null) {
            return Collections.emptyList();
        }

        return permissionList;
    }


    /**
     * 跳转页面请求权限
     */
    public static void goRequestPermission(Activity activity,
                                           List<Permission> permissionList,
                                           Blocker onGrant,
                                           Consumer<List<GPermission>> onPermissionDenied,
                                           Consumer<List<GPermission>> onNeverAskAgain) {

        // These static fields are read by the activity instance that this intent starts. A second
        // call made before that instance finishes replaces the first call's callbacks.
        PermissionRequestActivity.onGrant = onGrant;
        PermissionRequestActivity.onPermissionDenied = onPermissionDenied;
        PermissionRequestActivity.onNeverAskAgain = onNeverAskAgain;

        final Intent intent = new Intent(activity, PermissionRequestActivity.class);
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type. getPermissionList reads it back under the same key.
        intent.putParcelableArrayListExtra(PermissionRequestActivity.KEY_INPUT_PERMISSION, new ArrayList<>(permissionList));
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the callbacks after super.finish() means every exit path, including the early
        // ones that run no callback, leaves no callback behind.
        PermissionRequestActivity.onGrant = null;
        PermissionRequestActivity.onNeverAskAgain = null;
        PermissionRequestActivity.onPermissionDenied = null;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 23 permissions are granted at install time, so the activity ends without any
        // callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.finish();
            return;
        }

        // 动画 view 的背景色到透明
        this.argbAnimator = ObjectAnimator.ofInt(this.getWindow().getDecorView(), "backgroundColor", new int[]{Color.TRANSPARENT});
        // ArgbEvaluator blends each colour channel, so the 100 ms fade to transparent does not
        // interpolate the raw int.
        this.argbAnimator.setDuration(100);
        this.argbAnimator.setEvaluator(new ArgbEvaluator());
        this.argbAnimator.start();


        // 申请权限
        final List<Permission> permissionList = getPermissionList();

        // 检查这些运行时权限是否被授予
        final PermissionSettings permissionSettings = PermissionSettings.INSTANCE;
        //检查权限
        final Boolean checkPermissions = permissionSettings.checkPermission(this, permissionList);

        //所有权限已授予 并且 不需要小米短信权限
        if (checkPermissions
                && !permissionSettings.isNeedMiuiSmsPermission(this, ListX.find(permissionList, value -> value == Permission.RECEIVE_SMS))) {
            // This branch is taken when checkPermission returns true and no MIUI SMS step is
            // needed for the list's RECEIVE_SMS entry, so the system dialog is skipped.
            ObjectX.safeRun(PermissionRequestActivity.onGrant, Blocker::block);
            finish();
            return;
        }

        // 申请没有被授予的权限
        ActivityCompat.requestPermissions(this, ListX.map(permissionList, Permission::getFullName).toArray(new String[0]), PermissionRequestActivity.REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity can finish from onCreate within the 100 ms animation, so the animator may
        // still be running here.
        if (this.argbAnimator != null && this.argbAnimator.isStarted()) {
            this.argbAnimator.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults means the request was cancelled. Like a foreign request code, it
        // ends the activity with no callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionRequestActivity.REQUEST_CODE != requestCode || grantResults.length == 0) {
            finish();
            return;
        }

        // 请求回调结果
        final Map<Permission, Boolean> permissionResultMap = MapX.toMapKey(MapX.toMap(permissions, ListX.map(ListX.toNumber(grantResults), value -> value.equals(PackageManager.PERMISSION_GRANTED)).toArray(new Boolean[0])), Permission::manifestPermissionToEnum);

        // Full success means every result equals PERMISSION_GRANTED and no MIUI SMS step is
        // pending. In that case the stored refusal records are removed before onGrant runs.
        if (ListX.none(new ArrayList<>(permissionResultMap.values()), item -> !item)
                && !PermissionSettings.INSTANCE.isNeedMiuiSmsPermission(this, !permissionResultMap.containsKey(Permission.RECEIVE_SMS) ? null : Permission.RECEIVE_SMS)) {
            PermissionSettings.INSTANCE.removeUserRefusePermissions(this, new ArrayList<>(permissionResultMap.keySet()));
            ObjectX.safeRun(PermissionRequestActivity.onGrant, Blocker::block);
            finish();
            return;

        }

        // TreeSet keeps each GPermission list sorted and merges Permission values that map to the
        // same GPermission. The parallel Manifes lists keep every Permission for the settings
        // store.
        final SortedSet<GPermission> deniedList = new TreeSet<>();
        final SortedSet<GPermission> neverAskAgainList = new TreeSet<>();
        final List<Permission> deniedManifesList = new ArrayList<>();
        final List<Permission> neverAskAgainManifesList = new ArrayList<>();

        for (Permission permission : permissionResultMap.keySet()) {

            //判断是不是小米短信权限，标记后按不再询问处理
            if (permission == Permission.RECEIVE_SMS
                    && PermissionSettings.INSTANCE.isNeedMiuiSmsPermission(this, permission)) {
                // This check runs before the granted check, so RECEIVE_SMS needing the MIUI step
                // is treated as never-ask-again even when granted.
                PermissionSettings.INSTANCE.putMiuiSmsPermissionMark(this);
                neverAskAgainList.add(GPermission.toEnum(permission));
                neverAskAgainManifesList.add(permission);
                continue;
            }

            if (Boolean.TRUE.equals(permissionResultMap.get(permission))) {
                continue;
            }

            // A false answer right after a refusal is read as don't-ask-again. Example: CAMERA
            // refused with rationale goes to deniedList, and STORAGE refused without rationale
            // goes to neverAskAgainList.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.getFullName())) {
                //再次弹框提示 拒绝
                deniedList.add(GPermission.toEnum(permission));
                deniedManifesList.add(permission);
            } else {
                //不再询问 禁止
                neverAskAgainList.add(GPermission.toEnum(permission));
                neverAskAgainManifesList.add(permission);
            }
        }

        //回调处理
        if (!deniedList.isEmpty()) {
            //拒绝
            PermissionSettings.INSTANCE.removeUserRefusePermissions(this, deniedManifesList);
            // Denied takes priority: in the example above only onPermissionDenied([CAMERA]) runs,
            // and STORAGE is neither saved nor reported.
            ObjectX.safeRun(PermissionRequestActivity.onPermissionDenied, item -> item.accept(new ArrayList<>(deniedList)));
            this.finish();
            return;
        }

        if (!neverAskAgainList.isEmpty()) {
            // 不再询问
            PermissionSettings.INSTANCE.saveUserRefusePermissions(this, neverAskAgainManifesList);
            // The refusals are saved before onNeverAskAgain receives the sorted list.
            ObjectX.safeRun(PermissionRequestActivity.onNeverAskAgain, item -> item.accept(new ArrayList<>(neverAskAgainList)));
            this.finish();
            return;
        }

        // This is reached only when neither list got an entry even though the full-success check
        // failed.
        ObjectX.safeRun(PermissionRequestActivity.onGrant, Blocker::block);
        this.finish();
    }
}
