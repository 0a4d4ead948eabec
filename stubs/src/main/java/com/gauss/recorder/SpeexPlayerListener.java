/*
 * Plain stand-in for the Gauss speex player's listener (com.gauss.recorder, a device library
 * with a JNI codec, not served), written from the project's callers.
 */
package com.gauss.recorder;

public interface SpeexPlayerListener {

    void playStart();

    void playFinish();
}
