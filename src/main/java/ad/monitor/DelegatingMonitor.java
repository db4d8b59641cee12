/*
 * Forwards monitor reports and header building to another Monitor2 when one is set. With no
 * delegate, report does nothing and buildHeaders returns null.
 */
package ad.monitor;

import android.content.Context;

import java.util.Map;

public class DelegatingMonitor implements Monitor2 {
    public Monitor2 delegate;

    public DelegatingMonitor(Monitor2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void report(String type, int code, String exp, String dimen, String pv, Map<String, String> aim) {
        if (null != delegate) {
            delegate.report(type, code, exp, dimen, pv, aim);
        }
    }

    @Override
    public Map<String, String> buildHeaders(Context context) {
        return null != delegate ? delegate.buildHeaders(context) : null;
    }
}
