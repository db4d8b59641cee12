package app.audio.aec;

import com.alibaba.idst.nls.NlsListener;

/**
 * The speech engine of the echo-cancelled recording, with the sink its listeners are told through.
 */
public class NlsEngine {
    public AudioSink sink;
    /** Set once a stopped session has been handed on to the sink; start resets it. */
    public boolean flagged;
    public NlsListener listener;
}
