/*
 * Simulates recording and playback with a main-thread Handler: recordTick and playTick each
 * re-post themselves every second until they reach their limit. mTimeCount is shared: it counts
 * the recording seconds and then serves as the length that playback runs to, so play() follows the
 * last recording, not the contents of mfile, which only has to exist. release() is the only place
 * the clip file is written, and it also stops playback. The camera and light flags are read only
 * when that file is written.
 */
package com.brivalio.ydjbusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.brivalio.brivalio2c.util.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The video recorder and player of RecordVideoActivity, in a plain form with no camera: record()
 * counts seconds (at most MAX_TIME, then onOutTime), release() writes the clip file under
 * PhotoUtils.DRUGIMA_PATH/video/ and reports it; play() counts through the recorded length.
 * Listeners are called on the main thread, once a second while recording or playing.
 */
public class MovieRecorderView extends View {

    public static final int MAX_TIME = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRecordListener onRecordListener;
    private OnPlayListener onPlayListener;
    /**
     * The file play() checks for; it is set by setMfile and is separate from recordFile.
     */
    private File mfile;
    private File recordFile;
    private boolean recording;
    private boolean playing;
    /**
     * Seconds recorded, and also the length that playback counts to.
     */
    private int mTimeCount;
    private int playCount;
    private boolean frontCamera;
    private boolean light;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            if (onRecordListener != null) {
                onRecordListener.onRecording(mTimeCount);
            }
            // With MAX_TIME 10, the tenth tick reports 10, calls onOutTime and stops re-posting;
            // recording stays true, so the clip is written only when release() is called.
            if (mTimeCount >= MAX_TIME) {
                if (onRecordListener != null) {
                    onRecordListener.onOutTime();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            playCount++;
            if (onPlayListener != null) {
                onPlayListener.onPlaying(playCount);
            }
            // Example: after a 3 s recording the ticks report 1, 2 and 3, and the third ends
            // playback with onPlayFinish; with mTimeCount 0 the first tick already finishes.
            if (playCount >= mTimeCount) {
                playing = false;
                if (onPlayListener != null) {
                    onPlayListener.onPlayFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void record() {
        if (recording) {
            return;
        }
        // recording is false at this point, so this only stops any playback and writes nothing.
        release();
        File dir = new File(PhotoUtils.DRUGIMA_PATH + "video/");
        dir.mkdirs();
        // A new timestamped file for each recording; mfile is not changed.
        recordFile = new File(dir, "video" + System.currentTimeMillis() + ".mp4");
        mTimeCount = 0;
        recording = true;
        if (onRecordListener != null) {
            onRecordListener.onRecordStart();
        }
        // The first tick comes one second from now, so onRecording starts at 1.
        handler.postDelayed(recordTick, 1000);
    }

    /**
     * Ends the recording (writing the file and reporting it) or the playing, whichever runs.
     */
    public void release() {
        handler.removeCallbacks(playTick);
        playing = false;
        // With no recording running, stopping playback is all this does, so a second call does not
        // write the file again.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(recordTick);
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(recordFile)) {
            out.write(("recorded " + mTimeCount + " s, " + (frontCamera ? "front" : "back") + " camera, light "
                    + (light ? "on" : "off")).getBytes("UTF-8"));
        } catch (IOException e) {
            // On failure onRecordFinish is skipped, although recording has already been switched
            // off.
            if (onRecordListener != null) {
                onRecordListener.onErrer(e.getMessage());
            }
            return;
        }
        if (onRecordListener != null) {
            onRecordListener.onRecordFinish(recordFile);
        }
    }

    public void setMfile(File mfile) {
        this.mfile = mfile;
    }

    /** Back to the start of the clip; reports its length in seconds. */
    public void reSetPlay() {
        handler.removeCallbacks(playTick);
        playing = false;
        // mTimeCount is kept, so the next play runs the whole clip from 0.
        playCount = 0;
        if (onPlayListener != null) {
            onPlayListener.onPlayPrepare(mTimeCount);
        }
    }

    public void reSetRecord() {
        // release() runs first, so an ongoing recording is written and reported before the counts
        // are zeroed.
        release();
        mTimeCount = 0;
        playCount = 0;
    }

    public void play() {
        if (playing) {
            return;
        }
        if (mfile == null || !mfile.exists()) {
            if (onPlayListener != null) {
                onPlayListener.onPlayErrer("没有视频文件");
            }
            return;
        }
        // A finished or overshot position starts over from 0; a paused position is kept, so play
        // resumes there.
        if (playCount >= mTimeCount) {
            playCount = 0;
        }
        playing = true;
        if (onPlayListener != null) {
            onPlayListener.onPlayStart();
        }
        handler.postDelayed(playTick, 1000);
    }

    public void pausePlay() {
        if (!playing) {
            return;
        }
        playing = false;
        // playCount is kept so that play() resumes from it.
        handler.removeCallbacks(playTick);
        if (onPlayListener != null) {
            onPlayListener.onPlayPause();
        }
    }

    /** Moves the play position to ms milliseconds. */
    public void moveProgress(int ms) {
        // Whole seconds, truncated: 2500 gives 2. Nothing is re-posted, so a running play counts
        // on from the new position at its next tick.
        playCount = ms / 1000;
    }

    public void cutCamera() {
        // Only flips the flag written into the clip text.
        frontCamera = !frontCamera;
    }

    public void openLight() {
        light = true;
    }

    public void closeLight() {
        light = false;
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface OnRecordListener {
        void onRecordStart();

        void onRecording(int mTimeCount);

        void onRecordFinish(File file);

        void onErrer(String message);

        void onOutTime();
    }

    public interface OnPlayListener {
        void onPlayStart();

        void onPlaying(int mTimeCount);

        void onPlayPause();

        void onPlayFinish();

        void onPlayErrer(String message);

        void onPlayPrepare(int time);
    }
}
