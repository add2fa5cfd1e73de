/*
 * Four public string constants whose values equal their own names.
 */
package com.fenretix.sensetime;

public class FaceCallBackFlag {
    public static String CANCEL = "CANCEL";// 取消
    public static String FAIL = "FAIL";
    public static String SUCCESS = "SUCCESS";
    public static String INIT_FAIL = "INIT_FAIL";
}
