/*
 * Process-wide singleton that checks, requests and explains runtime permissions. The
 * checkPermission overloads funnel into requestPermission, which either calls grant directly or
 * starts PermissionRequestActivity. That activity's denied and never-ask outcomes come back here
 * as dialogs. showAlertDialog can restart the request. goGrant opens a manufacturer-specific
 * permission settings screen chosen from Build.MANUFACTURER. Two SharedPreferences files hold
 * shared state: one records permissions the user refused permanently (key = enum name, only
 * presence matters), the other holds a one-time flag for the RECEIVE_SMS special case.
 */
package com.fenretix.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.StringRes;

import com.fenretix.common.permission.GPermission;
import com.fenretix.common.permission.Permission;
import com.fenretix.common.permission.PermissionDeniedStatement;
import com.fenretix.common.permission.PermissionDeniedStatementImpl;
import com.fenretix.sdk.wepay.R;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.ListX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 权限设置
 */
public enum PermissionSettings {

    /**
     * The single enum constant is the only instance, so mDeniedStatement is shared by every caller
     * in the process.
     */
    INSTANCE;

    /***********************************************************************
     * 常量、字段
     **********************************************************************/
    /** 是否需要去请求短信权限缓存键名 */
    private static final String SP_CONFIG_SMS_PERMISSION = "SP_SMS_PERMISSION_CONFIG";
    /** 是否需要去请求短信权限缓存键 */
    private static final String SP_KEY_SMS_READ = "KEY_SMS_READ";
    /** 拒绝权限锁定键名 */
    private static final String SP_NAME = "REFUSE_PERMISSION_RECORD";
    /** 小写的手机厂家 */
    private static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    /** 设定全局的拒绝提示语 */
    private PermissionDeniedStatement mDeniedStatement;

    /*****************************************************************************
     * 成员方法
     ****************************************************************************/
    /** 默认API设置 */
    private Intent defaultApi(Context context) {
        // Opens the system app-details page for this package. It is also the fallback when a
        // vendor-specific screen cannot be started.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /** 华为API设置 */
    private Intent huaweiApi(Context context) {
        Intent intent;
        // From API 23 the standard details page is used; older versions target a vendor component
        // directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = defaultApi(context);
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        }
        return intent;
    }

    /** 魅族API设置 */
    private Intent meizuApi(Context context) {
        Intent intent = null;
        // Before API 25 a vendor security activity is targeted with the package name as an extra;
        // from API 25 the standard page is used.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            intent = defaultApi(context);
        } else {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
            intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        }
        return intent;
    }

    /** OPPO API设置 */
    private Intent oppoApi(Context context) {
        return defaultApi(context);
    }

    /** 三星API设置 */
    private Intent samsungApi(Context context) {
        return defaultApi(context);
    }

    /** 锤子API设置 */
    private Intent smartisanApi(Context context) {
        return defaultApi(context);
    }

    /** vivo API设置 */
    private Intent vivoApi(Context context) {
        // The component is picked by API level (25 and above vs older). Both variants receive the
        // package name under the same extra key.
        Intent intent = new Intent();
        intent.putExtra("packagename", context.getPackageName());
        intent.setComponent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ?
                new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                : new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
        return intent;
    }

    /** 小米API设置 */
    private Intent xiaomiApi(Context context) {
        // This action is also what unmatched manufacturers get in goGrant.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    /**
     * <pre>
     *    简化权限请求动作,对于没有提示与结果的,回调默认返回,不处理
     *    请查看重载方法,需要那种功能就选择对应的重载方法,提供权限请求
     *    的各种哦操作
     *   </pre>
     * @param unit      上下文
     * @param permission 需要请求的权限
     * @param grant     权限允许回调
     */
    public void checkPermission(Activity unit, Permission permission, Blocker grant) {
        checkPermission(unit, permission, grant, false);
    }

    /**
     * <pre>
     *    简化权限请求动作,请查看重载方法,需要那种功能就选择对应的
     *    重载方法,提供权限请求的各种哦操作
     *   </pre>
     * @param unit           上下文
     * @param permission     需要请求的权限
     * @param grant          权限允许回调
     * @param needToSettings 拒绝后关闭提示时是否重新请求权限
     */
    public void checkPermission(Activity unit, Permission permission, Blocker grant, boolean needToSettings) {
        checkPermission(unit, Collections.singletonList(permission), grant, needToSettings);
    }

    /**
     * <pre>
     *    简化权限请求动作,对于没有提示与结果的,回调默认返回,不处理
     *    请查看重载方法,需要那种功能就选择对应的重载方法,提供权限请求
     *    的各种哦操作
     *    比如: 点击拨打电话,先检查拨打电话这个权限,同意权限后才显示拨打
     *    电话的拨号窗
     *   </pre>
     * @param unit       上下文
     * @param permission 需要请求的权限
     * @param grant      权限允许回调
     */
    public void checkPermission(Activity unit, List<Permission> permission, Blocker grant) {
        checkPermission(unit, permission, grant, false);
    }

    /**
     * 使用全局的拒绝提示语声明请求权限
     * @param unit           上下文
     * @param permission     需要请求的权限
     * @param grant          权限允许回调
     * @param needToSettings 拒绝后关闭提示时是否重新请求权限
     */
    public void checkPermission(Activity unit, List<Permission> permission, Blocker grant, boolean needToSettings) {
        // The statement set through setDeniedStatement wins; a new PermissionDeniedStatementImpl
        // is created per call only when none was set.
        checkPermission(unit, permission, grant, needToSettings
                , mDeniedStatement == null ? new PermissionDeniedStatementImpl() : mDeniedStatement
        );
    }

    /**
     * 请求权限
     * @param unit           上下文
     * @param permission     需要请求的权限
     * @param grant          权限允许回调
     * @param needToSettings 拒绝后关闭提示时是否重新请求权限
     * @param statement      拒绝提示语声明
     */
    public void checkPermission(Activity unit, List<Permission> permission, Blocker grant
            , boolean needToSettings, PermissionDeniedStatement statement
    ) {
        // Denied groups produce a dialog. With needToSettings its button re-runs this same method,
        // so the cycle repeats until the user grants or picks never-ask. Never-ask groups go to
        // goGrant, which offers the settings screen. A null statement yields empty hints, which
        // toHintMessage skips, so the message is then empty.
        requestPermission(unit, permission, grant, denied -> {
            CharSequence hint = toHintMessage(denied, group -> statement != null ? statement.getDeniedHint(group) : "" );
            Blocker again = needToSettings ? () -> checkPermission(unit, permission, grant, true, statement) : null;
            showAlertDialog(unit, hint, again);
        }, neverAsk -> {
            CharSequence hint = toHintMessage(neverAsk, group -> statement != null ? statement.getNeverHint(group) : "" );
            goGrant(unit, hint);
        });
    }

    /**
     * 检测一个权限
     * @param context    上下文
     * @param permission 需要检测的权限
     * @return           是: 已被允许 否: 未被允许
     */
    public boolean checkPermission(Context context, Permission permission) {
        // Below API 23 permissions are granted at install time, so the check always passes.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        else
            return CheckPermissionCompat.checkSelfPermission(context, permission.getFullName());
    }

    /**
     * 检测权限列表
     * <pre>
     *    只有所有权限检测通过才会返回是
     * </pre>
     * @param context           上下文
     * @param permissionList    需要检测的权限列表
     * @return                  是: 全部已被允许 否: 未被允许
     */
    public boolean checkPermission(Context context, List<Permission> permissionList) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        else {
            // Each permission is mapped to its current grant state. The method returns true only
            // if none of the values is false, so one missing grant makes the whole list fail.
            Map<Permission, Boolean> permissionMap = MapX.toFlatMapValue(permissionList, permission -> CheckPermissionCompat.checkSelfPermission(context, permission.getFullName()));
            return  ListX.none(new ArrayList<>(permissionMap.values()), aBoolean -> !aBoolean);
        }
    }

    /**
     * 跳转去请求权限
     * @param unit      上下文
     * @param hintRes   提示信息资源ID
     */
    public void goGrant(Context unit, @StringRes int hintRes) {
        goGrant(unit, unit.getString(hintRes));
    }

    /**
     * 跳转去请求权限
     * <pre>
     *    自定义提示展示方式, 这里使用自定义的弹窗
     * </pre>
     * @param unit      上下文
     * @param hint      提示信息
     */
    public void goGrant(Context unit, CharSequence hint) {
        goGrant(unit, hint, null);
    }

    /**
     * 跳转去请求权限
     * <pre>
     *    自定义提示展示方式, 这里使用自定义的弹窗
     * </pre>
     * @param unit      上下文
     * @param hint      提示信息
     * @param again     拒绝执行方法
     */
    public void goGrant(Context unit, CharSequence hint, Blocker again) {
        // The dialog is built on the UI thread, so goGrant may be called from any thread.
        AndroidX.runOnUiThread(() -> {
            AlertDialog.Builder builder = null;
            // From API 21 the light Material dialog theme is applied explicitly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(unit, android.R.style.Theme_Material_Light_Dialog);
            else
                builder = new AlertDialog.Builder(unit);
            // Not cancelable, so the user must pick one of the two buttons. Deny dismisses and
            // then runs again if given.
            builder
                    .setCancelable(false)
                    .setTitle(R.string.ehk_permissions_txt_go_grant_permissions)
                    .setMessage(hint)
                    .setNegativeButton(R.string.ehk_permissions_txt_deny, (dialog, which) -> {
                        dialog.dismiss();
                        if(again != null)
                            again.block();
                    })
                    .setPositiveButton(R.string.ehk_permissions_txt_go_grant, (dialog, which) -> {
                        Intent intent = null;
                        // Matching uses substrings of the lowercased manufacturer, tested in this
                        // fixed order. The first match wins.
                        if(MANUFACTURER.contains("huawei"))
                            intent = huaweiApi(unit);
                        else if(MANUFACTURER.contains("oppo"))
                            intent = oppoApi(unit);
                        else if(MANUFACTURER.contains("xiaomi"))
                            intent = xiaomiApi(unit);
                        else if(MANUFACTURER.contains("vivo"))
                            intent = vivoApi(unit);
                        else if(MANUFACTURER.contains("samsung"))
                            intent = samsungApi(unit);
                        else if(MANUFACTURER.contains("meizu"))
                            intent = meizuApi(unit);
                        else if(MANUFACTURER.contains("smartisan"))
                            intent = smartisanApi(unit);
                        else
                            intent = xiaomiApi(unit);
                        // NEW_TASK is required because unit may be a plain Context rather than an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Vendor components may be absent or refuse the Intent. Any exception
                        // falls back to the standard app-details page, whose own failure is not
                        // caught.
                        try {
                            unit.startActivity(intent);
                        } catch (Exception e) {
                            unit.startActivity(defaultApi(unit));
                        }
                    }).create().show();

        });
    }

    /**
     * Joins the resolved strings with newlines and no trailing separator, e.g. {a, b} → "a\nb". An
     * empty array shows an empty message.
     */
    public void goGrant(Context unit, @StringRes int[] hints) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < hints.length; i++) {
            builder.append(unit.getString(hints[i]));
            if(i < hints.length - 1)
                builder.append("\n");
        }
        goGrant(unit, builder.toString());
    }

    /**
     * Same joining as the resource overload, applied to ready-made strings.
     */
    public void goGrant(Context unit, String[] messages) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < messages.length; i++) {
            builder.append(messages[i]);
            if(i < messages.length - 1)
                builder.append("\n");
        }
        goGrant(unit, builder.toString());
    }

    /**
     * 权限列表是否有被用户手动永久禁止访问
     * @param context 上下文
     * @param permission 检查的权限
     * @return 是: 有,否: 没有被手动永久禁止
     */
    public boolean hasUserRefusePermission(Context context, List<Permission> permission) {
        // Returns true as soon as any permission has a record in the refusal file. An empty list
        // returns false.
        List<Boolean> refuseList = ListX.map(permission, permission1 -> context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(permission1.name()));
        for(boolean refuse : refuseList) {
            if(refuse) return true;
        }
        return false;
    }

    /**
     * 是否需要动态申请小米短信权限
     * @param context    上下文
     * @param permission 需要请求的权限
     * @return           是: 需要, 否: 不需要
     */
    public boolean isNeedMiuiSmsPermission(Context context, Permission permission) {
        // True only when RomTrait.isMiui() holds, the flag has not been stored yet, and the
        // permission is RECEIVE_SMS. A null permission therefore gives false. Once
        // putMiuiSmsPermissionMark stores the flag, this stays false for the app's stored data.
        SharedPreferences preferences = context.getSharedPreferences(SP_CONFIG_SMS_PERMISSION, Context.MODE_PRIVATE);
        boolean isNeed = preferences.getBoolean(SP_KEY_SMS_READ, false);
        return RomTrait.isMiui() && !isNeed && Permission.RECEIVE_SMS == permission;
    }

    public boolean isUserRefusePermission(Context context, Permission permission) {
        // Only the presence of the key counts; the stored int value is never read.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(permission.name());
    }

    /**
     * 标记已经动态申请过小米短信权限
     * @param context 上下文
     */
    public void putMiuiSmsPermissionMark(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_CONFIG_SMS_PERMISSION, Context.MODE_PRIVATE);
        // Sets the one-time flag that makes isNeedMiuiSmsPermission return false from now on.
        preferences.edit().putBoolean(SP_KEY_SMS_READ, true).apply();
    }

    /**
     * 恢复用户拒绝的权限列表
     * @param context 上下文
     * @param list 恢复的权限列表
     */
    public void removeUserRefusePermissions(Context context, List<Permission> list) {
        // Each permission is removed with its own edit and apply. Names with no record are
        // ignored.
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for(Permission permission : list)
            preferences.edit().remove(permission.name()).apply();
    }

    /**
     * 请求权限
     * @param unit          上下文
     * @param permission    需要请求的权限
     * @param grant         权限允许回调
     * @param denied        权限拒绝回调
     * @param neverAskAgain 权限不再询问回调
     */
    public void requestPermission(Activity unit, Permission permission,
                           Blocker grant, Consumer<List<GPermission>> denied, Consumer<List<GPermission>> neverAskAgain
    ) {
        requestPermission(unit, Collections.singletonList(permission), grant, denied, neverAskAgain);
    }

    /**
     * 请求权限
     * @param unit          上下文
     * @param permission    需要请求的权限
     * @param grant         权限允许回调
     * @param denied        权限拒绝回调
     * @param neverAskAgain 权限不再询问回调
     */
    public void requestPermission(Activity unit, List<Permission> permission,
                           Blocker grant, Consumer<List<GPermission>> denied, Consumer<List<GPermission>> neverAskAgain
    ) {
        List<Permission> permissionList = null;
        // READ_PHONE_NUMBERS exists only from API 26, so it is dropped from both the check and the
        // request on older versions.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            permissionList = ListX.filter(permission, permission1 -> permission1 != Permission.READ_PHONE_NUMBERS);
        else
            permissionList = permission;
        // The RECEIVE_SMS lookup runs on the unfiltered list; the filter never removes
        // RECEIVE_SMS, so the result is the same.
        if(checkPermission(unit, permissionList) && !isNeedMiuiSmsPermission(unit, ListX.find(permission, permission1 -> permission1 == Permission.RECEIVE_SMS))) {
            ObjectX.safeRun(grant, Blocker::block);
        } else {
            // Only the filtered list is sent, so READ_PHONE_NUMBERS is never requested below API
            // 26.
            PermissionRequestActivity.goRequestPermission(unit, permissionList
                    , grant, denied, neverAskAgain
            );
        }
    }

    /**
     * 保存用户永久拒绝的权限
     * @param context 上下文
     * @param list 拒绝的权限列表
     */
    public synchronized void saveUserRefusePermissions(Context context, List<Permission> list) {
        // Synchronized so concurrent saves from this singleton do not interleave. The value 0 only
        // marks presence, since readers use contains.
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for(Permission permission : list)
            preferences.edit().putInt(permission.name(), 0).apply();
    }

    /**
     * 设定权限拒绝后的提示语声明
     * @param statement 拒绝语声明
     */
    public void setDeniedStatement(PermissionDeniedStatement statement) {
        this.mDeniedStatement = statement;
    }

    /**
     * 发送权限请求
     * <pre>
     *   拒绝过的权限,再次发起请求时 该方法返回false
     *   包含了没有请求过的权限 返回值为true
     * </pre>
     * @param context   上下文
     * @param list      需要请求的权限列表
     * @return          是: 发送, 否: 不发送
     */
    public boolean shouldShowRequestPermissionRationale(Context context, List<Permission> list) {
        // A permission counts when it is not granted and not recorded as permanently refused.
        // Example: CAMERA ungranted and unrecorded → true. All granted, or all ungranted ones
        // recorded → false.
        List<Boolean> result = ListX.map(list, permission -> !checkPermission(context, permission) && !isUserRefusePermission(context, permission));
        return !ListX.none(result, aBoolean -> aBoolean);
    }

    /**
     * 显示提示
     * @param unit 上下文
     * @param hint 提示语
     * @param again 拒绝回调
     */
    public void showAlertDialog(Context unit, CharSequence hint, Blocker again) {
        // Built on the UI thread and not cancelable. The single button dismisses and then runs
        // again, which checkPermission uses to repeat the request.
        AndroidX.runOnUiThread(() -> {
            AlertDialog.Builder builder = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(unit, android.R.style.Theme_Material_Light_Dialog);
            else
                builder = new AlertDialog.Builder(unit);
            builder
                    .setCancelable(false)
                    .setTitle(R.string.ehk_permissions_txt_need_to_grant_permissions)
                    .setMessage(hint)
                    .setPositiveButton(R.string.ehk_permissions_txt_understood, (dialog, which) -> {
                        dialog.dismiss();
                        if(again != null)
                            again.block();
                    }).create().show();
        });
    }

    /**
     * 转化成提示语参数
     * <pre>
     *    放入一个或多个权限信息枚举，将他们转化成对应的提示语
     * </pre>
     * @param array     权限信息列表
     * @param function  提示语转化函数
     * @return          提示语
     */
    public CharSequence toHintMessage(List<GPermission> array, Function<GPermission, CharSequence> function) {
        // A null function gives a null message. An empty or null-filled list gives an empty
        // builder.
        if(function == null)
            return null;
        else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // m counts only appended hints, so skipped groups leave no gaps. Numbering depends on
            // array.size(), not on how many hints survive. Example: [A, DEFAULT, B] with hints
            // "x","y" → "1. x\n2. y"; [A, DEFAULT] → "1. x".
            for(int i = 0, m = 0; i < array.size(); i++) {
                GPermission group = array.get(i);
                if(group == null || group == GPermission.DEFAULT)
                    continue;
                CharSequence unit = function.apply(group);
                if(!TextUtils.isEmpty(unit)) {
                    if(builder.length() > 0)
                        builder.append("\n");
                    if(array.size() > 1)
                        builder.append(String.valueOf(++m)).append(". ");
                    builder.append(unit);
                }
            }
            // The grey colour span covers the whole text; on an empty builder it spans 0 to 0.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), 0
                    , builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }
}
