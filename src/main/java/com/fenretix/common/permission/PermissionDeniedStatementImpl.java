/*
 * Builds the styled explanation text for a refused permission, with one fixed Chinese sentence per
 * GPermission and the permission name marked bold through AndroidX.getSpan. getDeniedHint covers
 * CAMERA, STORAGE, LOCATION, PHONE and MICROPHONE, while getNeverHint covers CAMERA, STORAGE and
 * SMS. Any other value, including null, makes either method return null, because no == comparison
 * matches it.
 */
package com.fenretix.common.permission;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.fenretix.utils.extentions.AndroidX;

public final class PermissionDeniedStatementImpl implements PermissionDeniedStatement {

    /**
     * Each branch appends four pieces in order: the bold permission name, the features that use
     * it, the bold-italic phrase for refusing with don't-ask-again, and the consequence of that
     * refusal.
     */
    @Override
    public SpannableStringBuilder getDeniedHint(GPermission gPermission) {
        //相机
        if (GPermission.CAMERA == gPermission) {
            // A new builder is made on each call, so a caller can change the returned text without
            // affecting later hints.
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append(AndroidX.getSpan("相机权限", new StyleSpan(Typeface.BOLD)));
            hint.append("将在人像支付与认证以及OCR证件扫描相关功能中使用，选择");
            hint.append(AndroidX.getSpan("拒绝(禁止)且不再询问", new StyleSpan(Typeface.BOLD_ITALIC)));
            hint.append("相关功能将不再支持");
            return hint;
        }
        //SD卡读写权限
        if (GPermission.STORAGE == gPermission) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append(AndroidX.getSpan("读写手机存储权限", new StyleSpan(Typeface.BOLD)));
            hint.append("将在OCR文件以及其它临时文件读写相关功能中使用，选择");
            hint.append(AndroidX.getSpan("拒绝(禁止)且不再询问", new StyleSpan(Typeface.BOLD_ITALIC)));
            hint.append("部分功能将不再支持");
            return hint;
        }
        //定位
        if (GPermission.LOCATION == gPermission) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append(AndroidX.getSpan("定位权限", new StyleSpan(Typeface.BOLD)));
            hint.append("将在错误信息采集相关功能中使用，选择");
            hint.append(AndroidX.getSpan("拒绝(禁止)且不再询问", new StyleSpan(Typeface.BOLD_ITALIC)));
            hint.append("将不再获取该权限数据");
            return hint;
        }
        //读取电话信息
        if (GPermission.PHONE == gPermission) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append(AndroidX.getSpan("获取手机信息权限", new StyleSpan(Typeface.BOLD)));
            hint.append("将在错误信息采集相关功能中使用，选择");
            hint.append(AndroidX.getSpan("拒绝(禁止)且不再询问", new StyleSpan(Typeface.BOLD_ITALIC)));
            hint.append("将不再获取该权限数据");
            return hint;
        }
        //麦克风
        if (GPermission.MICROPHONE == gPermission) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append(AndroidX.getSpan("录音权限", new StyleSpan(Typeface.BOLD)));
            hint.append("将在网页收银台相关功能中使用，选择");
            hint.append(AndroidX.getSpan("拒绝(禁止)且不再询问", new StyleSpan(Typeface.BOLD_ITALIC)));
            hint.append("相关功能将不再支持");
            return hint;
        }
        // SMS and any other unlisted value end here, so callers must handle a null hint.
        return null;
    }

    /**
     * The order is reversed here: the features come first and the bold permission name comes last,
     * with no refusal phrase.
     */
    @Override
    public SpannableStringBuilder getNeverHint(GPermission gPermission) {
        //相机
        if (GPermission.CAMERA == gPermission) {
            // As in getDeniedHint, each call gets its own builder.
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append("人像支付与认证以及OCR证件扫描相关功能需要使用");
            hint.append(AndroidX.getSpan("相机权限", new StyleSpan(Typeface.BOLD)));
            return hint;
        }
        //SD卡读写权限
        if (GPermission.STORAGE == gPermission) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append("OCR文件以及其它临时文件读写相关功能需要使用");
            hint.append(AndroidX.getSpan("读写手机存储权限", new StyleSpan(Typeface.BOLD)));
            return hint;
        }
        //短信
        if (GPermission.SMS == gPermission) {
            SpannableStringBuilder hint = new SpannableStringBuilder();
            hint.append("获取支付短信验证码需要使用");
            hint.append(AndroidX.getSpan("短信权限", new StyleSpan(Typeface.BOLD)));
            return hint;
        }
        // LOCATION, PHONE and MICROPHONE have denied hints but still reach this null.
        return null;
    }
}
