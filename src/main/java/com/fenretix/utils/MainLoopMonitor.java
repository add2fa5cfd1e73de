/*
 * Detects main-thread messages that run too long and logs the main thread's stack when they do.
 * start installs a printer on the main Looper that arms three Processor watchdogs when a message
 * begins and disarms them when it ends. stop disarms them and removes the printer. Each Processor
 * posts and removes one fixed runnable on its own handler, and that pair of calls is what arms and
 * cancels it.
 */
package com.fenretix.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenretix.utils.extentions.AndroidX;

public class MainLoopMonitor {

    private final static String MSG_START = ">>>>> Dispatching to ";
    private final static String MSG_END = "<<<<< Finished to ";

    // The main Looper logs MSG_START before and MSG_END after each message; a dump is scheduled
    // at the start and cancelled at the end, so it only fires when a message runs too long.
    public static void start () {
        Looper.getMainLooper().setMessageLogging(message -> {
            if (message.startsWith(MSG_START)) {
                // All three are armed together, so one message that runs past 1000 ms yields three
                // dumps: debug at 250 ms, warning at 550 ms and error at 1000 ms.
                Processor.LOOSE.record2Cache();
                Processor.NORMAL.record2Cache();
                Processor.STRICT.record2Cache();
            } else if (message.startsWith(MSG_END)) {
                Processor.LOOSE.clearRecord();
                Processor.NORMAL.clearRecord();
                Processor.STRICT.clearRecord();
            }
        });
    }

    public static void stop () {
        Processor.LOOSE.clearRecord();
        Processor.NORMAL.clearRecord();
        Processor.STRICT.clearRecord();
        // Passing null removes the printer, so later messages arm nothing; clearing first cancels
        // any dump already pending for the current message.
        Looper.getMainLooper().setMessageLogging(null);
    }

    public static class Processor {

        /**
         * Each instance owns its own handler thread. The three shared instances below are created,
         * and their threads started, the first time start or stop touches Processor.
         */
        private final Handler mExecuteHandler;
        private final Runnable mExecuteRunnable;
        private final long delay;

        // level: 1 logs as debug, 2 as warning, 3 as error
        private static final Processor STRICT = new Processor(1, 250);
        private static final Processor NORMAL = new Processor(2, 550);
        private static final Processor LOOSE = new Processor(3, 1000);

        public Processor (int level, long delay) {
            this.delay = delay;
            this.mExecuteHandler = AndroidX.newHandler(":MAIN_LOOP_MONITOR_" + this.hashCode(), 19);
            this.mExecuteRunnable = () -> {
                StringBuilder builder = new StringBuilder();
                for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                    builder.append(element);
                    builder.append("\n");
                }
                if (1 == level) {
                    Log.d(Processor.class.getSimpleName(), builder.toString());
                } else if (2 == level) {
                    Log.w(Processor.class.getSimpleName(), builder.toString());
                } else if (3 == level) {
                    Log.e(Processor.class.getSimpleName(), builder.toString());
                }
            };
        }

        public void clearRecord () {
            this.mExecuteHandler.removeCallbacks(this.mExecuteRunnable);
        }

        public void record2Cache () {
            this.mExecuteHandler.postDelayed(this.mExecuteRunnable, this.delay);
        }
    }
}
