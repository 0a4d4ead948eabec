/*
 * Plain stand-in for the Gauss speex recorder (com.gauss.recorder, a device library with a JNI
 * codec, not served), written from the project's callers. Run on its own thread: it waits for
 * setRecording(true), calls recorderStart, and when setRecording(false) comes writes a silent
 * payload of BYTES_PER_SECOND bytes per recorded second (after the "Speex   " header) to the
 * file, then calls recorderFinish. Both calls come on the recorder thread, as on a device.
 */
package com.gauss.recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeexRecorder implements Runnable {

    static final byte[] HEADER = "Speex   ".getBytes();
    static final int BYTES_PER_SECOND = 1000;

    private final String fileName;
    private SpeexRecorderListener listener;
    private boolean recording;
    private boolean started;

    public SpeexRecorder(String fileName) {
        this.fileName = fileName;
    }

    public void setRecorderListener(SpeexRecorderListener listener) {
        this.listener = listener;
    }

    public synchronized void setRecording(boolean recording) {
        this.recording = recording;
        if (recording) started = true;
        notifyAll();
    }

    @Override
    public void run() {
        long start;
        synchronized (this) {
            try {
                while (!started) wait();
                if (listener != null) listener.recorderStart();
                start = System.currentTimeMillis();
                while (recording) wait();
            } catch (InterruptedException e) {
                return;
            }
        }
        long ms = System.currentTimeMillis() - start;
        File file = new File(fileName);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(HEADER);
            out.write(new byte[(int) (ms * BYTES_PER_SECOND / 1000)]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) listener.recorderFinish();
    }
}
