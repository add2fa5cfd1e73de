/*
 * Wraps individual Android runtime permissions as enum constants that each hold their manifest
 * permission string, and converts a manifest string back to its constant. manifestPermissionToEnum
 * tests the string against each known name in turn and returns null when nothing matches.
 * storage() chooses between the two storage permissions according to isAllowUseExternalStorage,
 * which checks the SDK level and, on API 29, the legacy storage flag. Like GPermission, the enum
 * is parcelled by ordinal, so reordering the constants changes how stored integers decode.
 */
package com.fenretix.common.permission;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 基础权限
 */

public enum Permission implements Parcelable {

    READ_CALENDAR(Manifest.permission.READ_CALENDAR),

    WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR),

    CAMERA(Manifest.permission.CAMERA),

    READ_CONTACTS(Manifest.permission.READ_CONTACTS),

    WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS),

    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS),

    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),

    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),

    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG),

    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),

    READ_PHONE_NUMBERS(Manifest.permission.READ_PHONE_NUMBERS),

    CALL_PHONE(Manifest.permission.CALL_PHONE),

    WRITE_CALL_LOG(Manifest.permission.WRITE_CALL_LOG),

    USE_SIP(Manifest.permission.USE_SIP),

    PROCESS_OUTGOING_CALLS(Manifest.permission.PROCESS_OUTGOING_CALLS),

    ADD_VOICEMAIL(Manifest.permission.ADD_VOICEMAIL),

    BODY_SENSORS(Manifest.permission.BODY_SENSORS),

    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),

    SEND_SMS(Manifest.permission.SEND_SMS),

    READ_SMS(Manifest.permission.READ_SMS),

    RECEIVE_MMS(Manifest.permission.RECEIVE_MMS),

    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS),

    RECEIVE_WAP_PUSH(Manifest.permission.RECEIVE_WAP_PUSH),

    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),

    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),

    BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT),

    NEARBY_WIFI_DEVICES(Manifest.permission.NEARBY_WIFI_DEVICES);

    /**
     * Manifest.permission string for the constant; manifestPermissionToEnum matches incoming names
     * against the same Manifest strings.
     */
    @NonNull
    private final String fullName;

    Permission(@NonNull String fullName) {
        this.fullName = fullName;
    }

    /**
     * 判断平台是否允许使用外部存储
     */
    public static boolean isAllowUseExternalStorage() {
        // Returns true below API 29 (Q) and false above it. At exactly API 29,
        // Environment.isExternalStorageLegacy decides the result. For example, API 28 gives true
        // and API 30 gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                && Environment.isExternalStorageLegacy());
    }


    /**
     * 转换成权限枚举
     */
    public static Permission manifestPermissionToEnum(String permissionName) {
        // Stays null when no branch matches, so unknown names and null input both return null, and
        // callers must check for it.
        Permission permissionRequest = null;
        // Calling equals on the Manifest constant rather than on permissionName lets a null
        // argument fall through every branch instead of throwing NullPointerException.
        if (android.Manifest.permission.READ_CALENDAR.equals(permissionName)) {
            permissionRequest = READ_CALENDAR;
        } else if (android.Manifest.permission.WRITE_CALENDAR.equals(permissionName)) {
            permissionRequest = WRITE_CALENDAR;
        } else if (android.Manifest.permission.CAMERA.equals(permissionName)) {
            permissionRequest = CAMERA;
        } else if (android.Manifest.permission.READ_CONTACTS.equals(permissionName)) {
            permissionRequest = READ_CONTACTS;
        } else if (android.Manifest.permission.WRITE_CONTACTS.equals(permissionName)) {
            permissionRequest = WRITE_CONTACTS;
        } else if (android.Manifest.permission.GET_ACCOUNTS.equals(permissionName)) {
            permissionRequest = GET_ACCOUNTS;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissionName)) {
            permissionRequest = ACCESS_FINE_LOCATION;
        } else if (android.Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissionName)) {
            permissionRequest = ACCESS_COARSE_LOCATION;
        } else if (android.Manifest.permission.READ_CALL_LOG.equals(permissionName)) {
            permissionRequest = READ_CALL_LOG;
        } else if (android.Manifest.permission.READ_PHONE_STATE.equals(permissionName)) {
            permissionRequest = READ_PHONE_STATE;
        } else if (android.Manifest.permission.READ_PHONE_NUMBERS.equals(permissionName)) {
            permissionRequest = READ_PHONE_NUMBERS;
        } else if (android.Manifest.permission.CALL_PHONE.equals(permissionName)) {
            permissionRequest = CALL_PHONE;
        } else if (android.Manifest.permission.WRITE_CALL_LOG.equals(permissionName)) {
            permissionRequest = WRITE_CALL_LOG;
        } else if (android.Manifest.permission.USE_SIP.equals(permissionName)) {
            permissionRequest = USE_SIP;
        } else if (android.Manifest.permission.PROCESS_OUTGOING_CALLS.equals(permissionName)) {
            permissionRequest = PROCESS_OUTGOING_CALLS;
        } else if (Manifest.permission.ADD_VOICEMAIL.equals(permissionName)) {
            permissionRequest = ADD_VOICEMAIL;
        } else if (android.Manifest.permission.BODY_SENSORS.equals(permissionName)) {
            permissionRequest = BODY_SENSORS;
        } else if (android.Manifest.permission.RECORD_AUDIO.equals(permissionName)) {
            permissionRequest = RECORD_AUDIO;
        } else if (android.Manifest.permission.SEND_SMS.equals(permissionName)) {
            permissionRequest = SEND_SMS;
        } else if (android.Manifest.permission.READ_SMS.equals(permissionName)) {
            permissionRequest = READ_SMS;
        } else if (android.Manifest.permission.RECEIVE_MMS.equals(permissionName)) {
            permissionRequest = RECEIVE_MMS;
        } else if (android.Manifest.permission.RECEIVE_SMS.equals(permissionName)) {
            permissionRequest = RECEIVE_SMS;
        } else if (android.Manifest.permission.RECEIVE_WAP_PUSH.equals(permissionName)) {
            permissionRequest = RECEIVE_WAP_PUSH;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName)) {
            permissionRequest = READ_EXTERNAL_STORAGE;
        } else if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionName)) {
            permissionRequest = WRITE_EXTERNAL_STORAGE;
        } else if (Manifest.permission.BLUETOOTH_CONNECT.equals(permissionName)) {
            // These last two names are recognised here, but GPermission.toEnum has no group for
            // them and returns DEFAULT.
            permissionRequest = BLUETOOTH_CONNECT;
        } else if (Manifest.permission.NEARBY_WIFI_DEVICES.equals(permissionName)) {
            permissionRequest = NEARBY_WIFI_DEVICES;
        }
        return permissionRequest;
    }

    /**
     * 外部存储权限
     */
    public static Permission storage() {
        // Traced through isAllowUseExternalStorage: API 28 returns WRITE_EXTERNAL_STORAGE, API 30
        // returns READ_EXTERNAL_STORAGE, and on API 29 the legacy storage flag decides.
        return Permission.isAllowUseExternalStorage() ?
                WRITE_EXTERNAL_STORAGE : READ_EXTERNAL_STORAGE;
    }

    @NonNull
    public String getFullName() {
        return fullName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores only the ordinal, so inserting or reordering constants changes the mapping;
        // writer and reader must use the same constant order.
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel source) {
            // Indexes values() with the stored ordinal; an out-of-range integer throws
            // ArrayIndexOutOfBoundsException.
            return Permission.values()[source.readInt()];
        }

        @Override
        public Permission[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // requires for typed array reads.
            return new Permission[size];
        }
    };
}
