// Stand-in for the Alibaba speech SDK's voice activity detector (com.alibaba.idst.nls.internal):
// times the current recording against the record-time limits and the mute gate.
package com.alibaba.idst.nls.internal;

import android.os.SystemClock;

public class VoiceActDetector {
    /** The longest and shortest recording (ms). */
    public static int maxRecordTime = 60000;
    public static int minRecordTime = 0;

    /** How long silence may last before the speech counts as ended (ms). */
    public int muteGate = 3000;
    private long startTime = SystemClock.elapsedRealtime();

    public void setMuteGate(int muteGate) {
        this.muteGate = muteGate;
    }

    /** A new recording starts now. */
    public void reset() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** How long the current recording has run (ms). */
    public int getRecordTime() {
        return (int) (SystemClock.elapsedRealtime() - startTime);
    }
}
