/*
 * Keeps one SQLiteOpenHelper for the tracker's point table, tied to the application context.
 * getInstance builds a new helper whenever the context passed resolves to a different application
 * context than the one stored. SQLite calls onCreate on first open to build the table. It calls
 * onUpgrade when DB_VERSION rises, which drops the table and all stored points before recreating
 * it.
 */
package com.fenretix.sdk.tracker.kernel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The tracker's database: one table, POINT_TRACK. UPLOAD_TYPE is '0' while a point is pending
 * and '1' once uploaded (UPLOAD_TIME).
 */
public final class TrackDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "wbx_tracker.db";
    /**
     * Raising this runs onUpgrade, which throws away every pending point.
     */
    private static final int DB_VERSION = 1;

    /**
     * The columns a point is read back from.
     */
    public static final String[] COLUMNS = {"ID", "PID", "TID", "APP_NAME", "PACKAGE_NAME", "DEVICE_INFO", "APP_INFO",
            "USER_INFO", "CREATE_TIME", "SOURCE", "EVENT", "METHOD", "PARAMS_VALUE", "RETURN_VALUE", "EXCEPTION",
            "UPLOAD_CATE", "WALLET_ID"};

    private static TrackDBHelper sInstance;

    private final Context mContext;

    private TrackDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * The helper of the context's application.
     */
    public static synchronized TrackDBHelper getInstance(Context context) {
        // The application context is compared by identity, so all activities of one app share this
        // helper.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new TrackDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UPLOAD_TYPE and UPLOAD_TIME are not in COLUMNS. A new row starts pending through the '0'
        // column default.
        db.execSQL("CREATE TABLE `POINT_TRACK` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `PID` INTEGER, `TID` INTEGER,"
                + " `APP_NAME` TEXT, `PACKAGE_NAME` TEXT, `DEVICE_INFO` TEXT, `APP_INFO` TEXT, `USER_INFO` TEXT,"
                + " `CREATE_TIME` TEXT, `SOURCE` TEXT, `EVENT` TEXT, `METHOD` TEXT, `PARAMS_VALUE` TEXT,"
                + " `RETURN_VALUE` TEXT, `EXCEPTION` TEXT, `UPLOAD_CATE` INTEGER, `WALLET_ID` TEXT,"
                + " `UPLOAD_TYPE` TEXT DEFAULT '0', `UPLOAD_TIME` TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS `POINT_TRACK`");
        onCreate(db);
    }
}
