/*
 * Holds one tracking point and turns it into the ContentValues of a POINT_TRACK row;
 * UserBehaviorTrackService builds each point with id 0 and its own upload category and hands it to
 * TrackSQLit.insert.
 */
package com.fenretix.sdk.tracker;

import android.content.ContentValues;

/**
 * 埋点: one row of the POINT_TRACK table. A new point has id 0 (the table numbers it) and is
 * pending upload.
 */
public class PointInfo {

    /**
     * Row key; 0 or below means the point has not been stored yet.
     */
    private final int id;
    private final int pid;
    private final int tid;
    private final String appName;
    private final String packageName;
    private final String deviceInfo;
    private final String appInfo;
    private final String userInfo;
    private final String createTime;
    private final String source;
    private final String event;
    private final String method;
    private final String paramsValue;
    private final String returnValue;
    private final String exception;
    /**
     * Upload category; points built by UserBehaviorTrackService carry its UPLOAD_CATE, 1.
     */
    private final int uploadCate;
    /**
     * Wallet tag written to WALLET_ID, the column that deleteByWalletId matches on.
     */
    private final String walletId;

    /**
     * No argument is checked, and the string columns take null as it is.
     */
    public PointInfo(int id, int pid, int tid, String appName, String packageName, String deviceInfo, String appInfo,
                     String userInfo, String createTime, String source, String event, String method, String paramsValue,
                     String returnValue, String exception, int uploadCate, String walletId) {
        this.id = id;
        this.pid = pid;
        this.tid = tid;
        this.appName = appName;
        this.packageName = packageName;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.userInfo = userInfo;
        this.createTime = createTime;
        this.source = source;
        this.event = event;
        this.method = method;
        this.paramsValue = paramsValue;
        this.returnValue = returnValue;
        this.exception = exception;
        this.uploadCate = uploadCate;
        this.walletId = walletId;
    }

    public int getId() {
        return id;
    }

    /**
     * The row's columns, without ID for a new point; UPLOAD_TYPE "0" (pending).
     */
    public static ContentValues toContentValues(PointInfo info) {
        ContentValues values = new ContentValues();
        // Leaving ID out when id is 0 or below lets the table number the row; a positive id is
        // written as given, so id 7 puts ID=7.
        if (info.id > 0) {
            values.put("ID", info.id);
        }
        values.put("PID", info.pid);
        values.put("TID", info.tid);
        values.put("APP_NAME", info.appName);
        values.put("PACKAGE_NAME", info.packageName);
        values.put("DEVICE_INFO", info.deviceInfo);
        values.put("APP_INFO", info.appInfo);
        values.put("USER_INFO", info.userInfo);
        values.put("CREATE_TIME", info.createTime);
        values.put("SOURCE", info.source);
        values.put("EVENT", info.event);
        values.put("METHOD", info.method);
        values.put("PARAMS_VALUE", info.paramsValue);
        values.put("RETURN_VALUE", info.returnValue);
        values.put("EXCEPTION", info.exception);
        values.put("UPLOAD_CATE", info.uploadCate);
        values.put("WALLET_ID", info.walletId);
        // Set on every call, so any row written from these values starts pending whatever the
        // point holds.
        values.put("UPLOAD_TYPE", "0");
        return values;
    }
}
