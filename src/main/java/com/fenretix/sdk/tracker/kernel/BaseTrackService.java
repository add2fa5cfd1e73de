/*
 * Starts a tracking service only when it is not already running, and ties the service lifecycle to
 * the tracking database. The running-services check runs on a shared background HandlerThread, and
 * the actual startService call is posted back to the main looper. Each start request first clears
 * anything still queued from an earlier request. onCreate gives TrackSQLit its helper and, for
 * UserBehaviorTrackService instances, stores a soft reference to the service; onDestroy closes the
 * helper.
 */
package com.fenretix.sdk.tracker.kernel;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import com.fenretix.sdk.tracker.UserBehaviorTrackService;
import com.fenretix.sdk.tracker.kernel.db.TrackSQLit;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;

public abstract class BaseTrackService extends Service {

  /**
   * Set only in onCreate of a UserBehaviorTrackService instance, so it is null until one is
   * created; being soft, its referent may also be cleared under memory pressure.
   */
  private static Reference<Context> mRefContext;

  /**
   * Created on the first startService call and then shared by every later call, whatever class
   * they pass.
   */
  private static HandlerThread handlerThread;
  private static Handler handler;

  /**
   * Drops queued but not yet running checks from an earlier startService call, so only the latest
   * request is acted on; a check already executing is not stopped.
   */
  private static void disposeHandler() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  public static Reference<Context> getReferenceContext() {
    return mRefContext;
  }

  public static void startService(Context context, @NonNull Class<?> cls) {
    disposeHandler();
    if (handlerThread == null) {
      // The thread is named after the class of the first call only, e.g. ":com.example.Svc".
      handlerThread = new HandlerThread(":" + cls.getCanonicalName(), Process.THREAD_PRIORITY_BACKGROUND);
      handlerThread.start();

    }
    if (handler == null) {
      handler = new Handler(handlerThread.getLooper());
    }
    handler.post(() -> {
      final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      final List<ActivityManager.RunningServiceInfo> runningServiceInfos = (manager.getRunningServices(Integer.MAX_VALUE));
      // A service counts as running when its class name equals the canonical name of cls; for
      // example, if com.example.Svc is in the list, nothing is started.
      for (ActivityManager.RunningServiceInfo info : runningServiceInfos) {
        if (!handlerThread.isAlive()) {
          return;
        }
        // Service already running, nothing to start
        if (Objects.equals(cls.getCanonicalName(), info.service.getClassName())) {
          return;
        }
      }
      // The start is posted to the main looper; any exception it throws, such as a refusal to
      // start a background service, is printed and dropped.
      new Handler(Looper.getMainLooper()).post(() -> {
        try {
          context.startService(new Intent(context, cls));
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
    });
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (this instanceof UserBehaviorTrackService) {
      mRefContext = new SoftReference<>(this);
    }
    // This must happen before any TrackSQLit operation runs, since its helper is null until then.
    TrackSQLit.INSTANCE.onCreate(getApplicationContext());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    //数据库释放
    TrackSQLit.INSTANCE.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Asks the system to recreate the service after it is killed; the intent is ignored.
    return START_STICKY;
  }

}
