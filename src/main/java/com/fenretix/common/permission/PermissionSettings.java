/*
 * Checks Android runtime permissions, asks for them through PermissionRequestActivity when needed,
 * and shows the dialogs that explain a refusal or send the user to a settings screen. The
 * Activity-based checkPermission overloads all end in the five-argument version. That version
 * builds the denied and never-ask callbacks and passes them to requestPermission, which either
 * starts the request activity or runs onPermitted at once. Refused permissions are recorded in one
 * SharedPreferences file under a fair read-write lock. A separate file holds a single MIUI SMS
 * flag, which is read and written without the lock.
 */
package com.fenretix.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.fenretix.common.utils.extentions.AndroidX;
import com.fenretix.common.utils.extentions.ListX;
import com.fenretix.common.utils.extentions.LockX;
import com.fenretix.common.utils.extentions.MapX;
import com.fenretix.common.utils.extentions.ObjectX;
import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Function;
import com.fenretix.sdk.wepay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Single-element enum, so INSTANCE is the one holder of the shared deny statement and lock.
 */
public enum PermissionSettings {
    INSTANCE;


    /**
     * Refusal records are keyed by Permission.name(); readers only test whether a key exists, so
     * the stored int value is never used.
     */
    private static final String SP_NAME = "REFUSE_PERMISSION_RECORD";
    /**
     * Separate file whose one boolean under SP_KEY_SMS_READ becomes true through
     * putMiuiSmsPermissionMark.
     */
    private static final String SP_CONFIG_SMS_PERMISSION = "SP_SMS_PERMISSION_CONFIG";
    private static final String SP_KEY_SMS_READ = "KEY_SMS_READ";

    /**
     * Optional custom hint provider; while it is null, the four-argument checkPermission creates a
     * new PermissionDeniedStatementImpl on each call.
     */
    private PermissionDeniedStatement mDeniedStatement;

    /**
     * 权限读写锁
     */
    private final ReadWriteLock READ_WRITE_LOCK = new ReentrantReadWriteLock(true);
    /**
     * 小写手机制造厂商
     */
    private static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();


    /**
     * 显示权限申请原因
     *
     * @param activity    调用者
     * @param message     提示内容
     * @param onPermitted 用户点击确认后回调
     */
    public void showAlertDialog(final Context activity, CharSequence message, Blocker onPermitted) {
        // The dialog is built inside AndroidX.runOnUiThread, so callers on any thread can use
        // this; it may return before the dialog appears.
        AndroidX.runOnUiThread(() -> {
            AlertDialog.Builder builder;
            // The Material light dialog theme exists only from API 21, so older devices get the
            // builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(activity);
            }

            // Because the dialog cannot be cancelled, the positive button is the only way to close
            // it.
            builder.setCancelable(false)
                    .setTitle(R.string.ehk_common_txt_need_to_grant_permissions)
                    .setMessage(message)
                    .setPositiveButton(R.string.ehk_common_txt_understood, (dialog, which) -> {
                        dialog.dismiss();
                        // Callers may pass null; checkPermission does so when isLoop is false, and
                        // then the button only closes the dialog.
                        if (onPermitted != null) {
                            onPermitted.block();
                        }
                    })
                    .create()
                    .show();
        });
    }

    /**
     * 到应用详情设置页去授权权限
     *
     * @param activity 调用者
     * @param message  提示内容
     */
    public void goGrant(final Context activity, CharSequence message) {
        // With no deny callback, the deny button only dismisses the dialog.
        goGrant(activity, message, null);
    }

    /**
     * 到应用详情设置页去授权权限
     *
     * @param activity 调用者
     * @param message  提示内容
     */
    public void goGrant(final Context activity, CharSequence message, Blocker onDenied) {
        AndroidX.runOnUiThread(() -> {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(activity);
            }

            // The negative button dismisses the dialog and runs onDenied; the positive button
            // opens a permission screen chosen by device manufacturer.
            builder.setCancelable(false)
                    .setTitle(R.string.ehk_common_txt_go_grant_permissions)
                    .setMessage(message)
                    .setNegativeButton(R.string.ehk_common_txt_deny, (dialog, which) -> {
                        dialog.dismiss();
                        if (onDenied != null) {
                            onDenied.block();
                        }
                    })
                    .setPositiveButton(R.string.ehk_common_txt_go_grant, (dialog, which) -> {
                        Intent intent;
                        // MANUFACTURER is lower-cased, so these contains tests ignore case; the
                        // first brand that matches wins, and unknown brands get the Xiaomi intent
                        // and depend on the catch below.
                        if (MANUFACTURER.contains("huawei")) {
                            intent = huaweiApi(activity);
                        } else if (MANUFACTURER.contains("oppo")) {
                            intent = oppoApi(activity);
                        } else if (MANUFACTURER.contains("xiaomi")) {
                            intent = xiaomiApi(activity);
                        } else if (MANUFACTURER.contains("vivo")) {
                            intent = vivoApi(activity);
                        } else if (MANUFACTURER.contains("samsung")) {
                            intent = samsungApi(activity);
                        } else if (MANUFACTURER.contains("meizu")) {
                            intent = meizuApi(activity);
                        } else if (MANUFACTURER.contains("smartisan")) {
                            intent = smartisanApi(activity);
                        } else {
                            intent = xiaomiApi(activity);
                        }
                        //以新任务方式打开设置页
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // A vendor component that is missing on the device makes startActivity
                        // throw, and the standard app-details screen is opened instead.
                        try {
                            //先尝试自己的api跳转
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            //若出错，尝试默认api跳转
                            activity.startActivity(defaultApi(activity));
                        }
                    })
                    .create()
                    .show();
        });
    }

    /**
     * 到应用详情设置页去授权权限
     *
     * @param activity 调用者
     * @param message  提示内容
     */
    public void goGrant(final Context activity, @StringRes int message) {
        // Turns the resource id into text, then uses the CharSequence overload, so there is no
        // deny callback.
        goGrant(activity, activity.getString(message));

    }

    /**
     * 到应用详情设置页去授权权限
     *
     * @param activity    调用者
     * @param messageList 提示内容
     */
    public void goGrant(final Context activity, @StringRes int[] messageList) {
        // Joins the texts with a newline between items and none at the end: {a, b, c} gives
        // "a\nb\nc", and an empty array gives an empty message.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messageList.length; i++) {
            final int message = messageList[i];
            sb.append(activity.getString(message));
            if (i < messageList.length - 1) {
                sb.append("\n");
            }
        }

        goGrant(activity, sb.toString());
    }

    /**
     * 到应用详情设置页去授权权限
     *
     * @param activity    调用者
     * @param messageList 提示内容
     */
    public void goGrant(final Context activity, String[] messageList) {
        // Same join as the resource-id version; a null element is added as the text "null" by
        // StringBuilder.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messageList.length; i++) {
            final String message = messageList[i];
            sb.append(message);
            if (i < messageList.length - 1) {
                sb.append("\n");
            }
        }

        goGrant(activity, sb.toString());
    }

    /**
     * 申请权限
     *
     * @param activity    调用者
     * @param permission  权限
     * @param onPermitted 用户授予权限回调
     */
    public void requestPermission(Activity activity, Permission permission, Blocker onPermitted, Consumer<List<GPermission>> onDenied, Consumer<List<GPermission>> onNever) {
        // Wraps the single permission in an immutable list; the list overload does not change it
        // in place but may replace it with a filtered list.
        requestPermission(activity, Collections.singletonList(permission), onPermitted, onDenied, onNever);
    }

    /**
     * 申请权限
     *
     * @param activity    调用者
     * @param permissions 权限
     * @param onPermitted 用户授予权限回调
     */
    public void requestPermission(Activity activity, List<Permission> permissions, Blocker onPermitted, Consumer<List<GPermission>> onDenied, Consumer<List<GPermission>> onNever) {
        // Android 8.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // READ_PHONE_NUMBERS exists only from Android 8.0 (API 26), so below that it is left
            // out of both the check and the request.
            permissions = ListX.filter(permissions, it -> it != Permission.READ_PHONE_NUMBERS);
        }
        // Starts a request when any permission is not granted, or on MIUI when RECEIVE_SMS is in
        // the list and the SMS flag is not yet set, even if everything is granted.
        if (!checkPermission(activity, permissions) || isNeedMiuiSmsPermission(activity, ListX.find(permissions, p -> p == Permission.RECEIVE_SMS))) {
            // The request activity gets the filtered list and all three callbacks; it decides
            // whether the denied or the never-ask callback runs.
            PermissionRequestActivity.goRequestPermission(activity, permissions, onPermitted, onDenied, onNever);
        } else {
            // 无需动态申请权限，正常执行权限回调
            ObjectX.safeRun(onPermitted, Blocker::block);
        }
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permission 权限
     */
    public boolean checkPermission(Context context, Permission permission) {
        // Before API 23, permissions are granted at install time, so every permission counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        return CheckPermissionCompat.checkSelfPermission(context, permission.getFullName());
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permissions 权限
     */
    public boolean checkPermission(final Context context, List<Permission> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        // Maps each permission to its grant state and returns true only when no state is false;
        // for example, CAMERA granted and RECEIVE_SMS denied gives false.
        Map<Permission, Boolean> permissionStateMap = MapX.toFlatMapValue(permissions, permission -> CheckPermissionCompat.checkSelfPermission(context, permission.getFullName()));
        return ListX.none(new ArrayList<>(permissionStateMap.values()), state -> !state);
    }

    /**
     * 是否需要弹出权限申请原因提示对话框
     *
     * @param activity    调用者
     * @param permissions 权限
     */
    public boolean shouldShowRequestPermissionRationale(Context activity, List<Permission> permissions) {
        // True when at least one permission needs a rationale, meaning it is not granted and has
        // no refusal record.
        return !ListX.none(
                ListX.map(permissions, permission -> needsRationale(activity, permission)),
                enable -> enable);
    }

    /**
     * Builds the dialog text from one description per permission, numbered when the input list has
     * more than one entry. It returns null when descFunction is null.
     */
    public CharSequence toHintMessage(List<GPermission> permissions, Function<GPermission, CharSequence> descFunction) {
        if (descFunction == null) {
            return null;
        }

        final SpannableStringBuilder descBuilder = new SpannableStringBuilder();
        String prefix = "";
        int permIndex = 0;
        for (int i = 0; i < permissions.size(); i++) {
            GPermission permission = permissions.get(i);
            // Null entries, GPermission.DEFAULT and empty descriptions are skipped, and they do
            // not use up a number.
            if (permission == null || permission == GPermission.DEFAULT) continue;
            CharSequence desc = descFunction.apply(permission);
            if (TextUtils.isEmpty(desc)) continue;

            if (descBuilder.length() > 0) {
                descBuilder.append("\n");
            }
            // The test uses the input size, not the number of entries kept: [DEFAULT, CAMERA]
            // gives "1. " plus the camera text on a single line, while permIndex counts only kept
            // entries, so numbers run 1, 2, 3 with no gaps.
            if (permissions.size() > 1) {
                prefix = String.valueOf(++permIndex) + ". ";
            }
            descBuilder.append(prefix).append(desc);
        }

        // Colors the whole text gray (#444444); if every entry was skipped, the span covers no
        // characters.
        descBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), 0, descBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return descBuilder;
    }

    /**
     * 是否需要弹出权限申请原因提示：未授权且用户未拒绝过
     *
     * @param activity   调用者
     * @param permission 权限
     */
    private Boolean needsRationale(Context activity, Permission permission) {
        // A granted permission never needs a rationale; an ungranted one needs it only while no
        // refusal has been recorded for it.
        boolean isGranted = checkPermission(activity, permission);
        if (isGranted) {
            return false;
        }

        boolean isUserRefused = isUserRefusePermission(activity, permission);
        return !isUserRefused;
    }

    /**
     * 保存用户拒绝了指定的权限
     */
    public void saveUserRefusePermissions(Context context, List<Permission> permissions) {
        // The write lock keeps readers out while records are added; each permission is saved with
        // its own edit and apply.
        LockX.write(READ_WRITE_LOCK, () -> {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            for (Permission permission : permissions) {
                sp.edit().putInt(permission.name(), 0).apply();
            }
        });
    }

    /**
     * 删除用户记录的拒绝授权的权限
     */
    public void removeUserRefusePermissions(Context context, List<Permission> permissions) {
        LockX.write(READ_WRITE_LOCK, () -> {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            for (Permission permission : permissions) {
                // Removing the record lets needsRationale return true again for that permission
                // while it is still not granted.
                sp.edit().remove(permission.name()).apply();
            }
        });
    }

    /**
     * 用户是否拒绝过指定的多项权限
     */
    public boolean hasUserRefusePermission(Context context, List<Permission> permissions) {
        // Returns true if any of the permissions has a refusal record, and false for an empty
        // list; the result of LockX.read is cast back to Boolean.
        return (Boolean) LockX.read(READ_WRITE_LOCK, () -> {
            final List<Boolean> lBool = ListX.map(permissions, permission -> context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(permission.name()));
            return !ListX.none(lBool, refused -> refused);
        });
    }

    /**
     * 用户是否拒绝过指定权限
     */
    public boolean isUserRefusePermission(Context context, Permission permission) {
        // Uses the same key test as hasUserRefusePermission, for one permission, under the read
        // lock.
        return (Boolean) LockX.read(READ_WRITE_LOCK, () -> context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(permission.name()));
    }

    /**
     * True only on MIUI, while the SMS flag is unset, and when permission is RECEIVE_SMS; a null
     * permission gives false.
     */
    public boolean isNeedMiuiSmsPermission(Context context, Permission permission) {
        boolean stateForSmsPermission = context.getSharedPreferences(SP_CONFIG_SMS_PERMISSION, Context.MODE_PRIVATE).getBoolean(SP_KEY_SMS_READ, false);
        return RomTrait.isMiui() && !stateForSmsPermission && Permission.RECEIVE_SMS == permission;
    }

    public void putMiuiSmsPermissionMark(Context context) {
        // After this flag is set, isNeedMiuiSmsPermission returns false, so requestPermission no
        // longer forces a request when all permissions are granted.
        context.getSharedPreferences(SP_CONFIG_SMS_PERMISSION, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_SMS_READ, true).apply();
    }

    private Intent defaultApi(Context activity) {
        // The standard app-details settings screen, addressed by a "package" URI built from this
        // app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    private Intent huaweiApi(Context context) {
        // From API 23 Huawei uses the standard screen; older versions open the vendor permission
        // manager component directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return defaultApi(context);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        return intent;
    }

    private Intent oppoApi(Context context) {
        return defaultApi(context);
    }

    private Intent xiaomiApi(Context activity) {
        // A vendor action with the package name as an extra; it is also the intent used for
        // manufacturers not listed in goGrant.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());

        return intent;
    }

    private Intent vivoApi(Context activity) {
        Intent intent = new Intent();
        intent.putExtra("packagename", activity.getPackageName());
        // The vendor changed the permission detail component from API 25, so the component is
        // chosen by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        } else {
            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
        }

        return intent;
    }

    private Intent samsungApi(Context activity) {
        return defaultApi(activity);
    }

    private Intent meizuApi(Context activity) {
        // From API 25 Meizu uses the standard screen; older versions open the vendor security
        // activity with the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return defaultApi(activity);
        }
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", activity.getPackageName());
        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        return intent;
    }

    private Intent smartisanApi(Context activity) {
        return defaultApi(activity);
    }

    public void setDeniedStatement(PermissionDeniedStatement mDeniedStatement) {
        // Setting null brings back the default statement, which checkPermission creates per call.
        this.mDeniedStatement = mDeniedStatement;
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permission 权限
     * @param l          用户授予权限回调
     */
    public void checkPermission(final Activity activity, Permission permission, @NonNull Blocker l) {
        // isLoop is false, so a denial shows its dialog once with no retry.
        checkPermission(activity, permission, l, false);
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permission 权限
     * @param l          用户授予权限回调
     * @param isLoop     弹框拒绝后是否要循环弹出权限申请框
     */
    public void checkPermission(final Activity activity, Permission permission, @NonNull Blocker l, boolean isLoop) {
        checkPermission(activity, Collections.singletonList(permission), l, isLoop);
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permissions 权限
     * @param l           用户授予权限回调
     */
    public void checkPermission(final Activity activity, List<Permission> permissions, @NonNull Blocker l) {
        checkPermission(activity, permissions, l, false);
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permissions 权限
     * @param l           用户授予权限回调
     * @param isLoop      弹框拒绝后是否要循环弹出权限申请框
     */
    public void checkPermission(final Activity activity, List<Permission> permissions, Blocker l, boolean isLoop) {
        // Falls back to a new PermissionDeniedStatementImpl when no statement has been set.
        checkPermission(activity, permissions, l, isLoop, mDeniedStatement != null ? mDeniedStatement : new PermissionDeniedStatementImpl());
    }

    /**
     * 检查是否需要申请权限
     *
     * @param permissions     权限
     * @param l               用户授予权限回调
     * @param isLoop          弹框拒绝后是否要循环弹出权限申请框
     * @param deniedStatement 允许外部自定义提示语句
     */
    public void checkPermission(final Activity activity, List<Permission> permissions, Blocker l, boolean isLoop, final PermissionDeniedStatement deniedStatement) {
        // Runs after a denial that can still be asked again: the list is turned into text with
        // getDeniedHint and shown in the rationale dialog.
        final Consumer<List<GPermission>> deniedAction = it -> {
            // With no statement every description is empty, so toHintMessage skips them all and
            // the dialog message is empty.
            Function<GPermission, CharSequence> getDesc = deniedStatement != null ? deniedStatement::getDeniedHint : permission -> "";
            CharSequence message = toHintMessage(it, getDesc);
            // With isLoop, pressing the dialog button runs the whole check again, so it repeats
            // until granted or until the never-ask path shows. This call passes deniedStatement
            // on, so later rounds keep the same statement.
            Blocker loopOnDeniedPermission = isLoop ? () -> checkPermission(activity, permissions, l, true, deniedStatement) : null;
            showAlertDialog(activity, message, loopOnDeniedPermission);
        };
        // Runs for permissions the user blocked from being asked again: the never-ask hints go
        // into the dialog that leads to system settings, and no retry follows.
        final Consumer<List<GPermission>> alwayDeniedAction = it -> {
            Function<GPermission, CharSequence> getDesc = deniedStatement != null ? deniedStatement::getNeverHint : permission -> "";
            CharSequence message = toHintMessage(it, getDesc);
            goGrant(activity, message);
        };

        // Returns at once if everything is granted (and the MIUI SMS case does not apply), running
        // l; otherwise the request activity later calls l or one of the two actions above.
        requestPermission(activity, permissions, l, deniedAction, alwayDeniedAction);
    }
}
