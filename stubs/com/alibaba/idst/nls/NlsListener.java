// Stand-in for the Alibaba speech SDK (com.alibaba.idst.nls): the listener the speech engine tells
// about its service state, synthesised speech and recognition results.
package com.alibaba.idst.nls;

public abstract class NlsListener {

    /** A recognition result as the engine hands it over. */
    public static class RecognizedResult {
        public String asr_out;
        public String results;
        public int status_code;
    }

    public void onServiceStatChanged(boolean asrWorking, boolean ttsWorking) {
    }

    public void onTtsResult(int error, byte[] buffer) {
    }

    public void onRecognizingResult(int error, RecognizedResult result) {
    }
}
