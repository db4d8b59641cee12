// Stand-in for the Alibaba speech SDK's recorder (com.alibaba.idst.nls.internal): this build does
// not record; the recorder only keeps its state (recording, user voice started).
package com.alibaba.idst.nls.internal;

public class VoiceRecorder {
    public volatile boolean recording;
    public volatile boolean userVoiceStarted;

    public void start() {
        recording = true;
    }

    /** The user started speaking (push-to-talk). */
    public void UserVoiceStart() {
        userVoiceStarted = true;
        recording = true;
    }

    /** Stops at once, dropping what was not yet handed on. */
    public void immediateStop() {
        recording = false;
        userVoiceStarted = false;
    }
}
