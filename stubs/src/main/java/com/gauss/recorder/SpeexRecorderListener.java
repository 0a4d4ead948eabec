/*
 * Plain stand-in for the Gauss speex recorder's listener (com.gauss.recorder, a device library
 * with a JNI codec, not served), written from the project's callers.
 */
package com.gauss.recorder;

public interface SpeexRecorderListener {

    void recorderStart();

    void recorderFinish();
}
