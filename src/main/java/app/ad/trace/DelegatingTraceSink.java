/*
 * Forwards every trace to a replaceable wrapped sink and drops it when that sink is null; traceXad
 * is a shortcut that fixes the page to "xad_trace".
 */
package app.ad.trace;

import java.util.Map;

public class DelegatingTraceSink implements TraceSink {

    public TraceSink delegate;

    public DelegatingTraceSink(TraceSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void trace(String page, int expoId, String args1, String args2, String args3, Map<String, String> extra) {
        if (delegate != null) {
            delegate.trace(page, expoId, args1, args2, args3, extra);
        }
    }

    public void traceXad(int expoId, String args1, String args2, String args3, Map<String, String> extra) {
        trace("xad_trace", expoId, args1, args2, args3, extra);
    }

}
