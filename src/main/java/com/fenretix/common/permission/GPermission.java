/*
 * Groups the individual Permission constants into Android permission groups, each holding the
 * group's manifest name and two refusal messages: one for a plain denial, and one that also asks
 * the user to turn the permission on in settings. toEnum maps a single Permission to its group and
 * falls back to DEFAULT for anything it does not list. toPermissionEnums goes the other way and
 * returns a group's members. The two methods list the same members per group, so converting a
 * group to its members and back gives the same group, except for DEFAULT. Parcelling stores only
 * the ordinal, so the writer and the reader must share one constant order.
 */
package com.fenretix.common.permission;

import android.Manifest;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 合并权限
 */

public enum  GPermission implements Parcelable{

    /**
     * 未知权限
     */
    DEFAULT("",
            "权限被拒绝,被禁止功能将无法使用",
            "权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 日历
     */
    CALENDAR(Manifest.permission_group.CALENDAR,
            "日历权限被拒绝,被禁止功能将无法使用",
            "日历权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),
    /**
     * 相机
     */
    CAMERA(Manifest.permission_group.CAMERA,
            "相机权限被拒绝,被禁止功能将无法使用",
            "相机权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 通讯录
     */
    CONTACTS(Manifest.permission_group.CONTACTS,
            "通讯录权限被拒绝,被禁止功能将无法使用",
            "通讯录权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 位置
     */
    LOCATION(Manifest.permission_group.LOCATION,
            "位置权限被拒绝,被禁止功能将无法使用",
            "位置权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),


    /**
     * 电话
     */
    PHONE(Manifest.permission_group.PHONE,
            "电话权限被拒绝,被禁止功能将无法使用",
            "电话权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 传感器
     */
    SENSOR(Manifest.permission_group.SENSORS,
            "传感器权限被拒绝,被禁止功能将无法使用",
            "传感器权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 麦克风
     */
    MICROPHONE(Manifest.permission_group.MICROPHONE,
            "麦克风权限被拒绝,被禁止功能将无法使用",
            "麦克风权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 短信
     */
    SMS(Manifest.permission_group.SMS,
            "短信权限被拒绝,被禁止功能将无法使用",
            "短信权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限"),

    /**
     * 存储
     */
    STORAGE(Manifest.permission_group.STORAGE,
            "存储权限被拒绝,被禁止功能将无法使用",
            "存储权限被拒绝,被禁止功能将无法使用,请去设置中开启该权限");

    /**
     * Manifest permission group name for the constant; DEFAULT holds an empty string because it
     * maps to no group.
     */
    @NonNull
    private final String fullName;
    /**
     * Text for a plain refusal, saying the blocked feature cannot be used.
     */
    @NonNull
    private final String denied;
    /**
     * Same text as denied, plus a request to enable the permission in settings.
     */
    @NonNull
    private final String never;

    GPermission(@NonNull String fullName, @NonNull String denied, @NonNull String never) {
        this.fullName = fullName;
        this.denied = denied;
        this.never = never;
    }


    /**
     * 权限换成枚举
     */
    public static GPermission toEnum(Permission request) {
        // Each branch compares identity against the members that toPermissionEnums lists for the
        // same group, so the two methods must be edited together. For example, adding a PHONE
        // member only to toPermissionEnums would make toEnum send that member to DEFAULT.
        if (request == Permission.READ_CALENDAR || request == Permission.WRITE_CALENDAR) {
            return CALENDAR;
        } else if (request == Permission.CAMERA) {
            return CAMERA;
        } else if (request == Permission.READ_CONTACTS || request == Permission.WRITE_CONTACTS
                || request == Permission.GET_ACCOUNTS) {
            return CONTACTS;
        } else if (request == Permission.ACCESS_FINE_LOCATION ||
                request == Permission.ACCESS_COARSE_LOCATION) {
            return LOCATION;
        } else if (request == Permission.READ_CALL_LOG ||
                request == Permission.READ_PHONE_STATE ||
                request == Permission.CALL_PHONE ||
                request == Permission.WRITE_CALL_LOG ||
                request == Permission.USE_SIP ||
                request == Permission.PROCESS_OUTGOING_CALLS ||
                request == Permission.ADD_VOICEMAIL ||
                request == Permission.READ_PHONE_NUMBERS) {
            return PHONE;
        } else if (request == Permission.BODY_SENSORS) {
            return SENSOR;
        } else if (request == Permission.RECORD_AUDIO) {
            return MICROPHONE;
        } else if (request == Permission.SEND_SMS ||
                request == Permission.READ_SMS ||
                request == Permission.RECEIVE_MMS ||
                request == Permission.RECEIVE_SMS ||
                request == Permission.RECEIVE_WAP_PUSH) {
            return SMS;
        } else if (request == Permission.READ_EXTERNAL_STORAGE ||
                request == Permission.WRITE_EXTERNAL_STORAGE) {
            return STORAGE;
        }
        // Reached by any Permission not tested above, such as BLUETOOTH_CONNECT and
        // NEARBY_WIFI_DEVICES, and by a null argument, because == against null is simply false.
        return DEFAULT;
    }

    /**
     * 枚举转换
     */
    public Permission[] toPermissionEnums() {
        // Each call builds a new array, so a caller may modify the result without affecting later
        // calls.
        if (this == CALENDAR) {
            return new Permission[]{
                    Permission.READ_CALENDAR,
                    Permission.WRITE_CALENDAR,
            };
        } else if (this == CAMERA) {
            return new Permission[]{
                    Permission.CAMERA,
            };
        } else if (this == CONTACTS) {
            return new Permission[]{
                    Permission.READ_CONTACTS,
                    Permission.WRITE_CONTACTS,
                    Permission.GET_ACCOUNTS,
            };
        } else if (this == LOCATION) {
            return new Permission[]{
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION,
            };
        } else if (this == PHONE) {
            return new Permission[]{
                    Permission.READ_CALL_LOG,
                    Permission.READ_PHONE_STATE,
                    Permission.CALL_PHONE,
                    Permission.WRITE_CALL_LOG,
                    Permission.USE_SIP,
                    Permission.PROCESS_OUTGOING_CALLS,
                    Permission.ADD_VOICEMAIL,
                    Permission.READ_PHONE_NUMBERS,
            };
        } else if (this == SENSOR) {
            return new Permission[]{
                    Permission.BODY_SENSORS,
            };
        } else if (this == MICROPHONE) {
            return new Permission[]{
                    Permission.RECORD_AUDIO,
            };
        } else if (this == SMS) {
            return new Permission[]{
                    Permission.SEND_SMS,
                    Permission.READ_SMS,
                    Permission.RECEIVE_MMS,
                    Permission.RECEIVE_SMS,
                    Permission.RECEIVE_WAP_PUSH,
            };
        } else if (this == STORAGE) {
            return new Permission[]{
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
            };
        } else {
            // DEFAULT has no members, so it yields an empty array rather than null, and callers
            // can iterate over it without a check.
            return new Permission[0];
        }
    }

    @NonNull
    public String getFullName() {
        return fullName;
    }

    @NonNull
    public String getDenied() {
        return denied;
    }

    @NonNull
    public String getNever() {
        return never;
    }

    public static final Creator<GPermission> CREATOR = new Creator<GPermission>() {
        @Override
        public GPermission createFromParcel(Parcel in) {
            // Rebuilds the constant from the ordinal written by writeToParcel; an integer outside
            // 0 to values().length - 1 makes the array index throw.
            return GPermission.values()[in.readInt()];
        }

        @Override
        public GPermission[] newArray(int size) {
            return new GPermission[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is stored, so adding or reordering constants changes which constant a
        // given integer stands for.
        dest.writeInt(ordinal());
    }
}
