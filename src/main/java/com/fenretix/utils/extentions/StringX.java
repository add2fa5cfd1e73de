package com.fenretix.utils.extentions;

import android.text.TextUtils;

/**
 * 字符串扩展.
 */
public class StringX {

    public static String empty() {
        return "";
    }

    /**
     * first unless it is null or empty, then second.
     */
    public static String or(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }
}
