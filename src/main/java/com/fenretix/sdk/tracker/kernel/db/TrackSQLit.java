/*
 * Provides all reads and writes of the POINT_TRACK table, each wrapped in a FutureTask and posted
 * to one background handler thread. Tasks therefore run one at a time in the order they were
 * posted, and a caller blocks on the returned Future's get to see the result. onCreate must supply
 * the helper before any task runs; otherwise the task throws and get reports an
 * ExecutionException. Rows with UPLOAD_TYPE 0 are pending and rows with 1 are uploaded; the
 * transaction methods bracket every task posted between them, because all tasks share one thread.
 */
package com.fenretix.sdk.tracker.kernel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.fenretix.sdk.tracker.PointInfo;
import com.fenretix.utils.extentions.ListX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.common.utils.function.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public enum TrackSQLit {
  INSTANCE;
  /**
   * SimpleDateFormat is not thread-safe; within this class it is used only inside tasks on the
   * worker thread.
   */
  public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
  /**
   * 数据库操作(读写)使用的工作线程
   */
  private final Handler handler;
  private SQLiteOpenHelper helper;

  /**
   * The worker thread is started once, when the enum constant is first initialised.
   */
  TrackSQLit() {
    final HandlerThread handlerThread = new HandlerThread(":TRACKER_BACKGROUND", Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper());
  }

  /**
   * SQLite transactions belong to the thread that opens them; since every task runs on the worker
   * thread, later posted writes join this transaction until endTransaction runs. Without a posted
   * setTransactionSuccessful, those writes are rolled back.
   */
  public Future<Integer> beginTransaction() {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      helper.getWritableDatabase().beginTransaction();
      return 0;
    });
    this.handler.post(func);
    return func;
  }

  /**
   * No Future is returned, so callers cannot wait for the wipe or see how many rows were deleted.
   */
  public void clearRecord() {
    final FutureTask<Integer> func = new FutureTask<>(() -> helper.getWritableDatabase().delete("`POINT_TRACK`", null, null));

    handler.post(func);
  }

  /**
   * Removes rows that updateUploadType has marked with UPLOAD_TYPE 1; the Future yields the number
   * of deleted rows.
   */
  public Future<Integer> deleteByUploaded() {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      return helper.getWritableDatabase().delete("`POINT_TRACK`"
          , "`UPLOAD_TYPE`=?"
          , new String[]{"1"});
    });
    handler.post(func);
    return func;
  }

  public Future<Integer> deleteByWalletId(String walletId, boolean equal) {

    final FutureTask<Integer> func = new FutureTask<>(() -> {
      // With equal true, only that wallet's rows are deleted; with false, every other wallet's
      // rows are deleted. For walletId "w1" and false, rows of "w2" go. Rows with a NULL WALLET_ID
      // match neither case, because a SQL comparison with NULL is never true.
      String cls = String.format("`WALLET_ID`%s?", equal ? "=" : "!=");
      return helper.getWritableDatabase().delete("`POINT_TRACK`", cls, new String[]{walletId});
    });
    handler.post(func);
    return func;
  }

  /**
   * Deletes rows of one category whatever their upload state; unlike the two queries, category 1
   * here does not take in rows whose UPLOAD_CATE is NULL.
   */
  public Future<Integer> deleteTableByCate(int uploadCate) {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      return helper.getReadableDatabase().delete("`POINT_TRACK`", "`UPLOAD_CATE`=?", new String[]{String.valueOf(uploadCate)});
    });
    handler.post(func);
    return func;
  }

  public void dispose() {
    if (helper.getWritableDatabase().isOpen()) {
      helper.getWritableDatabase().close();
    }
  }

  public Future<Integer> endTransaction() {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      helper.getWritableDatabase().endTransaction();
      return 0;
    });
    this.handler.post(func);
    return func;
  }

  public Future<Long> getNotUploadCount(int uploadCate) {
    final FutureTask<Long> func = new FutureTask<>(() -> {
      // Category 1 is the default bucket, so rows with no category are counted under it; for
      // category 2, only rows with UPLOAD_CATE 2 are counted. The first argument "0" limits the
      // count to pending rows.
      String exp = uploadCate == 1 ?
          " WHERE `UPLOAD_TYPE`=? AND (`UPLOAD_CATE` IS NULL OR `UPLOAD_CATE`=?)"
          : " WHERE `UPLOAD_TYPE`=? AND `UPLOAD_CATE`=?";
      Cursor c = null;
      try {
        c = helper.getReadableDatabase().rawQuery("SELECT COUNT(`ID`) FROM `POINT_TRACK`" + exp, new String[]{"0", String.valueOf(uploadCate)});
        if (c != null && c.moveToNext()) {
          // The column is looked up by the text of its expression. An empty result or any
          // exception ends in 0.
          return c.getLong(c.getColumnIndexOrThrow("COUNT(`ID`)"));
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        ObjectX.autoClose(c);
      }

      return 0L;
    });
    this.handler.post(func);
    return func;
  }

  /**
   * The callback runs on the main thread with the new row id, or -1 if SQLiteDatabase.insert
   * failed; success must not be null.
   */
  public void insert(PointInfo info, Consumer<Long> success) {
    final FutureTask<Long> func = new FutureTask<>(() -> {
      long l = helper.getWritableDatabase().insert("`POINT_TRACK`", null, PointInfo.toContentValues(info));
      new Handler(Looper.getMainLooper()).post(() -> success.accept(l));
      return l;
    });
    this.handler.post(func);
  }

  public void onCreate(Context context) {
    // The application context is used so that the helper does not hold on to the calling service.
    helper = TrackDBHelper.getInstance(context.getApplicationContext());
  }

  public void onDestroy() {
    // A task posted after this reopens the database through getWritableDatabase.
    helper.close();
  }

  public Future<List<PointInfo>> queryNotUploadedListByLimit(int uploadCate, int limit) {
    final FutureTask<List<PointInfo>> func = new FutureTask<>(() -> {
      StringBuilder sql = new StringBuilder();
      sql.append("SELECT ");
      for (String p : TrackDBHelper.COLUMNS) {
        sql.append(p).append(",");
      }
      // Trims the trailing comma, turning "SELECT A,B," into "SELECT A,B".
      sql.replace(sql.length() - 1, sql.length(), "").append(" FROM ").append("`POINT_TRACK`");
      sql.append(uploadCate == 1 ?
          " WHERE `UPLOAD_TYPE`=? AND (`UPLOAD_CATE` IS NULL OR `UPLOAD_CATE`=?)"
          : " WHERE `UPLOAD_TYPE`=? AND `UPLOAD_CATE`=?"
      );
      // Records come oldest first by ID, so a limited batch always takes the earliest pending
      // rows.
      sql.append(" ORDER BY `ID` ASC ");
      // A limit of zero or less fetches every matching row.
      if (limit > 0) {
        sql.append(" LIMIT ").append(limit);
      }
      List<PointInfo> list = new ArrayList<>();
      Cursor c = null;
      try {
        c = helper.getReadableDatabase().rawQuery(sql.toString(), new String[]{"0", String.valueOf(uploadCate)});
        while (c != null && c.moveToNext()) {
          int id = c.getInt(c.getColumnIndexOrThrow("ID"));
          int pid = c.getInt(c.getColumnIndexOrThrow("PID"));
          int tid = c.getInt(c.getColumnIndexOrThrow("TID"));
          String appName = c.getString(c.getColumnIndexOrThrow("APP_NAME"));
          String packageName = c.getString(c.getColumnIndexOrThrow("PACKAGE_NAME"));
          String deviceInfo = c.getString(c.getColumnIndexOrThrow("DEVICE_INFO"));
          String appInfo = c.getString(c.getColumnIndexOrThrow("APP_INFO"));
          String userInfo = c.getString(c.getColumnIndexOrThrow("USER_INFO"));
          String createTime = c.getString(c.getColumnIndexOrThrow("CREATE_TIME"));
          String source = c.getString(c.getColumnIndexOrThrow("SOURCE"));
          String event = c.getString(c.getColumnIndexOrThrow("EVENT"));
          String method = c.getString(c.getColumnIndexOrThrow("METHOD"));
          String params_value = c.getString(c.getColumnIndexOrThrow("PARAMS_VALUE"));
          String return_value = c.getString(c.getColumnIndexOrThrow("RETURN_VALUE"));
          String exception = c.getString(c.getColumnIndexOrThrow("EXCEPTION"));
          int cate = c.getInt(c.getColumnIndexOrThrow("UPLOAD_CATE"));
          String walletId = c.getString(c.getColumnIndexOrThrow("WALLET_ID"));
          list.add(new PointInfo(id, pid, tid, appName, packageName, deviceInfo, appInfo, userInfo, createTime, source, event, method, params_value, return_value, exception, cate,
              walletId));
        }
      } catch (Exception e) {
        // On a read error, the rows collected so far are still returned.
        e.printStackTrace();
      } finally {
        ObjectX.autoClose(c);
      }
      return list;
    });
    this.handler.post(func);
    return func;
  }

  public Future<Integer> setTransactionSuccessful() {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      helper.getWritableDatabase().setTransactionSuccessful();
      return 0;
    });
    this.handler.post(func);
    return func;
  }

  /**
   * Marks one record as uploaded, matched by its ID, and stamps UPLOAD_TIME with the current time.
   */
  public Future<Integer> updateUploadType(PointInfo info) {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      ContentValues values = new ContentValues();
      values.put("UPLOAD_TYPE", "1");
      values.put("UPLOAD_TIME", DATE_FORMAT.format(new Date()));
      return helper.getWritableDatabase().update("`POINT_TRACK`", values, "`ID`=?", new String[]{String.valueOf(info.getId())});
    });
    this.handler.post(func);
    return func;
  }

  public Future<Integer> updateUploadType(List<PointInfo> list) {
    final FutureTask<Integer> func = new FutureTask<>(() -> {
      ContentValues values = new ContentValues();
      values.put("UPLOAD_TYPE", "1");
      values.put("UPLOAD_TIME", DATE_FORMAT.format(new Date()));
      // one "?" placeholder per record, comma separated
      List<String> paths = ListX.map(list, (index, value) -> {
        return index == list.size() - 1 ? "?" : "?,";
      });
      List<String> strings = ListX.map(list, value -> {
        return String.valueOf(value.getId());
      });
      CharSequence charSequence = ListX.toCharSequence(paths);
      // One update covers the whole batch, and the Future yields how many rows were changed.
      return helper.getWritableDatabase().update("`POINT_TRACK`", values, "`ID` IN (" + charSequence + ")", strings.toArray(new String[0]));
    });
    this.handler.post(func);
    return func;
  }

}
