/*
 * Plain stand-in for the Gauss speex player (com.gauss.recorder, a device library with a JNI
 * codec, not served), written from the project's callers. startPlay "plays" on its own thread
 * for as long as the file holds (SpeexRecorder's payload rate), calling playStart and then
 * playFinish on that thread; stopePlay ends it early, playFinish still coming once.
 */
package com.gauss.recorder;

import java.io.File;

public class SpeexPlayer {

    private final String fileName;
    private SpeexPlayerListener listener;
    private Thread thread;

    public SpeexPlayer(String fileName) {
        this.fileName = fileName;
    }

    public void setPlayerListener(SpeexPlayerListener listener) {
        this.listener = listener;
    }

    public synchronized void startPlay() {
        if (thread != null) return;
        final long ms = Math.max(0, new File(fileName).length() - SpeexRecorder.HEADER.length)
                * 1000 / SpeexRecorder.BYTES_PER_SECOND;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.playStart();
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                }
                synchronized (SpeexPlayer.this) {
                    thread = null;
                }
                if (listener != null) listener.playFinish();
            }
        });
        thread.start();
    }

    public synchronized void stopePlay() {
        if (thread != null) thread.interrupt();
    }
}
