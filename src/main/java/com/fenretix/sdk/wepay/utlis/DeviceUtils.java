/*
 * Checks the installed APK's MD5 against a set of accepted digests and ends the process when it is
 * missing. It also derives a device id by hashing ANDROID_ID together with the build serial. The
 * two static methods are independent and share no state.
 */
package com.fenretix.sdk.wepay.utlis;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.fenretix.utils.extentions.AndroidX;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceUtils {



    /**
     * Only the map's keys are read; they are the accepted lowercase hex digests.
     */
    public static void apkVerifyWithMD5(Context context,HashMap<String,String> setMKApksign){

        final String apkPath=context.getPackageCodePath();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[1024];
            int length = -1;
            try (FileInputStream fis = new FileInputStream(new File(apkPath))) {
                while ((length = fis.read(bytes)) > 0) {
                    digest.update(bytes, 0, length);
                }
            }
            // Signum 1 keeps the number non-negative, and toString(16) drops leading zeros, so a
            // digest beginning with byte 0x0a gives a 31-char key starting "a"; keys must be
            // stored in that form.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            if (!setMKApksign.containsKey(bigInt.toString(16))) {

                AndroidX.showToast(context, "您使用的apk已被篡改,就下载官方安最新装包,2s后退出app", Toast.LENGTH_LONG);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                };
                // The two-second delay lets the toast show before System.exit ends the process.
                Timer timer = new Timer();
                timer.schedule(task, 2000L);
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        try {
            // A null ANDROID_ID becomes the text "null" in the concatenation, so there is still an
            // input to hash.
            return toMD5(androidId + serial);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return androidId + serial;
        }
    }

    private static String toMD5(String content) throws NoSuchAlgorithmException {
        // 得到一个信息摘要器
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] result = digest.digest(content.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : result) {
            // 与运算
            int number = b & 0xff;
            // Masking turns byte -1 into 255, giving "ff", while byte 5 gives "5", which is padded
            // below to "05"; the result is therefore always 32 hex chars.
            String hex = Integer.toHexString(number);
            if (hex.length() < 2) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
