package p.a.y.e.a.s.e.wbx.ps;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file in the app's cache, one recording at a time, reporting
 * its volume and length while it runs and its file when it is stopped.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    /** How often the volume and length are reported, in ms. */
    private static final long UPDATE_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            double volume = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onUpdate(volume, SystemClock.elapsedRealtime() - startTime);
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    /** Starts a new recording (ending one still running without keeping it). */
    public void startRecord() {
        cancelRecord();
        File dir = new File(ActivityStack.getInstance().getContext().getCacheDir(), "voice");
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecord", e);
            recorder.release();
            recorder = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(update);
    }

    /** Ends the recording and hands its file to the listener. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        if (finish()) {
            if (listener != null) {
                listener.onStop(filePath);
            }
        } else {
            // Stopped before any audio was taken: there is no file to keep.
            new File(filePath).delete();
        }
    }

    /** Ends the recording and deletes its file. */
    public void cancelRecord() {
        if (recorder == null) {
            return;
        }
        finish();
        new File(filePath).delete();
    }

    /** Stops and releases the recorder; false when it had taken no audio. */
    private boolean finish() {
        handler.removeCallbacks(update);
        try {
            recorder.stop();
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "stop", e);
            return false;
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    /** Hears a recording's progress and end. */
    public interface OnAudioStatusUpdateListener {
        /** The recording ended; its file is at filePath. */
        void onStop(String filePath);

        /** The recording's volume (dB) and length (ms) so far. */
        void onUpdate(double volume, long time);
    }
}
